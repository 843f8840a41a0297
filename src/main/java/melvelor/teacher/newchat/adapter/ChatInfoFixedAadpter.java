/*
 * Adapter that owns a private copy of the chat list and finds rows by chat id through a linear
 * scan in indexOf. It re-sorts after a full replace and after each new message, re-reading the
 * last message and unread count from ChatSqlIoUtils. Quiet, delete and read updates change one row
 * in place without re-sorting. A row tap starts ChatActivity directly, and the quiet and delete
 * buttons close the swipe row before handing the chat to chatFragmentClickListener.
 */
package melvelor.teacher.newchat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import melvelor.teacher.common.SwipeItemLayout;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.MsgModel;
import melvelor.teacher.newchat.ui.ChatActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The chat tab's list: fixed chats (IsFixed 1) first, then the others, newest message first. Each
 * row shows logo, name, last message, its time and the unread count, and swipes open "quiet" and
 * "delete" (not on a fixed row: the server's list brings it back); a tap opens the chat (ChatActivity
 * with CHAT_INFO_MODEL). The list is kept in step with the local store by chat id. ChatInfoSortAadpter
 * is the same list ordered by time only.
 */
public class ChatInfoFixedAadpter extends RecyclerView.Adapter<ChatInfoFixedAadpter.Holder> {
    /**
     * Holding an Activity rather than a plain Context lets startActivity run from row taps without
     * a new-task flag.
     */
    private final Activity mContext;
    private final LayoutInflater mInflater;
    private final ArrayList<ChatInfoModel> mModels = new ArrayList<>();
    /**
     * Optional; while it is null, the quiet and delete buttons only close the swipe row.
     */
    private chatFragmentClickListener mListener;
    /**
     * Set in onAttachedToRecyclerView and null before the adapter is attached; both getTopRecycler
     * and getLastRecycler return it.
     */
    private RecyclerView mRecyclerView;
    /**
     * Chosen at construction and never changed afterwards. The package-private constructor lets
     * code in this package build the time-only variant.
     */
    private final boolean fixedFirst;

    public ChatInfoFixedAadpter(Activity context) {
        this(context, true);
    }

