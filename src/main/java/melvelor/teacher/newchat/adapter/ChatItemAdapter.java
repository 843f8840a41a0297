/*
 * Backs a RecyclerView chat screen: it holds the list of MsgModel rows, picks one of two row
 * layouts per row, and binds each chat row as a right-side bubble for messages sent by the current
 * teacher or a left-side bubble for everyone else, showing text, image or voice content. The
 * hosting screen fills and changes the list through the add, remove and change methods. It pushes
 * send-status and upload-progress updates either as partial payload rebinds or through a Handler
 * it passes in. getItemViewType runs before binding and decides, from the gap between neighbouring
 * timestamps, which rows keep their date label, so it must stay ahead of onBindViewHolder. Long
 * presses open a small action menu whose choices go back to the host through
 * delMessageTTsListener, and voice taps go through onclickVoiceListener. Tapping another user's
 * avatar in a one-to-one chat opens a contact dialog that can open or create a chat and replace
 * the current activity.
 */
package melvelor.teacher.newchat.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.ChatClickLongItemAdapter;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.common.DialogUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.ImageCache;
import melvelor.teacher.common.ImageUtils;
import melvelor.teacher.common.PathUtils;
import melvelor.teacher.common.VoiceUtils;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.newchat.PlayerManager;
import melvelor.teacher.newchat.common.ChatImgShow;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.newchat.model.MsgModel;
import melvelor.teacher.newchat.ui.ChatActivity;
import melvelor.teacher.newchat.ui.ReportActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every list change below calls RecyclerView notify methods, so all of them must run on the main
 * thread, like any other view update.
 */
