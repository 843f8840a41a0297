/*
 * Shows and edits the details of one group chat: the launching intent supplies a ChatInfoModel,
 * the header views and a five-column member grid are filled from the local database first, and
 * then server requests refresh the group info and the member list. The activity starts and binds
 * ChatService, and uses the binder it gets back to push group messages such as the quit notice and
 * the rename notice. mChatInfoModel is the shared state for every action (rename, mute, clear
 * history, quit, invite, member popup). A successful group-info response replaces it. EventBus
 * events keep the admin state, the group name and the member list in step, and some of them close
 * the screen.
 */
package melvelor.teacher.newchat.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.ActivityCollector;
import melvelor.teacher.common.DialogUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MyLengthFilter;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.newchat.ChatBinderInterface;
import melvelor.teacher.newchat.ChatService;
import melvelor.teacher.newchat.adapter.GroupInfoRecyclerAdapter;
import melvelor.teacher.newchat.common.SerializableMap;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.newchat.model.GroupUpdateModel;
import melvelor.teacher.newchat.model.MsgModel;
import melvelor.teacher.newchat.model.SetChatQuietModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

/**
 * 群聊信息
 */

public class ChatGroupInfoActivity extends ToolBarDefaultActivity implements View.OnClickListener, GroupInfoRecyclerAdapter.onClickItemListener {

    //传递会话信息的key
    public static final String CHAT_INFO_MODEL = "CHAT_INFO_MODEL";
    private RelativeLayout mRtChatGroupManage;
    private RelativeLayout mRtChatGroupHistory;
    private RelativeLayout mRtChatGroupClearHistory;
    private TextView mTvChatQuitGroup;
    private CheckBox mTvChatDisturb;
    private RecyclerView mRecyclerView;
    /**
     * Created in initRecyclerView; it must exist before setFixedMemberModels runs, because that
     * method hands it each new member list.
     */
    private GroupInfoRecyclerAdapter mGroupInfoRecyclerAdapter;
    /**
     * Taken from the intent extras under CHAT_INFO_MODEL and later replaced by the server copy in
     * getGroupInfo; nearly every action returns early or does nothing while it is null.
     */
    private ChatInfoModel mChatInfoModel;
    private RelativeLayout mRtChatGroupName;
    private TextView mTvChatGroupCount;
    private TextView mTvChatInvitingMembers;
    private int fixedGroup;
    private LinearLayout llManage;

    /**
     * Size of the member list most recently shown; quitGroup lets an admin go to owner transfer
     * only when it is greater than 1.
     */
    private int memberCount;
    //更多
    private TextView tvMore;

    /**
     * Member popup, built lazily on the first showDialog call and then reused for every later
     * member tap; null until a member is tapped, which is why closeDialog checks it.
     */
    AlertDialog dialog;
    /**
     * Binder from ChatService, set in onServiceConnected and null until then; message senders
     * check it and skip the socket send while it is null.
     */
    private ChatBinderInterface mInterFlowChatListener;
    /**
     * Set right after bindService in initData and read in onDestroy to decide whether
     * unbindService must be called.
     */
    private boolean mBound;

    /**
     * Member user ids keyed by themselves, rebuilt from every member list shown, and handed to
     * SelectContactActivity wrapped in a SerializableMap when members are invited.
     */
    private HashMap<String, Object> map = new HashMap<>();
    //弹出框
    ImageViewPlus mImgChatHeader;
    TextView mTvChatContactsInfoName;
    TextView mTvChatContactsInfoPhone;
    Button mBtnChatSendMessage;
    //编辑群名称dialog
    private AlertDialog alert;
    private EditText et;
    //展示群名称
    private TextView tvGroupName;
    /**
     * Last group name shown as confirmed; the rename dialog prefills it and compares input against
     * it, and failed renames restore the label from it.
     */
    private String groupName;
    //关闭弹框图片
    ImageView mImgChatDialogClose;
    //班级
    private TextView tvClassName;

    /**
     * Member whose popup was opened last; the popup's send-message button opens a private chat
     * with this user.
     */
    private ChatUserModel selChatUserModel;

