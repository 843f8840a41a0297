/*
 * Shows the group's members so the owner can pick a new owner, then hands ownership over. The chat
 * model comes in the launch intent. initData uses it to fetch the member list, and
 * initChatUserModel fills mDatas, which the main list, index bar and header decoration all share.
 * A search overlay filters the same list by name. Picking a member with userType 1 asks for
 * confirmation and posts the change. On success initUpdateGroupOwner updates the local database,
 * posts an event, stores a notice message, sends it through the bound ChatService and closes the
 * screen. The service is bound in initView and unbound in onDestroy.
 */
package melvelor.teacher.newchat.ui;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.txt.ClearEditText;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.newchat.ChatBinderInterface;
import melvelor.teacher.newchat.ChatService;
import melvelor.teacher.newchat.adapter.MainTransferAdapter;
import melvelor.teacher.newchat.common.DividerItemDecoration;
import melvelor.teacher.newchat.common.IndexBar;
import melvelor.teacher.newchat.common.SuspensionDecoration;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.newchat.model.GroupUpdateModel;
import melvelor.teacher.newchat.model.MsgModel;
import melvelor.teacher.newchat.sqcontrol.dbcontrol.ContactDbControl;
import melvelor.teacher.newchat.utils.StickyHeaderDecoration;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

/**
 * 转让群主
 */
public class MainTransferActivity extends ToolBarDefaultActivity implements View.OnClickListener, MainTransferAdapter.ItemChatClickListener, MainTransferAdapter.ItemSearchClickListener {

    /**
     * Extra key for the Parcelable ChatInfoModel; without this extra no member request is made and
     * the list stays empty.
     */
    public static final String CHAT_INFO_MODEL = "CHAT_INFO_MODEL";//群聊模型

    /**
     * Members minus the current user, in server order. The main adapter, IndexBar and
     * SuspensionDecoration all read this one list, and the search watcher filters it.
     * initChatUserModel only appends to it.
     */
    private ArrayList<ChatUserModel> mDatas = new ArrayList<>();//用户模型
    private RecyclerView mRecyclerView;//列表
    private MainTransferAdapter mAdapter;
    private MainTransferAdapter mSearchAdapter;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private ChatInfoModel mChatInfoModel;//群或聊天模型
    private int exchangeName;
    private String roomModelId;
    private String routeKey;
    private boolean isQuitGroup;
    private ChatUserModel mMyselfModel;//自己的聊天模型
    //下面是搜索
    private RecyclerView mSearchRecyclerView;//列表
    private ClearEditText mClearEditText;
    private TextView tvCancleSearch;
    private TextView tvTeacherCount;
    private RelativeLayout rtSearch;
    private TextView tvEmpty;//无搜索结果
    private StickyHeaderDecoration decoration;

    private LinearLayout mllCanSearch;
    private LinearLayout mllSearch;

    //后台service的接口
    private ChatBinderInterface mInterFlowChatListener;

    //联系人管理类
    private ContactDbControl mContactDbControl;

