/*
 * Runs one chat screen, either a group or a one-to-one conversation, from the ChatInfoModel passed
 * in the start intent. Messages are read from the local database through ChatSqlIoUtils in pages
 * and shown by ChatItemAdapter. Each outgoing text, image or voice message is written to the
 * database and appended to the list first; it is then sent through the binder of the bound
 * ChatService, after an upload for images and voice. Changes from elsewhere, such as new messages,
 * withdrawals, renames and send acknowledgements, arrive as EventBus events and are applied to
 * both the list and the database. A static Handler runs the delayed scrolls and page loads, and
 * the mType field carries the chosen action through the runtime permission flow so that it can
 * resume once permissions are granted.
 */
package melvelor.teacher.newchat.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melvelor.common.HttpSPUtils;
import com.melvelor.common.HttpSign;
import com.melvelor.common.UploadFileModel;
import com.melvelor.httpupload.HttpURLUpload;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.medialibrary.LocalFileBundle;
import com.eldevio.medialibrary.shoot.MediaCameraRecordingShootBundle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCServerAck;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.ActivityCollector;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.PathUtils;
import melvelor.teacher.common.SystemCamera;
import melvelor.teacher.common.recyclerview.ScrollSpeedLinearLayoutManger;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.GrowingUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.utils.NetConnectUtils;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.httpupload.HttpUploadDAL;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.model.FaceModel;
import melvelor.teacher.model.FileResponseModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.newchat.ChatBinderInterface;
import melvelor.teacher.newchat.ChatService;
import melvelor.teacher.newchat.PlayerManager;
import melvelor.teacher.newchat.adapter.ChatItemAdapter;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.newchat.model.MessageModel;
import melvelor.teacher.newchat.model.MsgModel;
import melvelor.teacher.newchat.model.PushChatModel;
import melvelor.teacher.newchat.utils.VoiceRecorderView;
import melvelor.teacher.upload.UploadFileServerPath;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 聊天窗口
 */