public class ChatItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built from the activity given to the constructor and used to inflate both row layouts.
     */
    private LayoutInflater mInflater;//转化为View
    /**
     * Kept as an Activity rather than a plain Context because goToChatActivity calls finish() on
     * it and closeDialog checks isFinishing().
     */
    private Activity mContext;
    /**
     * The chat currently on screen, set through setChatInfoModel. selChatUserGoChat returns early
     * while it is null, and the admin branches of the long-press menus read its group flag, so it
     * should be set before rows are shown.
     */
    private ChatInfoModel mChatInfoModel;
    /**
     * Rows in display order, with index 0 at the top: addModels prepends a page, and addOneModel
     * and addMOreModels append. Every adapter position indexes this list directly.
     */
    private ArrayList<MsgModel> mMsgModel;
    /**
     * 语音播放、删除和撤回消息接口
     */
    onclickVoiceListener mListener;
    /**
     * Receives withdraw and delete requests from the long-press menus and resend requests from the
     * failed-send icon; while it is null, none of these actions does anything.
     */
    private delMessageTTsListener mDelMessageTTsListener;

    /**
     * True when showing history. Long-press menus are then not attached, and an unplayed voice
     * message from another user gets no unread dot.
     */
    private boolean isHistory;
    /**
     * 弹窗相关
     */
    AlertDialog dialog;
    /**
     * Views of the contact dialog. showDialog looks them up once, when it first builds the dialog,
     * and fills them again on every later call.
     */
    ImageViewPlus mImgChatHeader;
    private TextView tvClassName;
    TextView mTvChatContactsInfoName;
    TextView mTvChatContactsInfoPhone;
    Button mBtnChatSendMessage;
    ImageView mImgChatDialogClose;
    /**
     * Read once, when the adapter is constructed. Each right-or-left decision and each menu choice
     * compares a message's sender id against this value with equals, so it must not be null.
     */
    private String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();//当前教师userId
    /**
     * Payload key for partial rebinds. The three-argument onBindViewHolder compares the first
     * payload with it and then refreshes only the image and progress overlay of the sender's own
     * image row.
     */
    private final String UPLOAD_PIC_PROGRESS = "图片上传进度";//更新上传进度的payload
    /**
     * Target box in pixels for chat images. ChatImgShow compresses thumbnails to it, and
     * setImageView shrinks downloaded bitmaps toward it.
     */
    private int outWith = 300;
    private int outHeight = 300;
    /**
     * Only when this is 1 do the long-press menus offer any entries for messages sent by other
     * people.
     */
    private int isAdmin = 0;// 1:管理员;0:非管理员

    /**
     * The activity is both the inflater source and the starting point for every intent fired from
     * rows and dialogs.
     */
    public ChatItemAdapter(Activity context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mMsgModel = new ArrayList<>();
    }

    /**
     * Read on every bind rather than when holders are created, so it should be set before the
     * first rows are bound.
     */
    public void setHistory(boolean history) {
        isHistory = history;
    }

    public void setChatInfoModel(ChatInfoModel chatInfoModel) {
        mChatInfoModel = chatInfoModel;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it must also notify the adapter
     * itself.
     */
    public ArrayList<MsgModel> getMsgModel() {
        return mMsgModel;
    }

    /**
     * 添加更多消息
     */
    public void addModels(ArrayList<MsgModel> models) {
        // Inserting at index 0 puts the older page above the existing rows, and every existing
        // index shifts by the page size; for example, the row at 4 moves to 24 after a page of 20.
        mMsgModel.addAll(0, models);
        notifyDataSetChanged();
    }

    /**
     * 添加更多
     */
    public void addMOreModels(ArrayList<MsgModel> models) {
        // Appends after the last row, so the positions of existing rows stay the same.
        mMsgModel.addAll(models);
        notifyDataSetChanged();
    }

    public void addRefreshModels(ArrayList<MsgModel> models) {
        // Clearing first makes this a full replacement; adding at index 0 of an empty list is the
        // same as appending.
        mMsgModel.clear();
        mMsgModel.addAll(0, models);
        notifyDataSetChanged();
    }

    /**
     * 删除消息
     */
    public void removeModel(String msgId) {
        // Only the first row whose id matches is removed. msgId must be non-null because equals is
        // called on it, and when nothing matches no notify is sent.
        if (mMsgModel != null && mMsgModel.size() > 0) {
            for (int i = 0; i < mMsgModel.size(); i++) {
                if (msgId.equals(mMsgModel.get(i).getMsgId())) {
                    mMsgModel.remove(i);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public void clearModels() {
        mMsgModel.clear();
        mMsgModel.addAll(mMsgModel);
        notifyDataSetChanged();
    }

    /**
     * 搜索
     */
    public void addSearchModels(ArrayList<MsgModel> models) {
        // Replaces every row with the search results, with the same effect as addRefreshModels.
        mMsgModel.clear();
        mMsgModel.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * 插入一条数据
     * 由于出现接收两条相同实体bug:现在插入到list先判断list 最后一条是否一致如果一致则不加
     */
    public void addOneModel(MsgModel model) {
        // Only the last row is compared, and only when its local type is 1. A duplicate further up
        // the list, or a last row of another local type, does not stop the add.
        if (mMsgModel.size() > 0) {
            MsgModel m = mMsgModel.get(mMsgModel.size() - 1);
            if (m != null && m.getLocalMsgType() == 1) {
                // The last row's id is the receiver of equals, so that id must be non-null when
                // its local type is 1.
                if (m.getMsgId().equals(model.getMsgId())) {  // 如果是自己发的并且两个对象的内部id相等 则不加入
                    return;
                }
            }
            // Adding at index size() is an append. This method makes no notify call, so the caller
            // must notify the adapter before the new row shows.
            mMsgModel.add(mMsgModel.size(), model);
        } else {
            mMsgModel.add(model);
        }
    }

    /**
     * 判断实体是否已经在列表中
     */
    public void isMsgForList(MsgModel model) {
        if (model == null) return;
        try {
            if (mMsgModel != null && mMsgModel.size() > 0) {
                for (int i = 0; i < mMsgModel.size(); i++) {
                    if (mMsgModel.get(i).getMsgId().equals(model.getMsgId())) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变缩略图地址实现 当图片上传成功后 把缩略图地址换成网络地址
     */
    public void changeImgPath(String thumbFilePath, String filePath, String msgId, Handler mHandler) {
        if (mMsgModel != null && mMsgModel.size() > 0) {
            for (int i = 0; i < mMsgModel.size(); i++) {
                MsgModel m = mMsgModel.get(i);
                if (m.getMsgId().equals(msgId)) {
                    m.setThumbnail(thumbFilePath);
                    m.setFileUrl(filePath);
                    // The redraw goes to the caller's Handler as a Message with what 3 and arg1
                    // set to the row index, so the refresh happens wherever that Handler runs.
                    // Only the first matching row is changed.
                    Message message = new Message();
                    message.what = 3;
                    message.arg1 = i;
                    mHandler.sendMessage(message);
                    break;
                }
            }
        }
    }

    /**
     * 改变录音地址
     */
    public void changeVoicePath(String filePath, String msgId) {
        // Only the model field of the first matching row changes. No notify or Handler message is
        // sent, so the new url takes effect wherever the model is next read.
        if (mMsgModel != null && mMsgModel.size() > 0) {
            for (int i = 0; i < mMsgModel.size(); i++) {
                MsgModel m = mMsgModel.get(i);
                if (m.getMsgId().equals(msgId)) {
                    m.setFileUrl(filePath);
                    break;
                }
            }
        }
    }

    /**
     * 上传进度
     */
    public void uploadProgressMessage(String msgId, int percentage, Handler handler) {
        if (mMsgModel != null && mMsgModel.size() > 0) {
            for (int i = 0; i < mMsgModel.size(); i++) {
                MsgModel m = mMsgModel.get(i);
                // This loop does not stop at a match, unlike the other lookups, so every row with
                // this id gets the percentage and posts its own Message with what 1 and arg1 set
                // to its index. msgId must be non-null.
                if (msgId.equals(m.getMsgId())) {
                    // At bind time, -1 and 100 both hide the progress overlay; any other value
                    // shows as text, for example 45 becomes "45%".
                    m.setUploadProgress(percentage);
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = i;
                    handler.sendMessage(message);
                }
            }
        }
    }

    /**
     * 修改消息发送状态
     */
    public void lintMsgIsSend(String packetId, int serverAckCode) {
        // Returns at once on a null or empty packet id, so rows without a packet id are never
        // matched.
        if (TextUtils.isEmpty(packetId)) return;
        if (mMsgModel != null && mMsgModel.size() > 0) {
            // Scanning from the end finds the newest row with this packet id first, normally the
            // message just sent, and stops at that row.
            for (int i = mMsgModel.size() - 1; i >= 0; i--) {
                MsgModel m = mMsgModel.get(i);
                String thisPacketId = m.getPacketId();
                if (!TextUtils.isEmpty(thisPacketId) && thisPacketId.equals(packetId)) {
                    m.setServerAckCode(serverAckCode);
                    // The payload string sends this update to the partial bind, which only redraws
                    // the send indicator. It must equal the matching case label in the payload
                    // switch exactly, or the row is not redrawn.
                    notifyItemChanged(i, "检查消息发送");
                    break;
                }
            }
        }
    }

    /**
     * 将发送出去的消息的serverid赋值进去
     */
    public void setMsgPacketId(String msgId, String packetId) {
        // Gives the matching row its server packet id and sets code 106. Once a packet id is
        // present, the bind shows the spinner for every code except 100, until lintMsgIsSend
        // delivers the acknowledgement.
        if (TextUtils.isEmpty(packetId)) return;
        if (mMsgModel != null && mMsgModel.size() > 0) {
            for (int i = mMsgModel.size() - 1; i >= 0; i--) {
                MsgModel m = mMsgModel.get(i);
                // Each row's id is the receiver of equals, so rows scanned before the match must
                // have non-null ids.
                if (m.getMsgId().equals(msgId)) {
                    m.setPacketId(packetId);
                    m.setServerAckCode(106);
                    notifyDataSetChanged();
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: MSG_TYPE inflates the chat bubble row,
        // MSG_HINT_TYPE inflates the one-line hint row, and any other value returns null.
        switch (viewType) {
            case MSG_TYPE:
                View view = mInflater.inflate(R.layout.chat_item, parent, false);
                return new MViewHolder(view);
            case MSG_HINT_TYPE:
                View view1 = mInflater.inflate(R.layout.recycler_chat_msg_item, parent, false);
                return new ViewHolder(view1);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The whole bind runs in one try block, so an exception stops binding this row where it
        // occurs and is only printed.
        final int i = position;
        try {
            final MsgModel model = mMsgModel.get(i);
            if (model == null) return;
            if (holder instanceof MViewHolder) {
                // Both bubbles get menu callbacks tied to this row's model, created fresh on every
                // bind.
                if (!isHistory) {
                    ((MViewHolder) holder).mBubbleRight.setOnLongClickListener(new ItemOnLongClickCallBack(model));
                    ((MViewHolder) holder).mBubbleLeft.setOnLongClickListener(new ItemOnLongLeftClickCallBack(model));
                }
                // Only chat rows (msgType 0) are bound in this block; hint rows are handled after
                // it.
                if (model.getMsgType() == 0) {
                    String userPhoto = "";
                    String userName = "";
                    // The sender id alone decides the side, so a message is shown on the right
                    // only when its fromUserId equals the stored teacher id.
                    if (teacherId.equals(model.getFromUserId())) { //如果是本人id 走右侧逻辑
                        // The width goes back to WRAP_CONTENT and the click listener is cleared
                        // because a recycled holder may still carry the fixed width and playback
                        // click of an earlier voice row. The voice branch sets both again.
                        ViewGroup.LayoutParams layoutParams = ((MViewHolder) holder).mBubbleRight.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        ((MViewHolder) holder).mBubbleRight.setLayoutParams(layoutParams);
                        ((MViewHolder) holder).mBubbleRight.setOnClickListener(null);
                        ((MViewHolder) holder).mRtRight.setVisibility(View.VISIBLE);
                        ((MViewHolder) holder).mRtLeft.setVisibility(View.GONE);
                        // Each content branch sets the visibility of every content view on this
                        // side, so a recycled holder shows only the views for the current content
                        // type.
                        if (model.getContentType() == 0) { //文字
                            // "&nbsp;" in the text becomes a plain space before the emoji spans
                            // are built.
                            String txtContent = model.getMsgContent().replace("&nbsp;", " ");
                            SpannableString spannableString = FaceHelper.getDynamicTextAndFace(txtContent, mContext);
                            ((MViewHolder) holder).mTvRightChatcontent.setText(spannableString);
                            ((MViewHolder) holder).rtPicRight.setVisibility(View.GONE);
                            ((MViewHolder) holder).mTvRightChatcontent.setVisibility(View.VISIBLE);
                            ((MViewHolder) holder).tvRightVoiceLength.setVisibility(View.GONE);
                            ((MViewHolder) holder).imgRightVoice.setVisibility(View.GONE);
                        } else if (model.getContentType() == 1) { //图片
                            ((MViewHolder) holder).rtPicRight.setVisibility(View.VISIBLE);
                            ((MViewHolder) holder).mTvRightChatcontent.setVisibility(View.GONE);
                            ((MViewHolder) holder).tvRightVoiceLength.setVisibility(View.GONE);
                            ((MViewHolder) holder).imgRightVoice.setVisibility(View.GONE);
                            // For example, progress 30 shows the overlay with "30%", while -1 (no
                            // upload) and 100 (done) hide it.
                            if (model.getUploadProgress() == -1 || model.getUploadProgress() == 100) {
                                ((MViewHolder) holder).llRightLoading.setVisibility(View.GONE);
                            } else {
                                ((MViewHolder) holder).llRightLoading.setVisibility(View.VISIBLE);
                                ((MViewHolder) holder).tvRightProgress.setText(model.getUploadProgress() + "%");
                            }
                            ((MViewHolder) holder).imgRight.setVisibility(View.VISIBLE);
                            // Loads the thumbnail compressed to the 300 by 300 target box; the
                            // upload-progress payload path repeats this same call when the
                            // thumbnail changes.
                            ChatImgShow chatImgShow = new ChatImgShow();
                            chatImgShow.imgCacheCompression(model.getThumbnail(), ((MViewHolder) holder).imgRight, outWith, outHeight);
                            if (!isHistory) {
                                ((MViewHolder) holder).imgRight.setOnLongClickListener(new ItemOnLongClickCallBack(model));
                            }
                            //图片点击事件
                            ((MViewHolder) holder).imgRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToPhotoView(model);
                                }
                            });
                        } else if (model.getContentType() == 3) { //录音
                            ((MViewHolder) holder).rtPicRight.setVisibility(View.GONE);
                            ((MViewHolder) holder).mTvRightChatcontent.setVisibility(View.GONE);
                            ((MViewHolder) holder).tvRightVoiceLength.setVisibility(View.VISIBLE);
                            ((MViewHolder) holder).imgRightVoice.setVisibility(View.VISIBLE);
                            ((MViewHolder) holder).tvRightVoiceLength.setText(model.getFileSecond() + "\"");
                            // The bubble width grows with the recording length: VoiceUtils maps
                            // the screen width and the seconds to a pixel width, which replaces
                            // the WRAP_CONTENT set above. The length label is the seconds followed
                            // by a double quote, for example 12 becomes 12".
                            ViewGroup.LayoutParams rightLayoutParams = ((MViewHolder) holder).mBubbleRight.getLayoutParams();
                            rightLayoutParams.width = VoiceUtils.getVoiceInstance().
                                    voiceLength(ScreenUtils.getScreenWidth(mContext), model.getFileSecond());
                            ((MViewHolder) holder).mBubbleRight.setLayoutParams(rightLayoutParams);
                            ((MViewHolder) holder).mBubbleRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (mListener != null) {
                                        // isLeft is false and no unread view is passed, because
                                        // the sender's own voice rows have no unread dot.
                                        mListener.playVoice(model, ((MViewHolder) holder).imgRightVoice,
                                                false, null, ((MViewHolder) holder).mBubbleRight);
                                    }
                                }
                            });
                        }
                        ((MViewHolder) holder).mTvRightUserName.setText("我");
                        // The sender's own avatar comes from the global teacher photo rather than
                        // the local user table. A null or empty photo falls back to the default
                        // header image.
                        if (GlobalVariable.getGlobalVariable().getTeacherPhoto() != null &&
                                GlobalVariable.getGlobalVariable().getTeacherPhoto().length() > 0) {
                            ImageLoaderEngine.getInstance().displayCircularImage(GlobalVariable.getGlobalVariable().
                                    getTeacherPhoto(), ((MViewHolder) holder).mIvRightUserhead);
                        } else {
                            ((MViewHolder) holder).mIvRightUserhead.setImageResource(R.drawable.default_chat_header);
                        }
                        // getItemViewType leaves an empty msgDate on rows that follow the previous
                        // row within the gap, so this hides their timestamp. A non-empty date must
                        // use the yyyy-MM-dd HH:mm:ss pattern given to the parser.
                        if (model.getMsgDate() == null || model.getMsgDate().isEmpty()) {
                            ((MViewHolder) holder).mTimestAmp.setVisibility(View.GONE);
                        } else {
                            //时间戳
                            Date newDate = DateUtil.stringtoDate(model.getMsgDate(), "yyyy-MM-dd HH:mm:ss");
                            ((MViewHolder) holder).mTimestAmp.setText(DateUtil.getNewChatTime(newDate.getTime()));
                            ((MViewHolder) holder).mTimestAmp.setVisibility(View.VISIBLE);
                        }
                        //消息发送的三种状态
                        ((MViewHolder) holder).imgSendStatus.setVisibility(View.GONE);
                        // imgSendStatus is hidden first, so only the no-packet-id code 107 case
                        // shows it. With a packet id, the spinner stays until the code reaches
                        // 100.
                        if (!TextUtils.isEmpty(model.getPacketId())) {
                            if (model.getServerAckCode() == 100) {
                                ((MViewHolder) holder).progressSendLoading.setVisibility(View.GONE);//服务端转发成功
                            } else {
                                ((MViewHolder) holder).progressSendLoading.setVisibility(View.VISIBLE);//转发中
                            }
                        } else {
                            if (model.getServerAckCode() == 106) {
                                ((MViewHolder) holder).progressSendLoading.setVisibility(View.VISIBLE);//等待服务端转发
                            } else if (model.getServerAckCode() == 107) {
                                ((MViewHolder) holder).progressSendLoading.setVisibility(View.GONE);
                                ((MViewHolder) holder).imgSendStatus.setVisibility(View.VISIBLE);//发送失败
                            }
                        }
                        // The resend click checks the code when tapped, not when bound, so a row
                        // that has left state 107 in the meantime does nothing.
                        if (mDelMessageTTsListener != null) {
                            //重新发送信息
                            ((MViewHolder) holder).imgSendStatus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (model.getServerAckCode() == 107) {
                                        mDelMessageTTsListener.againSendMsg(model);
                                    }
                                }
                            });
                        }

                    } else { //别人 走左侧逻辑
                        try {
                            // Name and photo come from the local chat-user table. If the lookup
                            // throws, for example on a null result, the exception is caught and
                            // both stay empty, which gives a blank name and the default avatar.
                            ChatUserModel chatUserModel = ChatSqlIoUtils.getInstance(mContext).getLocalChatUserModel(model.getFromUserId());
                            userPhoto = chatUserModel.getUserPhoto();
                            userName = chatUserModel.getUserName();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ((MViewHolder) holder).mRtRight.setVisibility(View.GONE);
                        ((MViewHolder) holder).mRtLeft.setVisibility(View.VISIBLE);
                        ((MViewHolder) holder).mIvUserhead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The contact dialog opens only in one-to-one chats (isGroup 0)
                                // and only when the user is still in the local table, which is
                                // looked up again at click time.
                                if (model.getIsGroup() == 0) {
                                    ChatUserModel userModel = ChatSqlIoUtils.getInstance(mContext).getLocalChatUserModel(model.getFromUserId());
                                    if (userModel != null) {
                                        showDialog(userModel);
                                    }
                                }
                            }
                        });
                        // Same reset as for the right bubble, so a recycled voice width or
                        // playback click does not carry over into text or image rows.
                        ViewGroup.LayoutParams layoutParams = ((MViewHolder) holder).mBubbleLeft.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        ((MViewHolder) holder).mBubbleLeft.setLayoutParams(layoutParams);
                        ((MViewHolder) holder).mBubbleLeft.setOnClickListener(null);
                        if (model.getContentType() == 0) { // 文字
                            String txtContent = model.getMsgContent().replace("&nbsp;", " ");
                            SpannableString spannableString = FaceHelper.getDynamicTextAndFace(txtContent, mContext);
                            ((MViewHolder) holder).mTvChatcontent.setText(spannableString);
                            ((MViewHolder) holder).imgLeft.setVisibility(View.GONE);
                            ((MViewHolder) holder).mTvChatcontent.setVisibility(View.VISIBLE);
                            ((MViewHolder) holder).tvLeftVoiceLength.setVisibility(View.GONE);
                            ((MViewHolder) holder).imgLeftVoice.setVisibility(View.GONE);
                            ((MViewHolder) holder).imgLeftUnReadVoice.setVisibility(View.GONE);
                        } else if (model.getContentType() == 1) { // 图片
                            ((MViewHolder) holder).mTvChatcontent.setVisibility(View.GONE);
                            ((MViewHolder) holder).imgLeft.setVisibility(View.VISIBLE);
                            ((MViewHolder) holder).tvLeftVoiceLength.setVisibility(View.GONE);
                            ((MViewHolder) holder).imgLeftVoice.setVisibility(View.GONE);
                            ((MViewHolder) holder).imgLeftUnReadVoice.setVisibility(View.GONE);
                            setImageView(mContext, ((MViewHolder) holder).imgLeft, model.getThumbnail(), model.getMsgId());
                            ((MViewHolder) holder).imgLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToPhotoView(model);
                                }
                            });
                            ChatImgShow chatImgShow = new ChatImgShow();
                            chatImgShow.imgCacheCompression(model.getThumbnail(), ((MViewHolder) holder).imgLeft, outWith, outHeight);
                            if (!isHistory) {
                                ((MViewHolder) holder).imgLeft.setOnLongClickListener(new ItemOnLongLeftClickCallBack(model));
                            }
                        } else if (model.getContentType() == 3) { //录音
                            ((MViewHolder) holder).tvLeftVoiceLength.setVisibility(View.VISIBLE);
                            ((MViewHolder) holder).imgLeftVoice.setVisibility(View.VISIBLE);
                            //根据是否已播放及是否历史记录决定未读标志的显示
                            if (model.isPlay() && !isHistory) {
                                ((MViewHolder) holder).imgLeftUnReadVoice.setVisibility(View.INVISIBLE);
                            } else if (!model.isPlay() && isHistory) {
                                ((MViewHolder) holder).imgLeftUnReadVoice.setVisibility(View.GONE);
                            } else if (!model.isPlay() && !isHistory) {
                                ((MViewHolder) holder).imgLeftUnReadVoice.setVisibility(View.VISIBLE);
                            }
                            ((MViewHolder) holder).mTvChatcontent.setVisibility(View.GONE);
                            ((MViewHolder) holder).imgLeft.setVisibility(View.GONE);

                            ((MViewHolder) holder).tvLeftVoiceLength.setText(model.getFileSecond() + "\"");
                            // Same seconds-based width as the right voice bubble, replacing the
                            // WRAP_CONTENT set above.
                            ViewGroup.LayoutParams leftLayoutParams = ((MViewHolder) holder).mBubbleLeft.getLayoutParams();
                            leftLayoutParams.width = VoiceUtils.getVoiceInstance().
                                    voiceLength(ScreenUtils.getScreenWidth(mContext), model.getFileSecond());
                            ((MViewHolder) holder).mBubbleLeft.setLayoutParams(leftLayoutParams);
                            ((MViewHolder) holder).mBubbleLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (mListener != null) {
                                        // Passes the unread dot view with isLeft true; what
                                        // happens to the dot after playback is up to the listener.
                                        mListener.playVoice(model, ((MViewHolder) holder).imgLeftVoice,
                                                true, ((MViewHolder) holder).imgLeftUnReadVoice, ((MViewHolder) holder).mBubbleLeft);
                                    }
                                }
                            });
                        }
                        ((MViewHolder) holder).mTvUserName.setText(userName);
                        if (!TextUtils.isEmpty(userPhoto)) { //如果头像不为空则去加载
                            ImageLoaderEngine.getInstance().displayCircularImage(userPhoto, ((MViewHolder) holder).mIvUserhead);
                        } else {
                            ((MViewHolder) holder).mIvUserhead.setImageResource(R.drawable.default_chat_header);
                        }
                        // Same timestamp rule as on the right side, driven by the empty or kept
                        // msgDate.
                        if (model.getMsgDate() == null || model.getMsgDate().isEmpty()) {
                            ((MViewHolder) holder).mTimestAmp.setVisibility(View.GONE);
                        } else {
                            //时间戳
                            Date newDate = DateUtil.stringtoDate(model.getMsgDate(), "yyyy-MM-dd HH:mm:ss");
                            ((MViewHolder) holder).mTimestAmp.setText(DateUtil.getNewChatTime(newDate.getTime()));
                            ((MViewHolder) holder).mTimestAmp.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // Hint rows show only the raw message content. A msgType 0 model in a hint holder
            // leaves the text as it was.
            if (holder instanceof ViewHolder) {
                if (model.getMsgType() != 0) {
                    ((ViewHolder) holder).mTxtMsgHint.setText(model.getMsgContent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the first row with this id for the withdrawn version at the same index, so the row
     * keeps its position. remove(model) removes that same object before the insert at i.
     */
    public void modifyWithDrawMsg(MsgModel chatMessage) {
        try {
            for (int i = 0; i < mMsgModel.size(); i++) {
                MsgModel model = mMsgModel.get(i);
                if (model.getMsgId().equals(chatMessage.getMsgId())) {
                    mMsgModel.remove(model);
                    mMsgModel.add(i, chatMessage);
                    notifyDataSetChanged();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the first row with this id. It returns -1 for an empty id, for no
     * match, or when the scan throws, for example on a row whose id is null.
     */
    public int getItemPosition(String msgId) {
        try {
            if (TextUtils.isEmpty(msgId)) return -1;
            int size = mMsgModel.size();
            for (int i = 0; i < size; i++) {
                MsgModel chatMessage = mMsgModel.get(i);
                if (chatMessage.getMsgId().equals(msgId))
                    return i;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView delivers the payloads given to notifyItemChanged(position, payload), and
        // with none the full bind runs. Only the first payload is read, and it must be a String
        // because it is cast directly; if several updates are merged, only the first is applied.
        if (payloads.size() > 0) {
            String payload = (String) payloads.get(0);
            MsgModel msgModel = mMsgModel.get(position);
            switch (payload) {
                // Redraws only the sender's own image and its progress overlay; rows from other
                // senders are left unchanged.
                case UPLOAD_PIC_PROGRESS:
                    if (holder instanceof MViewHolder) {
                        if (teacherId.equals(msgModel.getFromUserId())) {
                            Log.d("imgThumbnail", msgModel.getThumbnail());
                            ChatImgShow chatImgShow = new ChatImgShow();
                            chatImgShow.imgCacheCompression(msgModel.getThumbnail(), ((MViewHolder) holder).imgRight, outWith, outHeight);
                            ((MViewHolder) holder).rtPicRight.setVisibility(View.VISIBLE);
                            ((MViewHolder) holder).mTvRightChatcontent.setVisibility(View.GONE);
                            //修改上传进度
                            if (msgModel.getUploadProgress() == -1 || msgModel.getUploadProgress() == 100) {
                                ((MViewHolder) holder).llRightLoading.setVisibility(View.GONE);
                            } else {
                                ((MViewHolder) holder).llRightLoading.setVisibility(View.VISIBLE);
                                ((MViewHolder) holder).tvRightProgress.setText(msgModel.getUploadProgress() + "%");
                            }
                        }
                    }
                    break;
                // Must equal the payload string used by lintMsgIsSend, and applies the same
                // indicator rules as the full bind. A payload that matches neither case leaves the
                // row as it was.
                case "检查消息发送":
                    //消息发送的三种状态
                    if (holder instanceof MViewHolder) {
                        ((MViewHolder) holder).imgSendStatus.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(msgModel.getPacketId())) {
                            if (msgModel.getServerAckCode() == 100) {
                                ((MViewHolder) holder).progressSendLoading.setVisibility(View.GONE);//服务端转发成功
                            } else {
                                ((MViewHolder) holder).progressSendLoading.setVisibility(View.VISIBLE);//转发中
                            }
                        } else {
                            if (msgModel.getServerAckCode() == 106) {
                                ((MViewHolder) holder).progressSendLoading.setVisibility(View.VISIBLE);//等待服务端转发
                            } else if (msgModel.getServerAckCode() == 107) {
                                ((MViewHolder) holder).progressSendLoading.setVisibility(View.GONE);
                                ((MViewHolder) holder).imgSendStatus.setVisibility(View.VISIBLE);//发送失败
                            }
                        }
                    }
                    break;
            }
        } else {
            // No payload means a full redraw through the two-argument bind.
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mMsgModel != null ? mMsgModel.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Besides choosing the layout, this sets each row's date label as a side effect. It relies
        // on RecyclerView asking for the view type of a position before binding it.
        try {
            if (mMsgModel == null || mMsgModel.size() == 0) {
                return super.getItemViewType(position);
            }
            // The first row always keeps its date, because there is no earlier row to compare it
            // with.
            if (position == 0) {
                MsgModel model = mMsgModel.get(position);
                model.setMsgDate(model.getMsgDate());
            } else {
                MsgModel model = mMsgModel.get(position - 1);
                MsgModel model1 = mMsgModel.get(position);
                // The date is kept only when this row is at least 300000 after the previous one,
                // in timestamp units (5 * 60 * 1000). For example, timestamps 1,000,000 and
                // 1,200,000 differ by 200,000, so the later row's date is set to empty and its
                // label hidden, while 1,300,000 would keep it.
                double dif = model1.getTimestamp() - model.getTimestamp();
                double longTime = (5 * 60 * 1000);
                if (dif >= longTime) {
                    model1.setMsgDate(model1.getMsgDate());
                } else {
                    model1.setMsgDate("");
                }
            }
            MsgModel model = mMsgModel.get(position);
            // msgType 0 is a chat bubble; any other value is a hint row.
            if (model.getMsgType() == 0) {
                return MSG_TYPE;
            } else if (model.getMsgType() != 0) {
                return MSG_HINT_TYPE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for an empty list or when the lookups above throw.
        return super.getItemViewType(position);
    }

    private void setLocalImage(Context ctx, ImageView img, String url, String msgId) {
        if (url == null) {
            return;
        }
        if (url.startsWith("file://")) {
            Bitmap bitmap = ImageCache.getInstance().get(msgId);
            if (bitmap == null) {
                // Decoding happens only when the view is not already tagged with this url; the
                // bitmap is decoded with a 300 by 300 request and cached under msgId.
                if (img.getTag() == null || !img.getTag().equals(url)) {
                    String path = PathUtils.getFilePathFromUri(url);
                    bitmap = ImageUtils.decodeScaleImage(path, 300, 300);
                    img.setImageBitmap(bitmap);
                    ImageCache.getInstance().put(msgId, bitmap);
                }
            } else {
                if (img.getTag() == null || !img.getTag().equals(url)) {
                    img.setTag(url);
                    img.setImageBitmap(bitmap);
                }
            }
        }
    }

    private void setImageView(Context ctx, final ImageView img, String url, String msgId) {
        if (url == null) {
            return;
        }
        if (!url.startsWith("file://")) {
            // The tag is set to the url right after the request starts, so binding the same url
            // again does not start a second load.
            if (img.getTag() == null || !img.getTag().equals(url)) {

                ImageLoaderEngine.getInstance().loadImage(url, img, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The scale is the larger of the two ratios to the 300 by 300 box and is
                        // applied only below 1, so large images shrink until their shorter side is
                        // 300 and small ones keep their size. For example, 600 by 1200 gives 0.5
                        // and 0.25, so scale 0.5 and a 300 by 600 view; 200 by 400 gives scale
                        // 1.5, so the size stays 200 by 400.
                        int width = resource.getWidth();
                        int height = resource.getHeight();

                        float scaleW = outWith / (float) width;
                        float scaleH = outHeight / (float) height;
                        float scale = scaleW >= scaleH ? scaleW : scaleH;

                        if (scale < 1) {
                            width = (int) (width * scale);
                            height = (int) (height * scale);
                        }
                        // The view's layout size is set to the computed numbers, so the bubble
                        // follows the image's shape.
                        ViewGroup.LayoutParams para = img.getLayoutParams();
                        para.height = height;
                        para.width = width;
                        img.setLayoutParams(para);
                        img.setImageBitmap(resource);
                    }
                });
                img.setTag(url);
            }
        } else {
            setLocalImage(ctx, img, url, msgId);
        }
    }

    public void setOnClicKVoiceListener(ChatItemAdapter.onclickVoiceListener listener) {
        mListener = listener;
    }

    public void setDelMessageTTsListener(ChatItemAdapter.delMessageTTsListener listener) {
        mDelMessageTTsListener = listener;
    }

    /**
     * 跳转到查看大图界面
     */
    private void goToPhotoView(MsgModel model) {
        // Opens the preview with a one-item list built from this message: the full file url as the
        // photo path and the thumbnail as its preview. photo_is_show_del false turns deletion off.
        Intent intent = new Intent(mContext, PreviewViewActivity.class);
        ArrayList<MyPhotoModel> list = new ArrayList<>();
        MyPhotoModel myPhotoModel = new MyPhotoModel();
        myPhotoModel.id = model.getMsgId();
        myPhotoModel.isManage = 0;
        myPhotoModel.photoPath = model.getFileUrl();
        myPhotoModel.thumbnail = model.getThumbnail();
        list.add(myPhotoModel);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_model", list);
        bundle.putBoolean("photo_is_show_del", false);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 弹出框
     */
    private void showDialog(final ChatUserModel model) {
        // The dialog and its views are built once and reused. Later calls only fill the fields
        // again and replace the button listeners, so the send button acts on the model from the
        // most recent call.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.chat_custom_alertdialog_view,
                    null);// 这里自定义对话框布局文件
            // Closes the contact dialog before opening the report screen.
            v.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog();
                    mContext.startActivity(new Intent(mContext, ReportActivity.class));
                }
            });
            mImgChatHeader = v.findViewById(R.id.img_chat_header);
            mTvChatContactsInfoName = v.findViewById(R.id.tv_chat_contacts_info_name);
            mTvChatContactsInfoPhone = v.findViewById(R.id.tv_chat_contacts_info_phone);
            mBtnChatSendMessage = v.findViewById(R.id.btn_chat_send_message);
            mImgChatDialogClose = v.findViewById(R.id.img_chat_dialog_close);
            tvClassName = v.findViewById(R.id.tv_chat_contacts_info_class_name);
            builder.setView(v);
            dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        // The window attributes, with 320 passed to DialogUtils, are applied after show() on every
        // call.
        dialog.show();
        //设置窗口大小
        DialogUtils.setDialogWindowAttr(dialog, mContext, 320);
        if (model != null) {
            ImageLoaderEngine.getInstance().displayImage(model.getUserPhoto(), mImgChatHeader);
            mTvChatContactsInfoName.setText(model.getUserName());
            // A missing or empty phone shows the placeholder text instead of a number.
            if (model.getPhone() != null && model.getPhone().length() > 0) {
                mTvChatContactsInfoPhone.setText(model.getPhone());
                mTvChatContactsInfoPhone.setVisibility(View.VISIBLE);
            } else {
                mTvChatContactsInfoPhone.setText("暂无手机号");
            }
            //用户类型为1时显示班级名称
            if (model.getUserType() == 1) {
                // The class name shows only for user type 1 with a non-empty name. Every other
                // case hides it, which also clears a name left from an earlier call on the reused
                // dialog.
                if (model.getClassName() != null && model.getClassName().length() > 0) {
                    tvClassName.setVisibility(View.VISIBLE);
                    tvClassName.setText(model.getClassName());
                } else {
                    tvClassName.setVisibility(View.GONE);
                }
            } else {
                tvClassName.setVisibility(View.GONE);
            }
        }
        // The send button is made visible on every call, and its listener captures the current
        // model.
        mBtnChatSendMessage.setVisibility(View.VISIBLE);
        //点击去聊天
        mBtnChatSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) selChatUserGoChat(model);
            }
        });
        mImgChatDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
    }

    /**
     * The dialog is closed before any check, so an early return still dismisses it. Without a
     * current chat model the method stops, because the self user id comes from that model.
     */
    private void selChatUserGoChat(ChatUserModel userModel) {
        closeDialog();
        if (userModel == null) return;
        if (mChatInfoModel == null) return;
        // A chat already stored locally is reused; otherwise it is fetched from the server and
        // stored before opening.
        ChatInfoModel chatModel = ChatSqlIoUtils.getInstance(mContext).getLocalChat(userModel.getChatUserId());
        if (chatModel == null) {
            // The request url is built from the other user's chat id, their student id and the
            // current user's id.
            String urlStr = ChatMethod.getChatInfo(userModel.getChatUserId(), userModel.getChatStudentId(), mChatInfoModel.getSelfUserId());
            new HttpUtil().sendTokenGetAsyncRequest(urlStr, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Response status 1 means success. The data is parsed with StringNullAdapter
                    // registered for String, inserted locally, announced with TYPE_CHAT_ADD on
                    // EventBus, and then opened. A null parse result or any other status shows the
                    // init-failed toast.
                    HttpResultModel resultModel = new HttpResultModel(responseInfo.result);
                    if (resultModel.getResponseStatus() == 1) {
                        GsonBuilder gsonb = new GsonBuilder();
                        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = gsonb.create();
                        ChatInfoModel chatInfoModel = gson.fromJson(resultModel.getData(), ChatInfoModel.class);
                        if (chatInfoModel != null) {
                            ChatSqlIoUtils.getInstance(mContext).insertChat(chatInfoModel);
                            //跳转到聊天
                            EventBus.getDefault().post(new EventData<>("TYPE_CHAT_ADD"));
                            goToChatActivity(chatInfoModel);
                        }
                        if (chatInfoModel == null) {
                            ToastUtils.shortToastMessage("初始化会话失败");
                        }
                    } else {
                        ToastUtils.shortToastMessage("初始化会话失败");
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A network failure shows only the generic error toast; no chat is opened.
                    ToastUtils.showErrorToast();
                }
            });
        } else {
            //判断本地是否是刪除狀態
            boolean isDel = ChatSqlIoUtils.getInstance(mContext).isChatThereLocalDel(userModel.getChatUserId(), mChatInfoModel.getSelfUserId());
            // A chat the user deleted locally is restored first and then read back, so the chat
            // that opens is the restored one.
            if (isDel) {
                ChatSqlIoUtils.getInstance(mContext).recoveryChatIsDel(userModel.getChatUserId(), mChatInfoModel.getSelfUserId());
            }
            chatModel = ChatSqlIoUtils.getInstance(mContext).getLocalChat(userModel.getChatUserId());
            if (chatModel != null) {
                // The same TYPE_CHAT_ADD event is posted on this path before the chat opens, so
                // listeners see both paths alike.
                EventBus.getDefault().post(new EventData<>("TYPE_CHAT_ADD"));
                goToChatActivity(chatModel);
            }
        }
    }

    /**
     * Dismiss is skipped while the activity is finishing.
     */
    private void closeDialog() {
        if (!mContext.isFinishing()) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The current activity finishes right after starting ChatActivity, so the new chat takes its
     * place instead of stacking on top of it.
     */
    private void goToChatActivity(ChatInfoModel chatInfoModel) {
        Intent intent = new Intent(mContext, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CHAT_INFO_MODEL", chatInfoModel);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
        mContext.finish();
    }

    /**
     * 语音播放的接口
     */
    public interface onclickVoiceListener {
        /**
         * bubble is the row's bubble layout. isLeft is true only for messages from others, and
         * unReadImage is null for the sender's own voice rows.
         */
        void playVoice(MsgModel msgModel, ImageView voiceImage, boolean isLeft, ImageView unReadImage, RelativeLayout bubble);
    }

    /**
     * 撤回 删除消息的接口
     */
    public interface delMessageTTsListener {
        /**
         * Called for both the withdraw and the delete menu choices, with the model of the pressed
         * row.
         */
        void delMessageTTs(MsgModel mHolder);

        void againSendMsg(MsgModel msg); //重新发送消息
    }

    /**
     * 长点击事件
     */
    class ItemOnLongClickCallBack implements View.OnLongClickListener,
            AdapterView.OnItemClickListener {
        /**
         * Each callback holds one row's model; the menu view, its adapter and its dialog are
         * rebuilt on every long press.
         */
        private AlertDialog mBuilder;
        private View mVContent;
        private ChatClickLongItemAdapter mAdapter;
        private MsgModel mMsgModel;
        private ArrayList<String> aliList = new ArrayList<String>();

        public ItemOnLongClickCallBack(MsgModel item) {
            mMsgModel = item;
        }

        @Override
        public boolean onLongClick(View v) {
            if (mMsgModel != null) {
                mVContent = View
                        .inflate(
                                mContext,
                                R.layout.activity_chat_information_popwindow_list_style,
                                null);
                ListView list = (ListView) mVContent.findViewById(R.id.list_pop);
                mAdapter = new ChatClickLongItemAdapter(mContext);
                list.setAdapter(mAdapter);
                // Clearing keeps a second long press on the same callback from repeating entries.
                aliList.clear();
                list.setOnItemClickListener(this);
                // Own messages: text can be copied and withdrawn, content types 1 and 2 can only
                // be withdrawn, and voice rows get one audio-route toggle plus withdraw.
                if (teacherId.equals(mMsgModel.getFromUserId())) {
                    int contentType = mMsgModel.getContentType();
                    switch (contentType) {
                        case 0:
                            aliList.add("复制");
                            aliList.add("撤回");
                            break;
                        case 1:
                        case 2:
                            aliList.add("撤回");
                            break;
                        case 3:
                            // Exactly one route entry is added. When the mode is not MODE_NORMAL,
                            // speaker mode is offered; otherwise the mode is MODE_NORMAL, which
                            // differs from MODE_IN_CALL, so earpiece mode is offered.
                            if (PlayerManager.getManager().getCurrentMode() != AudioManager.MODE_NORMAL)
                                aliList.add("使用扬声器模式");
                            else if (PlayerManager.getManager().getCurrentMode() != AudioManager.MODE_IN_CALL)
                                aliList.add("使用听筒模式");
                            aliList.add("撤回");
                            break;
                    }
                } else {
                    // Messages from others get entries only for admins, and withdraw only in group
                    // chats (isGroup 1), so in a one-to-one chat an admin can still copy text or
                    // switch the audio route. Non-admins get an empty list.
                    if (isAdmin == 1) {   //管理员查看他人消息时,只有在群聊中可以撤回
                        int contentType = mMsgModel.getContentType();
                        switch (contentType) {
                            case 0:
                                aliList.add("复制");
                                if (mChatInfoModel.getIsGroup() == 1)
                                    aliList.add("撤回");
                                break;
                            case 1:
                            case 2:
                                if (mChatInfoModel.getIsGroup() == 1)
                                    aliList.add("撤回");
                                break;
                            case 3:
                                if (PlayerManager.getManager().getCurrentMode() != AudioManager.MODE_NORMAL)
                                    aliList.add("使用扬声器模式");
                                else if (PlayerManager.getManager().getCurrentMode() != AudioManager.MODE_IN_CALL)
                                    aliList.add("使用听筒模式");
                                if (mChatInfoModel.getIsGroup() == 1)
                                    aliList.add("撤回");
                                break;
                        }
                    }
                }
            }
            // The dialog is shown even when the list is empty. Returning true consumes the long
            // press, so no click follows it.
            mAdapter.addItemList(aliList);
            mBuilder = new AlertDialog.Builder(mContext).create();
            mBuilder.setView(mVContent);
            mBuilder.show();
            return true;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // Choices are matched by their label text, so any label changed in onLongClick must be
            // changed here too.
            String item = (String) parent.getItemAtPosition(position);
            if (item == null || item.isEmpty()) return;
            int i = -1;
            switch (item) {
                case "复制":
                    i = 0;
                    break;
                case "删除本条消息":
                    i = 1;
                    break;
                case "撤回":
                    i = 2;
                    break;
                case "使用听筒模式":
                    i = 3;
                    break;
                case "使用扬声器模式":
                    i = 4;
            }
            switch (i) {
                case 0:
                    if (mMsgModel != null) {
                        ClipData clipData = ClipData.newPlainText("str", mMsgModel.getMsgContent()); //复制内容到剪切板
                        ClipboardManager mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        mClipboardManager.setPrimaryClip(clipData);
                        ToastUtils.shortToastMessage("内容已复制到剪切板");
                    }
                    break;
                // Delete and withdraw both go to the same listener call.
                case 1:
                case 2:
                    if (mDelMessageTTsListener != null) {
                        mDelMessageTTsListener.delMessageTTs(mMsgModel);
                    }
                    break;
                case 3://切换听筒模式
                    PlayerManager.getManager().changeToEarpieceMode();
                    ToastUtils.shortToastMessage("已切换成听筒模式");
                    break;
                case 4://切换扬声器模式
                    PlayerManager.getManager().changeToSpeakerMode();
                    ToastUtils.shortToastMessage("已切换成扬声器模式");
                    break;
            }
            // The dialog is dismissed after every choice, including labels that match no action.
            mBuilder.dismiss();
            mBuilder = null;
        }
    }

    /**
     * 长点击事件  对方的消息执行操作会产生长按事件执行的方法
     */
    class ItemOnLongLeftClickCallBack implements View.OnLongClickListener, AdapterView.OnItemClickListener {
        /**
         * Same menu rules and actions as ItemOnLongClickCallBack, attached to the left bubble and
         * the left image instead of the right ones.
         */
        private AlertDialog mBuilder;
        private View mVContent;
        private ChatClickLongItemAdapter mAdapter;
        private MsgModel mMsgModel;
        private ArrayList<String> aliList = new ArrayList<String>();

        public ItemOnLongLeftClickCallBack(MsgModel item) {
            this.mMsgModel = item;
        }

        @Override
        public boolean onLongClick(View v) {
            if (mMsgModel != null) {
                mVContent = View
                        .inflate(
                                mContext,
                                R.layout.activity_chat_information_popwindow_list_style,
                                null);
                ListView list = (ListView) mVContent.findViewById(R.id.list_pop);
                mAdapter = new ChatClickLongItemAdapter(mContext);
                list.setAdapter(mAdapter);
                aliList.clear();
                list.setOnItemClickListener(this);
                // The sender check is repeated here, so the entries depend on who sent the
                // message, not on which bubble was pressed.
                if (teacherId.equals(mMsgModel.getFromUserId())) {
                    int contentType = mMsgModel.getContentType();
                    switch (contentType) {
                        case 0:
                            aliList.add("复制");
                            aliList.add("撤回");
                            break;
                        case 1:
                        case 2:
                            aliList.add("撤回");
                            break;
                        case 3:
                            // One route entry only, chosen by the current audio mode exactly as in
                            // the right-side callback.
                            if (PlayerManager.getManager().getCurrentMode() != AudioManager.MODE_NORMAL)
                                aliList.add("使用扬声器模式");
                            else if (PlayerManager.getManager().getCurrentMode() != AudioManager.MODE_IN_CALL)
                                aliList.add("使用听筒模式");
                            aliList.add("撤回");
                            break;
                    }
                } else {
                    // Admin-only entries, with withdraw limited to group chats as in the
                    // right-side callback.
                    if (isAdmin == 1) {   //管理员查看他人消息时,只有在群聊中可以撤回
                        int contentType = mMsgModel.getContentType();
                        switch (contentType) {
                            case 0:
                                aliList.add("复制");
                                if (mChatInfoModel.getIsGroup() == 1)
                                    aliList.add("撤回");
                                break;
                            case 1:
                            case 2:
                                if (mChatInfoModel.getIsGroup() == 1)
                                    aliList.add("撤回");
                                break;
                            case 3:
                                if (PlayerManager.getManager().getCurrentMode() != AudioManager.MODE_NORMAL)
                                    aliList.add("使用扬声器模式");
                                else if (PlayerManager.getManager().getCurrentMode() != AudioManager.MODE_IN_CALL)
                                    aliList.add("使用听筒模式");
                                if (mChatInfoModel.getIsGroup() == 1)
                                    aliList.add("撤回");
                                break;
                        }
                    }
                }
            }
            // Shown even when empty; consuming the long press keeps a normal click from firing
            // after it.
            mAdapter.addItemList(aliList);
            mBuilder = new AlertDialog.Builder(mContext).create();
            mBuilder.setView(mVContent);
            mBuilder.show();
            return true;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same mapping from label to action as the right-side callback.
            String item = (String) parent.getItemAtPosition(position);
            if (item == null || item.isEmpty()) return;
            int i = -1;
            switch (item) {
                case "复制":
                    i = 0;
                    break;
                case "删除本条消息":
                    i = 1;
                    break;
                case "撤回":
                    i = 2;
                    break;
                case "使用听筒模式":
                    i = 3;
                    break;
                case "使用扬声器模式":
                    i = 4;
                    break;
            }
            switch (i) {
                case 0:
                    if (mMsgModel != null) {
                        ClipData clipData = ClipData.newPlainText("str", mMsgModel.getMsgContent()); //复制内容到剪切板
                        ClipboardManager mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        mClipboardManager.setPrimaryClip(clipData);
                        ToastUtils.shortToastMessage("内容已复制到剪切板");
                    }
                    break;
                // Delete and withdraw share the same listener call.
                case 1:
                case 2:
                    if (mDelMessageTTsListener != null) {
                        mDelMessageTTsListener.delMessageTTs(mMsgModel);
                    }
                    break;
                case 3://切换听筒模式
                    PlayerManager.getManager().changeToEarpieceMode();
                    ToastUtils.shortToastMessage("已切换成听筒模式");
                    break;
                case 4://切换扬声器模式
                    PlayerManager.getManager().changeToSpeakerMode();
                    ToastUtils.shortToastMessage("已切换成扬声器模式");
                    break;
            }
            // Dismissed after every choice, then dropped so the next long press builds a new
            // dialog.
            mBuilder.dismiss();
            mBuilder = null;
        }
    }

    /**
     * Returned by getItemViewType and matched in onCreateViewHolder; they must stay distinct.
     */
    private static final int MSG_TYPE = 0X0001;
    private static final int MSG_HINT_TYPE = 0X0002;

    /**
     * Holder for hint rows, which only show text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtMsgHint;
        View view;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            mTxtMsgHint = view.findViewById(R.id.txt_msg_hint);
        }
    }

    /**
     * Holder for chat rows. One layout carries both the left and the right bubble, and binding
     * shows one side by toggling mRtLeft and mRtRight.
     */
    static class MViewHolder extends RecyclerView.ViewHolder {

        TextView mTimestAmp;
        ImageViewPlus mIvUserhead;
        TextView mTvChatcontent;
        RelativeLayout mBubble;
        TextView mTvUserName;
        RelativeLayout mRtLeft;

        ImageViewPlus mIvRightUserhead;
        TextView mTvRightChatcontent;
        RelativeLayout mBubbleRight;
        RelativeLayout mBubbleLeft;
        TextView mTvRightUserName;
        RelativeLayout mRtRight;

        LinearLayout llRightLoading;
        ImageView imgLeft;
        ImageView imgRight;
        TextView tvRightProgress;
        RelativeLayout rtPicRight;

        ImageView imgLeftVoice;
        ImageView imgRightVoice;
        TextView tvLeftVoiceLength;
        TextView tvRightVoiceLength;
        /**
         * Unread dot, used only for voice messages from others.
         */
        ImageView imgLeftUnReadVoice;
        /**
         * Send indicators, used only on the sender's own rows.
         */
        ProgressBar progressSendLoading;
        ImageView imgSendStatus;

        MViewHolder(View view) {
            super(view);
            mTimestAmp = view.findViewById(R.id.timest_amp);
            mIvUserhead = view.findViewById(R.id.iv_userhead);
            mTvChatcontent = view.findViewById(R.id.tv_chatcontent);
            mBubble = view.findViewById(R.id.bubble);
            mTvUserName = view.findViewById(R.id.tv_user_name);
            mRtLeft = view.findViewById(R.id.rt_left);

            mIvRightUserhead = view.findViewById(R.id.iv_right_userhead);
            mTvRightChatcontent = view.findViewById(R.id.tv_right_chatcontent);
            mBubbleRight = view.findViewById(R.id.bubble_right);
            mBubbleLeft = view.findViewById(R.id.left_bubble);
            mTvRightUserName = view.findViewById(R.id.tv_right_user_name);
            mRtRight = view.findViewById(R.id.rt_right);

            llRightLoading = view.findViewById(R.id.chat_ll_right_loading);
            imgLeft = view.findViewById(R.id.chat_left_image);
            imgRight = view.findViewById(R.id.chat_right_image);
            tvRightProgress = view.findViewById(R.id.chat_right_percentage);
            rtPicRight = view.findViewById(R.id.chat_rt_right_loading);

            imgLeftVoice = view.findViewById(R.id.iv_left_chat_voice);
            imgRightVoice = view.findViewById(R.id.iv_right_chat_voice);
            tvLeftVoiceLength = view.findViewById(R.id.tv_chat_left_voice_length);
            tvRightVoiceLength = view.findViewById(R.id.tv_right_chat_voice_length);
            imgLeftUnReadVoice = view.findViewById(R.id.iv_left_chat_unread_voice);

            progressSendLoading = view.findViewById(R.id.progress_send_loading);
            imgSendStatus = view.findViewById(R.id.img_send_status);
        }
    }
}
