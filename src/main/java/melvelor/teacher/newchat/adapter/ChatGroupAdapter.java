/*
 * Lists the user's group chats in a RecyclerView with one footer row after them that shows the
 * group count, for example "5个群聊" for five groups. Tapping a group makes sure the conversation is
 * stored locally and not marked deleted through ChatSqlIoUtils, posts EventBus events, then opens
 * ChatActivity and finishes the host Activity. changeGroupName renames a group in memory and
 * reports its index to a caller-supplied Handler instead of notifying the adapter itself.
 */
package melvelor.teacher.newchat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.ActivityCollector;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.GroupNoticeModel;
import melvelor.teacher.newchat.ui.ChatActivity;

import java.util.ArrayList;

/**
 * 群聊 adapter
 */

public class ChatGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_LAST marks the footer row, which sits at position equal to the group count.
     */
    private final int TYPE_LAST = 1;
    private final int TYPE_ITEM = 0;
    private LayoutInflater mInflater;
    private ArrayList<ChatInfoModel> mChatInfoModel;
    private Activity mContext;

    public ChatGroupAdapter(Activity context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mChatInfoModel = new ArrayList<>();
    }

    /**
     * 设置数据
     */
    public void addModels(ArrayList<ChatInfoModel> list) {
        // Replaces the whole list rather than appending to it.
        mChatInfoModel.clear();
        mChatInfoModel.addAll(list);
        notifyDataSetChanged();
    }

    // 改變自己群聊的名字
    public void changeGroupName(GroupNoticeModel model, Handler mHandler) {
        if (mChatInfoModel != null && mChatInfoModel.size() > 0) {
            for (int i = 0; i < mChatInfoModel.size(); i++) {
                ChatInfoModel infoModel = mChatInfoModel.get(i);
                if (infoModel.getChatId().equals(model.getGroupId())) {
                    infoModel.setChatName(model.getGroupName());
                    Message msg = new Message();
                    msg.arg1 = i;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    return;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM gets the footer layout.
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.contacts_chat_group_item, parent, false);
            MViewHolder viewHolder = new MViewHolder(view);
            return viewHolder;
        } else {// 最后一行
            View view1 = mInflater.inflate(R.layout.contacts_group_item_footer, parent, false);
            MFootViewHolder viewHolder1 = new MFootViewHolder(view1);
            return viewHolder1;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MViewHolder) {
            final ChatInfoModel model = mChatInfoModel.get(position);
            if (model != null) {
                // 设置群聊图
                if (model.getChatLogo() != null && model.getChatLogo().length() > 0) {
                    ImageLoaderEngine.getInstance().displayImage(model.getChatLogo(), ((MViewHolder) holder).mChatMainHeaderPhoto);
                } else {
                    ((MViewHolder) holder).mChatMainHeaderPhoto.setImageResource(R.drawable.default_group);
                }
                ((MViewHolder) holder).mTvChatGroupName.setText(model.getChatName());

                ((MViewHolder) holder).rtItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selChatUserGoChat(model);
                    }
                });
            }
        } else if (holder instanceof MFootViewHolder) {
            ((MFootViewHolder) holder).mChatGroupCount.setText(mChatInfoModel.size() + "个群聊");
        }

    }


    @Override
    public int getItemCount() {
        // One extra row for the footer: 3 groups give 4 rows, positions 0 to 2 for groups and 3
        // for the footer. An empty list still shows the footer reading 0.
        return mChatInfoModel != null ? mChatInfoModel.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The position right after the last group is the footer.
        if (position == mChatInfoModel.size())
            return TYPE_LAST;
        else
            return TYPE_ITEM;
    }

    //跳转到聊天界面
    private void selChatUserGoChat(ChatInfoModel mInfoModel) {
        if (mInfoModel == null)
            return;
        //是否在本地聊天记录中
        boolean isChatThere = ChatSqlIoUtils.getInstance(mContext).isChatThereLocal(mInfoModel.getChatId(), mInfoModel.getSelfUserId());
        if (!isChatThere) {
            //插入到本地数据库
            ChatSqlIoUtils.getInstance(mContext).insertChat(mInfoModel);
            //通知会话已添加
            EventBus.getDefault().post(new EventData<>("TYPE_CHAT_ADD"));
            //执行聊天界面跳转
            goToChatActivity(mInfoModel);
        } else {
            //检查本地是否已删除这个会话
            boolean isDelInst = ChatSqlIoUtils.getInstance(mContext).isChatThereLocalDel(mInfoModel.getChatId(), mInfoModel.getSelfUserId());
            if (isDelInst) {
                //恢复这个会话
                ChatSqlIoUtils.getInstance(mContext).recoveryChatIsDel(mInfoModel.getChatId(), mInfoModel.getSelfUserId());
                EventBus.getDefault().post(new EventData<>("TYPE_CHAT_ADD"));
            }
            goToChatActivity(mInfoModel);
        }
    }

    private void goToChatActivity(ChatInfoModel mInfoModel) {
        // Order of steps: ActivityCollector.finishChatActivity runs first, then
        // TYPE_CHAT_UI_FINISH is posted, and only then is the new ChatActivity started. The chat
        // model travels as a Parcelable under the key "CHAT_INFO_MODEL", which the receiving
        // activity must read with the same key.
        ActivityCollector.finishChatActivity();

        Intent intent = new Intent(mContext, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CHAT_INFO_MODEL", mInfoModel);
        intent.putExtras(bundle);

        EventBus.getDefault().post(new EventData<>("TYPE_CHAT_UI_FINISH"));
        mContext.startActivity(intent);
        // The host Activity is finished after the start, so Back from the chat does not return to
        // this list.
        mContext.finish();
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        // 群聊头像
        ImageViewPlus mChatMainHeaderPhoto;
        // 群聊主题
        TextView mTvChatGroupName;
        // 整个子Item容器
        RelativeLayout rtItem;

        MViewHolder(View itemView) {
            super(itemView);
            // 群聊头像
            mChatMainHeaderPhoto = itemView.findViewById(R.id.contacts_group_chat_item_header_photo);
            // 群聊主题
            mTvChatGroupName = itemView.findViewById(R.id.tv_contacts_group_chat_item_name);
            // 整个子Item容器
            rtItem = itemView.findViewById(R.id.rt_chat_item);

        }
    }

    class MFootViewHolder extends RecyclerView.ViewHolder {
        // 群聊个数
        TextView mChatGroupCount;

        MFootViewHolder(View itemView) {
            super(itemView);
            // 群聊个数
            mChatGroupCount = itemView.findViewById(R.id.tv_contacts_group_chat_footer_item);

        }
    }
}