public class ChatActivity extends BaseActivity implements ChatBottomMenu.ChatBottomListener,
        VoiceRecorderView.StartVoiceRecordListener, ChatItemAdapter.onclickVoiceListener, ChatItemAdapter.delMessageTTsListener,
        View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private TextView mTvTitle;
    private ImageView mImgEdit;
    private RelativeLayout mReReturn;
    private RelativeLayout mReEdit;
    private RecyclerView mRecyclerView;
    //顶部列表加载控制
    private SmartRefreshLayout mSmartRefreshLayout;
    private ChatBottomMenu chatBottomMenu;
    private ViewPager mViewPager;
    private LinearLayout emojiconmenu;
    private LinearLayout mDotsLayout;
    private FaceHelper faceHelper;
    private VoiceRecorderView recorderView;
    private ArrayList<FaceModel> faceModels;

    public static final String ROOM_MODEL_ID = "room_model_id";
    public static final String IS_DONTDISTURB = "is_dontdisturb";
    public static final String GROUP_ID = "group_Id";
    public static final String MEMBER_COUNT = "member_count";
    public static final String IS_ADMIN = "is_admin";
    public static final String CHAT_ROOM_MODEL = "chat_room_model";
    public static final String SINGLE_CHAT = "single_chat";
    public static final String SINGLE_HEADER = "single_header";
    public static final String CREATE_GROUP = "create_group";
    public static final String ADD_GROUP_MODEL = "add_group_model";
    public static final String EXCHANGE_NAME = "exchange_Name";
    public static final String IS_INVITING_MEMBERS = "is_inviting_members";
    public static final String ROUTE_KEY = "route_Key";
    public static final String NOTIFYCATION_MODEL = "notifycation_model";
    public static final String NOTIFYCATION_BUNDLE = "NOTIFYCATION_BUNDLE";
    public static final String GROUP_NAME = "GROUP_NAME";
    /**
     * Key under which initData reads the ChatInfoModel parcelable and under which onClick passes
     * the same model on to the settings screens.
     */
    public static final String CHAT_INFO_MODEL = "CHAT_INFO_MODEL";

    private ChatItemAdapter mChatItemAdapter;
    private LinearLayoutManager layoutManager;

    private String roomModelId;
    private boolean isDontdisturb;

    private int exchangeName;
    private String groupId;
    private String routeKey;

    //成员人数
    private int memberCount;
    //是否是管理员
    private boolean isAdmin;
    //是否邀请成员
    private boolean isInvitingMembers;
    //是否是单聊
    private boolean isSingleChat;
    private String singleHeader;
    //是否为创建群聊
    private boolean isCreateGroup;
    private String groupName;

    private int fixedGroup;
    private HttpUtil util;


    private String teacherId;

    /**
     * 拍照相关
     */
    protected File cameraFile;

    /**
     * Two worker threads run the blocking voice uploads in uploadVoice. onDestroy calls shutdown,
     * which lets uploads already queued finish but makes any later execute call be rejected.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(2);

    private String sendContent; //发送的文字
    /**
     * postPermissions and onPermissionsGranted branch on this value, so it must be set before
     * either runs. That is how an action held up by a permission request resumes afterwards.
     */
    private int mType;//0是录放  1是图册 2是拍照 3是语音
    /**
     * The press-to-speak touch is kept here by onStartVoiceRecord, together with mEevent, so that
     * it can be replayed into pressToSpeakBtnTouch after the permission check.
     */
    private View mView;
    private MotionEvent mEevent;
    /**
     * Rebuilt on each onPermissionsGranted call as a set of the permissions granted in that
     * result; only its keys are read.
     */
    private HashMap<String, Boolean> map = new HashMap<>();

    /**
     * Result code for the system camera intent. onActivityResult then reads the photo from
     * cameraFile rather than from the returned intent.
     */
    protected static final int REQUEST_CODE_CAMERA = 2;
    /**
     * Shared by the gallery picker and the in-app shooter, so both results go through the same
     * bundle parsing in onActivityResult.
     */
    protected static final int REQUEST_CODE_LOCAL = 3;

    private MessageModel sendMessage;
    /**
     * Stays negative until the first time label is set. convertTimeStamp then shows a label only
     * when a message is more than 300000 ms (5 minutes) away from the last labelled one.
     */
    private double lastTimeTag = -1;
    /**
     * Used as the notifyItemChanged payload for upload progress, so the adapter can rebind just
     * the progress part of a row.
     */
    private final String UPLOAD_PIC_PROGRESS = "图片上传进度";

    /**
     * Must match a FileProvider authority registered for this app, or getUriForFile in
     * selectPicFromCamera cannot build the camera URI.
     */
    private final String VERA_FILEPROVIDER = "melvelor.teacher.fileprovider";

    private boolean isLoading;
    private final int ONCE_LOAD = 10;

    /**
     * Unread count for this chat, read in initChatInfo before the messages are marked read.
     * Scrolling and tapping the banner reset it to 0, and both use it to work out a scroll target.
     */
    private int noReadingCount = 0;

    private TextView tvNewMessgeCount;

    private boolean isOver;
    private ChatInfoModel mChatInfoModel;

    //推送过来的Model
    private PushChatModel mPushChatModel;

    private  boolean  isFirst =true;

    /**
     * Set by pull-to-refresh and cleared by initLocalData. It makes the page load keep the reading
     * position instead of jumping to the newest message.
     */
    private boolean isRefresh;

    //当前列表已加载的消息
    private ArrayList<MsgModel> mMsgModels = new ArrayList<>();

    /**
     * initView must run before initData, because initChatInfo writes into the title, the unread
     * banner and the adapter that initView creates. EventBus registration comes first so that no
     * events are missed while the screen is being built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_chat);
        initView();
        initData();
        GlobalVariable.getGlobalVariable().setEnterChat(true);
    }

    /**
     * Finds the views, wires the input panels, list, pull-to-refresh and upload listener, and
     * starts and binds ChatService. mHandler is already usable here because field initializers run
     * when the activity is constructed, before onCreate.
     */
    private void initView() {

        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mImgEdit =  findViewById(R.id.img_edit);
        mReEdit =  findViewById(R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE);

        mSmartRefreshLayout = findViewById(R.id.smart_Refresh_layout);
        mRecyclerView = findViewById(R.id.chat_main_xrecycler);

        chatBottomMenu = (ChatBottomMenu) findViewById(R.id.chat_info_fragment_layout_cbm);
        chatBottomMenu.setChatInputMenuListener(this);
        recorderView = (VoiceRecorderView) findViewById(R.id.chat_info_bottom_menu_layout_voice);
        recorderView.setStartVoiceRecordListener(this);
        emojiconmenu = (LinearLayout) findViewById(R.id.chat_info_bottom_menu_layout_emoji);
        mViewPager = (ViewPager) findViewById(R.id.comment_face_viewpager);
        mDotsLayout = (LinearLayout) findViewById(R.id.comment_face_dots);
        tvNewMessgeCount = findViewById(R.id.tv_new_message);
        tvNewMessgeCount.setOnClickListener(this);


        //加载表情
        faceModels = FaceHelper.getFaceMap(this);
        // The face helper is tied to the input field, so picking an emoji inserts it into the text
        // being typed.
        faceHelper = new FaceHelper(this, mDotsLayout, chatBottomMenu.etContent, faceModels, mViewPager);
        faceHelper.InitViewPager();
        mViewPager.setOnPageChangeListener(faceHelper.new PageChange());


        systemCamera = new SystemCamera(this);


        //点击输入框后，弹出键盘
        chatBottomMenu.etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击输入框将隐藏所有
                if (emojiconmenu.getVisibility() != View.GONE) {
                    emojiconmenu.setVisibility(View.GONE);
                }
                recorderView.setVisibility(View.GONE);
                //获取焦点
                chatBottomMenu.etContent.setFocusable(true);
                chatBottomMenu.etContent.setFocusableInTouchMode(true);
                //获取焦点 监听
                chatBottomMenu.etContent.requestFocus();
                chatBottomMenu.updateEmojiAndVoiceImage();
                mHandler.sendEmptyMessageDelayed(0, 300);
                return false;
            }
        });

        layoutManager = new ScrollSpeedLinearLayoutManger(this);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Returning true lets change animations reuse the same ViewHolder, so payload updates such
        // as upload progress rebind the existing row instead of cross-fading between two copies.
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        mRecyclerView.setItemAnimator(animator);
        mChatItemAdapter = new ChatItemAdapter(this);
        mChatItemAdapter.setDelMessageTTsListener(this);
        mRecyclerView.setAdapter(mChatItemAdapter);
        mChatItemAdapter.setOnClicKVoiceListener(this);

        // The refresh spinner is stopped at once. The older page is loaded one second later
        // through handler message 2, which calls initLocalData with isRefresh set so the position
        // is preserved.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if(mSmartRefreshLayout.isRefreshing()){
                    mSmartRefreshLayout.finishRefresh();
                }
                isRefresh =true;
                mHandler.sendEmptyMessageDelayed(2, 1000);
            }
        });

        //当键盘显示的时候，点击列表也隐藏掉键盘
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyBoardUtils.closeKeybord(chatBottomMenu.etContent, ChatActivity.this);
                emojiconmenu.setVisibility(View.GONE);
                recorderView.setVisibility(View.GONE);
                chatBottomMenu.updateEmojiAndVoiceImage();
                return false;
            }
        });

        // Maps a mentioned member's display name to their chat user id. Entries are added in
        // onActivityResult, removed in delAateObj, and turned into the "Ate" array and cleared in
        // initTextMsgModel.
        ext = new HashMap<>();
        teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        //开通服务
        Intent intent = new Intent(this, ChatService.class);
        startService(intent);
        bindService(intent, mConnection, BIND_AUTO_CREATE);

        // Receives progress for every chunked upload. Progress is a percentage of the file length;
        // for example, 3000 of 12000 bytes gives 300000 / 12000 = 25. The length check avoids a
        // division by zero for an empty file.
        HttpUploadManage.getInstance(this).setUpdateListener(new HttpUploadManage.IUpdateUI() {
            @Override
            public void updateUi(String batchId, UploadFileModel uploadFileModel) {
                if (uploadFileModel.length() > 0) {
                    int progress = (int) ((uploadFileModel.getProgressLength() * 100) / uploadFileModel.length());
                    mChatItemAdapter.uploadProgressMessage(batchId, progress, mHandler);
                }
                /**图片上传完成后，原图地址由 uploadFileModel 的 getMsg() 拿到，
                 * 缩略图由 getThumbnailPath() 拿到，
                 * 需要修改当前正在上传的原图路径和更换缩略图路径
                 */
                if (uploadFileModel.isPieceLast()) {
                    if(uploadFileModel.getThumbnailPath() !=null && mMap.containsKey(uploadFileModel.getBatchdId())){
                        mChatItemAdapter.changeImgPath(uploadFileModel.getThumbnailPath(), uploadFileModel.getMsg(),
                                uploadFileModel.getBatchdId(), mHandler);
                        MsgModel mMsgModel = mMap.get(uploadFileModel.getBatchdId());
                        if (mMsgModel != null) {
                            mMsgModel.setFileUrl(uploadFileModel.getMsg());
                            mMsgModel.setThumbnail(uploadFileModel.getThumbnailPath());
                            //更新数据库
                            ChatSqlIoUtils.getInstance(ChatActivity.this).insertMessage(mMsgModel);
                            //发送消息
                            sendChatMsg(mMsgModel);
                            mMap.remove(uploadFileModel.getBatchdId());
                        }
                    }
                }
            }
        });

        PlayerManager.getManager().init(this);
        // When scrolling stops, the unread banner is hidden in three cases. Worked example with 30
        // items (totalItemCount 29) and 12 unread: a first visible position of 1 hides it; 17
        // hides it because 29 - 12 = 17; 10 hides it because 29 - 10 = 19 > 12; 20 leaves it,
        // since 9 is neither 12 nor more. Position 0 never changes it.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    //当不滚动时
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //得到当前显示的第一条的 position 值
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        if (mChatItemAdapter != null && firstVisibleItemPosition != 0) {
                            //最后一条的 position 值
                            int totalItemCount = mChatItemAdapter.getItemCount() - 1;
                            if (firstVisibleItemPosition == 1 && tvNewMessgeCount.getVisibility() == View.VISIBLE) {
                                tvNewMessgeCount.startAnimation(AnimationUtils.loadAnimation(ChatActivity.this, R.anim.out_x));
                                tvNewMessgeCount.setVisibility(View.INVISIBLE);
                                noReadingCount = 0;
                            } else if (firstVisibleItemPosition == totalItemCount - noReadingCount && tvNewMessgeCount.getVisibility() == View.VISIBLE) {
                                tvNewMessgeCount.startAnimation(AnimationUtils.loadAnimation(ChatActivity.this, R.anim.out_x));
                                tvNewMessgeCount.setVisibility(View.INVISIBLE);
                                noReadingCount = 0;
                            } else if (totalItemCount - firstVisibleItemPosition > noReadingCount && tvNewMessgeCount.getVisibility() == View.VISIBLE) {
                                tvNewMessgeCount.startAnimation(AnimationUtils.loadAnimation(ChatActivity.this, R.anim.out_x));
                                tvNewMessgeCount.setVisibility(View.INVISIBLE);
                                noReadingCount = 0;
                            }
                        }
                        break;
                }
            }
        });
    }


    /**
     * Only a CHAT_INFO_MODEL parcelable in the extras loads a chat. Without one, mChatInfoModel
     * stays null, and the send methods, which check for null, return early.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mChatInfoModel = bundle.getParcelable(CHAT_INFO_MODEL);
            if (mChatInfoModel != null) {
                initChatInfo(mChatInfoModel);
            }
        }
    }

    /**
     * 初始化 当前消息相关
     *
     * @param model
     */
    private void initChatInfo(ChatInfoModel model) {
        if (mChatItemAdapter != null) {
            mChatItemAdapter.setChatInfoModel(model);
        }
        if (mTvTitle != null) {
            mTvTitle.setText(TextUtils.isEmpty(model.getChatName()) ? "" : model.getChatName());
        }
        if (mReEdit != null) {
            if (model.getIsGroup() == 1) {//群
                mImgEdit.setImageResource(R.drawable.chat_group);
            }
            if (model.getIsGroup() == 0) {//单聊
                mImgEdit.setImageResource(R.drawable.chat_group);
            }
        }
        //是否是群聊
        if (mChatInfoModel.getIsGroup() == 1) {//群
            isSingleChat = false;
        }
        if (mChatInfoModel.getIsGroup() == 0) {//单聊
            isSingleChat = true;
        }
        if (mChatItemAdapter != null) {
            mChatItemAdapter.setIsAdmin(mChatInfoModel.getIsAdmin());
        }

        if (mChatInfoModel.getIsGroup() == 1) {//群
            // Group unread messages are counted by group id. One-to-one messages are counted by
            // the own user id plus the partner's chat id.
            noReadingCount = ChatSqlIoUtils.getInstance(this).getNoReadingMsgCount(mChatInfoModel.getChatId(), null, true);

        } else if (mChatInfoModel.getIsGroup() == 0) {//单聊
            noReadingCount = ChatSqlIoUtils.getInstance(this).getNoReadingMsgCount(mChatInfoModel.getSelfUserId(), mChatInfoModel.getChatId(), false);
        }

        // The banner is shown only from 10 unread messages up: 9 shows nothing, while 12 shows "12
        // 条未读消息" with a slide-in animation.
        if (noReadingCount >= 10) {
            tvNewMessgeCount.setText(noReadingCount + " 条未读消息");
            tvNewMessgeCount.setVisibility(View.VISIBLE);
            tvNewMessgeCount.startAnimation(AnimationUtils.loadAnimation(ChatActivity.this, R.anim.in_x));
        }

        changeNoReidMessageCount(model);
        EventBus.getDefault().post(new EventData(model.getChatId(), "TYPE_CHAT_LIST_UPDATE"));
        this.initLocalData();
    }


    /**
     * 更新已读未读消息相关
     *
     * @param model
     */
    private void changeNoReidMessageCount(ChatInfoModel model) {
        if (model != null) {
            if (model.getIsGroup() == 1) {//群
                ChatSqlIoUtils.getInstance(this).updateMsgIsRead(null, null,
                        null, null, model.getChatId(), true);
            }
            if (model.getIsGroup() == 0) {//单聊
                ChatSqlIoUtils.getInstance(this).updateMsgIsRead(model.getChatId(), model.getChatStudentId(), model.getSelfUserId(), "", null, false);
            }
            int index = ChatSqlIoUtils.getInstance(this).getNoReadingMsgCount(model.getSelfUserId());
            MyEventModel eventModel = new MyEventModel();
            eventModel.setType(44);
            eventModel.setIndex(index);
            EventBus.getDefault().post(eventModel);
        }
    }

    /**
     * 加载本地数据
     * mMsgModels 当前列表使用
     */
    private void initLocalData() {
        if (mChatInfoModel != null) {
            ArrayList<MsgModel> msgModels = null;
            if (mMsgModels != null && mMsgModels.size() > 0) {
                MsgModel msgModel = mMsgModels.get(0);
                //本地群消息
                if (mChatInfoModel.getIsGroup() == 1) {
                    msgModels = ChatSqlIoUtils.getInstance(this).getLocalMsgs(null, null, mChatInfoModel.getChatId(), true,
                            msgModel.getTimestamp());
                }
                //本地单聊消息
                if (mChatInfoModel.getIsGroup() == 0) {
                    msgModels = ChatSqlIoUtils.getInstance(this).getLocalMsgs(mChatInfoModel.getSelfUserId(), mChatInfoModel.getChatId(),
                            null, false, msgModel.getTimestamp());
                }
            } else {
                //本地群消息
                if (mChatInfoModel.getIsGroup() == 1) {
                    msgModels = ChatSqlIoUtils.getInstance(this).getLocalMsgs(null, null, mChatInfoModel.getChatId(), true,
                            new Date().getTime());
                }
                //本地单聊消息
                if (mChatInfoModel.getIsGroup() == 0) {
                    msgModels = ChatSqlIoUtils.getInstance(this).getLocalMsgs(mChatInfoModel.getSelfUserId(), mChatInfoModel.getChatId(),
                            null, false, new Date().getTime());
                }
            }

            try {
                //先排序
                sortMsg(msgModels);

                //最后一条数据
                int lastNewIndex=   msgModels.size()-1;

                mMsgModels.addAll(0, msgModels);
                // On a pull refresh the newest message of the new page is placed at the offset its
                // row had, so the user's view does not jump. On the first load the list scrolls to
                // the end instead.
                if(isRefresh){
                    isRefresh =false;
                    int top = 0;
                    View itemView = layoutManager.findViewByPosition(lastNewIndex);
                    if (itemView != null) {
                        top = itemView.getTop();
                    }
                    mChatItemAdapter.addModels(msgModels);
                    layoutManager.scrollToPositionWithOffset(lastNewIndex, top);
                }else {
                    mChatItemAdapter.addModels(msgModels);
                    scorllChildItem();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sorts in place by ascending timestamp, using List.sort on API 24 and up and Collections.sort
     * below that, with the same comparator. A null or empty list is left as it is.
     */
    private void sortMsg(ArrayList<MsgModel> msgModels) {
        if (msgModels != null && msgModels.size() != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                msgModels.sort(new Comparator<MsgModel>() {
                    @Override
                    public int compare(MsgModel o1, MsgModel o2) {
                        double p1 = o1.getTimestamp();
                        // This sorts by ascending timestamp. Equal timestamps compare as 0 and keep
                        // their order.
                        return Double.compare(p1, o2.getTimestamp());
                    }
                });
            } else {
                Collections.sort(msgModels, new Comparator<MsgModel>() {
                    @Override
                    public int compare(MsgModel o1, MsgModel o2) {
                        double p1 = o1.getTimestamp();
                        return Double.compare(p1, o2.getTimestamp());
                    }
                });
            }
        }
    }


    /**
     * Builds, stores and sends the text, then clears the input. Mentions attached to the message
     * come from ext inside initTextMsgModel.
     */
    @Override
    public void onSendMessage(String content, ArrayList<String> atUserUrls,
                              boolean atall) {
        this.initTextMsgModel(content);
        chatBottomMenu.clearEditText();
    }

    /**
     * From Android 6.0 up, the voice panel opens only through postPermissions, which calls
     * voicePermission once storage and recording permissions are held. Older versions go straight
     * to the recording probe.
     */
    @Override
    public void onClickVoice() {
        mType = 3;
        //6.0以上版本需要动态申请权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            postPermissions();
        } else {
            voicePermission();
        }
    }

    @Override
    public void onClickImage() {
        mType = 1;
        //6.0以上版本需要动态申请权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            postPermissions();
        } else {
            selectImage();
        }
    }

    /**
     * Opens the picker, then closes both panels and the keyboard and refreshes the toggle icons in
     * the bottom menu.
     */
    private void selectImage() {
        selectPicFromLocal();
        emojiconmenu.setVisibility(View.GONE);
        recorderView.setVisibility(View.GONE);
        KeyBoardUtils.closeKeybord(chatBottomMenu.etContent, ChatActivity.this);
        chatBottomMenu.updateEmojiAndVoiceImage();
    }

    /**
     * 从图库获取图片
     */
    protected void selectPicFromLocal() {
        new LocalFileBundle.LocalFileBundleBuilder()
                .setActivity(this)
                .setLoaderType(1)
                .setSelFileNum(1)
                .setRequestCode(REQUEST_CODE_LOCAL)
                .build().startActivityForResult();
    }


    protected void selectPicFromCamera() {
        if (!BaseApplication.hasSdcard()) {
            ToastUtils.shortToastMessage("SD卡不存在，不能拍照");
            return;
        }

        cameraFile = new File(PathUtils.chatPicPath(), System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        //> = 24
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, VERA_FILEPROVIDER, cameraFile);
        } else {
            uri = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Below Android 6.0, GrowingUtil.checkCameraPermissions is tried first. Any exception from it,
     * or from starting the shooter, ends in a toast asking the user to check the camera
     * permission.
     */
    @Override
    public void onClickCamera() {
        mType = 2;
        //6.0以上版本需要动态申请权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            postPermissions();
        } else {
            try {
                GrowingUtil.checkCameraPermissions();
                takePhoto();
            } catch (Exception ex) {
                ToastUtils.shortToastMessage("请检查下您是否禁用了照相权限!");
            }
        }
    }

    private SystemCamera systemCamera;

    /**
     * Opens the in-app shooter limited to one shot and hides the panels and keyboard behind it.
     */
    private void takePhoto() {
        //拍照结果与图库选择走同一个回调
        new MediaCameraRecordingShootBundle.CameraRecordingShootBundleBuilder()
                .setActivity(this)
                .setRequestCode(REQUEST_CODE_LOCAL)
                .setMaxShootNum(1)
                .setShootType(1)
                .build().startActivityForResult();

        emojiconmenu.setVisibility(View.GONE);
        recorderView.setVisibility(View.GONE);
        KeyBoardUtils.closeKeybord(chatBottomMenu.etContent, this);
    }


    /**
     * When the emoji panel is hidden, the keyboard is closed and the main thread waits 200 ms
     * before the panel is shown; otherwise the panel is hidden. In both cases the voice panel is
     * closed and a scroll to the end is scheduled.
     */
    @Override
    public void onClickEmoji() {
        if (emojiconmenu.getVisibility() == View.GONE) {
            KeyBoardUtils.closeKeybord(chatBottomMenu.etContent, this);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            emojiconmenu.setVisibility(View.VISIBLE);
        } else {
            emojiconmenu.setVisibility(View.GONE);
        }
        recorderView.setVisibility(View.GONE);
        mHandler.sendEmptyMessageDelayed(0, 300);
        chatBottomMenu.updateEmojiAndVoiceImage();
    }

    private HashMap<String, String> ext;

    //打开@监听
    @Override
    public void onAateObj(EditText etContent) {
        if (!isSingleChat) {
            //先删除edittext中的@符号，再跳转到选择成员界面
            etContent.getText().delete(etContent.getSelectionStart() - 1, etContent.getSelectionStart());
            if (mChatInfoModel != null) {
                Intent intent = new Intent(this, AateMemberListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("CHAT_ID", mChatInfoModel.getChatId());
                intent.putExtras(bundle);
                startActivityForResult(intent, AATE_OBJ);
            }
        }
    }

    //删除@监听
    @Override
    public void delAateObj(String nameStr) {
        if (TextUtils.isEmpty(nameStr))
            return;
        String delTtekStr = nameStr.toString().trim();
        ext.remove(delTtekStr);
    }

    /**
     * Kept apart from REQUEST_CODE_CAMERA and REQUEST_CODE_LOCAL so that onActivityResult can tell
     * the member picker's result from theirs.
     */
    private static final int AATE_OBJ = 103;

    @Override
    public boolean onStartVoiceRecord(View view, MotionEvent event) {
        //6.0以上版本需要动态申请权限
        mType = 0;
        mView = view;
        mEevent = event;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            postPermissions();
            return true;
        }
        return this.pressToSpeakBtnTouch(view, event);
    }

    /**
     * The recorder view handles the press and release; a finished recording is passed with its
     * path and length in seconds to initVoiceMsgModel.
     */
    private boolean pressToSpeakBtnTouch(View view, MotionEvent event) {
        return recorderView.onPressToSpeakBtnTouch(view, event, new VoiceRecorderView.VoiceRecorderCallback() {
            @Override
            public void onVoiceRecordComplete(String voiceFilePath, int fileSecond) {
                initVoiceMsgModel(voiceFilePath, fileSecond);
            }
        });
    }

    /**
     * Only notifies while the list is idle and not laying out, since notifying a RecyclerView
     * during layout throws IllegalStateException. In other cases the notification is skipped.
     */
    private void notifyInserted() {
        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !mRecyclerView.isComputingLayout()) {
            if (mChatItemAdapter != null) {
                mChatItemAdapter.notifyItemInserted(mChatItemAdapter.getItemCount());
            }
        }
    }


    /**
     * The local path is used as both thumbnail and file URL, so the picture shows at once.
     * Offline, the message is stored with ack code 107 but the upload is still started. The row is
     * stored and appended before postImg, so it already exists when progress callbacks arrive.
     */
    private void uploadImg(String path) {
        if (TextUtils.isEmpty(path) || mChatInfoModel == null)
            return;
        MsgModel model = new MsgModel();
        model.setThumbnail(path != null ? path : "");
        model.setFileUrl(path != null ? path : "");
        model.setContentType(1);
        model.setFromUserId(mChatInfoModel.getSelfUserId());
        model.setFromUserLogo(GlobalVariable.getGlobalVariable().getTeacherPhoto());
        model.setFromUserName(GlobalVariable.getGlobalVariable().getTeacherName());
        // Group messages carry the chat id as toGroupId and an empty toUserId; one-to-one messages
        // are the other way round. sendChatMsg relies on this when it picks the id to send to.
        model.setToUserId(mChatInfoModel.getIsGroup() == 1 ? "" : mChatInfoModel.getChatId());
        model.setToStudentId(mChatInfoModel.getChatStudentId());
        model.setToGroupId(mChatInfoModel.getIsGroup() == 1 ? mChatInfoModel.getChatId() : "");
        model.setMsgType(0);
        model.setMsgId(UUID.randomUUID().toString());
        model.setIsSend(1);
        model.setIsRead(1);
        //先校验网络
        if (!NetConnectUtils.isConnected(this)) {
            ToastUtils.shortToastMessage(this, "网络断开链接请重试");
            model.setServerAckCode(107);
        }
        // The timestamp comes from the server-adjusted clock, so message order matches that of the
        // other clients.
        long time = netByLocalTimeStamp();
        model.setMsgDate(DateUtil.dateToString(new Date(time), "yyyy-MM-dd HH:mm:ss"));
        model.setTimestamp(time);
        ChatSqlIoUtils.getInstance(this).insertMessage(model);
        addControllerData(model);
        //更新消息list
        notifyInserted();
        postImg(path, model);
    }

    //上传中的图片消息，key 为消息id
    private HashMap<String, MsgModel> mMap = new HashMap<>();

    /**
     * Builds a second copy of the message with the same id, timestamp and date and parks it in
     * mMap until the upload listener fills in the server addresses and sends it. The upload is
     * stored on the server as the message id, a dot and the file extension, under the chat picture
     * path.
     */
    private void postImg(String path, MsgModel msg) {
        //上传文件
        MsgModel model = new MsgModel();
        model.setThumbnail(path != null ? path : "");
        model.setFileUrl(path != null ? path : "");
        model.setContentType(1);
        model.setFromUserId(mChatInfoModel.getSelfUserId());
        model.setFromUserLogo(GlobalVariable.getGlobalVariable().getTeacherPhoto());
        model.setFromUserName(GlobalVariable.getGlobalVariable().getTeacherName());
        model.setToUserId(mChatInfoModel.getIsGroup() == 1 ? "" : mChatInfoModel.getChatId());
        model.setToStudentId(mChatInfoModel.getChatStudentId());
        model.setToGroupId(mChatInfoModel.getIsGroup() == 1 ? mChatInfoModel.getChatId() : "");
        model.setMsgType(0);
        model.setMsgId(msg.getMsgId());
        model.setIsSend(1);
        model.setIsRead(1);
        model.setTimestamp(msg.getTimestamp());
        model.setMsgDate(msg.getMsgDate());
        mRecyclerView.smoothScrollToPosition(mChatItemAdapter.getItemCount());
        //便于更换Msg
        mMap.put(msg.getMsgId(), model);

        UploadFileModel uploadModel = new UploadFileModel(path);
        uploadModel.setServerId(msg.getMsgId());
        uploadModel.setServerName(uploadModel.getServerId() + "." + uploadModel.getExtensionFile());
        uploadModel.setServerSavePath(UploadFileServerPath.pathChatPic + uploadModel.getServerName());
        uploadModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
        HttpUploadDAL.UploadCommunicationResuce(this, uploadModel, uploadModel.getServerId());
    }


    /**
     * 上传语音
     *
     * @param path
     * @param second
     */
    private void uploadVoice(final String path, final int second, final MsgModel model) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String photoUrl = FileUploadMethod.UploadFile(UploadFileServerPath.pathChatPic + PathUtils.getPicNameFromPath(path), 0);
                String responseStr = HttpURLUpload.getInstence().upload(path, photoUrl, GlobalVariable.getGlobalVariable().getToken());
                if (responseStr != null) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(responseStr);
                        GsonBuilder gb = new GsonBuilder();
                        gb.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson g = gb.create();
                        if (jsonObject.get("Data") != null) {
                            FileResponseModel fileResponseModel = g.fromJson(jsonObject.getString("Data"), FileResponseModel.class);
                            //修改sqlite 数据返回的路径
                            if (fileResponseModel != null && fileResponseModel.isIsSuccess() && fileResponseModel.getStartOffset() > 0) {
                                model.setFileUrl(fileResponseModel.getMsg());
                                model.setThumbnail("");
                                ChatSqlIoUtils.getInstance(ChatActivity.this).insertMessage(model);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        sendChatMsg(model);
                                    }
                                });

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mExecutorService.execute(runnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (cameraFile != null && cameraFile.exists()) {
                    uploadImg(cameraFile.getAbsolutePath());
                }
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        //相册
                        ArrayList<PhoneImageModel> mModels = (ArrayList<PhoneImageModel>) bundle.getSerializable("isSelecteImage");
                        if (mModels != null && mModels.size() > 0) {
                            uploadImg(mModels.get(0).getPhotoPath().replace("file://", ""));
                        } else {
                            //模拟相册数据回传
                            ArrayList<PhoneImageModel> models = new ArrayList<>();
                            ArrayList<FileModel> mFileModels = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                            if (mFileModels != null && mFileModels.size() > 0) {
                                for (FileModel fileModel : mFileModels) {
                                    PhoneImageModel model = new PhoneImageModel();
                                    model.setId(fileModel.getFileId());
                                    model.setName(fileModel.getFileName());
                                    model.setPhotoPath(fileModel.getFilePath());
                                    model.setThumbnail(fileModel.getThumbnail());
                                    model.setFileSize(fileModel.getFileLength());
                                    // File type 1 is kept as 1; every other type becomes 0.
                                    model.setFileType(fileModel.getFileType() == 1 ? 1 : 0);
                                    models.add(model);
                                }
                                uploadImg(models.get(0).getPhotoPath().replace("file://", ""));
                            }
                        }
                    }
                }
            } else if (requestCode == AATE_OBJ) {
                // Each picked member with both a name and an id is added once, keyed by name. A
                // name already in ext is skipped, so picking the same person twice neither
                // duplicates the id nor inserts the text twice.
                Bundle mBundle = data.getExtras();
                if (mBundle != null) {
                    ArrayList<ChatUserModel> mGroupMember = mBundle
                            .getParcelableArrayList("AateContactModel");
                    for (int i = 0; i < mGroupMember.size(); i++) {
                        ChatUserModel aTeContactModel = mGroupMember.get(i);
                        if (aTeContactModel != null && !TextUtils.isEmpty(aTeContactModel.getUserName())
                                && !TextUtils.isEmpty(aTeContactModel.getChatUserId())) {
                            String aTeStr = aTeContactModel.getUserName();//@中选中的 字符串
                            if (!ext.containsKey(aTeStr)) {
                                ext.put(aTeStr, aTeContactModel.getChatUserId());
                                chatBottomMenu.changeEditAate(aTeStr);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Null until the service connects. initTextMsgModel and sendChatMsg check it, so messages
     * created earlier are stored locally but not sent.
     */
    private ChatBinderInterface mInterFlowChatListener;

    /**
     * The cast works only when the binder comes from a service in the same process. A disconnect
     * leaves the last reference in place.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mInterFlowChatListener = (ChatBinderInterface) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Unbinds, but the started service keeps running. It then stops the upload executor, posts a
     * MyEventModel of type 39, and leaves ActivityCollector and EventBus, matching what onCreate
     * registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mConnection != null) {
            unbindService(mConnection);
        }
        mExecutorService.shutdown();
        MyEventModel model = new MyEventModel();
        model.setType(39);
        EventBus.getDefault().post(model);
        ActivityCollector.removeActivity(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Worked example: with lastTimeTag 1000000 and a message at 1400000, time is -400000, below
     * -300000, so the message gets a time label and becomes the new tag. A message at 1200000
     * would get no label. This overload and the list version share lastTimeTag, so the order of
     * calls decides which messages are labelled.
     */
    private MessageModel convertTimeStamp(MessageModel msgModel) {
        double time = this.lastTimeTag - msgModel.getUtcTimestamp();
        if (lastTimeTag < 0 || time > 300000.0 || time < -300000.0) {
            lastTimeTag = msgModel.getUtcTimestamp();
            msgModel.setIntervalTime(DateUtil.getNewChatTime((long) msgModel.getUtcTimestamp()));
        }
        return msgModel;
    }

    //转换时间点，间隔超过5分钟显示时间
    private ArrayList<MessageModel> convertTimeStamp(ArrayList<MessageModel> messages) {
        ArrayList<MessageModel> models = new ArrayList<>();
        for (MessageModel model : messages) {
            /**消息异常时间验证*/
            double time = this.lastTimeTag - model.getUtcTimestamp();
            if (lastTimeTag < 0 || time > 300000.0 || time < -300000.0) {
                lastTimeTag = model.getUtcTimestamp();
                model.setIntervalTime(DateUtil.getNewChatTime((long) model.getUtcTimestamp()));
            }
            models.add(model);
        }
        return models;
    }

    /**
     * Stops a voice clip that is playing and returns PlayerManager to normal, so that audio does
     * not continue behind another screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (EaseChatRowVoicePlayClickListener.currentPlayListener != null
                && EaseChatRowVoicePlayClickListener.isPlaying) {
            EaseChatRowVoicePlayClickListener.currentPlayListener
                    .stopPlayVoice();
        }
        PlayerManager.getManager().changeToNormal();
    }

    /**
     * With this EventBus, a method named onEventMainThread receives posted events on the main
     * thread. Cases that meet an empty chat id use return, which leaves the whole method. Most
     * cases cast getT() and compare against mChatInfoModel inside try blocks, so a wrong payload
     * type or a null model is caught and ignored.
     */
    public void onEventMainThread(EventData eventData) {
        String strNet = eventData.getStrNet();
        switch (strNet) {
            // Group membership and admin changes write a notice into the database; the newest
            // local message for this chat is appended through addMsg, which also updates the read
            // state and the chat list.
            case "TYPE_CHAT_ADD_GROUP_USER":
            case "TYPE_L_USER_OUT_CHAT":
            case "TYPE_CHAT_ADD":
            case "TYPE_L_DEL_CHAT_USER":
            case "TYPE_L_GROUP_ADMIN"://设置管理成功更新组管理界面状态
            {
                try {
                    String chatId = (String) eventData.getT();
                    if (chatId.equals(mChatInfoModel.getChatId())) {
                        MsgModel msgModel = null;
                        //本地群消息
                        if (mChatInfoModel.getIsGroup() == 1) {
                            msgModel = ChatSqlIoUtils.getInstance(this).getLocalMsg(null, null, chatId, true);
                        }
                        //本地单聊消息
                        else if (mChatInfoModel.getIsGroup() == 0) {
                            msgModel = ChatSqlIoUtils.getInstance(this).getLocalMsg(mChatInfoModel.getSelfUserId(), mChatInfoModel.getChatId(),
                                    null, false);
                        }
                        addMsg(msgModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // A received message is fetched with getLocalReceiveMsg and appended the same way.
            case "TYPE_CHAT_MSG_UPDATE": {
                try {
                    //消息列表数据更新
                    String chatId = (String) eventData.getT();
                    if (chatId.equals(mChatInfoModel.getChatId())) {
                        MsgModel msgModel = null;
                        if (mChatInfoModel.getIsGroup() == 1) {
                            msgModel = ChatSqlIoUtils.getInstance(this).getLocalReceiveMsg(null, null, chatId, true);
                        } else if (mChatInfoModel.getIsGroup() == 0) {
                            msgModel = ChatSqlIoUtils.getInstance(this).getLocalReceiveMsg(mChatInfoModel.getSelfUserId(), mChatInfoModel.getChatId(),
                                    null, false);
                        }
                        addMsg(msgModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // When this chat's history is deleted, the list is emptied.
            case "TYPE_CHAT_DEL_READ":
                try {
                    String chatId = (String) eventData.getT();
                    if (TextUtils.isEmpty(chatId))
                        return;
                    if (mChatInfoModel != null && mChatInfoModel.getChatId().equals(chatId)) {
                        if (mChatItemAdapter != null)
                            mChatItemAdapter.clearModels();
                    }
                    notifyInserted();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The new name is read from the database, and the title changes only if it is not
            // empty. The newest local message, the rename notice, is appended directly, without
            // the read update and list post that addMsg performs.
            case "TYPE_L_CHAT_CHANGE_NAME"://修改群名称，用户名称
            {
                try {
                    String chatId = (String) eventData.getT();
                    if (TextUtils.isEmpty(chatId))
                        return;
                    //获取本地群名称
                    String newName = ChatSqlIoUtils.getInstance(this).getLocalChatName(chatId);
                    if (!TextUtils.isEmpty(newName)) {
                        mChatInfoModel.setChatName(newName);
                        mTvTitle.setText(newName);
                    }
                    //更新消息列表及数据库加入群改名字提示
                    MsgModel msgModel = null;
                    if (mChatInfoModel.getIsGroup() == 1) {
                        msgModel = ChatSqlIoUtils.getInstance(this).getLocalMsg(null, null, chatId, true);
                    } else if (mChatInfoModel.getIsGroup() == 0) {
                        msgModel = ChatSqlIoUtils.getInstance(this).getLocalMsg(mChatInfoModel.getSelfUserId(), mChatInfoModel.getChatId(),
                                null, false);
                    }
                    if (msgModel != null) {
                        mChatItemAdapter.addOneModel(msgModel);
                        notifyInserted();
                        scorllChildItem();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Only the in-memory model's admin flag is cleared.
            case "TYPE_GROUP_UPDATE_OWNER"://群主转让更新管理员通知
            {
                try {
                    String chatId = (String) eventData.getT();
                    if (TextUtils.isEmpty(chatId))
                        return;
                    if (mChatInfoModel != null && mChatInfoModel.getChatId().equals(chatId)) {
                        mChatInfoModel.setIsAdmin(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "TYPE_DISSOLVE_CHAT"://解散群会话，关闭此页面
            {
                try {
                    String chatId = (String) eventData.getT();
                    if (TextUtils.isEmpty(chatId))
                        return;
                    if (mChatInfoModel != null && mChatInfoModel.getChatId().equals(chatId)) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // The chat id of a withdrawn message is its group id for groups, and the sender's id
            // for one-to-one chats, since there the sender is the chat partner. Only a match with
            // this chat changes a row, but the read state and chat list are refreshed in all
            // cases.
            case "TYPE_WITHDRAW_CHAT_MSG"://撤销消息
                try {
                    MsgModel msgModel = (MsgModel) eventData.getT();
                    String chatId = "";
                    if (msgModel != null) {
                        if (msgModel.getIsGroup() == 1) {
                            chatId = msgModel.getToGroupId();
                        }
                        if (msgModel.getIsGroup() == 0) {
                            chatId = msgModel.getFromUserId();
                        }
                    }
                    if (TextUtils.isEmpty(chatId))
                        return;
                    if (mChatInfoModel != null && mChatInfoModel.getChatId().equals(chatId)) {
                        if (mChatItemAdapter != null)
                            mChatItemAdapter.modifyWithDrawMsg(msgModel);
                    }
                    notifyInserted();
                    changeNoReidMessageCount(mChatInfoModel);
                    //更新最近会话列表
                    EventBus.getDefault().post(new EventData(mChatInfoModel.getChatId(), "TYPE_CHAT_LIST_UPDATE"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "TYPE_R_USER_OUT_CHAT"://当前用户被踢出群，退出此页面
                finish();
                break;
            // A description of "MSG_CHECK_ACCEPT" becomes ack code 100 and any other becomes 106.
            // The row is found by packet id, which sendChatMsg recorded in the adapter and
            // database when it sent the message.
            case "TYPE_CHAT_LINE_SEND_STATUS"://发送成功回调
                try {
                    //更新当前消息列表消息的发送状态并刷新消息列表
                    MIMCServerAck mimcServerAck = (MIMCServerAck) eventData.getT();
                    String status = mimcServerAck.getDesc();
                    int serverAckCode;
                    if ("MSG_CHECK_ACCEPT".equals(status)) {
                        serverAckCode = 100;
                    } else {
                        serverAckCode = 106;
                    }
                    if (mChatItemAdapter != null) {
                        mChatItemAdapter.lintMsgIsSend(mimcServerAck.getPacketId(), serverAckCode);
                    }
                    //更新数据库发送消息数据
                    ChatSqlIoUtils.getInstance(this).updateMsgSendStatus(mimcServerAck.getPacketId(), serverAckCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A timeout marks the message with 107, the same code used when sending while offline.
            case "TYPE_SEND_MSG_TIME_OUT"://发送超时回调
                try {
                    //更新当前消息列表消息为发送失败并刷新消息列表
                    MIMCMessage mimcMessage = (MIMCMessage) eventData.getT();
                    String packetId = mimcMessage.getPacketId();
                    if (mChatItemAdapter != null) {
                        mChatItemAdapter.lintMsgIsSend(packetId, 107);
                    }
                    //更新数据库发送消息数据
                    ChatSqlIoUtils.getInstance(this).updateMsgSendStatus(packetId, 107);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 刷新界面
     */
    private void addMsg(MsgModel msgModel) {
        if (msgModel != null) {
            mChatItemAdapter.addOneModel(msgModel);
            notifyInserted();
            scorllChildItem();
        }
        changeNoReidMessageCount(mChatInfoModel);

        EventBus.getDefault().post(new EventData<>(mChatInfoModel.getChatId(), "TYPE_CHAT_LIST_UPDATE"));
    }

    /**
     * Tests the recording permission by briefly starting a real AAC recording (mono, 8000 Hz) and
     * then deleting the test file. If prepare or start throws, the recorder is released, a toast
     * is shown and the panel stays closed. The probe runs only while the panel is hidden; an open
     * panel is just toggled closed.
     */
    private void voicePermission() {
        if (recorderView.getVisibility() == View.GONE) {
            MediaRecorder mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioSamplingRate(8000);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            String voiceFileName = getVoiceFileName();
            String localRecordPath = PathUtils.chatVoicePath() + "/" + voiceFileName;
            File mRecAudioFile = new File(localRecordPath);
            mediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());
            try {
                mediaRecorder.prepare();
                mediaRecorder.start();
                // MediaRecorder prepare, start能直接成功说明已有录音权限
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setPreviewDisplay(null);
                mediaRecorder.release();
                if (mRecAudioFile.exists() && !mRecAudioFile.isDirectory()) {
                    mRecAudioFile.delete();
                }
                showVoice();
            } catch (Exception e) {
                e.printStackTrace();
                mediaRecorder.release();
                ToastUtils.shortToastMessage("录音权限被屏蔽\n请在设置中检查是否开启权限！");
                if (mRecAudioFile.exists() && !mRecAudioFile.isDirectory()) {
                    mRecAudioFile.delete();
                }
            }
        } else {
            showVoice();
        }
    }

    /**
     * Toggles the voice panel with a slide animation. A visible panel slides down and is hidden. A
     * hidden panel, or an open emoji panel, makes the voice panel slide up and closes the emoji
     * panel. A panel in INVISIBLE state while the emoji panel is closed matches neither branch.
     */
    private void showVoice() {
        emojiconmenu.setVisibility(View.GONE);
        KeyBoardUtils.closeKeybord(chatBottomMenu.etContent, ChatActivity.this);
        //停止语音播放
        if (EaseChatRowVoicePlayClickListener.currentPlayListener != null
                && EaseChatRowVoicePlayClickListener.isPlaying) {
            EaseChatRowVoicePlayClickListener.currentPlayListener
                    .stopPlayVoice();
        }

        if (recorderView.getVisibility() == View.VISIBLE) {
            Animation mAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.voice_from_up_todown);//加载动画资源文件
            recorderView.startAnimation(mAnimation);//给相应的按钮添加动画
            recorderView.setVisibility(View.GONE);
        } else if (recorderView.getVisibility() == View.GONE || emojiconmenu.getVisibility() == View.VISIBLE) {
            Animation mAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.voice_from_down_toup);//加载动画资源文件
            recorderView.startAnimation(mAnimation);//给相应的按钮添加动画
            emojiconmenu.setVisibility(View.GONE);
            recorderView.setVisibility(View.VISIBLE);
        }
        mHandler.sendEmptyMessageDelayed(0, 300);
        chatBottomMenu.updateEmojiAndVoiceImage();
    }

    String EXTENSION = ".aac";

    private String getVoiceFileName() {
        return UUID.randomUUID().toString() + EXTENSION;
    }


    /**
     * The settings button opens the one-to-one or group screen with the current model; a missing
     * model does nothing. Tapping the unread banner scrolls to the first unread row. For example,
     * 40 items and 12 unread give position 28. When there are not more items than unread messages,
     * the banner is only hidden and the count reset.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.re_edit) {
            if (mChatInfoModel == null)
                return;
            if (mChatInfoModel.getIsGroup() == 0) {//单聊
                Intent intent = new Intent(this, SingleChatSettingActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putParcelable(CHAT_INFO_MODEL, mChatInfoModel);
                intent.putExtras(mBundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (mChatInfoModel.getIsGroup() == 1) {
                Intent intent = new Intent(this, ChatGroupInfoActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putParcelable(CHAT_INFO_MODEL, mChatInfoModel);
                intent.putExtras(mBundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        } else if (id == R.id.re_return) {
            finish();
        } else if (id == R.id.tv_new_message) {
            if (mChatItemAdapter != null) {
                int count = mChatItemAdapter.getItemCount();
                tvNewMessgeCount.startAnimation(AnimationUtils.loadAnimation(ChatActivity.this, R.anim.out_x));
                tvNewMessgeCount.setVisibility(View.INVISIBLE);
                if (count > noReadingCount) {
                    int position = count - noReadingCount > 0 ? count - noReadingCount : 0;
                    mRecyclerView.smoothScrollToPosition(position);
                }
                noReadingCount = 0;
            }
        }
    }

    /**
     * Order matters: the message is written to the database and shown before sending, so
     * sendChatMsg can attach the packet id to an existing row. Empty text, or no chat model, is
     * ignored.
     */
    private void initTextMsgModel(String content) {
        if (TextUtils.isEmpty(content) || mChatInfoModel == null)
            return;
        final MsgModel msgModel = new MsgModel();
        msgModel.setMsgContent(content != null ? content : "");
        if (mInterFlowChatListener != null) {
            msgModel.setAddId(mInterFlowChatListener.getMiAppId());
        }
        msgModel.setContentType(0);
        msgModel.setFromUserId(mChatInfoModel.getSelfUserId());
        msgModel.setFromUserLogo(GlobalVariable.getGlobalVariable().getTeacherPhoto());
        msgModel.setFromUserName(GlobalVariable.getGlobalVariable().getTeacherName());
        msgModel.setToUserId(mChatInfoModel.getIsGroup() == 1 ? "" : mChatInfoModel.getChatId());
        msgModel.setToStudentId(mChatInfoModel.getChatStudentId());
        msgModel.setToGroupId((mChatInfoModel.getIsGroup() == 1 ? mChatInfoModel.getChatId() : ""));
        msgModel.setMsgType(0);
        msgModel.setMsgId(UUID.randomUUID().toString());
        msgModel.setIsSend(1);
        msgModel.setIsRead(1);  //默认已读
        long currentTime = netByLocalTimeStamp();
        msgModel.setMsgDate(DateUtil.dateToString(new Date(currentTime), "yyyy-MM-dd HH:mm:ss"));
        msgModel.setTimestamp(currentTime);

        //附带@的成员id
        if (ext != null && ext.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = ext.entrySet().iterator();
            String[] userIds = new String[ext.size()];
            int index = 0;
            while (iterator.hasNext()) {
                userIds[index] = iterator.next().getValue();
                index++;
            }
            HashMap hashMap = new HashMap<>();
            hashMap.put("Ate", userIds);
            msgModel.setEXT(hashMap);
            ext.clear();
        }
        ChatSqlIoUtils.getInstance(this).insertMessage(msgModel);
        addControllerData(msgModel);
        this.sendChatMsg(msgModel);
        scorllChildItem();
    }

    /**
     * Scrolls to the end of the list; with no items the target is 0.
     */
    private void scorllChildItem() {
        if (mChatItemAdapter != null && mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(mChatItemAdapter.getItemCount() > 0 ? mChatItemAdapter.getItemCount() : 0);
        }
    }

    /**
     * The whole MsgModel is sent as Gson JSON in the platform's default charset. The JSON is built
     * before the offline check, so the bytes carry the ack code the model had before. Offline,
     * withdraw messages (msgType 1) are dropped, while others are marked 107 and still handed to
     * the service. The returned packet id is stored in the adapter and the database so that later
     * acks and timeouts can find the row.
     */
    private void sendChatMsg(MsgModel msgModel) {
        try {
            if (mInterFlowChatListener != null && msgModel != null) {
                Gson gson = new Gson();
                String json = gson.toJson(msgModel);
                if (mChatInfoModel == null)
                    return;
                //验证当前网络是否在线
                if (!NetConnectUtils.isConnected(this)) {
                    ToastUtils.shortToastMessage(this, "网络断开链接请重试");
                    // 发送失败
                    if (msgModel.getMsgType() == 1) {
                        return;
                    }
                    msgModel.setServerAckCode(107);
                }
                //群发
                if (mChatInfoModel.getIsGroup() == 1) {
                    // The group id is parsed as a long. A non-numeric id throws
                    // NumberFormatException, which the outer catch absorbs, so nothing is sent.
                    String packetId = mInterFlowChatListener.sendGroupMsg(msgModel.getFromUserId(), Long.parseLong(msgModel.getToGroupId().trim()),
                            json.getBytes(), "", true);//发送
                    if (mChatItemAdapter != null)
                        mChatItemAdapter.setMsgPacketId(msgModel.getMsgId(), packetId);
                    //更新数据库消息
                    ChatSqlIoUtils.getInstance(this).updateMsgSendSdkResult(msgModel.getMsgId(), packetId, msgModel.getServerAckCode());
                    EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_CHAT_LIST_UPDATE"));
                }
                //单聊
                if (mChatInfoModel.getIsGroup() == 0) {
                    String packetId = mInterFlowChatListener.sendMsg(msgModel.getFromUserId(), msgModel.getToUserId(), json.getBytes());//发送
                    if (mChatItemAdapter != null)
                        mChatItemAdapter.setMsgPacketId(msgModel.getMsgId(), packetId);
                    //更新数据库消息
                    ChatSqlIoUtils.getInstance(this).updateMsgSendSdkResult(msgModel.getMsgId(), packetId, msgModel.getServerAckCode());
                    EventBus.getDefault().post(new EventData(msgModel.getToUserId(), "TYPE_CHAT_LIST_UPDATE"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one message and jumps to the end without animation.
     */
    private void addControllerData(MsgModel entityBean) {
        if (mChatItemAdapter != null) {
            mChatItemAdapter.addOneModel(entityBean);
            mRecyclerView.scrollToPosition(mChatItemAdapter.getItemCount());
        }
    }

    /**
     * Adds the stored clock offset to the local time, so the offset is treated as milliseconds;
     * for example, an offset of "1500" gives the local time plus 1.5 seconds. The stored value is
     * parsed with Long.parseLong, so it must be a decimal string.
     */
    private long netByLocalTimeStamp() {
        String saveTicks = HttpSign.saveTimeOffTicks;
        long timeOffTicks = Long.parseLong((String) HttpSPUtils.get(this, "share_data_upload_info",
                saveTicks, 0L));
        return System.currentTimeMillis() + timeOffTicks;
    }


    /**
     * Recordings with no path or zero seconds are ignored. One model is stored and shown with the
     * local file. A copy with the same id, timestamp and date goes to uploadVoice, which replaces
     * the file URL with the server address, rewrites the row and sends it.
     */
    private void initVoiceMsgModel(String voiceFilePath, int fileSecond) {
        if (TextUtils.isEmpty(voiceFilePath) || fileSecond == 0 || mChatInfoModel == null)
            return;
        final MsgModel msgModel = new MsgModel();
        msgModel.setFileUrl(voiceFilePath);
        msgModel.setFileSecond(fileSecond);
        msgModel.setContentType(3);
        msgModel.setFromUserId(mChatInfoModel.getSelfUserId());
        msgModel.setFromUserLogo(GlobalVariable.getGlobalVariable().getTeacherPhoto());
        msgModel.setFromUserName(GlobalVariable.getGlobalVariable().getTeacherName());
        msgModel.setToUserId(mChatInfoModel.getIsGroup() == 1 ? "" : mChatInfoModel.getChatId());
        msgModel.setToStudentId(mChatInfoModel.getChatStudentId());
        msgModel.setToGroupId((mChatInfoModel.getIsGroup() == 1 ? mChatInfoModel.getChatId() : ""));
        msgModel.setMsgType(0);
        msgModel.setMsgId(UUID.randomUUID().toString());
        msgModel.setIsSend(1);
        msgModel.setIsRead(1);  //默认已读
        //先校验网络
        if (!NetConnectUtils.isConnected(this)) {
            ToastUtils.shortToastMessage(this, "网络断开链接请重试");
            msgModel.setServerAckCode(107);
        }
        long currentTime = netByLocalTimeStamp();
        msgModel.setMsgDate(DateUtil.dateToString(new Date(currentTime), "yyyy-MM-dd HH:mm:ss"));
        msgModel.setTimestamp(currentTime);
        ChatSqlIoUtils.getInstance(this).insertMessage(msgModel);
        addControllerData(msgModel);
        final MsgModel model = new MsgModel();
        model.setFileUrl(voiceFilePath);
        model.setFileSecond(fileSecond);
        model.setContentType(3);
        model.setFromUserId(mChatInfoModel.getSelfUserId());
        model.setFromUserLogo(GlobalVariable.getGlobalVariable().getTeacherPhoto());
        model.setFromUserName(GlobalVariable.getGlobalVariable().getTeacherName());
        model.setToUserId(mChatInfoModel.getIsGroup() == 1 ? "" : mChatInfoModel.getChatId());
        model.setToStudentId(mChatInfoModel.getChatStudentId());
        model.setToGroupId(mChatInfoModel.getIsGroup() == 1 ? mChatInfoModel.getChatId() : "");
        model.setMsgType(0);
        model.setMsgId(msgModel.getMsgId());
        model.setIsSend(1);
        model.setIsRead(1);
        model.setMsgDate(msgModel.getMsgDate());
        model.setTimestamp(msgModel.getTimestamp());
        this.uploadVoice(voiceFilePath, fileSecond, model);
    }

    @Override
    public void onTranslateAnimation() {
    }

    /**
     * 列表滚动及刷新
     */
    private static class MyHandler extends Handler {
        WeakReference<Activity> weakReference;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChatActivity mActivity = (ChatActivity) weakReference.get();
            if (mActivity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    mActivity.mRecyclerView.smoothScrollToPosition(mActivity.mChatItemAdapter.getItemCount());
                    break;
                case 1:
                    int index = msg.arg1;
                    if (mActivity.mChatItemAdapter != null) {
                        mActivity.mChatItemAdapter.notifyItemChanged(index, mActivity.UPLOAD_PIC_PROGRESS);
                    }
                    break;
                case 2:
                    mActivity.initLocalData();
                    break;
                case 3:
                    int msgPosition = msg.arg1;
                    if (mActivity.mChatItemAdapter != null) {
                        mActivity.mChatItemAdapter.notifyItemChanged(msgPosition);
                    }
                default:
                    break;
            }
        }
    }

    private MyHandler mHandler = new MyHandler(this);


    /**
     * Each tap builds a new play listener for that bubble and triggers it at once with the
     * bubble's layout.
     */
    @Override
    public void playVoice(MsgModel msgModel, ImageView voiceIconView, boolean isRight, ImageView ivRead, RelativeLayout relativeLayout) {
        EaseChatRowVoicePlayClickListener listener = new EaseChatRowVoicePlayClickListener(msgModel, voiceIconView, isRight, ivRead, mChatItemAdapter, this);
        listener.onClick(relativeLayout);
    }

    /**
     * Needs a network connection. The local row is rewritten as a withdrawal notice and a reduced
     * message with the same id, type 1 and the sender's name is sent, so receivers can match it.
     * Without a connected binder only msgType changes, in memory.
     */
    @Override
    public void delMessageTTs(MsgModel msgModel) {
        if (msgModel == null)
            return;
        try {
            if (mChatItemAdapter != null) {
                if (!NetConnectUtils.isConnected(ChatActivity.this)) {
                    ToastUtils.shortToastMessage(this, "网络断开链接请重试");
                    return;
                }
                //修改当前消息列表为撤销消息
                msgModel.setMsgType(1);
                if (mInterFlowChatListener != null) {
                    msgModel.setFromUserId(GlobalVariable.getGlobalVariable().getTeacherId());
                    msgModel.setFromUserLogo(GlobalVariable.getGlobalVariable().getTeacherPhoto());
                    msgModel.setFromUserName(GlobalVariable.getGlobalVariable().getTeacherName());
                    msgModel.setMsgContent("你 撤回了一条消息");
                    msgModel.setIsWithDraw(1);
                    msgModel.setIsGroup(mChatInfoModel.getIsGroup());
                    msgModel.setIsRead(1);
                    //更新数据库消息
                    ChatSqlIoUtils.getInstance(ChatActivity.this).insertMessage(msgModel);
                    notifyInserted();

                    //发送一条当前消息到服务器
                    MsgModel sendModel = new MsgModel();
                    sendModel.setMsgType(1);
                    sendModel.setMsgId(msgModel.getMsgId());
                    sendModel.setContentType(msgModel.getContentType());
                    sendModel.setMsgDate(DateUtil.dateToString(new Date((long) msgModel.getTimestamp()), "yyyy-MM-dd HH:mm:ss"));
                    sendModel.setTimestamp(msgModel.getTimestamp());
                    sendModel.setFromUserId(GlobalVariable.getGlobalVariable().getTeacherId());
                    sendModel.setFromUserLogo(GlobalVariable.getGlobalVariable().getTeacherPhoto());
                    sendModel.setToUserId(msgModel.getToUserId());
                    sendModel.setFromUserName(GlobalVariable.getGlobalVariable().getTeacherName());
                    sendModel.setToGroupId(msgModel.getToGroupId());
                    sendModel.setIsGroup(msgModel.getIsGroup());
                    sendModel.setMsgContent(GlobalVariable.getGlobalVariable().getTeacherName() + " 撤回了一条消息");
                    sendChatMsg(sendModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新发送
     *
     * @param msgModel
     */
    @Override
    public void againSendMsg(MsgModel msgModel) {
        if (msgModel != null) {
            if (!NetConnectUtils.isConnected(ChatActivity.this)) {
                ToastUtils.shortToastMessage(this, "网络断开链接请重试");
                return;
            }
            // A file already uploaded carries its server address and is only sent again.
            boolean isLocalFile = msgModel.getFileUrl() != null && new File(msgModel.getFileUrl()).exists();
            //重新发送图片
            if (msgModel.getContentType() == 1 && isLocalFile) {
                postImg(msgModel.getFileUrl(), msgModel);
            } else if (msgModel.getContentType() == 3 && isLocalFile) {
                uploadVoice(msgModel.getFileUrl(), msgModel.getFileSecond(), msgModel);
            } else if (msgModel.getMsgType() == 0) {
                sendChatMsg(msgModel);
            }
        }
    }


    /**
     * Chooses the permissions for the pending action and runs the action at once if all are held.
     * Otherwise it asks for missing storage first, then audio or camera, always requesting the
     * full set under request code 0. Only one request is made per call; the result comes back
     * through onPermissionsGranted.
     */
    private void postPermissions() {
        String[] perms = null;
        if (mType == 0 || mType == 3) {
            perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        } else if (mType == 1) {
            perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        } else if (mType == 2) {
            perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        }
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permissions, do the thing!
            if (mType == 0) {
                pressToSpeakBtnTouch(mView, mEevent);
            } else if (mType == 3) {
                voicePermission();
            } else if (mType == 1) {
                selectImage();
            } else if (mType == 2) {
                takePhoto();
            }
        } else {
            if (mType == 0 || mType == 3) {
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(this, getString(R.string.storage_location_rationale),
                            0, perms);
                    return;
                } else if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                    EasyPermissions.requestPermissions(this, getString(R.string.please_permissions_audio),
                            0, perms);
                    return;
                }
            } else if (mType == 1) {
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(this, getString(R.string.storage_location_rationale),
                            0, perms);
                    return;
                }
            } else if (mType == 2) {
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(this, getString(R.string.storage_location_rationale),
                            0, perms);
                    return;
                } else if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                    EasyPermissions.requestPermissions(this, getString(R.string.please_permissions_camera),
                            0, perms);
                    return;
                }
            }
        }
    }

    /**
     * Hands the result to EasyPermissions, which calls onPermissionsGranted and
     * onPermissionsDenied for request code 0.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The pending action runs only if every permission it needs is in this granted list. For
     * example, if storage is granted but the camera is denied, CAMERA is missing from map and
     * takePhoto does not run.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 0) {
            if (map != null) {
                map.clear();
            } else {
                map = new HashMap<String, Boolean>();
            }
            if (perms.size() > 0) {
                for (String per : perms) {
                    map.put(per, true);
                }
            }

            if (map.size() > 0) {
                if (mType == 0) {
                    if (map.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE) && map.containsKey(Manifest.permission.READ_EXTERNAL_STORAGE)
                            && map.containsKey(Manifest.permission.RECORD_AUDIO))
                        pressToSpeakBtnTouch(mView, mEevent);
                } else if (mType == 1) {
                    if (map.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE) && map.containsKey(Manifest.permission.READ_EXTERNAL_STORAGE))
                        selectImage();
                } else if (mType == 2) {
                    if (map.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE) && map.containsKey(Manifest.permission.READ_EXTERNAL_STORAGE) && map.containsKey(Manifest.permission.CAMERA))
                        takePhoto();
                } else if (mType == 3) {
                    if (map.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE) && map.containsKey(Manifest.permission.READ_EXTERNAL_STORAGE)
                            && map.containsKey(Manifest.permission.RECORD_AUDIO))
                        voicePermission();
                }
            }
        }
    }

    /**
     * The first denied permission in the list chooses the message, and the loop stops there. The
     * dialog's cancel button does nothing, while "去设置" opens this app's system settings page so
     * the user can grant the permission by hand.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 0) {
            if (perms.size() > 0) {
                String message = "";
                for (String per : perms) {
                    if (per.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || per.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        message = getString(R.string.go_storage_location_rationale);
                        break;
                    }
                    if (per.equals(Manifest.permission.CAMERA)) {
                        message = getString(R.string.go_please_permissions_camera);
                        break;
                    }
                    if (per.equals(Manifest.permission.RECORD_AUDIO)) {
                        message = getString(R.string.go_please_permissions_audio);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(message))
                    new MyAlertDialog().showAlertDialog(ChatActivity.this, "提示：",
                            message, "取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, "去设置", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                                            Uri.fromParts("package", getPackageName(), null)));
                                }
                            }).show();
            }
        }
    }

}