    private boolean isDontdisturb;
    //房间model id 和key
    private String roomModelId, routeKey;
    private TextView tvReport;
    private View lineManage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_chat_group_info);
        initView();
        initData();
    }

    /**
     * Looks up the screen's views and routes their clicks to this activity's onClick, which
     * dispatches by view id; the member popup views are not here because showDialog inflates them
     * separately.
     */
    private void initView() {
        mRtChatGroupName = (RelativeLayout) findViewById(R.id.rt_chat_group_name);
        mRtChatGroupManage = (RelativeLayout) findViewById(R.id.rt_chat_group_manage);
        mRtChatGroupHistory = (RelativeLayout) findViewById(R.id.rt_chat_group_history);
        mRtChatGroupClearHistory = (RelativeLayout) findViewById(R.id.rt_chat_group_clear_history);
        mTvChatQuitGroup = (TextView) findViewById(R.id.tv_chat_quit_group);
        mTvChatGroupCount = (TextView) findViewById(R.id.tv_chat_group_count);
        mTvChatInvitingMembers = (TextView) findViewById(R.id.tv_chat_inviting_members);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyler_chat_group_info_view);
        llManage = (LinearLayout) findViewById(R.id.ll_chat_group_info_manage);
        tvMore = (TextView) findViewById(R.id.tv_chat_group_more);
        lineManage = findViewById(R.id.view_line_mange_chat_group);
        //群聊名字
        tvGroupName = (TextView) findViewById(R.id.tv_group_room_name);
        mRtChatGroupName.setOnClickListener(this);
        mRtChatGroupManage.setOnClickListener(this);
        mTvChatDisturb = (CheckBox) findViewById(R.id.tv_chat_disturb);
        mRtChatGroupHistory.setOnClickListener(this);
        mRtChatGroupClearHistory.setOnClickListener(this);
        mTvChatQuitGroup.setOnClickListener(this);
        mTvChatInvitingMembers.setOnClickListener(this);
        mTvChatDisturb.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        // mTxtTitle is a title view supplied by the base toolbar activity.
        mTxtTitle.setText("群信息");
        tvReport = (TextView) findViewById(R.id.tv_report);
        tvReport.setOnClickListener(this);
    }

    /**
     * Does nothing more when the intent has no extras or no model, so the screen stays blank and
     * no service is bound; otherwise the order matters: views are filled, the grid adapter is
     * created, the service is bound, and only then are the cached and remote members loaded.
     */
    private void initData() {
        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null) {
            mChatInfoModel = bundleExtra.getParcelable(CHAT_INFO_MODEL);
            if (mChatInfoModel != null) {
                initGroupInfo();
                initRecyclerView();
                Intent serviceIntent = new Intent(this, ChatService.class);
                startService(serviceIntent);
                bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
                // Recorded as bound at once, without waiting for onServiceConnected, so onDestroy
                // unbinds even if no binder was ever delivered.
                mBound = true;
                getGroupInfo(mChatInfoModel);
                // Cached members are shown at once so the grid is not empty while the network
                // request below is in flight; the server list replaces them when it arrives.
                setFixedMemberModels(ChatSqlIoUtils.getInstance(this).getLocalChatUserModels(mChatInfoModel.getChatId()));
                getGroupChatUserList(ChatMethod.getChatGroupUserList(mChatInfoModel.getChatId()));
            }
        }
    }

    /**
     * Copies name, mute flag and admin flag from mChatInfoModel into the views; runs at startup
     * and again when getGroupInfo receives fresh data, so it must only read the model, never
     * change it.
     */
    private void initGroupInfo() {
        groupName = mChatInfoModel.getChatName();
        tvGroupName.setText(TextUtils.isEmpty(mChatInfoModel.getChatName()) ? "" : mChatInfoModel.getChatName());
        // An isQuiet value of 1 checks the mute box; any other value leaves it unchecked.
        mTvChatDisturb.setChecked(mChatInfoModel.getIsQuiet() == 1);
        // Inviting and the management row are shown only when isAdmin is exactly 1.
        mTvChatInvitingMembers.setVisibility(mChatInfoModel.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        mRtChatGroupManage.setVisibility(mChatInfoModel.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
    }

    private void initRecyclerView() {
        // Five members per row; the adapter decides how many members it shows, and the 'more' link
        // appears from 40 members on.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 5);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mGroupInfoRecyclerAdapter = new GroupInfoRecyclerAdapter(this);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the grid does not scroll on its own inside the
        // surrounding screen.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mGroupInfoRecyclerAdapter);
        mGroupInfoRecyclerAdapter.setOnClickItemListener(this);
        mRecyclerView.setFocusable(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Renaming is refused with a message when the group type is not 0, and when the user is
        // not admin (isAdmin != 1); only an admin of a type-0 group gets the edit dialog.
        if (id == R.id.rt_chat_group_name) { //修改群名称

            if (mChatInfoModel != null) {
                if (mChatInfoModel.getGroupType() != 0) {
                    new MyAlertDialog().showAlertNoMessageDialog(ChatGroupInfoActivity.this, "提示：", "固定群组不能修改群名称").show();
                    return;
                }
                if (mChatInfoModel.getIsAdmin() == 1) {
                    showUpdateNameDialog();
                } else {
                    new MyAlertDialog().showAlertNoMessageDialog(ChatGroupInfoActivity.this, "提示：", "您暂无修改群名称权限").show();
                }
            }

        } else if (id == R.id.rt_chat_group_manage) { //群管理
            goToGroupModify();
        } else if (id == R.id.rt_chat_group_history) { //查看聊天记录
            goToHistory();
        } else if (id == R.id.rt_chat_group_clear_history) { //清空聊天记录
            // Clearing deletes only the locally stored messages of this chat id after
            // confirmation; no request is sent here, and the posted event lets other screens
            // recount unread messages.
            new MyAlertDialog().showAlertDialog(this, "", "是否清空聊天记录", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String toUserId = mChatInfoModel.getChatId();
                    //删除聊天记录
                    ChatSqlIoUtils.getInstance(ChatGroupInfoActivity.this).delMsgs(null, toUserId, true);
                    //通知刷新未读
                    EventBus.getDefault().post(new EventData<>(toUserId, "TYPE_CHAT_DEL_READ"));
                }
            }).show();
        } else if (id == R.id.tv_chat_quit_group) { //退出群当前群聊
            quitGroup();
        } else if (id == R.id.tv_chat_inviting_members) { //邀请群成员
            invitationGroupUser();
        } else if (id == R.id.tv_chat_disturb) { //免打扰

            // A CheckBox has already toggled itself when onClick fires, so isChecked() is the
            // state the user asked for; both branches send that state, and setCancleOrDontDisturb
            // flips the box back if the server does not confirm it.
            String url = ChatMethod.postSetChatQuiet();

            if (mTvChatDisturb.isChecked()) {
                mTvChatDisturb.setChecked(true);
                setCancleOrDontDisturb(url, mTvChatDisturb.isChecked());
            } else {
                mTvChatDisturb.setChecked(false);
                setCancleOrDontDisturb(url, mTvChatDisturb.isChecked());
            }
        } else if (id == R.id.tv_chat_group_more) { //群成员更多
            goToCall();
        } else if (id == R.id.img_chat_dialog_close) {//关闭dialog
            closeDialog();
        } else if (id == R.id.btn_chat_send_message) {
            selChatUserGoChat();
        } else if (id == R.id.tv_report) {//举报
            Intent intent = new Intent(this, ReportActivity.class);
            startActivity(intent);
        }
    }

    //邀请群成员
    private void invitationGroupUser() {

        if (mChatInfoModel == null) {
            return;
        }
        // Only an admin (isAdmin == 1) may open the contact picker; others tap without effect. The
        // picker gets the chat model, an inviting flag and the current member-id map.
        if (mChatInfoModel.getIsAdmin() == 1) {//是群主才可以
            Intent intent = new Intent(ChatGroupInfoActivity.this, SelectContactActivity.class);
            SerializableMap sMap = new SerializableMap();
            sMap.setMap(map);
            Bundle bundle = new Bundle();
            bundle.putParcelable(CHAT_INFO_MODEL, mChatInfoModel);
            bundle.putBoolean("is_inviting_members", true);
            bundle.putSerializable("hash_map", sMap);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }


    //跳管理界面
    private void goToGroupModify() {
        // Opens group management with the current chat model; the row is visible only to admins,
        // but this method itself does not check the admin flag.
        Intent intent = new Intent(ChatGroupInfoActivity.this, GroupManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CHAT_INFO_MODEL, mChatInfoModel);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    //跳转查询聊天记录
    private void goToHistory() {
        // Passes the current chat model so the history screen can look up this chat's messages.
        Intent historyIntent = new Intent(this, ChatHistoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CHAT_INFO_MODEL, mChatInfoModel);
        historyIntent.putExtras(bundle);
        historyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(historyIntent);
    }

    //跳更多群聊成员
    private void goToCall() {
        // Opens the full member list; tvMore, which triggers it, is visible only when the group
        // has 40 or more members.
        if (mChatInfoModel == null) {
            return;
        }
        Intent groupMember = new Intent(ChatGroupInfoActivity.this, AllGroupMembersActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CHAT_INFO_MODEL, mChatInfoModel);
        groupMember.putExtras(bundle);
        groupMember.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(groupMember);
    }

    //点击群内用户 直接跳转产生聊天会话
    private void selChatUserGoChat() {
        // The popup is closed before the null checks, so tapping send always dismisses it even
        // when no member or chat is known.
        closeDialog();
        if (mChatInfoModel == null)
            return;
        if (selChatUserModel == null)
            return;

        //本地是否已有此会话
        boolean isHaveThereChatLocal = ChatSqlIoUtils.getInstance(this).isChatThereLocal(selChatUserModel.getChatUserId(), mChatInfoModel.getSelfUserId());
        if (!isHaveThereChatLocal) {
            //没有这个会话 直接跳转产生聊天
            String chatUrl = ChatMethod.getChatInfo(selChatUserModel.getChatUserId(), selChatUserModel.getChatStudentId(), mChatInfoModel.getSelfUserId());
            new HttpUtil().sendTokenGetAsyncRequest(chatUrl, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    HttpResultModel athModel = new HttpResultModel(responseInfo.result);
                    // A response status of 1 marks success; String fields are read through
                    // StringNullAdapter when the data is parsed into a ChatInfoModel.
                    if (athModel.getResponseStatus() == 1) {
                        GsonBuilder gb = new GsonBuilder();
                        gb.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = gb.create();
                        ChatInfoModel model = gson.fromJson(athModel.getData(), ChatInfoModel.class);
                        if (model != null) {
                            //保存到本地
                            ChatSqlIoUtils.getInstance(ChatGroupInfoActivity.this).insertChat(model);
                            // The new chat is stored before the list screens are told to reload
                            // and before the chat screen opens, so those screens can read it from
                            // the database.
                            EventBus.getDefault().post(new EventData<>("TYPE_CHAT_ADD"));
                            goToChatActivity(model);
                        }
                        // A null parse result and a non-1 status both end with the same failure
                        // toast and leave the user on this screen.
                        if (model == null) {
                            ToastUtils.shortToastMessage("初始化会话失败");
                        }
                    } else {
                        ToastUtils.shortToastMessage("初始化会话失败");
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtils.showErrorToast();
                }
            });

        } else {
            //判断本地这个会话是否已被删除
            boolean isHaveThereChatLocalDel = ChatSqlIoUtils.getInstance(this).isChatThereLocalDel(selChatUserModel.getChatUserId(), mChatInfoModel.getSelfUserId());
            // A chat that was deleted locally is restored instead of fetched again, so its stored
            // history is reused.
            if (isHaveThereChatLocalDel) { //删除再恢复就可以用了
                ChatSqlIoUtils.getInstance(this).recoveryChatIsDel(selChatUserModel.getChatUserId(), mChatInfoModel.getSelfUserId());
            }
            // Looks the chat up by the member's user id only; when nothing is found no screen
            // opens and no message is shown.
            ChatInfoModel exitChatInfo = ChatSqlIoUtils.getInstance(this).getLocalChat(selChatUserModel.getChatUserId());
            if (exitChatInfo != null) {//从本地获取返回成功
                //创建成功后 告知列表添加一下
                EventBus.getDefault().post(new EventData<>("TYPE_CHAT_ADD"));
                goToChatActivity(exitChatInfo);
            }
        }
    }

    //跳转指定聊天聊天
    private void goToChatActivity(ChatInfoModel model) {
        //关闭之前的聊天界面
        ActivityCollector.finishChatActivity();
        // Other chat screens are closed through ActivityCollector first, and this screen finishes
        // after the start, so Back does not return to the group info.
        Intent intent = new Intent(ChatGroupInfoActivity.this, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ChatGroupInfoActivity.CHAT_INFO_MODEL, model);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    //关闭dialog
    private void closeDialog() {
        // Skipped while the activity is finishing; dialog stays null until a member was tapped at
        // least once.
        if (!isFinishing()) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }


    private void quitGroup() {
        // Disabled at once so a second tap cannot open another confirmation; each path that does
        // not go on to quit enables it again.
        mTvChatQuitGroup.setEnabled(false);
        if (mChatInfoModel != null) {
            // An admin of a group whose isFixed is 0 has to hand over ownership before leaving;
            // everyone else, including admins of groups with isFixed != 0, gets the plain quit
            // confirmation.
            if (mChatInfoModel.getIsAdmin() == 1 && mChatInfoModel.getIsFixed() == 0) {
                new MyAlertDialog().showAlertDialog(this, "", "您当前身份为群主，退出群聊需要选择新群主？",
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Transfer needs someone to hand over to: with memberCount 3 the
                                // transfer screen opens and the quit button stays disabled until a
                                // TYPE_GROUP_UPDATE_OWNER event enables it; with memberCount 1 the
                                // button is only enabled again.
                                if (mGroupInfoRecyclerAdapter != null && memberCount > 1) {
                                    Intent intent = new Intent(ChatGroupInfoActivity.this, MainTransferActivity.class);
                                    Bundle bnd = new Bundle();
                                    bnd.putParcelable(CHAT_INFO_MODEL, mChatInfoModel);
                                    intent.putExtras(bnd);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                } else {
                                    mTvChatQuitGroup.setEnabled(true);
                                }
                            }
                        },
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mTvChatQuitGroup.setEnabled(true);
                            }
                        }).show();
            } else {
                new MyAlertDialog().showAlertDialog(this, "", "是否要退出当前群聊？",
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Confirming leaves the button disabled; after a confirmed server
                                // quit, removeLocalChat finishes the activity.
                                outChildForGroup();
                            }
                        },
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mTvChatQuitGroup.setEnabled(true);
                            }
                        }).show();
            }
        }
    }

    //退出群情况下通知服务端
    private void postQuitGroup() {
        // Sends the quit to the server as a UTF-8 JSON body holding the own user id and the group
        // id; the list holding the current teacher as the leaving user is attached only while the
        // chat binder is connected.
        try {
            if (mChatInfoModel == null) {
                return;
            }
            GroupUpdateModel mGroupUpdateModel = new GroupUpdateModel();
            mGroupUpdateModel.setUserId(mChatInfoModel.getSelfUserId());
            mGroupUpdateModel.setGroupId(mChatInfoModel.getChatId());
            if (mInterFlowChatListener != null) {
                ChatUserModel currentModel = new ChatUserModel();
                currentModel.setChatUserId(GlobalVariable.getGlobalVariable().getTeacherId());
                currentModel.setUserName(GlobalVariable.getGlobalVariable().getTeacherName());
                ArrayList<ChatUserModel> list = new ArrayList<>(Arrays.asList(currentModel));
                mGroupUpdateModel.setUserList(list);
            }
            String url = ChatMethod.postQuitGroup();
            Gson gson = new Gson();
            String json = gson.toJson(mGroupUpdateModel);
            RequestParams params = new RequestParams();
            StringEntity entity = new StringEntity(json, "UTF-8");
            params.setBodyEntity(entity);
            new HttpUtil().sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    HttpResultModel athModel = new HttpResultModel(responseInfo.result);
                    if (athModel.getResponseStatus() == 1) {
                        // Only data equal to "true" counts as a completed quit; any other reply
                        // leaves the local chat and this screen in place without a message.
                        if (athModel.getData().equals("true")) {
                            removeLocalChat();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtils.showErrorToast();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除本地聊天
    private void removeLocalChat() {
        //删除会话
        if (mChatInfoModel != null) {
            String groupId = mChatInfoModel.getChatId();
            ChatSqlIoUtils.getInstance(ChatGroupInfoActivity.this).
                    delChatModel(groupId, mChatInfoModel.getSelfUserId());
            //重新更新聊天界面
            EventBus.getDefault().post(new EventData<>(groupId, "TYPE_R_USER_OUT_CHAT"));
            finish();
        }
    }

    //退出群聊信息类
    private void outChildForGroup() {//自己退出群聊
        // Announces the user's own departure: the message is stored locally, sent to the group
        // over the chat binder when connected, and postQuitGroup then tells the server.
        if (mChatInfoModel != null) {
            //给群通知
            MsgModel item = new MsgModel();
            // Message type 5 with content type 0; the text is the sender's name followed by the
            // leave phrase.
            item.setMsgType(5);
            item.setContentType(0);
            item.setMsgId(UUID.randomUUID().toString());
            item.setToGroupId(mChatInfoModel.getChatId());
            item.setFromUserId(mChatInfoModel.getSelfUserId());
            item.setFromUserLogo(GlobalVariable.getGlobalVariable().getTeacherPhoto());
            item.setFromUserName(GlobalVariable.getGlobalVariable().getTeacherName());
            item.setMsgContent(item.getFromUserName() + " 退出群组");
            item.setIsSend(1);
            item.setIsRead(1);
            // One clock reading feeds both the formatted msgDate and the numeric timestamp, so the
            // two always agree.
            long timeStrap = new Date().getTime();
            item.setMsgDate(DateUtil.dateToString(new Date(timeStrap), "yyyy-MM-dd HH:mm:ss"));
            item.setTimestamp(timeStrap);
            //保存到本地
            ChatSqlIoUtils.getInstance(ChatGroupInfoActivity.this).insertMessage(item);
            try {
                if (mInterFlowChatListener != null) {
                    Gson gs = new Gson();
                    String sendMsg = gs.toJson(item);
                    // The socket send happens only for chats flagged isGroup == 1, and the group
                    // id must parse as a long; a non-numeric id throws and the catch below
                    // swallows it.
                    if (mChatInfoModel.getIsGroup() == 1) {
                        mInterFlowChatListener.sendGroupMsg(item.getFromUserId(), Long.parseLong(item.getToGroupId().trim()), sendMsg.getBytes(), "", true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                //退出群聊
                postQuitGroup();
            }
        }
    }

    //获取群聊成员
    private void getGroupChatUserList(String url) {
        // On status 1 a non-empty list replaces the grid and is cached member by member; an empty
        // or null list leaves the shown members as they are, while a non-1 status or a network
        // failure only shows an error toast.
        new HttpUtil().sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel httpResultModel = new HttpResultModel(responseInfo.result);
                if (httpResultModel.getResponseStatus() == 1) {
                    GsonBuilder gb = new GsonBuilder();
                    gb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gb.create();
                    ArrayList<ChatUserModel> userModels = gson.fromJson(httpResultModel.getData(), new TypeToken<ArrayList<ChatUserModel>>() {
                    }.getType());
                    //保存到本地
                    if (userModels != null && userModels.size() > 0) {
                        setFixedMemberModels(userModels);
                        mTvChatGroupCount.setText("群聊成员  (" + userModels.size() + "人)");
                        for (int i = 0; i < userModels.size(); i++) {
                            ChatUserModel model = userModels.get(i);
                            // Each member is saved under this chat id, so the next visit can show
                            // them through getLocalChatUserModels before the network answers.
                            ChatSqlIoUtils.getInstance(ChatGroupInfoActivity.this).addLocalChatUserModel(model, mChatInfoModel.getChatId());
                        }
                    }
                } else {
                    ToastUtils.showErrorToast();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * Updates memberCount and the header count, rebuilds the id map and hands the list to the
     * adapter; the list must be non-null and initRecyclerView must already have run.
     */
    private void setFixedMemberModels(ArrayList<ChatUserModel> userModels) {
        memberCount = userModels.size();
        mTvChatGroupCount.setText("群聊成员  (" + memberCount + "人)");
        // The 'more' link depends only on the count: 39 members hide it, 40 or more show it.
        if (userModels.size() >= 40) {
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }
        setCustomMemberModels(userModels);
        mGroupInfoRecyclerAdapter.addModels(userModels);
    }

    private void setCustomMemberModels(ArrayList<ChatUserModel> userModels) {
        // Cleared first so members missing from the new list do not stay in the map; duplicate
        // user ids fold into a single entry.
        map.clear();
        for (int i = 0; i < userModels.size(); i++) {
            ChatUserModel mm = userModels.get(i);
            map.put(mm.getChatUserId(), mm.getChatUserId());
        }
    }

    //呼叫点击相关信息dialog
    private void showDialog(ChatUserModel user, boolean isSelf) {
        // Inflated and wired once; later calls reuse these views and only refresh their contents,
        // so every per-member setting below has to be reset on each call.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View textEntryView = inflater.inflate(R.layout.chat_custom_alertdialog_view, null);
            TextView tvReport = (TextView) textEntryView.findViewById(R.id.tv_report);
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeDialog();
                    Intent intent = new Intent(ChatGroupInfoActivity.this, ReportActivity.class);
                    startActivity(intent);
                }
            });
            mImgChatHeader = (ImageViewPlus) textEntryView.findViewById(R.id.img_chat_header);
            mTvChatContactsInfoName = (TextView) textEntryView.findViewById(R.id.tv_chat_contacts_info_name);
            mTvChatContactsInfoPhone = (TextView) textEntryView.findViewById(R.id.tv_chat_contacts_info_phone);
            mBtnChatSendMessage = (Button) textEntryView.findViewById(R.id.btn_chat_send_message);
            mImgChatDialogClose = (ImageView) textEntryView.findViewById(R.id.img_chat_dialog_close);
            tvClassName = (TextView) textEntryView.findViewById(R.id.tv_chat_contacts_info_class_name);
            builder.setView(textEntryView);
            dialog = builder.create();
            // Neither Back nor an outside tap closes the popup; only the close image, the report
            // link or the send button dismiss it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        // A member equal to the current teacher gets no send-message button, because a chat with
        // oneself is not offered.
        if (isSelf) {//除自己跳转
            mBtnChatSendMessage.setVisibility(View.GONE);
        } else {
            mBtnChatSendMessage.setVisibility(View.VISIBLE);
        }
        //show
        dialog.show();
        // Window size is applied after show(), once the dialog's window exists for this showing.
        DialogUtils.setDialogWindowAttr(dialog, this, 320);
        ImageLoaderEngine.getInstance().displayImage(user.getUserPhoto(), mImgChatHeader);
        mTvChatContactsInfoName.setText(user.getUserName());
        // A number is shown and made dialable only when it is non-empty; tapping opens the dialer
        // prefilled with "tel:" plus the number rather than calling directly.
        if (user.getPhone() != null && user.getPhone().length() > 0) {
            mTvChatContactsInfoPhone.setText(user.getPhone());
            mTvChatContactsInfoPhone.setVisibility(View.VISIBLE);
            mTvChatContactsInfoPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.getPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        } else {
            // The dialog is reused, so the label and listener are reset for members without a
            // phone number.
            mTvChatContactsInfoPhone.setText("暂无手机号");
            //复用的dialog不再拨打上一位成员的号码
            mTvChatContactsInfoPhone.setOnClickListener(null);
        }
        // A class name is shown only for members whose user type is 1 and whose class name is not
        // empty; every other case hides the row.
        if (user.getUserType() == 1) {
            if (!TextUtils.isEmpty(user.getClassName())) {
                tvClassName.setVisibility(View.VISIBLE);
                tvClassName.setText(user.getClassName());
            } else {
                tvClassName.setVisibility(View.GONE);
            }
        } else {
            tvClassName.setVisibility(View.GONE);
        }
        // Reassigned on every showing, so clicks go to onClick with the views of the reused
        // dialog.
        mBtnChatSendMessage.setOnClickListener(this);
        mImgChatDialogClose.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed so its window does not outlive the destroyed activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (mConnection != null) {
            if (mBound) {
                // Unbinds whenever a bind was made, even before the connection has delivered a
                // binder.
                unbindService(mConnection);
            }
        }
        // Unregistered after the popup and service cleanup, matching the registrations made in
        // onCreate.
        EventBus.getDefault().unregister(this);
        ActivityCollector.removeActivity(this);

    }

    /**
     * 服务连接的回调
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        // Casts the service's binder to ChatBinderInterface; from this moment the rename and quit
        // messages can also go out over the socket.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mInterFlowChatListener = (ChatBinderInterface) service;
        }

        // Disconnection leaves mInterFlowChatListener unchanged.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    /**
     * 获取群信息
     */
    private void getGroupInfo(ChatInfoModel model) {
        // Fetches the group's current info for this chat and own user; on success the result is
        // cached, replaces mChatInfoModel and is shown again through initGroupInfo, while failures
        // are silent and keep the model from the intent.
        String url = ChatMethod.getChatGroupInfo(model.getChatId(), model.getSelfUserId());
        new HttpUtil().sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel athModel = new HttpResultModel(responseInfo.result);
                if (athModel.getResponseStatus() == 1) {
                    // Parsed with a plain Gson, without the StringNullAdapter used by the member
                    // and chat requests.
                    Gson gson = new Gson();
                    ChatInfoModel infoModel = gson.fromJson(athModel.getData(), ChatInfoModel.class);
                    if (infoModel != null) {
                        //保存到本地并刷新界面
                        ChatSqlIoUtils.getInstance(ChatGroupInfoActivity.this).insertChat(infoModel);
                        mChatInfoModel = infoModel;
                        initGroupInfo();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }


    //通知刷新
    public void onEventMainThread(EventData eventData) {
        // Dispatches on the event's tag string; tags not listed here are ignored, and each group
        // event acts only when its payload equals the chat id shown.
        String netTop = eventData.getStrNet();
        switch (netTop) {
            case "TYPE_DISSOLVE_CHAT": //群聊解散
                finish();
                break;
            case "TYPE_L_GROUP_ADMIN"://成为管理员
                try {
                    String result = (String) eventData.getT();
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    ToastUtils.shortToastMessage("您已成为该群管理员");
                    if (mChatInfoModel != null && mChatInfoModel.getChatId().equals(result)) {
                        // When the user was not an admin before, the chat service is started and
                        // bound again before the admin flag is set.
                        if (mChatInfoModel.getIsAdmin() == 0) {
                            //开启服务
                            Intent serviceIntent = new Intent(ChatGroupInfoActivity.this, ChatService.class);
                            startService(serviceIntent);
                            bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
                        }
                        mChatInfoModel.setIsAdmin(1);
                        mTvChatInvitingMembers.setVisibility(mChatInfoModel.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
                        mRtChatGroupManage.setVisibility(mChatInfoModel.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "TYPE_GROUP_UPDATE_OWNER": //移除管理员
                try {
                    // Enabled before the id check, so the quit button disabled during an ownership
                    // transfer becomes usable again when any owner change arrives.
                    mTvChatQuitGroup.setEnabled(true);
                    String result = (String) eventData.getT();
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    if (mChatInfoModel != null && mChatInfoModel.getChatId().equals(result)) {
                        // Losing admin hides inviting and management, and the member list is
                        // reloaded from the server.
                        mChatInfoModel.setIsAdmin(0);
                        mTvChatInvitingMembers.setVisibility(mChatInfoModel.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
                        mRtChatGroupManage.setVisibility(mChatInfoModel.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
                        //获取群成员
                        String urls = ChatMethod.getChatGroupUserList(mChatInfoModel.getChatId());
                        getGroupChatUserList(urls);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "TYPE_L_DEL_CHAT_USER"://删除群成员
                try {
                    String result = (String) eventData.getT();
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    // Members were removed from this group, so the list is fetched again; the grid
                    // and header count update only when the new list is not empty.
                    if (mChatInfoModel != null && mChatInfoModel.getChatId().equals(result)) {
                        //获取群成员
                        String urls = ChatMethod.getChatGroupUserList(mChatInfoModel.getChatId());
                        getGroupChatUserList(urls);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 群相关事件通知
     */
    public void onEventMainThread(MyEventModel myEvent) {
        // Types 29 and 48 both set the new group name, and 48 also shows the management row and
        // its divider; 31 hides them, while 30, 32 and 37 close the screen.
        switch (myEvent.getType()) {
            case 29: case 48:// 获取新群名称
                if (myEvent.getType() == 48) {// 同时显示群管理
                    mRtChatGroupManage.setVisibility(View.VISIBLE);
                    lineManage.setVisibility(View.VISIBLE);
                    // groupName is updated together with the label so the rename dialog prefills
                    // the new name and compares input against it.
                    groupName = myEvent.getName();
                    tvGroupName.setText(groupName);
                } else {
                    groupName = myEvent.getName();
                    tvGroupName.setText(groupName);
                }
                break;
            case 30: case 32:
                finish();
                break;
            case 31: // 隐藏群管理
                mRtChatGroupManage.setVisibility(View.GONE);
                lineManage.setVisibility(View.GONE);
                break;
            case 37:
                finish();
                break;
            case 46: // 刷新群名称
                // Type 46 takes the new name from the event's notice model instead of its name
                // field.
                groupName = myEvent.getNoticeModel().getGroupName();
                tvGroupName.setText(groupName);
                break;
        }
    }


    /**
     * 免打扰
     * isDontdisturb true免打扰 false正常
     */
    private void setCancleOrDontDisturb(String url, final boolean isDontdisturb) {
        // Sends chat id, student id, quiet flag (1 muted, 0 normal) and user id as a UTF-8 JSON
        // body; the checkbox has already been toggled, so only a confirmed change keeps it.
        if (mChatInfoModel == null) return;
        try {
            SetChatQuietModel model = new SetChatQuietModel();
            model.setChatId(mChatInfoModel.getChatId());
            model.setChatStudentId(mChatInfoModel.getChatStudentId());
            model.setIsQuiet(isDontdisturb ? 1 : 0);
            model.setUserId(mChatInfoModel.getSelfUserId());
            Gson gson = new Gson();
            String json = gson.toJson(model);
            RequestParams params = new RequestParams();
            StringEntity entity = new StringEntity(json, "UTF-8");
            params.setBodyEntity(entity);
            new HttpUtil().sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    HttpResultModel msModel = new HttpResultModel(responseInfo.result.trim());
                    if (msModel.getResponseStatus() == 1) {
                        // Only data equal to "true" is stored locally and announced; e.g. a user
                        // checks the box, isDontdisturb is true, the request fails, and the box is
                        // unchecked again.
                        if (msModel.getData().equals("true")) {//接口返回true
                            //修改成功
                            ChatSqlIoUtils.getInstance(ChatGroupInfoActivity.this).updateQuietChat(mChatInfoModel.getChatId(), isDontdisturb ? 1 : 0);
                            EventBus.getDefault().post(new EventData<>(mChatInfoModel.getChatId(), "TYPE_CHAT_CUSTOMIZE_DO_NOT_DISTURB"));
                        } else {
                            // A status of 1 with data other than "true" reverts the box without
                            // any message.
                            mTvChatDisturb.setChecked(!isDontdisturb);
                        }
                    } else {
                        ToastUtils.shortToastMessage("设置失败");
                        mTvChatDisturb.setChecked(!isDontdisturb);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtils.showErrorToast();
                    mTvChatDisturb.setChecked(!isDontdisturb);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void showUpdateNameDialog() {
        // Builds a new dialog on every call and keeps it in alert and et so the confirm handler
        // can read the input and dismiss it.
        LayoutInflater factory = LayoutInflater.from(this);
        final View mView = factory.inflate(R.layout.group_update_name, null);
        et = (EditText) mView.findViewById(R.id.child_list_activity_item_update_named_et);
        // Input goes through MyLengthFilter with 20 as its limit.
        et.setFilters(new InputFilter[]{new MyLengthFilter(20, this)});
        MyAlertDialog dialogBuilder = new MyAlertDialog();
        alert = dialogBuilder.showAlertNoMessageDialog(this, "修改群名称", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empty input shows a prompt; an unchanged name only closes the dialog; a changed
                // name is sent, and the keyboard is hidden afterwards.
                if (et.getText().toString().length() > 0) {
                    if (!et.getText().toString().equals(groupName)) {
                        try {
                            String newGroupName = et.getText().toString();
                            String url = ChatMethod.postUpdateGroupName();
                            // The label shows the new name right away; updateCustomGroupName puts
                            // groupName back on every kind of failure.
                            tvGroupName.setText(newGroupName);
                            updateCustomGroupName(url, newGroupName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        KeyBoardUtils.closeKeybord(et, ChatGroupInfoActivity.this);
                    } else {
                        if (!isFinishing()) {
                            if (alert != null) {
                                alert.dismiss();
                            }
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("请输入群名称");
                }
            }
        });
        if (groupName != null && groupName.length() > 0) {
            et.setText(groupName);
            // The cursor goes to the end of the prefilled name, capped at 20: an 8-character name
            // puts it at 8, a 25-character name at 20.
            et.setSelection((groupName.length() < 20 ? groupName.length() : 20));
        }
        alert.setCanceledOnTouchOutside(false);
        alert.setView(mView);
        alert.show();
    }

    /**
     * Posts the new name for this group and own user; on a confirmed "true" the label, groupName,
     * the local chat row and other screens are updated and a rename message is sent to the group.
     */
    private void updateCustomGroupName(String url, final String updateName) {
        try {
            // Does nothing without a chat model or with an empty name, which leaves the label
            // showing the name set optimistically before the call.
            if (mChatInfoModel == null || TextUtils.isEmpty(updateName)) {
                return;
            }
            GroupUpdateModel model = new GroupUpdateModel();
            model.setGroupId(mChatInfoModel.getChatId());
            model.setGroupName(updateName);
            model.setUserId(mChatInfoModel.getSelfUserId());
            RequestParams params = new RequestParams();
            Gson gson = new Gson();
            String json = gson.toJson(model);
            StringEntity entity = new StringEntity(json, "UTF-8");
            params.setBodyEntity(entity);
            new HttpUtil().sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result.trim();
                    HttpResultModel cEntry = new HttpResultModel(result);

                    if (cEntry.getResponseStatus() == 1) {
                        if (cEntry.getData().equals("true")) {
                            ToastUtils.shortToastMessage("修改成功");
                            tvGroupName.setText(updateName);
                            // groupName is changed only here, after the server confirms, so
                            // failure paths can restore the label from it.
                            groupName = updateName;
                            //本地修改群名称
                            ChatSqlIoUtils.getInstance(ChatGroupInfoActivity.this).
                                    updateChatName(mChatInfoModel.getChatId(), updateName);
                            //发送消息
                            sendModifyGroupName(updateName);
                            EventBus.getDefault().post(new EventData<>(mChatInfoModel.getChatId(), "TYPE_L_CHAT_CHANGE_NAME"));
                        } else {
                            ToastUtils.shortToastMessage("修改失败");
                            tvGroupName.setText(groupName);
                        }
                    } else {
                        ToastUtils.shortToastMessage("修改失败");
                        tvGroupName.setText(groupName);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtils.showErrorToast();
                    tvGroupName.setText(groupName);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //发送修改群名称的群消息
    private void sendModifyGroupName(String groupName) {
        // With the binder still unconnected nothing is done, so the rename message is neither
        // stored locally nor sent.
        if (mInterFlowChatListener == null) return;
        if (mChatInfoModel == null) {
            return;
        }
        MsgModel item = new MsgModel();
        // Message type 7 with content type 0, sent as the current teacher and flagged isGroup 1;
        // the text is the teacher's name followed by the rename phrase and the new name.
        item.setMsgType(7);
        item.setContentType(0);
        item.setMsgId(UUID.randomUUID().toString());
        item.setToGroupId(mChatInfoModel.getChatId());
        item.setFromUserName(GlobalVariable.getGlobalVariable().getTeacherName());
        item.setFromUserLogo(GlobalVariable.getGlobalVariable().getTeacherPhoto());
        item.setFromUserId(GlobalVariable.getGlobalVariable().getTeacherId());
        item.setMsgContent(item.getFromUserName() + " 将群名称修改为 " + groupName);
        item.setIsGroup(1);
        // One clock reading feeds both the formatted msgDate and the numeric timestamp.
        long timeStrap = new Date().getTime();
        item.setMsgDate(DateUtil.dateToString(new Date(timeStrap), "yyyy-MM-dd HH:mm:ss"));
        item.setTimestamp(timeStrap);
        //保存到本地
        ChatSqlIoUtils.getInstance(ChatGroupInfoActivity.this).insertMessage(item);
        //告知界面开始刷新
        EventBus.getDefault().post(new EventData<>(item.getToGroupId(), "TYPE_CHAT_MSG_UPDATE"));
        try {
            //消息转为json字节发送
            if (mInterFlowChatListener != null) {
                Gson gs = new Gson();
                String sendMsg = gs.toJson(item);
                // Sent only for chats flagged isGroup == 1; the group id must parse as a long,
                // otherwise the exception is caught and printed.
                if (mChatInfoModel.getIsGroup() == 1) {
                    mInterFlowChatListener.sendGroupMsg(item.getFromUserId(), Long.parseLong(item.getToGroupId().trim()), sendMsg.getBytes(), "", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //点击群内用户回调
    @Override
    public void clickItemListen(ChatUserModel user) {
        // A null member is ignored; otherwise the member is remembered for the send button and the
        // popup opens.
        if (user == null) return;
        try {
            selChatUserModel = user;
            // isSelf is true when the member's chat user id equals the current teacher's id; any
            // exception while building the popup is printed and the screen stays as it was.
            showDialog(user, user.getChatUserId().equals(GlobalVariable.getGlobalVariable().getTeacherId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