    /** Without fixedFirst the list is by message time only. */
    ChatInfoFixedAadpter(Activity context, boolean fixedFirst) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.fixedFirst = fixedFirst;
    }

    public void setFragmentClickListener(chatFragmentClickListener listener) {
        mListener = listener;
    }

    /** Replaces the list. */
    public void addModels(ArrayList<ChatInfoModel> models) {
        // The list is copied, so later changes to the caller's list do not show until addModels is
        // called again. Sorting runs before the single full refresh.
        mModels.clear();
        mModels.addAll(models);
        sort();
        notifyDataSetChanged();
    }

    private void sort() {
        // When fixedFirst is on and the two rows differ in IsFixed, the row with IsFixed 1 comes
        // first; otherwise the later timestamp comes first. Example: a fixed chat at time 5 and
        // unfixed chats at 9 and 7 order as 5, 9, 7, and with fixedFirst off as 9, 7, 5. Equal
        // times keep their previous order because Collections.sort is stable.
        Collections.sort(mModels, (l, r) -> {
            if (fixedFirst && l.getIsFixed() != r.getIsFixed()) return l.getIsFixed() == 1 ? -1 : 1;
            return Double.compare(time(r), time(l));
        });
    }

    private static double time(ChatInfoModel m) {
        // A chat with no last message counts as time 0, so it sorts after every chat in its group
        // with a positive timestamp.
        return m.getMsgModel() == null ? 0 : m.getMsgModel().getTimestamp();
    }

    /**
     * Returns the first row whose chat id equals chatId, or -1. TextUtils.equals treats two nulls
     * as equal.
     */
    private int indexOf(String chatId) {
        for (int i = 0; i < mModels.size(); i++) if (TextUtils.equals(mModels.get(i).getChatId(), chatId)) return i;
        return -1;
    }

    /** A listed chat got a message: its last message and unread count are read again. */
    public void changeChatNewMsg(String chatId) {
        int i = indexOf(chatId);
        // Chats not in the list are ignored, so a message for a chat not yet listed only appears
        // after addModels.
        if (i < 0) return;
        ChatInfoModel m = mModels.get(i);
        // A group chat is looked up by chatId alone with the flag true, and a private chat by
        // getSelfUserId and chatId with the flag false. Both the message and the count follow the
        // same rule.
        boolean group = m.getIsGroup() == 1;
        ChatSqlIoUtils store = ChatSqlIoUtils.getInstance(mContext);
        m.setMsgModel(group ? store.getLocalMsg(null, null, chatId, true) : store.getLocalMsg(m.getSelfUserId(), chatId, null, false));
        m.setNoReadNum(group ? store.getNoReadingMsgCount(chatId, null, true) : store.getNoReadingMsgCount(m.getSelfUserId(), chatId, false));
        // Re-sorting can move the chat to another position, so a full refresh is used instead of
        // notifyItemChanged.
        sort();
        notifyDataSetChanged();
    }

    /** Do-not-disturb was switched for this chat. */
    public void updateQuiet(String chatId) {
        int i = indexOf(chatId);
        if (i < 0) return;
        // Toggles locally without asking the store: 1 becomes 0 and any other value becomes 1. The
        // row keeps its place because quiet plays no part in sorting.
        mModels.get(i).setIsQuiet(mModels.get(i).getIsQuiet() == 1 ? 0 : 1);
        notifyItemChanged(i);
    }

    public void delChat(String chatId) {
        int i = indexOf(chatId);
        if (i < 0) return;
        mModels.remove(i);
        // notifyItemRemoved refreshes just this row's slot, and the rows below shift up with no
        // re-sort needed.
        notifyItemRemoved(i);
    }

    /** The chat's messages were read: no unread count. */
    public void delChatRead(String chatId) {
        int i = indexOf(chatId);
        if (i < 0) return;
        // Only the count is cleared; the last message and the order stay as they were.
        mModels.get(i).setNoReadNum(0);
        notifyItemChanged(i);
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    public RecyclerView getTopRecycler() {
        return mRecyclerView;
    }

    public RecyclerView getLastRecycler() {
        return mRecyclerView;
    }

    /** Closes every row's open swipe menu. */
    public void closeAllItems(RecyclerView recyclerView) {
        // Only views currently present as children are visited, and children that are not
        // SwipeItemLayout are skipped.
        for (int i = 0; i < recyclerView.getChildCount(); i++)
            if (recyclerView.getChildAt(i) instanceof SwipeItemLayout) ((SwipeItemLayout) recyclerView.getChildAt(i)).close();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Kept so that callers can reach the list through getTopRecycler or getLastRecycler; it is
        // not cleared on detach.
        mRecyclerView = recyclerView;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row uses the swipe layout, and the quiet and delete handlers check that itemView is
        // a SwipeItemLayout before closing it.
        return new Holder(mInflater.inflate(R.layout.chat_info_swipe_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        // The lambdas in bind capture the listener as it is at bind time. A listener set later
        // only applies to rows bound after that.
        bind(mContext, h, mModels.get(position), mListener);
    }

    private void bind(Activity context, Holder h, ChatInfoModel m, chatFragmentClickListener listener) {
        // An empty or null logo falls back to the group or private default image; otherwise
        // ImageLoaderEngine loads the logo string into the view.
        if (!TextUtils.isEmpty(m.getChatLogo())) ImageLoaderEngine.getInstance().displayImage(m.getChatLogo(), h.logo);
        else h.logo.setImageResource(m.getIsGroup() == 1 ? R.drawable.default_group : R.drawable.default_chat_header);
        h.name.setText(m.getChatName());
        MsgModel msg = m.getMsgModel();
        // Content type 0 shows the message text, any other type shows the attachment label in
        // brackets, and no message shows an empty line.
        h.content.setText(msg == null ? "" : msg.getContentType() == 0 ? msg.getMsgContent() : "[" + context.getString(R.string.chat_attachment) + "]");
        h.time.setText(msg == null || msg.getMsgDate() == null ? "" : msg.getMsgDate());
        h.unread.setVisibility(m.getNoReadNum() > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 show as 99+, so 150 becomes 99+ and 42 stays 42. At 0 or below, the
        // badge is already hidden by the visibility line above.
        h.unread.setText(m.getNoReadNum() > 99 ? "99+" : String.valueOf(m.getNoReadNum()));
        h.quietIcon.setVisibility(m.getIsQuiet() == 1 ? View.VISIBLE : View.GONE);
        h.quiet.setText(m.getIsQuiet() == 1 ? R.string.chat_quiet_cancel : R.string.chat_quiet);
        // Only the delete button is hidden for fixed chats; the quiet button stays on every row.
        h.delete.setVisibility(m.getIsFixed() == 1 ? View.GONE : View.VISIBLE);
        // The model itself is passed as a Parcelable extra under CHAT_INFO_MODEL, which requires
        // ChatInfoModel to be Parcelable.
        h.item.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(ChatActivity.CHAT_INFO_MODEL, m);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
        h.quiet.setOnClickListener(v -> {
            // The row is closed first, so the menu shuts even when no listener is set.
            if (h.itemView instanceof SwipeItemLayout) ((SwipeItemLayout) h.itemView).close();
            if (listener != null) listener.itemDistueb(m);
        });
        h.delete.setOnClickListener(v -> {
            if (h.itemView instanceof SwipeItemLayout) ((SwipeItemLayout) h.itemView).close();
            // Only the chat id is handed over, and the adapter does not remove the row here;
            // delChat does that when it is called.
            if (listener != null) listener.itemDeelect(m.getChatId());
        });
    }

    /**
     * Looks up the row's views once per inflation, so every id used here must exist in
     * chat_info_swipe_item.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView logo, quietIcon;
        final TextView name, content, time, unread, quiet, delete;
        final View item;

        Holder(View v) {
            super(v);
            item = v.findViewById(R.id.rt_chat_item);
            logo = v.findViewById(R.id.img_chat_header);
            quietIcon = v.findViewById(R.id.img_chat_quiet);
            name = v.findViewById(R.id.tv_chat_name);
            content = v.findViewById(R.id.tv_chat_content);
            time = v.findViewById(R.id.tv_chat_time);
            unread = v.findViewById(R.id.tv_chat_unread);
            quiet = v.findViewById(R.id.tv_chat_quiet);
            delete = v.findViewById(R.id.tv_chat_delete);
        }
    }

    /**
     * Callbacks for the swipe buttons: itemDeelect receives the chat id from delete, and
     * itemDistueb receives the whole model from quiet.
     */
    public interface chatFragmentClickListener {
        void itemDeelect(String chatId);

        void itemDistueb(ChatInfoModel model);
    }
}
