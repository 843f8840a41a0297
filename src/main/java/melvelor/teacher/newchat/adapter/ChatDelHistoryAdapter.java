/*
 * Shows a chat history as a RecyclerView list where each message sits on the right when the
 * current teacher sent it and on the left otherwise, drawn as text, a thumbnail image or a voice
 * bubble, each row with a select button. The host fills the list with addModels, flips a message's
 * selection by id with changeModel, and drops messages by id with removeModel. Clicks on a row or
 * a voice bubble go back out through the two listener interfaces. The two-argument
 * onBindViewHolder fills the whole row, while a bind carrying the "选择" payload only refreshes the
 * select button, so a selection change can redraw just that mark.
 */
package melvelor.teacher.newchat.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.VoiceUtils;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.newchat.common.ChatImgShow;
import melvelor.teacher.newchat.model.E_Chat_ContentType;
import melvelor.teacher.newchat.model.MessageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatDelHistoryAdapter extends RecyclerView.Adapter<ChatDelHistoryAdapter.MViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<MessageModel> mListModels;
    /**
     * Read once when the adapter is constructed; every bind compares a message's sender id against
     * it to choose the right (mine) or left (other) side, so a later change to the global value
     * does not reach an existing adapter.
     */
    private String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();

    /**
     * Both listeners may stay null; every click handler checks them before calling, so clicks
     * simply do nothing until a listener is set.
     */
    ChatDelHistoryAdapter.onclickVoiceListener mListener;
    ChatDelHistoryAdapter.onclickItemListener mItemListener;

    private AnimationDrawable voiceAnimation = null;

    /**
     * Called from a voice bubble click: for my own messages isLeft is false and imgUnread is null,
     * for the other side isLeft is true and the unread icon of that row is passed.
     */
    public interface onclickVoiceListener {
        // 动画的ImageView、是否为对方的语音、是否未读语音图标、语音气泡
        void playVoice(MessageModel model, ImageView imageView, boolean isLeft, ImageView imgUnread, RelativeLayout layout);
    }

    // RecyclerView point的监听
    public interface onclickItemListener {
        // 点击的position、消息的Id
        void clickItem(int position, String messageId);
    }


    public void setOnClicKVoiceListener(onclickVoiceListener listener) {
        this.mListener = listener;
    }

    public void setOnClicKItemListener(onclickItemListener listener) {
        this.mItemListener = listener;
    }

    /**
     * One layout holds both the left and the right versions of a message; each bind shows one
     * container (mRtLeft or mRtRight) and hides the other, so both sets of views exist in every
     * holder.
     */
    static class MViewHolder extends RecyclerView.ViewHolder {
        // 中间显示的时间
        TextView mTimestAmp;

        // 左边对方用户的头像
        ImageViewPlus mIvUserhead;
        // 左边对方聊天的内容
        TextView mTvChatcontent;
        // 左边对方聊天内容的背景
        RelativeLayout mBubble;
        // 用户名
        TextView mTvUserName;
        // 整个子Item资源容器
        RelativeLayout mRtLeft;
        // 选择按钮
        ImageView imgLeftSelect;

        // 右边我的用户头像
        ImageViewPlus mIvRightUserhead;
        // 右边我的聊天内容
        TextView mTvRightChatcontent;
        // 我的聊天内容的背景
        RelativeLayout mBubbleRight;
        // 左边文字聊天气泡
        RelativeLayout mBubbleLeft;
        // 用户名
        TextView mTvRightUserName;
        // 整个图子Item资源容器
        RelativeLayout mRtRight;
        // 选择按钮
        ImageView imgRightSelect;

        // 左边对方的聊天图片
        ImageView imgLeft;
        // 右边我的聊天图片
        ImageView imgRight;


        // 左边对方的语音图标
        ImageView imgLeftVoice;
        // 右边我的语音图标
        ImageView imgRightVoice;
        // 左边对方的语音长度
        TextView tvLeftVoiceLength;
        // 右边我的语音长度
        TextView tvRightVoiceLength;
        // 左边对方未读语音消息标识
        ImageView imgLeftUnReadVoice;

        MViewHolder(View itemView) {
            super(itemView);

            // 中间显示的时间
            mTimestAmp = itemView.findViewById(R.id.timest_amp);
            // 左边对方用户的头像
            mIvUserhead = itemView.findViewById(R.id.iv_userhead);
            // 左边对方聊天的内容
            mTvChatcontent = itemView.findViewById(R.id.tv_chatcontent);
            // 左边对方聊天内容的背景
            mBubble = itemView.findViewById(R.id.bubble);
            // 左边用户名
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
            // 整个子Item资源容器
            mRtLeft = itemView.findViewById(R.id.rt_left);


            // 右边我的用户头像
            mIvRightUserhead = itemView.findViewById(R.id.iv_right_userhead);
            // 右边我的聊天内容
            mTvRightChatcontent = itemView.findViewById(R.id.tv_right_chatcontent);
            // 我的聊天内容的背景
            mBubbleRight = itemView.findViewById(R.id.bubble_right);
            // This is the bubble whose width is resized for left-side voice messages and which
            // receives the left voice click listener.
            mBubbleLeft = itemView.findViewById(R.id.left_bubble);
            // 右边用户名
            mTvRightUserName = itemView.findViewById(R.id.tv_right_user_name);
            // 整个图子Item资源容器
            mRtRight = itemView.findViewById(R.id.rt_right);

            // 左边对方的聊天图片
            imgLeft = itemView.findViewById(R.id.chat_left_image);
            // 右边我的聊天图片
            imgRight = itemView.findViewById(R.id.chat_right_image);


            // 左边对方的语音图标
            imgLeftVoice = itemView.findViewById(R.id.iv_left_chat_voice);
            // 右边我的语音图标
            imgRightVoice = itemView.findViewById(R.id.iv_right_chat_voice);
            // 左边对方的语音长度
            tvLeftVoiceLength = itemView.findViewById(R.id.tv_chat_left_voice_length);
            // 右边我的语音长度
            tvRightVoiceLength = itemView.findViewById(R.id.tv_right_chat_voice_length);
            // 左边对方未读语音消息标识
            imgLeftUnReadVoice = itemView.findViewById(R.id.iv_left_chat_unread_voice);

            // 左边对方的选择按钮
            imgLeftSelect = itemView.findViewById(R.id.img_left_history_chat_item_select);
            // 右边我的选择按钮
            imgRightSelect = itemView.findViewById(R.id.img_right_history_chat_item_select);
        }

    }

    /**
     * The list starts empty, so nothing is shown until addModels is called.
     */
    public ChatDelHistoryAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mListModels = new ArrayList<>();
    }

    /**
     * 追加数据
     */
    public void addModels(ArrayList<MessageModel> list) {
        // Inserts the batch at index 0, ahead of the current messages and in the batch's own
        // order: with [C, D] shown, adding [A, B] gives [A, B, C, D]. Every position shifts, hence
        // the full notifyDataSetChanged.
        mListModels.addAll(0, list);
        notifyDataSetChanged();
    }

    /**
     * Flips isSelect on the first message whose id matches and stops there. Nothing is redrawn
     * here; the row only shows the new state after it is rebound, for example through a notify
     * carrying the "选择" payload handled by the three-argument onBindViewHolder.
     */
    public void changeModel(String chatId) {
        for (int i = 0; i < mListModels.size(); i++) {
            MessageModel model = mListModels.get(i);
            // chatId must not be null, since equals is called on it; a message with a null id
            // never matches.
            if (chatId.equals(model.getId())) {
                model.setSelect(!model.isSelect());
                break;
            }
        }
    }

    /**
     * Only the map keys are used, as message ids; the values are ignored. Each key removes the
     * first message with that id, keys with no match are skipped, and one full refresh follows all
     * removals.
     */
    public void removeModel(HashMap<String, String> Ids) {
        for (Map.Entry<String, String> entry : Ids.entrySet()) {
            String key = entry.getKey();
            for (int i = 0; i < mListModels.size(); i++) {
                if (key.equals(mListModels.get(i).getId())) {
                    // Stopping right after the removal means the loop never keeps indexing into a
                    // list that has just shifted; if the same id appeared twice, only its first
                    // copy goes per key.
                    mListModels.remove(i);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ChatDelHistoryAdapter.MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same chat_history_item layout, since both sides live in it; there are
        // no separate view types.
        View view = mInflater.inflate(R.layout.chat_history_item, parent, false);
        ChatDelHistoryAdapter.MViewHolder viewHolder = new ChatDelHistoryAdapter.MViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ChatDelHistoryAdapter.MViewHolder holder, final int position) {
        final MessageModel model = mListModels.get(position);
        if(model != null){
            if (teacherId.equals(model.getSenderId())) {// 刷新我的消息
                // 重置气泡宽度
                ViewGroup.LayoutParams layoutParams = holder.mBubbleRight.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.mBubbleRight.setLayoutParams(layoutParams);
                holder.mBubbleRight.setOnClickListener(null);
                holder.mBubbleRight.setClickable(false);

                holder.mRtRight.setVisibility(View.VISIBLE);
                holder.mRtLeft.setVisibility(View.GONE);

                // 刷新我的文字消息
                if (model.getContentType() == E_Chat_ContentType.文字.ordinal()) {
                    // 设置的时候将&nbsp;换成空格
                    SpannableString spannable = FaceHelper.getDynamicTextAndFace(model.getMessageContent().replace("&nbsp;", " "), mContext);
                    holder.mTvRightChatcontent.setText(spannable);

                    holder.imgRight.setVisibility(View.GONE);
                    holder.mTvRightChatcontent.setVisibility(View.VISIBLE);
                    holder.tvRightVoiceLength.setVisibility(View.GONE);
                    holder.imgRightVoice.setVisibility(View.GONE);
                }
                // 刷新我的图片消息
                else if (model.getContentType() == E_Chat_ContentType.图片.ordinal()) {

                    holder.imgRight.setVisibility(View.VISIBLE);
                    holder.mTvRightChatcontent.setVisibility(View.GONE);
                    holder.tvRightVoiceLength.setVisibility(View.GONE);
                    holder.imgRightVoice.setVisibility(View.GONE);

                    holder.imgRight.setVisibility(View.VISIBLE);
                    ChatImgShow imgShowDeal = new ChatImgShow();
                    // 显示缩略图
                    imgShowDeal.imgCacheCompression(model.getThumbnail(), holder.imgRight, 300, 300);
                }
                // 我的语音消息
                else if (model.getContentType() == E_Chat_ContentType.语音.ordinal()) {
                    holder.imgRight.setVisibility(View.GONE);
                    holder.mTvRightChatcontent.setVisibility(View.GONE);

                    holder.tvRightVoiceLength.setVisibility(View.VISIBLE);
                    holder.imgRightVoice.setVisibility(View.VISIBLE);
                    // The length is shown with a trailing double quote, so a voice length of 12
                    // reads as 12".
                    holder.tvRightVoiceLength.setText(model.getVoiceLength() + "\"");

                    // VoiceUtils derives the bubble width from the screen width and the voice
                    // length; it replaces the WRAP_CONTENT set above on the same LayoutParams
                    // object, which must then be applied again.
                    int width = VoiceUtils.getVoiceInstance().voiceLength(ScreenUtils.getScreenWidth(mContext), model.getVoiceLength());
                    layoutParams.width = width;
                    holder.mBubbleRight.setLayoutParams(layoutParams);
                    // 点击语音气泡播放
                    holder.mBubbleRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // My own messages have no unread mark, so isLeft is false and null
                                // is passed for the unread icon.
                                mListener.playVoice(model, holder.imgRightVoice, false, null, holder.mBubbleRight);
                            }
                        }
                    });
                }

                // My side is always labelled "我" instead of the sender name.
                holder.mTvRightUserName.setText("我");
                // 设置用户头像
                if (model.getSenderHeader() != null && model.getSenderHeader().length() > 0) {
                    ImageLoaderEngine.getInstance().displayImage(model.getSenderHeader(), holder.mIvRightUserhead);
                } else {
                    holder.mIvRightUserhead.setImageResource(R.drawable.default_chat_header);
                }

                // 设置时间间隔
                if (model.getIntervalTime() != null && !model.getIntervalTime().isEmpty()) {
                    holder.mTimestAmp.setText(model.getIntervalTime());
                    holder.mTimestAmp.setVisibility(View.VISIBLE);
                } else {
                    holder.mTimestAmp.setVisibility(View.GONE);
                }
                if (model.isSelect()) {
                    holder.imgRightSelect.setSelected(true);
                } else {
                    holder.imgRightSelect.setSelected(false);
                }
                // A tap anywhere on the row reports the position captured at this bind together
                // with the message id.
                holder.mRtRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mItemListener != null)
                            mItemListener.clickItem(position, model.getId());
                    }
                });

            } else {
                // 刷新左边好友的消息
                holder.mRtRight.setVisibility(View.GONE);
                holder.mRtLeft.setVisibility(View.VISIBLE);
                // 重置气泡宽度
                ViewGroup.LayoutParams vp = holder.mBubbleLeft.getLayoutParams();
                vp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.mBubbleLeft.setLayoutParams(vp);
                holder.mBubbleLeft.setOnClickListener(null);
                holder.mBubbleLeft.setClickable(false);
                // 刷新好友的文字消息
                if (model.getContentType() == E_Chat_ContentType.文字.ordinal()) {
                    // 设置的时候将&nbsp;换成空格显示
                    SpannableString spannable = FaceHelper.getDynamicTextAndFace(model.getMessageContent().replace("&nbsp;", " "), mContext);
                    holder.mTvChatcontent.setText(spannable);

                    holder.mTvChatcontent.setVisibility(View.VISIBLE);
                    holder.imgLeft.setVisibility(View.GONE);
                    holder.tvLeftVoiceLength.setVisibility(View.GONE);
                    holder.imgLeftVoice.setVisibility(View.GONE);
                    holder.imgLeftUnReadVoice.setVisibility(View.GONE);
                }
                // 刷新对方的图片消息
                else if (model.getContentType() == E_Chat_ContentType.图片.ordinal()) {

                    holder.mTvChatcontent.setVisibility(View.GONE);
                    holder.imgLeft.setVisibility(View.VISIBLE);

                    holder.tvLeftVoiceLength.setVisibility(View.GONE);
                    holder.imgLeftVoice.setVisibility(View.GONE);
                    holder.imgLeftUnReadVoice.setVisibility(View.GONE);


                    ChatImgShow imgShowDeal = new ChatImgShow();
                    // 显示缩略图
                    imgShowDeal.imgCacheCompression(model.getThumbnail(), holder.imgLeft, 300, 300);
                }
                // 刷新对方的语音消息
                else if (model.getContentType() == E_Chat_ContentType.语音.ordinal()) {
                    holder.tvLeftVoiceLength.setVisibility(View.VISIBLE);
                    holder.imgLeftVoice.setVisibility(View.VISIBLE);
                    // The unread mark is hidden on every bind, even for voice; the icon is only
                    // handed to playVoice on click.
                    holder.imgLeftUnReadVoice.setVisibility(View.GONE);

                    holder.mTvChatcontent.setVisibility(View.GONE);
                    holder.imgLeft.setVisibility(View.GONE);

                    holder.tvLeftVoiceLength.setText(model.getVoiceLength() + "\"");

                    int width = VoiceUtils.getVoiceInstance().voiceLength(ScreenUtils.getScreenWidth(mContext), model.getVoiceLength());
                    vp.width = width;
                    holder.mBubbleLeft.setLayoutParams(vp);

                    // 按钮事件
                    holder.mBubbleLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.playVoice(model, holder.imgLeftVoice, true, holder.imgLeftUnReadVoice, holder.mBubbleLeft);
                            }
                        }
                    });
                }

                // The other side shows the sender's own name, unlike the fixed "我" on my side.
                holder.mTvUserName.setText(model.getSenderName());
                // 设置用户头像
                if (model.getSenderHeader() != null && model.getSenderHeader().length() > 0) {
                    ImageLoaderEngine.getInstance().displayImage(model.getSenderHeader(), holder.mIvUserhead);
                } else {
                    holder.mIvUserhead.setImageResource(R.drawable.default_chat_header);
                }
                // 设置时间间隔
                if (model.getIntervalTime() != null && !model.getIntervalTime().isEmpty()) {
                    holder.mTimestAmp.setText(model.getIntervalTime());
                    holder.mTimestAmp.setVisibility(View.VISIBLE);
                } else {
                    holder.mTimestAmp.setVisibility(View.GONE);
                }
                if (model.isSelect()) {
                    holder.imgLeftSelect.setSelected(true);
                } else {
                    holder.imgLeftSelect.setSelected(false);
                }
                holder.mRtLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mItemListener != null)
                            mItemListener.clickItem(position, model.getId());
                    }
                });
            }
        }
    }

    /**
     * Payload tag the partial bind recognises; a caller must post exactly this string to refresh
     * only the select button.
     */
    private static final String SELECT_ITEM = "选择";

    @Override
    public void onBindViewHolder(MViewHolder holder, int position, List<Object> payloads) {
        if (payloads != null && payloads.size() > 0) {
            String tag = (String) payloads.get(0);
            final MessageModel model = mListModels.get(position);
            switch (tag) {
                case SELECT_ITEM:// 刷新选择按钮状态
                    // Uses the same side rule as the full bind, so the select button on the
                    // visible side is the one updated.
                    if (teacherId.equals(model.getSenderId())) {// 刷新我的消息
                        if (model.isSelect()) {
                            holder.imgRightSelect.setSelected(true);
                        } else {
                            holder.imgRightSelect.setSelected(false);
                        }
                    } else {// 刷新好友的消息
                        if (model.isSelect()) {// 选中
                            holder.imgLeftSelect.setSelected(true);
                        } else {
                            holder.imgLeftSelect.setSelected(false);
                        }
                    }
                    break;
            }
        } else {
            // No payload means a full bind of the row.
            onBindViewHolder(holder, position);
        }
    }


    @Override
    public int getItemCount() {
        // Row count is just the number of messages; there is no header or footer row.
        return mListModels != null ? mListModels.size() : 0;
    }

}
