/*
 * Shows a selectable contact list in a RecyclerView and reports row taps to a listener set through
 * setOnChatClickListener. addModels replaces the rows and stores a map whose keys are the ids of
 * current group members. onBindViewHolder draws each row's avatar, name and check icon from the
 * model's selected flag, or shows an already-member icon for ids in that map while inviting.
 * changeModel and changeSearchModel flip the flag on the stored model with a matching id and post
 * the SELECT_ITEM payload. The payload overload of onBindViewHolder then repaints only the check
 * icon instead of rebinding the whole row.
 */
package melvelor.teacher.newchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.newchat.model.ChatUserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人适配器
 */
public class SelectContactsAadpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<ChatUserModel> mListModels;
    private LayoutInflater mInflater;
    private boolean mInvitingMembers;
    /**
     * Payload marker sent with notifyItemRangeChanged; the partial bind compares the first payload
     * with it to decide to repaint only the check icon.
     */
    private final String SELECT_ITEM = "选择";

    /**
     * The ordinals of these constants are the view type ids that onCreateViewHolder switches on.
     */
    public enum ITEM_TYPE {
        ITEM_DEAFULT,
        ITEM_TYPE_TEXT,
        ITEM_INTERVAL
    }

    /**
     * Starts with an empty list and no member map, so getItemCount is zero until addModels runs.
     */
    public SelectContactsAadpter(Context context, boolean invitingMembers) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        mListModels = new ArrayList<>();
        this.mInvitingMembers = invitingMembers;
    }

    /**
     * 设置是否是在群聊中来添加成员的状态
     *
     * @param invitingMembers false  初始为进群选择联系人 true在群会话里面选择联系人
     */
    public void setInvitingMembers(boolean invitingMembers) {
        this.mInvitingMembers = invitingMembers;
    }

    // 刷新列表
    public void addModels(ArrayList<ChatUserModel> listModels, Map<String, Object> map) {
        // The entries are copied into the adapter's own list, while the map reference is kept as
        // given and is read again on every bind and every click.
        mListModels.clear();
        mListModels.addAll(listModels);
        this.mMap = map;
        notifyDataSetChanged();
    }


    /**
     * The flag is flipped, not set, so calling this twice for the same id restores the old state;
     * every list entry with a matching id is toggled, and a null id on the argument throws from
     * equals.
     */
    public void changeModel(ChatUserModel chatUserModel) {
        for (int position = 0; position < mListModels.size(); position++) {
            ChatUserModel chatUserModelTemp = mListModels.get(position);
            String chatUserId = chatUserModel.getChatUserId();
            String chatUserIdTemp = chatUserModelTemp.getChatUserId();
            if (chatUserId.equals(chatUserIdTemp)) {
                chatUserModelTemp.setSel(!chatUserModelTemp.isSel()); // 改变Item 选中状态
                // 刷新状态
                notifyItemRangeChanged(position, 1, SELECT_ITEM);
            }
        }
    }


    /**
     * Runs the same toggle-by-id loop with the same payload refresh as changeModel(ChatUserModel).
     */
    public void changeSearchModel(ChatUserModel chatUserModel) {
        for (int position = 0; position < mListModels.size(); position++) {
            ChatUserModel chatUserModelTemp = mListModels.get(position);
            String chatUserId = chatUserModel.getChatUserId();
            String chatUserIdTemp = chatUserModelTemp.getChatUserId();
            if (chatUserId.equals(chatUserIdTemp)) {
                chatUserModelTemp.setSel(!chatUserModelTemp.isSel()); // 改变Item 选中状态
                // 刷新状态
                notifyItemRangeChanged(position, 1, SELECT_ITEM);
            }
        }
    }

    /**
     * Each row whose id equals chatUserId gets the flip of its current flag, with the same payload
     * refresh as the other toggles.
     */
    public void changeModel(String chatUserId, boolean isCheck) {
        for (int position = 0; position < mListModels.size(); position++) {
            ChatUserModel chatUserModelTemp = mListModels.get(position);
            String chatUserIdTemp = chatUserModelTemp.getChatUserId();
            if (chatUserId.equals(chatUserIdTemp)) {
                chatUserModelTemp.setSel(!chatUserModelTemp.isSel()); // 改变Item 选中状态
                // 刷新状态
                notifyItemRangeChanged(position, 1, SELECT_ITEM);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View layoutView;
        // Text type inflates the type-label layout, interval type the separator layout, and any
        // other value the contact row with MViewHolder.
        if (viewType == ITEM_TYPE.ITEM_TYPE_TEXT.ordinal()) {
            layoutView = mInflater.inflate(R.layout.chat_teacher_type_item, viewGroup, false);
            viewHolder = new MViewItemTypeHolder(layoutView);
        } else if (viewType == ITEM_TYPE.ITEM_INTERVAL.ordinal()) {
            layoutView = mInflater.inflate(R.layout.contacts_chat_item_interval, viewGroup, false);
            viewHolder = new MViewItemIntervalHolder(layoutView);
        } else {
            layoutView = mInflater.inflate(R.layout.contacts_select_chat_item, viewGroup, false);
            viewHolder = new MViewHolder(layoutView);
        }
        return viewHolder;
    }

    private Map<String, Object> mMap;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        ChatUserModel chatUserModel = mListModels.get(position);
        if (viewHolder instanceof MViewHolder) {
            ImageLoaderEngine.getInstance().displayCircularImage(chatUserModel.getUserPhoto(), ((MViewHolder) viewHolder).mChatMainHeaderPhoto);

            ((MViewHolder) viewHolder).mTvChatMainItemName.setText(chatUserModel.getUserName());
            // 如果是群聊邀请状态 就把群里面群员标识为已是群成员
            if (mInvitingMembers) {
                // 判读是否在群里面显示
                if (mMap != null && mMap.size() > 0) {
                    // A key in mMap wins over the selected flag: with map keys {u1}, row u1 shows
                    // member_already_select even if isSel is true, while other rows show select or
                    // unselect from their flag.
                    if (mMap.containsKey(chatUserModel.getChatUserId()))
                        ((MViewHolder) viewHolder).imgSelect.setImageResource(R.drawable.member_already_select);
                    else if (chatUserModel.isSel())
                        ((MViewHolder) viewHolder).imgSelect.setImageResource(R.drawable.select_contacts);
                    else ((MViewHolder) viewHolder).imgSelect.setImageResource(R.drawable.unselect_contacts);
                } else {
                    // 判断是否选择了联系人
                    if (chatUserModel.isSel())
                        ((MViewHolder) viewHolder).imgSelect.setImageResource(R.drawable.select_contacts);
                    else ((MViewHolder) viewHolder).imgSelect.setImageResource(R.drawable.unselect_contacts);
                }
            } else {
                // 判断是否选择了联系人
                if (chatUserModel.isSel())
                    ((MViewHolder) viewHolder).imgSelect.setImageResource(R.drawable.select_contacts);
                else ((MViewHolder) viewHolder).imgSelect.setImageResource(R.drawable.unselect_contacts);
            }
            ((MViewHolder) viewHolder).rtItem.setOnClickListener(new View.OnClickListener() {
                // The listener is read at click time, so a listener set after binding still
                // receives taps, and taps are dropped while it is null. In invite mode with a
                // non-empty map, taps on ids already in the map never reach it.
                @Override
                public void onClick(View view) {
                    // 通过接口回调来实现item点击
                    if (mInvitingMembers) {
                        if (mMap != null && mMap.size() > 0) {
                            // 只能选择不是本群的人进群
                            if (!mMap.containsKey(chatUserModel.getChatUserId())) {
                                if (mChatClickListener != null) {
                                    mChatClickListener.itemChatClick(chatUserModel);
                                }
                            }
                        } else {
                            // 通知activity 选中联系人
                            if (mChatClickListener != null) {
                                mChatClickListener.itemChatClick(chatUserModel);
                            }
                        }
                    } else {
                        // 通知activity 选中联系人
                        if (mChatClickListener != null) {
                            mChatClickListener.itemChatClick(chatUserModel);
                        }
                    }
                }
            });
        } else if (viewHolder instanceof MViewItemTypeHolder) {
            ((MViewItemTypeHolder) viewHolder).mTvChatMainItemName.setText(chatUserModel.getUserName() + " ()");
        } else if (viewHolder instanceof MViewItemIntervalHolder) {
            // The separator is hidden only when it is the last entry, so no gap is left after the
            // final row.
            if (position == mListModels.size() - 1) {
                ((MViewItemIntervalHolder) viewHolder).llInterval.setVisibility(View.GONE);
            } else {
                ((MViewItemIntervalHolder) viewHolder).llInterval.setVisibility(View.VISIBLE);
            }
        }
    }

    // 刷新item选中状态
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full rebind, which is what notifyDataSetChanged from addModels
        // produces.
        if (payloads == null || payloads.size() <= 0) {
            onBindViewHolder(holder, position);
        } else {
            // Only the check icon is redrawn here; the first payload is cast to String, so any
            // payload posted to this adapter must be a String.
            if (holder instanceof MViewHolder && SELECT_ITEM.equals((String) payloads.get(0))) {
                ChatUserModel chatUserModelTemp = mListModels.get(position);
                // 设置选中状态
                if (chatUserModelTemp.isSel())
                    ((MViewHolder) holder).imgSelect.setImageResource(R.drawable.select_contacts);
                else ((MViewHolder) holder).imgSelect.setImageResource(R.drawable.unselect_contacts);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which the constructor never leaves behind.
        return mListModels != null ? mListModels.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the default type, so each row is built with the contact layout
        // and MViewHolder.
        return ITEM_TYPE.ITEM_DEAFULT.ordinal();
    }

    // holder 复用 将成员标识排列
    static class MViewItemTypeHolder extends RecyclerView.ViewHolder {
        TextView mTvChatMainItemName; // item标识

        MViewItemTypeHolder(View view) {
            super(view);
            mTvChatMainItemName = view.findViewById(R.id.tv_type_chat_name);
        }
    }

    // holder 复用 将间隔标识排列
    static class MViewItemIntervalHolder extends RecyclerView.ViewHolder {
        LinearLayout llInterval;

        MViewItemIntervalHolder(View view) {
            super(view);
            llInterval = view.findViewById(R.id.ll_chat_interval);
        }
    }

    // holder 复用-列表item
    static class MViewHolder extends RecyclerView.ViewHolder {
        ImageViewPlus mChatMainHeaderPhoto; // item头像
        TextView mTvChatMainItemName; // item用户名称
        RelativeLayout rtItem;
        ImageView imgSelect;

        MViewHolder(View view) {
            super(view);
            mChatMainHeaderPhoto = view.findViewById(R.id.contacts_chat_item_header_photo);
            mTvChatMainItemName = view.findViewById(R.id.tv_contacts_chat_item_name);
            rtItem = view.findViewById(R.id.rt_chat_item);
            imgSelect = view.findViewById(R.id.img_contacts_chat_item_select);
        }

    }

    /**
     * Package-private and null until setOnChatClickListener is called.
     */
    ItemChatClickListener mChatClickListener; // 点击的接口

    public void setOnChatClickListener(ItemChatClickListener chatClickListener) {
        mChatClickListener = chatClickListener;
    }

    // 模拟接口回调
    public interface ItemChatClickListener {
        /**
         * Receives the very model object held in the adapter's list, so changes to it show up on
         * the next bind.
         */
        void itemChatClick(ChatUserModel chatUserModel); // 传回被点击的联系人
    }

}
