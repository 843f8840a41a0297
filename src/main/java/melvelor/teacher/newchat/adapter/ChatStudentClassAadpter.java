/*
 * Shows a list of ChatRoomListModel with two row kinds. Position 0 always uses the head layout and
 * reads only the member count from its model. Every later position shows the room's logo, name and
 * last message. addModels replaces the whole list and scrolls back to the top, so whichever model
 * the caller puts first becomes the head.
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
import melvelor.teacher.newchat.model.ChatRoomListModel;
import melvelor.teacher.newchat.model.MessageModel;

import java.util.ArrayList;

/**
 * The class's students as chat rooms: the first row is a head that only carries the member count,
 * then each student with photo, name and last message.
 */
public class ChatStudentClassAadpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final RecyclerView mRecyclerView;
    /**
     * The adapter's own list of rows; addModels refills it, so later additions or removals in the
     * caller's list do not reach the adapter.
     */
    private final ArrayList<ChatRoomListModel> mModels = new ArrayList<>();

    public ChatStudentClassAadpter(Context context, RecyclerView recyclerView) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mRecyclerView = recyclerView;
    }

    public void addModels(ArrayList<ChatRoomListModel> models) {
        mModels.clear();
        mModels.addAll(models);
        notifyDataSetChanged();
        // The list was replaced as a whole, so the view returns to the head row instead of keeping
        // an old scroll offset.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the head; onCreateViewHolder picks the layout by this value.
        return position == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = mInflater.inflate(viewType == 0 ? R.layout.chat_student_head_item : R.layout.chat_user_item, parent, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatRoomListModel m = mModels.get(position);
        View v = holder.itemView;
        // The head model is used only for its member count; its name, logo and message are never
        // shown.
        if (position == 0) {
            ((TextView) v.findViewById(R.id.tv_chat_student_count)).setText(mContext.getString(R.string.chat_student_count, m.getMemberCount()));
            return;
        }
        ImageView photo = v.findViewById(R.id.img_chat_user_header);
        // A null or empty logo shows the default header image instead of starting a load.
        if (TextUtils.isEmpty(m.getLogo())) photo.setImageResource(R.drawable.default_chat_header);
        else ImageLoaderEngine.getInstance().displayImage(m.getLogo(), photo);
        ((TextView) v.findViewById(R.id.tv_chat_user_name)).setText(m.getChatRoomName());
        // A room with a null message model gets an empty info line rather than a crash.
        MessageModel msg = m.getMessageModel();
        ((TextView) v.findViewById(R.id.tv_chat_user_info)).setText(msg == null ? "" : msg.getMessageContent());
        // chat_user_item is shared with ChatUserAdapter, where this icon is the phone button; here
        // it stays hidden.
        v.findViewById(R.id.img_chat_user_icon).setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }
}
