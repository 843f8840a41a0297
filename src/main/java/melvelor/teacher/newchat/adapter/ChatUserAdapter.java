/*
 * Binds ChatUserModel rows to the chat_user_item layout through Holder. Holder.bind fills the
 * photo, name and info, then onBindViewHolder adds the phone icon and the two click handlers. Both
 * listeners are optional and may be set before or after binding, because each click reads the
 * current field.
 */
package melvelor.teacher.newchat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.newchat.model.ChatUserModel;

import java.util.ArrayList;

/**
 * The contacts list (class or kindergarten): photo, name and class or department of each user; a
 * tap on the row chats with the user, a tap on the phone icon calls them (only with a number).
 */
public class ChatUserAdapter extends RecyclerView.Adapter<ChatUserAdapter.Holder> {
    private final LayoutInflater mInflater;
    private final ArrayList<ChatUserModel> mModels = new ArrayList<>();
    /**
     * Null until setOnChatClickListener is called; a row tap is then ignored.
     */
    private ItemChatClickListener mChatClickListener;
    /**
     * Null until setCallPhoneClickListener is called; an icon tap is then ignored.
     */
    private ItemCallPhoneClickListener mCallPhoneClickListener;

    public ChatUserAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Clears before copying, so an empty list empties the view.
     */
    public void addModels(ArrayList<ChatUserModel> models) {
        mModels.clear();
        mModels.addAll(models);
        notifyDataSetChanged();
    }

    public void setOnChatClickListener(ItemChatClickListener listener) {
        mChatClickListener = listener;
    }

    public void setCallPhoneClickListener(ItemCallPhoneClickListener listener) {
        mCallPhoneClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.chat_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        ChatUserModel m = mModels.get(position);
        h.bind(m);
        // The icon and its visibility are set on every bind because holders are reused: a row that
        // once showed a phone must not keep the icon for a user without a number.
        h.icon.setImageResource(R.drawable.chat_phone);
        h.icon.setVisibility(TextUtils.isEmpty(m.getPhone()) ? View.GONE : View.VISIBLE);
        // The lambdas capture the model bound here, so a tap always reports the user this holder
        // shows now.
        h.item.setOnClickListener(v -> {
            if (mChatClickListener != null) mChatClickListener.itemChatClick(m);
        });
        h.icon.setOnClickListener(v -> {
            if (mCallPhoneClickListener != null) mCallPhoneClickListener.itemCallPhoneClick(m);
        });
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    /** A user row of chat_user_item, also used by ChatAateObjAdapter. */
    static class Holder extends RecyclerView.ViewHolder {
        final View item;
        final ImageView photo, icon;
        final TextView name, info;

        Holder(View v) {
            super(v);
            // Row taps are taken on rt_chat_item, not on the whole itemView.
            item = v.findViewById(R.id.rt_chat_item);
            photo = v.findViewById(R.id.img_chat_user_header);
            icon = v.findViewById(R.id.img_chat_user_icon);
            name = v.findViewById(R.id.tv_chat_user_name);
            info = v.findViewById(R.id.tv_chat_user_info);
        }

        void bind(ChatUserModel m) {
            // A null or empty photo URL shows the default header image instead of loading.
            if (TextUtils.isEmpty(m.getUserPhoto())) photo.setImageResource(R.drawable.default_chat_header);
            else ImageLoaderEngine.getInstance().displayImage(m.getUserPhoto(), photo);
            name.setText(m.getUserName());
            // The class name wins when present; otherwise the department name is shown, which may
            // itself be null or empty.
            info.setText(!TextUtils.isEmpty(m.getClassName()) ? m.getClassName() : m.getDepartmentName());
        }
    }

    public interface ItemChatClickListener {
        void itemChatClick(ChatUserModel chatUserModel);
    }

    public interface ItemCallPhoneClickListener {
        void itemCallPhoneClick(ChatUserModel chatUserModel);
    }
}