    //连接服务用于获取接口
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // Stays null until the asynchronous bind completes, which is why initUpdateGroupOwner
            // checks it before sending.
            mInterFlowChatListener = (ChatBinderInterface) binder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * initView must run before initData, because initData configures the RecyclerView and IndexBar
     * that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_manage);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bindService in initView; the service was also started with startService, so
        // it can outlive this unbind.
        unbindService(mConnection);
    }

    /**
     * Looks up the views, wires the search open and cancel clicks and the live name filter, and
     * starts and binds the chat service.
     */
    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerview_member_list);
        mTvSideBarHint = findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = findViewById(R.id.indexBar);//IndexBar
        tvTeacherCount = findViewById(R.id.tv_teacher_count);
        mllSearch = findViewById(R.id.ll_chat_search);
        mllCanSearch = findViewById(R.id.ll_chat_search_contacts);
        mClearEditText = findViewById(R.id.et_chat_search_contacts);
        tvCancleSearch = findViewById(R.id.tv_chat_cancle_search);
        rtSearch = findViewById(R.id.rt_chat_select_search);
        mSearchRecyclerView = findViewById(R.id.recyclerview_search_contacts);
        tvEmpty = findViewById(R.id.search_empty);

        // The member count stays hidden until initChatUserModel has members to count.
        tvTeacherCount.setVisibility(View.GONE);
        mTxtTitle.setText("选择新群主");
        mllSearch.setOnClickListener(this);
        tvCancleSearch.setOnClickListener(this);

        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Rebuilds the result list on every edit, but only while the search bar is visible.
            // Matching is a case-sensitive substring test on userName, so typing "ab" matches
            // "cab" but not "AB".
            @Override
            public void afterTextChanged(Editable editable) {
                ArrayList<ChatUserModel> searchList = new ArrayList<>();
                if (mllCanSearch.getVisibility() == View.VISIBLE) {
                    if (editable.length() > 0) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            ChatUserModel chatUserModel = mDatas.get(i);
                            if (chatUserModel.getUserName().contains(editable.toString())) {
                                searchList.add(chatUserModel);
                            }
                        }
                        // When nothing matches, the search adapter is left unchanged and only
                        // hidden behind the empty-result text.
                        if (searchList.size() > 0) {
                            mSearchRecyclerView.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            mSearchAdapter.addModels(searchList);
                        } else {
                            mSearchRecyclerView.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Empty input only hides the empty-result text; results from the last
                        // non-empty query stay in the adapter.
                        tvEmpty.setVisibility(View.GONE);
                    }
                }

            }
        });
        //启动聊天后台服务
        Intent inServer = new Intent(this, ChatService.class);
        // Starting before binding keeps the service running after this screen unbinds; the bind
        // result arrives later in mConnection.
        startService(inServer);
        bindService(inServer, mConnection, BIND_AUTO_CREATE);
    }

    /**
     * Sets up two adapters over the same row type: flag false for the main list, whose taps go to
     * itemChatClick, and true for search, whose taps go to itemSarchClick.
     */
    private void initData() {
        mContactDbControl = new ContactDbControl(this);
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);//设置列表
        mAdapter = new MainTransferAdapter(this, false);
        mSearchAdapter = new MainTransferAdapter(this, true);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager searchManager = new LinearLayoutManager(this);
        mSearchRecyclerView.setLayoutManager(searchManager);//设置列表
        mSearchRecyclerView.setAdapter(mSearchAdapter);
        mAdapter.setOnChatClickListener(this);
        mSearchAdapter.setSearchClickListener(this);
        // The decoration gets the mDatas reference now, while it is still empty; initChatUserModel
        // passes it again once filled.
        mRecyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));
        //如果add两个，那么按照先后顺序，依次渲染。
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        // Shares mManager with the RecyclerView so that touching the index bar can scroll the list
        // and show the hint letter.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // 获取启动界面传递过来的model相关的挟带值
        Bundle mBundle = getIntent().getExtras();
        // With no extras or no chat model the request is skipped, leaving an empty list and a
        // hidden count.
        if (mBundle != null) {
            mChatInfoModel = mBundle.getParcelable(CHAT_INFO_MODEL);
            if (mChatInfoModel != null) {
                String requestUrl = ChatMethod.getChatGroupUserList(mChatInfoModel.getChatId());
                getChatGroupUsers(requestUrl);
            }
        }
    }

    @Override
    public void onCreatellRetrun(LinearLayout mLlRetrun) {
        // Closes the keyboard before finishing so it does not stay open over the previous screen.
        mLlRetrun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(mClearEditText, MainTransferActivity.this);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Swaps the search entry for the input row, focuses it with the keyboard open, and
            // clears earlier results so a new search starts blank.
            case R.id.ll_chat_search:
                mllSearch.setVisibility(View.INVISIBLE);
                mllCanSearch.setVisibility(View.VISIBLE);
                mClearEditText.setFocusable(true);
                mClearEditText.setFocusableInTouchMode(true);
                mClearEditText.requestFocus();
                KeyBoardUtils.openKeybord(mClearEditText, this);
                rtSearch.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                mSearchAdapter.clearModels();
                tvTeacherCount.setVisibility(View.GONE);
                break;
            case R.id.tv_chat_cancle_search:
                cancleSearch();
                break;
        }
    }

    /**
     * Restores the full list and count. Clearing the text fires afterTextChanged; since
     * mllCanSearch is still visible and the text is empty, that call only hides the empty-result
     * text.
     */
    private void cancleSearch() {
        mllSearch.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        rtSearch.setVisibility(View.GONE);
        tvTeacherCount.setVisibility(View.VISIBLE);
        KeyBoardUtils.closeKeybord(mClearEditText, this);
        mClearEditText.setText("");
        mRecyclerView.setFocusable(false);
    }

    /**
     * Nothing is sent until the user confirms; the confirm handler passes the same model on to
     * postUpdateGroupOwner.
     */
    private void showTransfer(final ChatUserModel model) {
        String content = "转让给" + model.getUserName() + "后，你将失去群主身份";
        new MyAlertDialog().showAlertDialog(this, "转让", content, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = ChatMethod.postUpdateGroupOwner();
                postUpdateGroupOwner(url, model);
            }
        }).show();
    }

    /**
     * 初始化用户数据
     *
     * @param data ArrayList集合类型数据<ChatUserModel>
     */
    private void initChatUserModel(ArrayList<ChatUserModel> data) {
        ArrayList<ChatUserModel> chatUserModels = new ArrayList<>();
        for (ChatUserModel chatUserModel : data) {
            ChatUserModel userModel = chatUserModel;
            //排除自己
            if (userModel.getChatUserId().equals(GlobalVariable.getGlobalVariable().getTeacherId())) {
                // Skips the current teacher by id, so the list and count never include the current
                // user. equals is called on the member id, so each id must be non-null.
                continue;
            }
            // Members with userType 1 get the top flag and the "↑" index tag, so the index bar and
            // header decoration group them under that tag. Everyone else keeps the tag they
            // arrived with. No sorting is done here.
            if (userModel.getUserType() == 1) {//userType为1时置顶
                userModel.setTop(true);
                userModel.setBaseIndexTag(INDEX_STRING_TOP);
                mDatas.add(userModel);
                chatUserModels.add(userModel);
            } else {
                mDatas.add(userModel);
            }
        }
        // Counts only other members: five returned users including yourself give "全部成员（4）".
        if (mDatas.size() > 0) {
            tvTeacherCount.setText("全部成员（" + mDatas.size() + "）");
            tvTeacherCount.setVisibility(View.VISIBLE);
        } else {
            tvTeacherCount.setVisibility(View.GONE);
        }
        // Hands the same mDatas to the adapter, the index bar and the decoration so that rows,
        // index letters and sticky headers line up.
        mAdapter.addModels(mDatas);
        mAdapter.notifyDataSetChanged();
        mIndexBar.setmSourceDatas(mDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(mDatas);
    }

    /**
     * 获取群成员
     *
     * @param httpUrl 请求连接
     */
    private void getChatGroupUsers(String httpUrl) {
        //1.获取群成员列表
        new HttpUtil().sendTokenGetAsyncRequest(httpUrl, new RequestCallBack<String>() {
            // Success needs status 1. The Gson instance registers StringNullAdapter for String
            // fields. A null or empty list silently shows nothing, while any other status shows
            // the generic error toast.
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // 定义getData泛型
                Type jsonTypea = new TypeToken<ArrayList<ChatUserModel>>() {
                }.getType();
                HttpResultModel httpResultModel = new HttpResultModel(responseInfo.result);
                if (httpResultModel.getResponseStatus() == 1) {
                    GsonBuilder gb = new GsonBuilder();
                    gb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson g = gb.create();
                    ArrayList<ChatUserModel> data = g.fromJson(httpResultModel.getData(), jsonTypea);
                    if (data != null && data.size() > 0) {//获取成功
                        //初始化用户关系
                        initChatUserModel(data);
                    }
                } else {
                    ToastUtils.showErrorToast();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * userType 0 only gets a notice that parents have no admin rights, and 1 goes on to
     * confirmation. Any other type, or a null model, is ignored.
     */
    @Override
    public void itemChatClick(final ChatUserModel model) {
        if (model == null) {
            return;
        }
        if (model.getUserType() == 0) {
            new MyAlertDialog().showAlertNoMessageDialog(this, "提示：", "家长暂无管理权限").show();
        } else if (model.getUserType() == 1) {
            showTransfer(model);
        }
    }

    /**
     * Sends groupId, the current user's id and the new owner's id as a UTF-8 JSON body. The
     * encoding exception that StringEntity declares is caught and printed, and nothing is sent if
     * mChatInfoModel is null.
     */
    private void postUpdateGroupOwner(String httpUrl, final ChatUserModel model) {
        try {
            if (mChatInfoModel != null) {
                GroupUpdateModel mGroupUpdateModel = new GroupUpdateModel();
                mGroupUpdateModel.setGroupId(mChatInfoModel.getChatId());
                mGroupUpdateModel.setUserId(mChatInfoModel.getSelfUserId());
                mGroupUpdateModel.setNewOwnerId(model.getChatUserId());
                RequestParams params = new RequestParams();
                Gson gson = new Gson();
                String jsonParams = gson.toJson(mGroupUpdateModel);
                StringEntity entity = new StringEntity(jsonParams, "UTF-8");
                params.setBodyEntity(entity);
                new HttpUtil().sendToKenPostAsyncRequest(httpUrl, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The reply is trimmed before parsing. Ownership counts as changed only
                        // when the status is 1 and data is the string "true". Status 1 with any
                        // other data does nothing and shows no message.
                        String result = responseInfo.result.trim();
                        HttpResultModel mHttpResultModel = new HttpResultModel(result);
                        if (mHttpResultModel.getResponseStatus() == 1) {
                            if (mHttpResultModel.getData().equals("true")) {
                                initUpdateGroupOwner(model.getUserName());
                            }
                        } else {
                            ToastUtils.shortToastMessage("转让失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.showErrorToast();
                    }
                });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    /**
     * Runs only after the server confirms. It writes 0 as this chat's admin value in the local
     * database, then posts a TYPE_GROUP_UPDATE_OWNER event keyed by chat id so other screens can
     * refresh, then builds the notice message.
     */
    private void initUpdateGroupOwner(String name) {
        if (mChatInfoModel != null) {//更改群状态

            //更改数据库中当前群的角色
            ChatSqlIoUtils mChatSqlIoUtils = ChatSqlIoUtils.getInstance(this);
            mChatSqlIoUtils.updateChatAdmin(mChatInfoModel.getChatId(), 0);

            //发送通知，修改界面上的群主状态
            EventData<String> data = new EventData<>(mChatInfoModel.getChatId(), "TYPE_GROUP_UPDATE_OWNER");
            EventBus.getDefault().post(data);

            // When name is empty, no notice is stored or sent and the screen stays open, because
            // finish is reached only inside this block.
            if (mChatInfoModel != null && !TextUtils.isEmpty(name)) {
                MsgModel msgModel = new MsgModel();
                msgModel.setMsgType(8);
                msgModel.setContentType(0);
                // A random UUID gives the notice a unique message id.
                String uuid = UUID.randomUUID().toString();
                msgModel.setMsgId(uuid);
                msgModel.setToGroupId(mChatInfoModel.getChatId());
                msgModel.setFromUserId(mChatInfoModel.getSelfUserId());
                msgModel.setFromUserLogo(GlobalVariable.getGlobalVariable().getTeacherPhoto());
                msgModel.setFromUserName(GlobalVariable.getGlobalVariable().getTeacherName());
                msgModel.setMsgContent(name + " 成为群主");
                // The notice is stored as already sent and already read by the current user.
                msgModel.setIsSend(1);
                msgModel.setIsRead(1);
                // One captured time feeds both the formatted date string and the millisecond
                // timestamp, so the two always agree.
                long time = new Date().getTime();
                msgModel.setMsgDate(DateUtil.dateToString(new Date(time), "yyyy-MM-dd HH:mm:ss"));
                msgModel.setTimestamp(time);
                //更改数据库
                ChatSqlIoUtils mChatSqlIoUtils1 = ChatSqlIoUtils.getInstance(this);
                // The notice is saved locally before any send is tried, so it stays in local
                // history even if sending fails.
                mChatSqlIoUtils1.insertMessage(msgModel);
                try {
                    if (mInterFlowChatListener != null) {
                        Gson gson = new Gson();
                        String jsonParams = gson.toJson(msgModel);
                        // Only group chats (isGroup 1) are sent through the service; otherwise the
                        // notice stays local only.
                        if (mChatInfoModel.getIsGroup() == 1) {//群
                            // The group id must parse as a long after trimming, or parseLong
                            // throws; that throw, like any other, is caught below. The JSON bytes
                            // use the platform default charset.
                            mInterFlowChatListener.sendGroupMsg(msgModel.getFromUserId(), Long.parseLong(msgModel.getToGroupId().trim()), jsonParams.getBytes(), "", true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally so the screen closes after a successful transfer whether
                    // or not the send succeeded.
                    finish();
                }
            }
        }
    }

    /**
     * Index tag given to userType 1 members so they are grouped under this heading at the top.
     */
    private static final String INDEX_STRING_TOP = "↑";

    /**
     * Same rules as itemChatClick, applied to taps in the search results.
     */
    @Override
    public void itemSarchClick(ChatUserModel model) {
        if (model == null) {
            return;
        }
        if (model.getUserType() == 0) {
            new MyAlertDialog().showAlertNoMessageDialog(this, "提示：", "家长暂无管理权限").show();
        } else if (model.getUserType() == 1) {
            showTransfer(model);
        }
    }
}
