/*
 * Shows a teacher's contacts as an own-class list and a school-wide list with an A–Z index bar,
 * plus a group-chat row that shows the group count. Contacts are drawn first from the local store
 * and then refreshed from the server. Each load splits the models by isSelfClass into two adapters
 * and writes every model back to the local store. Tapping a contact records it in mChatUserModel
 * and opens a reused dialog. Its send button finds or fetches the conversation, posts
 * "TYPE_CHAT_ADD" and opens ChatActivity. Any registered instance of this activity finishes itself
 * when that event arrives.
 */
package melvelor.teacher.newchat.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.txt.ClearEditText;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.ActivityCollector;
import melvelor.teacher.common.DialogUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.PhoneUtils;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.newchat.adapter.ChatUserAdapter;
import melvelor.teacher.newchat.common.DividerItemDecoration;
import melvelor.teacher.newchat.common.IndexBar;
import melvelor.teacher.newchat.common.SuspensionDecoration;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * @desc:联系人Activity
 */
public class ContactsActivity extends ToolBarDefaultActivity implements View.OnClickListener
        , ChatUserAdapter.ItemChatClickListener
        , ChatUserAdapter.ItemCallPhoneClickListener {

    /**
     * Group-chat entry row. getUserGroupList makes it visible once the server returns a non-null
     * group list, whether or not that list is empty.
     */
    private RelativeLayout mRtChatGroup;
    private LinearLayout mLlChatSearchContacts;
    private TextView mTvChatThisClass;
    private RecyclerView mRecyclerViewClass;
    private ChatUserAdapter mClassChatUserAdapter;
    private TextView mTvChatThisGarden;

    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private RecyclerView mRecyclerViewGarden;
    private ChatUserAdapter mGradenChatUserAdapter;

    private ImageViewPlus mImgChatHeader;
    private TextView mTvChatContactsInfoName;
    private TextView mTvChatContactsInfoPhone;
    private Button mBtnChatSendMessage;
    private ImageView mImgChatDialogClose;
    private TextView tvClassName;

    /**
     * School-wide contacts, meaning models with isSelfClass == 0. initView hands this same
     * instance to SuspensionDecoration. initChatUserModel clears and refills it in place rather
     * than replacing it.
     */
    private ArrayList<ChatUserModel> mGradenChatUserModels = new ArrayList<>();
    /**
     * The last non-empty list given to initChatUserModel, which is either the local copy or the
     * server copy. It stays null until such a list arrives, and it is what the search screen
     * receives.
     */
    private ArrayList<ChatUserModel> mChatUserModels;

    /**
     * Set by itemChatClick before the dialog opens. The send button and the dialog's phone text
     * both act on this model.
     */
    private ChatUserModel mChatUserModel;//当前点击ChatUser模型
    private LinearLayout mLlChatSearch;
    private LinearLayout mLlChatSelectClassSchool;
    private SuspensionDecoration mDecoration;
    private FrameLayout mFfSchoolRecyclerView;
    private LinearLayout mLlContactsChatSearch;
    private TextView mTvChatGroupCount;
    private View mViewSelectContactsTopLine;
    private ClearEditText mEtChatSearchContacts;
    private TextView mTvChatCancleSearch;
    private View mViewSelectContactsBottomLine;
    private TextView mTxtInitGroupChat;
    private SmartRefreshLayout mSmartlayoutContactsClass;

    /**
     * Built lazily by the first showDialog call and then reused. Its inner views are kept in the
     * m* dialog fields.
     */
    private AlertDialog dialog;//联系人弹框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any loading, so finish events posted by this or other
        // screens reach this instance from the start.
        EventBus.getDefault().register(this);//EventBus注册
        setContentView(R.layout.activity_contacts);
        // Must run before initData: initChatUserModel calls into mIndexBar and mDecoration, which
        // only exist after initView, so reversing the order would throw a NullPointerException.
        initView();
        initData();
    }

    /**
     * EventBus main-thread handler. Both string events finish this screen, so that opening a chat
     * does not leave a contacts screen stacked underneath it.
     */
    public void onEventMainThread(EventData eventData) {
        switch (eventData.getStrNet()) {
            case "TYPE_CHAT_UI_FINISH":
            case "TYPE_CHAT_ADD":
                //将这一层 finish 掉，防止 ChatActivity 嵌套
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so a destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this);//EventBus注销
    }


    private void initData() {
        // Both server requests are asynchronous. The group count and the contact list may
        // therefore return in either order, after the cached contacts are already on screen.
        getUserGroupList(GlobalVariable.getGlobalVariable().getTeacherId());//获取群组的数量
        //拿到本地数据模型init数据
        ArrayList<ChatUserModel> mLocalChatUserModel = ChatSqlIoUtils.getInstance(this).getLocalChatUserModel();
        // Cached contacts are shown at once; the server list replaces them when
        // getClassStudentList succeeds.
        initChatUserModel(mLocalChatUserModel);
        getClassStudentList();
    }

    /**
     * 获取联系人列表
     */
    private void getClassStudentList() {
        String url = ChatMethod.getContactList("", GlobalVariable.getGlobalVariable().getTeacherId());
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel result = new HttpResultModel(responseInfo.result);
                // A status of 1 is treated as success. Any other status, or a transport failure,
                // only shows an error toast and leaves the current lists unchanged.
                if (result.getResponseStatus() == 1) {
                    GsonBuilder gb = new GsonBuilder();
                    gb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson g = gb.create();
                    Type type = new TypeToken<ArrayList<ChatUserModel>>(){}.getType();
                    // This local variable shadows the field of the same name; the field is only
                    // updated inside initChatUserModel.
                    ArrayList<ChatUserModel> mChatUserModels = g.fromJson(result.getData(), type);
                    // Sorting happens before the split, so both sublists keep the descending
                    // user-type order. For example, types [1, 3, 2] become [3, 2, 1].
                    sortMsg(mChatUserModels);
                    initChatUserModel(mChatUserModels);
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
     * 初始化数据模型
     */
    private void initChatUserModel(ArrayList<ChatUserModel> mChatUserModels) {
        // A null or empty list is ignored, so an empty server reply keeps whatever was shown
        // before.
        if (mChatUserModels == null || mChatUserModels.size() == 0) {
            return;
        }

        this.mChatUserModels = mChatUserModels;

        ArrayList<ChatUserModel> mClassChatUserModels = new ArrayList<>();//本班数据
        mGradenChatUserModels.clear();//清空园区数据
        //添加在本地
        for (ChatUserModel tempModel : mChatUserModels) {
            // Every model is written back to the local store with its own self user id, including
            // models that were just read from that store.
            ChatSqlIoUtils.getInstance(this).addLocalChatUserModel(tempModel, tempModel.getSelfUserId());
            // The two checks are independent. A model whose isSelfClass is neither 0 nor 1 lands
            // in neither list.
            if (tempModel.getIsSelfClass() == 1) {
                mClassChatUserModels.add(tempModel);
            }

            if (tempModel.getIsSelfClass() == 0) {
                mGradenChatUserModels.add(tempModel);
            }
        }

        //添加数据
        if (mClassChatUserAdapter != null) {
            mClassChatUserAdapter.addModels(mClassChatUserModels);
        }
        // The index bar receives the school list and is redrawn so its letters match the new data.
        mIndexBar.setmSourceDatas(mGradenChatUserModels)
                .invalidate();
        mDecoration.setmDatas(mGradenChatUserModels);
        if (mGradenChatUserAdapter != null) {
            mGradenChatUserAdapter.addModels(mGradenChatUserModels);
        }
    }

    /**
     * 职务排序
     */
    private void sortMsg(ArrayList<ChatUserModel> lists) {
        try {
            if (lists != null && lists.size() != 0) {
                // Orders by getUserType in descending order. Integer.compare avoids the overflow
                // that subtracting the two values could cause, and Collections.sort is stable, so
                // users of equal type keep the server's order.
                Collections.sort(lists, new Comparator<ChatUserModel>() {
                    @Override
                    public int compare(ChatUserModel o1, ChatUserModel o2) {
                        return Integer.compare(o2.getUserType(), o1.getUserType());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取聊天群组列表
     */
    protected void getUserGroupList(final String id) {
        // id is the teacher id passed in from initData.
        String url = ChatMethod.getUserGroupList(id);
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel result = new HttpResultModel(responseInfo.result);
                if (result.getResponseStatus() == 1) {
                    GsonBuilder gb = new GsonBuilder();
                    gb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson g = gb.create();
                    Type type = new TypeToken<ArrayList<ChatInfoModel>>(){}.getType();
                    ArrayList<ChatInfoModel> mChatInfoModels = g.fromJson(result.getData(), type);
                    if (mChatInfoModels != null) {
                        if (mChatInfoModels.size() > 0) {
                            // The label embeds the list size; for example, 3 groups show "群组（3）".
                            mTvChatGroupCount.setText("群组（" + mChatInfoModels.size() + "）");
                            mRtChatGroup.setVisibility(View.VISIBLE);
                        } else {
                            // An empty list still shows the row, with a count of 0. A null list
                            // leaves both the row and the label untouched.
                            mRtChatGroup.setVisibility(View.VISIBLE);
                            mTvChatGroupCount.setText("群组（0）");
                        }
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
     * 初始化控件
     */
    private void initView() {
        // mTxtTitle and mLlEdit come from ToolBarDefaultActivity, so each one is null-checked
        // before use.
        if (mTxtTitle != null) {
            mTxtTitle.setText("联系人");//标题
        }


        // Adds a "发起群聊" label to the toolbar's edit container. The click listener sits on the
        // container rather than the label, and onClick's ll_Edit case opens SelectContactActivity.
        if (mLlEdit != null) {
            mTxtInitGroupChat = new TextView(this);
            mTxtInitGroupChat.setGravity(Gravity.CENTER);
            mTxtInitGroupChat.setText("发起群聊");
            mTxtInitGroupChat.setTextColor(getResources().getColor(R.color.colorPrimary));
            // The single-argument setTextSize takes scaled-pixel units, so this is 15sp.
            mTxtInitGroupChat.setTextSize(15);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mLlEdit.addView(mTxtInitGroupChat, layoutParams);

            mLlEdit.setOnClickListener(this);
        }
        mFfSchoolRecyclerView = findViewById(R.id.ff_school_recycler_view);
        mIndexBar = findViewById(R.id.indexBar);//显示A~Z的地方
        mTvSideBarHint = findViewById(R.id.tvSideBarHint);//显示弹出A~Z的地方
        mEtChatSearchContacts = findViewById(R.id.et_chat_search_contacts);//搜索
        mTvChatCancleSearch = findViewById(R.id.tv_chat_cancle_search);//取消
        mLlChatSearchContacts = findViewById(R.id.ll_chat_search_contacts);//取消布局
        mLlChatSearch = findViewById(R.id.ll_chat_search);//搜索布局
        mViewSelectContactsTopLine = findViewById(R.id.view_select_contacts_top_line);//顶部分隔线
        mTvChatGroupCount = findViewById(R.id.tv_chat_group_count);//群组数量
        mRtChatGroup = findViewById(R.id.rt_chat_group);//班群组总布局
        mRtChatGroup.setOnClickListener(this);
        mViewSelectContactsBottomLine = findViewById(R.id.view_select_contacts_bottom_line);//底部分隔线
        mTvChatThisClass = findViewById(R.id.tv_chat_this_class);
        View viewWidget = findViewById(R.id.view_line_widget);
        mRecyclerViewClass = findViewById(R.id.recycler_view_class);

        // A teacher counts as belonging to a class only when the active class id is non-empty.
        // With an empty id, the class title, divider and class list are hidden and the school list
        // is shown instead.
        boolean isBelongClass = !TextUtils.isEmpty(GlobalVariable.getGlobalVariable().getActiveClassId());
        mTvChatThisClass.setVisibility(isBelongClass ? View.VISIBLE : View.GONE);
        viewWidget.setVisibility(isBelongClass ? View.VISIBLE : View.GONE);
        mRecyclerViewClass.setVisibility(isBelongClass ? View.VISIBLE : View.GONE);

        mFfSchoolRecyclerView.setVisibility(isBelongClass ? View.GONE : View.VISIBLE);
        mTvChatThisGarden = findViewById(R.id.tv_chat_this_garden);
        mLlChatSelectClassSchool = findViewById(R.id.ll_chat_select_class_school);
        mLlContactsChatSearch = findViewById(R.id.ll_contacts_chat_search);

        mRecyclerViewGarden = findViewById(R.id.recycler_view_garden);
        mSmartlayoutContactsClass = findViewById(R.id.smartlayout_contacts_class);

        mLlChatSearch.setOnClickListener(this);

        // setHasFixedSize tells RecyclerView that content changes do not alter the list's own
        // size, so it can skip re-measuring itself.
        mRecyclerViewClass.setHasFixedSize(true);
        mRecyclerViewClass.setLayoutManager(new LinearLayoutManager(this));
        mClassChatUserAdapter = new ChatUserAdapter(this);
        mRecyclerViewClass.setAdapter(mClassChatUserAdapter);
        mClassChatUserAdapter.setOnChatClickListener(this);
        mClassChatUserAdapter.setCallPhoneClickListener(this);

        //设置管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewGarden.setHasFixedSize(true);
        mRecyclerViewGarden.setLayoutManager(mLayoutManager);
        mGradenChatUserAdapter = new ChatUserAdapter(this);
        mRecyclerViewGarden.setAdapter(mGradenChatUserAdapter);
        // The decoration is created with mGradenChatUserModels and also assigned to mDecoration,
        // so initChatUserModel can push new data to it later.
        mRecyclerViewGarden.addItemDecoration(mDecoration = new SuspensionDecoration(this, mGradenChatUserModels));
        //如果add两个，那么按照先后顺序，依次渲染。
        mRecyclerViewGarden.addItemDecoration(new DividerItemDecoration(this, 1));

        // Links the index bar to the hint text view and to the school list's layout manager. It
        // has to come after mLayoutManager is created above.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mLayoutManager);//设置RecyclerView的LayoutManager
        mGradenChatUserAdapter.setOnChatClickListener(this);
        mGradenChatUserAdapter.setCallPhoneClickListener(this);

        mTvChatThisClass.setOnClickListener(this);
        mTvChatThisGarden.setOnClickListener(this);

        // The class tab starts out highlighted (#24cfd6) and the school tab plain (#333333), even
        // when the class tab itself is hidden.
        mTvChatThisClass.setTextColor(Color.parseColor("#24cfd6"));
        mTvChatThisGarden.setTextColor(Color.parseColor("#333333"));
    }


    @Override
    public void onClick(View v) {
        // One listener serves both the activity layout and the dialog's views, so the cases match
        // ids from both layouts.
        switch (v.getId()) {
            case R.id.ll_chat_search://搜索
                Intent intentSearch = new Intent(ContactsActivity.this, SearchContactsActivity.class);
                Bundle mBundle = new Bundle();
                // mChatUserModels can still be null here if neither the local load nor the server
                // load produced a non-empty list.
                mBundle.putParcelableArrayList("contact_lists", mChatUserModels);
                mBundle.putInt("search_type", 0);//值为0
                intentSearch.putExtras(mBundle);
                intentSearch.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ActivityCollector.addActivity(this);
                startActivity(intentSearch);
                break;
            // The two tab cases mirror each other. Each highlights its own label and shows only
            // its own list container.
            case R.id.tv_chat_this_class:
                mTvChatThisClass.setTextColor(Color.parseColor("#24cfd6"));
                mTvChatThisGarden.setTextColor(Color.parseColor("#333333"));

                mRecyclerViewClass.setVisibility(View.VISIBLE);
                mFfSchoolRecyclerView.setVisibility(View.GONE);
                break;
            case R.id.tv_chat_this_garden:
                mTvChatThisClass.setTextColor(Color.parseColor("#333333"));
                mTvChatThisGarden.setTextColor(Color.parseColor("#24cfd6"));

                mRecyclerViewClass.setVisibility(View.GONE);
                mFfSchoolRecyclerView.setVisibility(View.VISIBLE);
                break;
            case R.id.img_chat_dialog_close://关闭Dialog
                closeDialog();
                break;
            case R.id.rt_chat_group://群组
                Intent intentChatGroup = new Intent(ContactsActivity.this, ChatGroupActivity.class);
                intentChatGroup.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentChatGroup);
                break;
            case R.id.btn_chat_send_message://发消息
                selChatUserGoChat();
                break;
            case R.id.ll_Edit:
                Intent intent = new Intent(ContactsActivity.this, SelectContactActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            // Phone text inside the dialog. The number is dialed only if it is non-empty, and the
            // dialog is dismissed in either case.
            case R.id.tv_chat_contacts_info_phone:
                if (mChatUserModel != null && mChatUserModel.getPhone() != null && mChatUserModel.getPhone().length() > 0) {
                    PhoneUtils.callPhone(ContactsActivity.this, mChatUserModel.getPhone());
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    /**
     * 将聊天用户选中之后, 跳转到聊天界面
     */
    private void selChatUserGoChat() {
        // The dialog is closed before the null check, so tapping send always dismisses it even
        // when nothing happens next.
        closeDialog();
        if (mChatUserModel == null) {
            return;
        }

        //判断是否本地是否存在次聊天
        if (!ChatSqlIoUtils.getInstance(this).isChatThereLocal(mChatUserModel.getChatUserId(), mChatUserModel.getSelfUserId())) {
            //本地不存在, 从服务端获取会话, 成功后插入本地
            String url = ChatMethod.getChatInfo(mChatUserModel.getChatUserId(), mChatUserModel.getChatStudentId(),
                    mChatUserModel.getSelfUserId());
            // Only when no local conversation exists is one requested from the server, using the
            // chat user id, student id and self user id. A successful result is stored locally
            // before the chat opens.
            HttpUtil httpUtil = new HttpUtil();
            httpUtil.sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    HttpResultModel result = new HttpResultModel(responseInfo.result);
                    if (result.getResponseStatus() == 1) {
                        GsonBuilder gb = new GsonBuilder();
                        gb.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson g = gb.create();
                        ChatInfoModel mChatInfoModel = g.fromJson(result.getData(), ChatInfoModel.class);
                        if (mChatInfoModel != null) {
                            //插入本地
                            ChatSqlIoUtils.getInstance(ContactsActivity.this).insertChat(mChatInfoModel);
                            //将这一层 finish 掉，防止 ChatActivity 嵌套
                            EventBus.getDefault().post(new EventData<>("TYPE_CHAT_ADD"));
                            //跳转
                            goToChatActivity(mChatInfoModel);
                        }

                        // Both a null parse result and a non-1 status end with the same "初始化会话失败"
                        // toast and no navigation.
                        if (mChatInfoModel == null) {
                            ToastUtils.shortToastMessage("初始化会话失败");
                        }
                    } else {
                        ToastUtils.shortToastMessage("初始化会话失败");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showErrorToast();
                }
            });
        } else {
            // 用户先前点击过删除，现在又从 联系人 点击发消息，需要将该会话从DB中恢复过来
            if (ChatSqlIoUtils.getInstance(this).isChatThereLocalDel(mChatUserModel.getChatUserId(), mChatUserModel.getSelfUserId())) {
                ChatSqlIoUtils.getInstance(this).recoveryChatIsDel(mChatUserModel.getChatUserId(), mChatUserModel.getSelfUserId());
            }

            // This lookup takes only the chat user id, while the checks above also take the self
            // user id. If it returns null, the dialog is already closed and nothing further
            // happens.
            ChatInfoModel mChatInfoModel = ChatSqlIoUtils.getInstance(this).getLocalChat(mChatUserModel.getChatUserId());
            if (mChatInfoModel != null) {
                //将这一层 finish 掉，防止 ChatActivity 嵌套
                EventBus.getDefault().post(new EventData<>("TYPE_CHAT_ADD"));
                goToChatActivity(mChatInfoModel);//跳转到聊天界面
            }
        }
    }

    /**
     * 跳转到聊天界面
     */
    private void goToChatActivity(ChatInfoModel chatInfoModel) {
        // Any open ChatActivity is closed before the new one starts, and this screen finishes
        // after launching it.
        ActivityCollector.finishChatActivity();//关闭聊天界面
        Intent intent = new Intent(ContactsActivity.this, ChatActivity.class);
        Bundle mBundle = new Bundle();
        // ChatActivity receives the conversation under the "CHAT_INFO_MODEL" key.
        mBundle.putParcelable("CHAT_INFO_MODEL", chatInfoModel);
        intent.putExtras(mBundle);
        startActivity(intent);
        finish();
    }

    /**
     * 关闭Dialog
     */
    private void closeDialog() {
        // Skips dismissal once the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 弹出选中联系人之后显示的Dialog
     */
    private void showDialog(ChatUserModel mChatUserModel, boolean bIsSelf) {
        // The dialog view is inflated only once. Later calls just refill the stored views with the
        // chosen contact's data.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View textEntryView = inflater.inflate(R.layout.chat_custom_alertdialog_view, null);
            textEntryView.findViewById(R.id.tv_report).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeDialog();
                            Intent intent = new Intent(ContactsActivity.this, ReportActivity.class);
                            startActivity(intent);
                        }
                    }
            );
            mImgChatHeader = textEntryView.findViewById(R.id.img_chat_header);
            mTvChatContactsInfoName = textEntryView.findViewById(R.id.tv_chat_contacts_info_name);
            mTvChatContactsInfoPhone = textEntryView.findViewById(R.id.tv_chat_contacts_info_phone);
            mBtnChatSendMessage = textEntryView.findViewById(R.id.btn_chat_send_message);
            mImgChatDialogClose = textEntryView.findViewById(R.id.img_chat_dialog_close);
            tvClassName = textEntryView.findViewById(R.id.tv_chat_contacts_info_class_name);
            builder.setView(textEntryView);
            dialog = builder.create();
            // Back presses and outside taps do not close the dialog. Only the close icon, phone
            // text, send button or report link do.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();
        // Window attributes are applied after show(); 320 is passed through to DialogUtils
        // unchanged.
        DialogUtils.setDialogWindowAttr(dialog, this, 320);
        ImageLoaderEngine.getInstance().displayImage(mChatUserModel.getUserPhoto(), mImgChatHeader);
        mTvChatContactsInfoName.setText(mChatUserModel.getUserName());

        // A non-empty phone number is shown and made visible. Otherwise the placeholder "暂无手机号" is
        // shown and the view's visibility is left as it was.
        if (mChatUserModel.getPhone() != null && mChatUserModel.getPhone().length() > 0) {
            mTvChatContactsInfoPhone.setText(mChatUserModel.getPhone());
            mTvChatContactsInfoPhone.setVisibility(View.VISIBLE);
        } else {
            mTvChatContactsInfoPhone.setText("暂无手机号");
        }

        // The class name line appears only for users of type 1 whose class name is non-empty. For
        // every other case it is hidden.
        if (mChatUserModel.getUserType() == 1) {
            //班级
            if (mChatUserModel.getClassName() != null && mChatUserModel.getClassName().length() > 0) {
                tvClassName.setVisibility(View.VISIBLE);
                tvClassName.setText(mChatUserModel.getClassName());
            } else {
                tvClassName.setVisibility(View.GONE);
            }
        } else {
            tvClassName.setVisibility(View.GONE);
        }

        //不能给自己发消息
        if (bIsSelf) {
            mBtnChatSendMessage.setVisibility(View.GONE);
        } else {
            mBtnChatSendMessage.setVisibility(View.VISIBLE);
        }

        // These listeners are set again on every show. All of them route to onClick, whose cases
        // act on mChatUserModel.
        mTvChatContactsInfoPhone.setOnClickListener(this);
        mBtnChatSendMessage.setOnClickListener(this);
        mImgChatDialogClose.setOnClickListener(this);
    }


    @Override
    public void itemChatClick(ChatUserModel chatUserModel) {
        if (chatUserModel == null) {
            return;
        }

        this.mChatUserModel = chatUserModel;
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        showDialog(chatUserModel, chatUserModel.getChatUserId().equals(teacherId));//弹出选中联系人之后显示的Dialog
    }


    @Override
    public void itemCallPhoneClick(ChatUserModel chatUserModel) {
        if (chatUserModel != null && chatUserModel.getPhone() != null && chatUserModel.getPhone().length() > 0) {
            PhoneUtils.callPhone(ContactsActivity.this, chatUserModel.getPhone());
        }
    }

}
