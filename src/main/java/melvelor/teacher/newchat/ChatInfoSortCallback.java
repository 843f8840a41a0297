/*
 * Drives a SortedList of chats for a RecyclerView adapter. It orders items newest message first
 * and treats items with the same chat id and owner as the same chat.
 */
package melvelor.teacher.newchat;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import melvelor.teacher.newchat.model.ChatInfoModel;

public class ChatInfoSortCallback extends SortedListAdapterCallback<ChatInfoModel> {
    public ChatInfoSortCallback(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    public int compare(ChatInfoModel o1, ChatInfoModel o2) {
        // A chat without a message model counts as time 0, so it sorts after every chat with a
        // positive timestamp.
        double o1Time = o1.getMsgModel() == null ? 0 : o1.getMsgModel().getTimestamp();
        double o2Time = o2.getMsgModel() == null ? 0 : o2.getMsgModel().getTimestamp();
        // The arguments are swapped for descending order. With o1 at 200 and o2 at 100, this
        // returns -1, so o1 comes first.
        return Double.compare(o2Time, o1Time);
    }

    @Override
    public boolean areItemsTheSame(ChatInfoModel item1, ChatInfoModel item2) {
        // A chat is the pair of its id and its owner, as in the chat table.
        return TextUtils.equals(item1.getChatId(), item2.getChatId())
                && TextUtils.equals(item1.getSelfUserId(), item2.getSelfUserId());
    }

    @Override
    public boolean areContentsTheSame(ChatInfoModel oldItem, ChatInfoModel newItem) {
        // Always false, so each update of a matching item is reported to the adapter as changed
        // and rebound.
        return false;
    }
}
