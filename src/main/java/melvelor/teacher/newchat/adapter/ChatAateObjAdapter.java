/*
 * RecyclerView adapter over a copy of the chat members that reuses ChatUserAdapter's Holder and
 * the chat_user_item layout. Selection is kept apart from the models, in a set of chat user ids.
 * The screen decides what is selected and reports it back through changSelStatus, and the adapter
 * only repaints rows and routes taps to the listener.
 */
package melvelor.teacher.newchat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import melvelor.teacher.newchat.lister.AateObjSelItemLister;
import melvelor.teacher.newchat.model.ChatUserModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The members to @ in a group chat: a tap on an unselected member picks it
 * (classContactItemClick), a tap on a selected one drops it (itemClickRemoveSelContact); the
 * screen marks picks back through changSelStatus.
 */
public class ChatAateObjAdapter extends RecyclerView.Adapter<ChatUserAdapter.Holder> {
    private final LayoutInflater mInflater;
    private final ArrayList<ChatUserModel> mModels = new ArrayList<>();
    /**
     * Because ids are held here rather than flags on the models, initContactModels can replace the
     * list without losing selection. Any member whose id is in the set shows as selected when
     * bound.
     */
    private final Set<String> mSelected = new HashSet<>();
    private AateObjSelItemLister mListener;

    public ChatAateObjAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the given list, so later changes to the caller's list are not seen until this is
     * called again; the selection set is left untouched.
     */
    public void initContactModels(ArrayList<ChatUserModel> models) {
        mModels.clear();
        mModels.addAll(models);
        notifyDataSetChanged();
    }

    public void setContactListener(AateObjSelItemLister listener) {
        mListener = listener;
    }

    /**
     * Updates the set, then repaints every row carrying that id. With duplicate ids each matching
     * row refreshes, and an id not in the list changes only the set.
     */
    public void changSelStatus(String chatUserId, boolean selected) {
        if (selected) mSelected.add(chatUserId);
        else mSelected.remove(chatUserId);
        for (int i = 0; i < mModels.size(); i++) if (TextUtils.equals(mModels.get(i).getChatUserId(), chatUserId)) notifyItemChanged(i);
    }

    @NonNull
    @Override
    public ChatUserAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatUserAdapter.Holder(mInflater.inflate(R.layout.chat_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatUserAdapter.Holder h, int position) {
        ChatUserModel m = mModels.get(position);
        boolean selected = mSelected.contains(m.getChatUserId());
        h.bind(m);
        h.icon.setImageResource(selected ? R.drawable.select_contacts : R.drawable.unselect_contacts);
        // The tap checks the set at tap time rather than the value captured at bind, so a change
        // made since binding still reaches the right callback. Without a listener the tap does
        // nothing.
        h.item.setOnClickListener(v -> {
            if (mListener == null) return;
            if (mSelected.contains(m.getChatUserId())) mListener.itemClickRemoveSelContact(v, m.getChatUserId());
            else mListener.classContactItemClick(v, m);
        });
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }
}
