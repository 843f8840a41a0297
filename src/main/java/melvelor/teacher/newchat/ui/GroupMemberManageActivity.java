/*
 * Loads the members of a group chat from the server into an alphabetically indexed list and lets
 * the user select members to remove. They can be picked either from that list or from a search
 * panel. initData reads the chat passed in the intent and fetches its members, and initDatas then
 * fills the shared list, the index bar, the sticky decoration and the adapter. Clicks from both
 * lists go through addselectModel into mMap, and the delete button confirms before posting either
 * a dissolve request (when every listed member is selected) or a removal request. On success a
 * notice message is saved locally and sent through the bound ChatService, an EventBus event is
 * posted, and the page either closes or reloads the members.
 */
package melvelor.teacher.newchat.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvelor.common.HttpSPUtils;
import com.melvelor.common.HttpSign;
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
import melvelor.teacher.newchat.adapter.PhoneGroupMemberAdapter;
import melvelor.teacher.newchat.common.DividerItemDecoration;
import melvelor.teacher.newchat.common.IndexBar;
import melvelor.teacher.newchat.common.SuspensionDecoration;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.newchat.model.GroupUpdateModel;
import melvelor.teacher.newchat.model.MsgModel;
import melvelor.teacher.newchat.utils.StickyHeaderDecoration;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

/**
 * 群成员管理：选择群成员并移出，全部移出时解散群
 */
