/*
 * Looks up chat user profiles through the provider registered on EaseUI and shows each user's
 * avatar and nickname in views. Both setters go through getUserInfo. When no profile or field is
 * found, they fall back to the default avatar drawable or to the raw username.
 */
package melvelor.teacher.newchat.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import melvelor.teacher.R;
import melvelor.teacher.newchat.controller.EaseUI;
import melvelor.teacher.newchat.domain.EaseUser;

public class EaseUserUtils {

    /**
     * This field is read once, when the class is initialized, so the provider must be registered
     * on EaseUI before this class is first used; if it is null, every lookup returns null.
     */
    static EaseUI.EaseUserProfileProvider userProvider = EaseUI.getInstance().getUserProfileProvider();
    /**
     * get EaseUser according username
     * @param username
     */
    public static EaseUser getUserInfo(String username){
        if(userProvider != null)
            return userProvider.getUser(username);
        
        return null;
    }
    
    
    /**
     * set user avatar
     * @param username
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView){
        EaseUser user = getUserInfo(username);
        if(user != null && user.getAvatar() != null){
            // Any exception here falls into the URL branch, not only a failed parseInt.
            try {
                int avatarResId = Integer.parseInt(user.getAvatar());
                Glide.with(context).load(avatarResId).into(imageView);
            } catch (Exception e) {
                //not a resource id, load it as a url with the default avatar as placeholder
                Glide.with(context).load(user.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ease_default_avatar).into(imageView);
            }
        }else{
            Glide.with(context).load(R.drawable.ease_default_avatar).into(imageView);
        }
    }
    

    /**
     * set user's nickname
     */
    public static void setUserNick(String username,TextView textView){
        if(textView != null){
            EaseUser user = getUserInfo(username);
            if(user != null && user.getNick() != null){
                textView.setText(user.getNick());
            }else{
                textView.setText(username);
            }
        }
    }

}
