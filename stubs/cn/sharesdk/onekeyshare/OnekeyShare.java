// Stand-in for ShareSDK's one-key share GUI (cn.sharesdk.onekeyshare, a vendor share service): show() opens a
// list of the app's own entries (setCustomerLogo) and the share targets; an own entry runs its listener, a target
// "shares" the set fields (no service is reached) and reports them to the callback's onComplete.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    public static final String[] PLATFORMS = {"Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo"};
    private final HashMap<String, Object> params = new HashMap<>();
    private final List<String> labels = new ArrayList<>();
    private final List<View.OnClickListener> actions = new ArrayList<>();
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() { params.put("disableSSO", true); }

    public void setTitle(String s) { params.put("title", s); }

    public void setTitleUrl(String s) { params.put("titleUrl", s); }

    public void setText(String s) { params.put("text", s); }

    public void setImageUrl(String s) { params.put("imageUrl", s); }

    public void setUrl(String s) { params.put("url", s); }

    public void setSite(String s) { params.put("site", s); }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        labels.add(label);
        actions.add(listener);
    }

    public void setCallback(PlatformActionListener callback) { this.callback = callback; }

    public void show(final Context context) {
        final List<String> items = new ArrayList<>(labels);
        for (String p : PLATFORMS) items.add(p);
        new AlertDialog.Builder(context)
                .setTitle((String) params.get("title"))
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    if (which < actions.size()) {
                        if (actions.get(which) != null) actions.get(which).onClick(new View(context));
                    } else if (callback != null) {
                        callback.onComplete(new Platform(items.get(which)), Platform.ACTION_SHARE, new HashMap<>(params));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