public class GroupMemberManageActivity extends ToolBarDefaultActivity implements View.OnClickListener
        , PhoneGroupMemberAdapter.ItemChatClickListener
        , PhoneGroupMemberAdapter.ItemSearchClickListener {

    private RecyclerView mRecyclerView; // 主显示视图
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    private PhoneGroupMemberAdapter mAdapter; // 主显示适配器类
    private StickyHeaderDecoration decoration;
    private TextView tvTeacherCount;
    /**
     * Set to the number of teachers (userType 1) in initDatas, then decremented when a teacher is
     * selected and incremented when one is deselected.
     */
    private int teacherCount;

    /**
     * Members shown in the main list, excluding the current teacher. The same instance is handed
     * to SuspensionDecoration on creation, and initDatas clears and refills it in place rather
     * than replacing it.
     */
    private ArrayList<ChatUserModel> mDatas = new ArrayList<>();
    private TextView tvDel; // 删除按钮
    private RelativeLayout rtSearch; // 查询布局框

    private ClearEditText mClearEditText; // 查询框输入
    private TextView tvCancleSearch; // 取消查询
    private RecyclerView mSearchRecyclerView; // 查询显示视图
    private PhoneGroupMemberAdapter mSearchAdapter; // 查询显示适配器类
    private LinearLayout mllSearch, mllCanSearch;
    private TextView tvEmpty; // 查询空展示

    /**
     * Current selection, keyed by chat user id, so clicking the same member twice removes it
     * again. Its size drives the delete label and the dissolve decision, and it is cleared after a
     * successful delete.
     */
    private HashMap<String, ChatUserModel> mMap = new HashMap<>();

    /**
     * Stays null until onServiceConnected runs, and both notice senders skip the network send
     * while it is null.
     */
    private ChatBinderInterface mInterFlowChatListener; // 后台服务类
    private ServiceConnection mConnection = new ServiceConnection() { // 后台服务绑定
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on ChatService returning a binder that implements
            // ChatBinderInterface.
            mInterFlowChatListener = (ChatBinderInterface) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private ChatInfoModel mChatInfoModel; // 当前联系人话题信息类
    /**
     * Key of the Parcelable extra read in initData. Without it no members are loaded and
     * mChatInfoModel stays null.
     */
    public static final String CHAT_INFO_MODEL = "CHAT_INFO_MODEL"; // 跳转至该页面默认启动模型
    /**
     * Index tag given to teachers in initDatas so they are grouped under one top entry of the
     * index bar and sticky headers.
     */
    private static final String INDEX_STRING_TOP = "↑"; // 置顶字符
    /**
     * Used only to close the loading dialog after a delete request finishes.
     */
    private MyHandler mHandler = new MyHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData uses the views and the title bar
        // that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_manage);
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_member_list);
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        tvTeacherCount = (TextView) findViewById(R.id.tv_teacher_count);

        mllSearch = (LinearLayout) findViewById(R.id.ll_chat_search);
        mllCanSearch = (LinearLayout) findViewById(R.id.ll_chat_search_contacts);

        mClearEditText = (ClearEditText) findViewById(R.id.et_chat_search_contacts);
        tvCancleSearch = (TextView) findViewById(R.id.tv_chat_cancle_search);
        rtSearch = (RelativeLayout) findViewById(R.id.rt_chat_select_search);
        mSearchRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_search_contacts);
        tvEmpty = (TextView) findViewById(R.id.search_empty);

        mTxtTitle.setText("选择联系人");
        // The label is added to the toolbar's edit container, and the click listener is set on the
        // container, so the whole area triggers onClick.
        tvDel = new TextView(this);
        tvDel.setText("删除");
        tvDel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvDel.setGravity(Gravity.CENTER);
        mLlEdit.addView(tvDel);
        mLlEdit.setGravity(Gravity.CENTER);
        mLlEdit.setOnClickListener(this);

        mllSearch.setOnClickListener(this);
        tvCancleSearch.setOnClickListener(this);

        // 搜索框输入监听
        mClearEditText.addTextChangedListener(new TextWatcher() {

            /**
             * 监听文本框当前文字内容变化后的逻辑
             */
            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering only happens while the search input row is visible. Matching is a
                // case-sensitive substring test on the user name, so typing "an" finds "Lan" but
                // not "LAN". Clearing the text only hides the empty hint and leaves any earlier
                // results in the search adapter.
                ArrayList<ChatUserModel> list = new ArrayList<>();
                if (mllCanSearch.getVisibility() == View.VISIBLE) {
                    if (editable.length() > 0) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            ChatUserModel model = mDatas.get(i);
                            if (model.getUserName().contains(editable.toString())) {
                                list.add(model);
                            }
                        }
                        if (list.size() > 0) {
                            mSearchRecyclerView.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            mSearchAdapter.addModels(list);
                        } else {
                            mSearchRecyclerView.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                    }
                }
            }

            /**
             * 监听文本框当前文字内容变化前的逻辑
             */
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });


        // Starting the service before binding keeps it running after this activity unbinds.
        // BIND_AUTO_CREATE creates the service if it is not running yet.
        Intent i=new Intent(GroupMemberManageActivity.this, ChatService.class);
        startService(i);
        bindService(i, mConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service is bound in initView, so it is unbound here whether or not
        // onServiceConnected has run yet.
        if (mConnection != null) {
            unbindService(mConnection);
        }
    }

    // 初始化视图数据
    private void initData() {
        // Separate adapters keep search results from replacing the main list. The main adapter
        // reports clicks through ItemChatClickListener, the search adapter through
        // ItemSearchClickListener.
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        mAdapter = new PhoneGroupMemberAdapter(this, false);
        mSearchAdapter = new PhoneGroupMemberAdapter(this, true);
        mRecyclerView.setAdapter(mAdapter);

        /**
         * 设置查询显示适配器
         */
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        mSearchRecyclerView.setLayoutManager(linearLayoutManager1);
        mSearchRecyclerView.setAdapter(mSearchAdapter);

        mAdapter.setOnChatClickListener(this);
        mSearchAdapter.setSearchClickListener(this);

        //new出来的是ItemDecoration的子类之一 -- SuspensionDecoration
        mRecyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));
        //如果add两个，那么按照先后顺序，依次渲染。
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        // The index bar shares mManager with the main list, so touching a letter can scroll that
        // list, and the touched letter is shown in mTvSideBarHint.
        mIndexBar //从右部滑动，弹出对应字母联系人
                .setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // Without extras or without a model, no request is made, the list stays empty and
        // mChatInfoModel stays null; the delete paths check for that null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle != null) {
                mChatInfoModel = bundle.getParcelable(CHAT_INFO_MODEL);
                if (mChatInfoModel != null) {
                    String url = ChatMethod.getChatGroupUserList(mChatInfoModel.getChatId());
                    getChatGroupUsers(url);
                }
            }
        }
    }

    /**
     * Holds the activity weakly, so a delayed message still queued does not keep a finished
     * activity alive. Message 0 closes the loading dialog.
     */
    private class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GroupMemberManageActivity mActivity = (GroupMemberManageActivity) mWeakReference.get();
            if (msg.what == 0) {
                mActivity.closeLoadingDialog();
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see melvelor.teacher.swipeback.ToolBarDefaultActivity#
     * onCreatellRetrun(android.widget.LinearLayout)
     */
    @Override
    public void onCreatellRetrun(LinearLayout llReturn) {
        // Back first closes an open search panel, and only leaves the page when no search is
        // showing.
        llReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rtSearch.getVisibility() == View.VISIBLE) {
                    cancleSearch();
                } else {
                    KeyBoardUtils.closeKeybord(mClearEditText,
                            GroupMemberManageActivity.this);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Entering search hides the entry row, shows the input, focuses it, opens the keyboard and
        // clears the previous results.
        if (id == R.id.ll_chat_search) { //进入查询界面
            mllSearch.setVisibility(View.INVISIBLE);
            mllCanSearch.setVisibility(View.VISIBLE);
            mClearEditText.setFocusable(true);
            mClearEditText.setFocusableInTouchMode(true);
            mClearEditText.requestFocus();
            KeyBoardUtils.openKeybord(mClearEditText, GroupMemberManageActivity.this);
            rtSearch.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            mSearchAdapter.clearModels();
        } else if (id == R.id.tv_chat_cancle_search) {
            cancleSearch();
        } else if (id == R.id.ll_Edit) {
            delMembers();
        }
    }

    // 取消查询
    private void cancleSearch() {
        // Clearing the text triggers afterTextChanged, which with an empty string only hides the
        // empty hint.
        mllSearch.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        rtSearch.setVisibility(View.GONE);
        KeyBoardUtils.closeKeybord(mClearEditText, GroupMemberManageActivity.this);
        mClearEditText.setText("");
        mRecyclerView.setFocusable(false);
    }

    // 删除成员
    private void delMembers() {
        // With nothing selected, only a toast is shown and no dialog opens.
        if (mMap.size() > 0) {
            boolean isRemoveGroup = false;
            String msg = "确定要将选中用户移出吗？";
            // Selecting every listed member turns the action into dissolving the group. For
            // example, with 5 members listed (the current teacher is never listed) and all 5
            // selected, the dissolve path runs instead of a removal.
            if (mDatas.size() == mMap.size()) {
                // 删除所有人时解散群
                isRemoveGroup = true;
                msg = "删除全部成员该群将会解散";
            }
            // Copied into a final local so the dialog's anonymous listener can read it.
            final boolean finalIsRemoveGroup = isRemoveGroup;
            MyAlertDialog mMyAlertDialog = new MyAlertDialog();
            mMyAlertDialog.showAlertDialog(GroupMemberManageActivity.this, "删除群成员", msg, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (finalIsRemoveGroup) {
                        if (mChatInfoModel != null) {
                            // On this path the dissolve notice is saved and sent before the
                            // request is posted, independent of the request's result.
                            String delUrl = ChatMethod.postDelGroup();

                            GroupUpdateModel model = new GroupUpdateModel();
                            model.setGroupId(mChatInfoModel.getChatId());
                            model.setGroupName(mChatInfoModel.getChatName());
                            model.setUserId(mChatInfoModel.getSelfUserId());
                            /**
                             * 解散群组的时候发送一条消息
                             */
                            eventDelGroupNoticeMsg(model);
                            postDelGroupInfo(delUrl, model, finalIsRemoveGroup);
                        }
                    } else {
                        // Collects the selected models; they become the request body's user list
                        // and, after success, the names in the removal notice.
                        Iterator entries = mMap.entrySet().iterator();
                        ArrayList<ChatUserModel> list = new ArrayList<>();
                        while (entries.hasNext()) {
                            Map.Entry entry = (Map.Entry) entries.next();
                            ChatUserModel modelV = (ChatUserModel) entry.getValue();
                            list.add(modelV);
                        }
                        String delUrl = ChatMethod.postDelGroupUser();
                        if (mChatInfoModel != null) {

                            GroupUpdateModel model = new GroupUpdateModel();
                            model.setGroupId(mChatInfoModel.getChatId());
                            model.setGroupName(mChatInfoModel.getChatName());
                            model.setUserId(mChatInfoModel.getSelfUserId());
                            model.setUserList(list);
                            /**
                             * 移除群员的时候发送一条消息
                             */
                            postDelGroupInfo(delUrl, model, finalIsRemoveGroup);
                        }
                    }
                }
            }).show();
        } else {
            ToastUtils.shortToastMessage("请选择删除成员");
        }
    }

    /**
     * Called only after the server confirms. Dissolving posts TYPE_DISSOLVE_CHAT and closes the
     * page; removing posts TYPE_L_DEL_CHAT_USER and reloads the member list from the server.
     */
    private void initDelFinish(boolean isDel, String groupId) {
        if (isDel) {
            EventBus.getDefault().post(new EventData(groupId, "TYPE_DISSOLVE_CHAT"));
            finish();
        } else {
            EventBus.getDefault().post(new EventData(groupId, "TYPE_L_DEL_CHAT_USER"));
            String url = ChatMethod.getChatGroupUserList(mChatInfoModel.getChatId());
            getChatGroupUsers(url);
        }
    }

    /**
     * Skips the entry whose id equals the current teacher's id, and marks each userType 1 member
     * as top with the arrow tag. For example, 8 members including oneself with 2 teachers gives 7
     * listed entries and the label "教师（2人）".
     */
    private void initDatas(ArrayList<ChatUserModel> list) {
        List<ChatUserModel> mData = new ArrayList<>();
        mDatas.clear();
        for (ChatUserModel model1 : list) {
            ChatUserModel model = model1;
            if (model.getChatUserId().equals(GlobalVariable.getGlobalVariable().getTeacherId())) {
                continue;
            }
            if (model.getUserType() == 1) {
                model.setTop(true);
                model.setBaseIndexTag(INDEX_STRING_TOP);
                mDatas.add(model);
                mData.add(model);
            } else {
                mDatas.add(model);
            }

        }
        if (mData.size() > 0) {
            teacherCount = mData.size();
            tvTeacherCount.setText("教师（" + teacherCount + "人）");
            tvTeacherCount.setVisibility(View.VISIBLE);
        } else {
            tvTeacherCount.setVisibility(View.GONE);
        }
        //先导入sourceDateList数据
        mIndexBar.setmSourceDatas(mDatas)//设置数据
                .invalidate();
        // The decoration and index bar get the refreshed list before the adapter is refilled and
        // notified, so headers match the new rows.
        mDecoration.setmDatas(mDatas);
        mAdapter.addModels(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取当前群聊所有成员
     *
     */
    private void getChatGroupUsers(String url) {
        // A response status of 1 means the data field is parsed as a JSON array of members, with
        // StringNullAdapter registered for strings. A null or empty array leaves the previously
        // shown members untouched, and any other status shows an error toast.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel mHttpResultModel = new HttpResultModel(
                        responseInfo.result);
                if (mHttpResultModel.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.registerTypeAdapter(String.class,
                            new StringNullAdapter());
                    Gson gson = gsonb.create();
                    ArrayList<ChatUserModel> mList = gson.fromJson(
                            mHttpResultModel.getData(),
                            new TypeToken<ArrayList<ChatUserModel>>() {
                            }.getType());
                    if (mList != null && mList.size() > 0) {
                        initDatas(mList);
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

    @Override
    public void itemChatClick(ChatUserModel model) {
        addselectModel(model);
    }

    /**
     * Toggles the member in mMap and updates the delete label. For example, selecting A and B
     * shows "删除(2)", and clicking A again shows "删除(1)".
     */
    private void addselectModel(ChatUserModel model) {
        if (mMap.containsKey(model.getChatUserId())) {
            mMap.remove(model.getChatUserId());
            if (model.getUserType() == 1) {
                teacherCount++;
            }
        } else {
            mMap.put(model.getChatUserId(), model);
            if (model.getUserType() == 1) {
                teacherCount--;
            }
        }
        if (mMap.size() > 0) {
            tvDel.setText("删除(" + mMap.size() + ")");
        } else {
            tvDel.setText("删除");
        }
    }

    /**
     * 删除群信息（移除群成员 / 解散群）
     *
     * @param url
     */
    private void postDelGroupInfo(String url, GroupUpdateModel model, boolean isDel) {
        // Serialises the model to a UTF-8 JSON body. onStart shows the loading dialog, which the
        // handler later closes: 300 ms after a response arrives, or at once on failure.
        HttpUtil httpUtil = new HttpUtil();
        RequestParams rp = new RequestParams();
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(String.class,
                new StringNullAdapter());
        Gson gson = gsonb.create();
        String str = gson.toJson(model);
        try {
            rp.setBodyEntity(new StringEntity(str, "UTF-8"));
            httpUtil.sendToKenPostAsyncRequest(url, rp, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingDialog("正在提交，请稍后。。。");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(0, 300);
                    }
                    // Success needs both status 1 and data equal to the string "true". A status of
                    // 1 with any other data only closes the dialog and keeps the selection.
                    String result = responseInfo.result.trim();
                    HttpResultModel mHttpResultModel = new HttpResultModel(
                            result);
                    if (mHttpResultModel.getResponseStatus() == 1) {
                        if (mHttpResultModel.getData().equals("true")) {
                            ToastUtils.shortToastMessage("删除成功");
                            // The label is set to empty text rather than back to "删除", and the
                            // selection is cleared before the list is reloaded.
                            tvDel.setText("");
                            mMap.clear();
                            // The removal notice is sent only for removals, because the dissolve
                            // notice was already sent from the confirm dialog.
                            if (!isDel) {
                                eventGroupNoticeMsg(model);
                            }
                            initDelFinish(isDel, model.getGroupId());
                        }
                    } else {
                        ToastUtils.shortToastMessage("删除失败");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                    ToastUtils.showErrorToast();
                }
            });
        } catch (UnsupportedEncodingException e1) {
            // UTF-8 始终受支持
        }
    }


    /**
     * Builds a notice message with a random UUID id, the sender taken from the chat and the global
     * teacher data, marked as sent and read, and timestamped with the server-adjusted time. It
     * saves the message to the local database and then sends it through the service, but only when
     * the service is bound and the chat is a group. The group id is parsed as a long, and any
     * exception is printed and swallowed.
     */
    private void eventDelGroupNoticeMsg(GroupUpdateModel model) {
        if (model == null) {
            return;
        }
        try {
            MsgModel msgModel = new MsgModel();
            msgModel.setMsgType(6);
            msgModel.setContentType(0);
            msgModel.setMsgId(UUID.randomUUID().toString());
            msgModel.setToGroupId(mChatInfoModel.getChatId());
            msgModel.setFromUserId(mChatInfoModel.getSelfUserId());
            msgModel.setFromUserLogo(GlobalVariable.getGlobalVariable().getTeacherPhoto());
            msgModel.setFromUserName(GlobalVariable.getGlobalVariable().getTeacherName());
            msgModel.setIsSend(1);
            msgModel.setIsRead(1);
            long timeout = netByLocalTimeStamp();
            msgModel.setMsgDate(DateUtil.dateToString(new Date(timeout), "yyyy-MM-dd HH:mm:ss"));
            msgModel.setTimestamp(timeout);
            ChatSqlIoUtils chatSqlIoUtils = ChatSqlIoUtils.getInstance(this); // 本地数据库保存
            chatSqlIoUtils.insertMessage(msgModel);

            // go send
            if (mInterFlowChatListener != null) {
                String bodJson = new Gson().toJson(msgModel);
                if (mChatInfoModel.getIsGroup() == 1) {
                    mInterFlowChatListener.sendGroupMsg(msgModel.getFromUserId(), Long.parseLong(msgModel.getToGroupId().trim()), bodJson.getBytes(), "", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the stored server time offset to the local clock. For example, a local time of
     * 1,000,000 ms with an offset of -2,000 returns 998,000.
     */
    private long netByLocalTimeStamp() {
        String timeOffSet = (String) HttpSPUtils.get(this, "share_data_upload_info", HttpSign.saveTimeOffTicks, Long.valueOf(0L));
        long timeout = Long.parseLong(timeOffSet);
        // 返回服务器时间
        return +System.currentTimeMillis() + timeout;
    }

    /**
     * Returns early when there are no removed users. The EXT map's "Remove" entry carries the
     * removed users' ids, and the message text summarises their names.
     */
    private void eventGroupNoticeMsg(GroupUpdateModel model) {
        if (model == null) {
            return;
        } else if (model.getUserList() == null || model.getUserList().size() == 0) {
            return;
        }
        ArrayList<ChatUserModel> list = (ArrayList) model.getUserList();
        HashMap mMapExt = new HashMap<>();
        List<ChatUserModel> delUserList = model.getUserList();
        if (delUserList != null) {
            String[] userStrs = new String[delUserList.size()];
            for (int i = 0; i < delUserList.size(); i++) {
                userStrs[i] = delUserList.get(i).getChatUserId();
            }
            mMapExt.put("Remove", userStrs);
        }

        // Builds the names shown in the notice. One user gives "A", two give "A、B", three give
        // "A、B、C等3人", and five give "A、B、C等5人", since the loop stops after the third name.
        StringBuffer sb = new StringBuffer();
        int count = list.size();
        for (int i = 0, countSize = list.size(); i < countSize; i++) {
            ChatUserModel chatUserModel = list.get(i);
            if (count == 1) {
                sb.append(chatUserModel.getUserName());
                break;
            }
            if (i == 0) {
                sb.append(chatUserModel.getUserName());
            }
            if (i > 0) {
                sb.append("、" + chatUserModel.getUserName());
            }
            if (i > 1) {
                sb.append("等" + list.size() + "人");
                break;
            }
        }
        MsgModel msgModel = new MsgModel();
        msgModel.setMsgType(4);
        msgModel.setContentType(0);
        msgModel.setMsgId(UUID.randomUUID().toString());
        msgModel.setToGroupId(mChatInfoModel.getChatId());
        msgModel.setFromUserId(mChatInfoModel.getSelfUserId());
        msgModel.setFromUserLogo(GlobalVariable.getGlobalVariable().getTeacherPhoto());
        msgModel.setFromUserName(GlobalVariable.getGlobalVariable().getTeacherName());
        // The text reads as sender name + " 将 " + name summary + " 移出群组".
        msgModel.setMsgContent(msgModel.getFromUserName() + " 将 " + sb.toString() + " 移出群组"); // 推送消息
        msgModel.setEXT(mMapExt); // 解析字段（此为需要删除的用户id）
        msgModel.setIsSend(1);
        msgModel.setIsRead(1);
        long timeout = netByLocalTimeStamp();
        msgModel.setMsgDate(DateUtil.dateToString(new Date(timeout), "yyyy-MM-dd HH:mm:ss"));
        msgModel.setTimestamp(timeout);
        // The notice is saved locally before the send is attempted, so it is stored even when the
        // service is not bound.
        ChatSqlIoUtils chatSqlIoUtils = ChatSqlIoUtils.getInstance(this); // 本地数据库保存
        chatSqlIoUtils.insertMessage(msgModel);

        try {
            // go send
            if (mInterFlowChatListener != null) {
                String bodJson = new Gson().toJson(msgModel);
                if (mChatInfoModel.getIsGroup() == 1) {
                    mInterFlowChatListener.sendGroupMsg(msgModel.getFromUserId(), Long.parseLong(msgModel.getToGroupId().trim()), bodJson.getBytes(), "", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void itemSarchClick(ChatUserModel model) {
        // 同步主列表的选中状态
        if (mAdapter != null) {
            // Syncs the main adapter's selection state for the same id first, then toggles mMap
            // the same way a main-list click does.
            mAdapter.changeModel(model.getChatUserId(), model.isSel());
        }
        addselectModel(model);
    }

}
