/*
 * Lets a teacher pick contacts from a class list, a school list or a name search, then either
 * opens a one-to-one chat, creates a group, or adds members to an existing group. onCreate builds
 * the views, starts and binds ChatService, reads the intent extras and downloads one contact list.
 * initChatUserModel splits that list into class and school entries and keeps the whole list for
 * searching. Every row tap lands in itemChatClick, which toggles the contact in hashmap, and the
 * done button reads hashmap in clickFinish to choose the path. Group creation and invitation post
 * JSON, send a system message through the bound service binder, store it locally, post EventBus
 * events and finish.
 */
package melvelor.teacher.newchat.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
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
import melvelor.teacher.common.ActivityCollector;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.newchat.ChatBinderInterface;
import melvelor.teacher.newchat.ChatService;
import melvelor.teacher.newchat.adapter.PhoneContactAdapter;
import melvelor.teacher.newchat.adapter.SelectContactsAadpter;
import melvelor.teacher.newchat.common.DividerItemDecoration;
import melvelor.teacher.newchat.common.IndexBar;
import melvelor.teacher.newchat.common.SerializableMap;
import melvelor.teacher.newchat.common.SuspensionDecoration;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.newchat.model.ContactsBean;
import melvelor.teacher.newchat.model.GroupUpdateModel;
import melvelor.teacher.newchat.model.MsgModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.http.entity.StringEntity;

/**
 * Row taps from all three list adapters arrive through the two ItemChatClickListener interfaces
 * implemented here. Clicks on the tabs, the search bar, the cancel text and the done button arrive
 * through View.OnClickListener.
 */
public class SelectContactActivity extends ToolBarDefaultActivity implements View.OnClickListener, SelectContactsAadpter.ItemChatClickListener, PhoneContactAdapter.ItemChatClickListener {
    /**
     * Bundle keys. This class reads IS_INVITING_MEMBERS, CHAT_INFO_MODEL and HASH_MAP from its own
     * intent, and puts CHAT_INFO_MODEL into the bundle it hands to ChatActivity; the other keys
     * are not read anywhere in this class.
     */
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";
    public static final String SELF_USER_ID = "SELF_USER_ID";
    public static final String IS_ADMIN = "is_admin";
    public static final String IS_DONT_DISTURB = "is_dont_disturb";
    public static final String IS_INVITING_MEMBERS = "is_inviting_members";
    public final static String CHAT_INFO_MODEL = "CHAT_INFO_MODEL";
    public final static String HASH_MAP = "hash_map";
    /**
     * Done label that initView adds to the toolbar; setTextFinish rewrites it with the current
     * selection count after every tap.
     */
    private TextView tvEdit;
    private RecyclerView mRecyclerView;//class contacts
    private SelectContactsAadpter mClassSelAdapter;
    private RecyclerView mSchoolRecyclerView;//school contacts
    private SelectContactsAadpter mSchoolSelAdapter;
    private TextView tvClass, tvSchool;
    private LinearLayout llClassAndSchool;
    private LinearLayout mllSearch, mllCanSearch;
    private ClearEditText mClearEditText;
    private TextView tvCancleSearch, tvGroupCount;
    private RelativeLayout rtSearch, rtGroup;
    private FrameLayout mFrSchoolView;
    private RecyclerView mRecyclerviewSearchContacts;
    private TextView mSearchEmpty;
    /**
     * True while the class list is the visible tab. changeModel uses it to pick which adapter gets
     * the row update, and leaving search restores the list it points at.
     */
    private boolean isClass = true;
    /**
     * True from opening the search box until cancel or back leaves search mode; while set, row
     * taps update contactAdapter instead of the class or school adapter.
     */
    private boolean isSearch = false;
    /**
     * Contacts whose isSelfClass flag is 1; the list object is created once in initView and
     * refilled in place by initChatUserModel.
     */
    private ArrayList<ChatUserModel> mClassChatUserModels;
    /**
     * Contacts whose isSelfClass flag is 0. SuspensionDecoration is constructed around this list
     * object, so initChatUserModel clears and refills it and also passes it to setmDatas and to
     * the index bar's setmSourceDatas.
     */
    private ArrayList<ChatUserModel> mSchoolChatUserModels;
    /**
     * Every contact from the last contact download, before the class/school split; the search
     * watcher scans this list on each keystroke.
     */
    private ArrayList<ChatUserModel> mSearchCountModels;
    /**
     * Adapter behind the search result list; it starts with all contacts and gets the matching
     * subset on each text change.
     */
    private SelectContactsAadpter contactAdapter;
    ArrayList<ContactsBean> contactLists = new ArrayList<>();
    ArrayList<ContactsBean> searchContactLists = new ArrayList<>();
    private String teacherId;
    private String schoolId;
    private String classId;
    private String searchContent;
    private int mType = 1;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private SuspensionDecoration mDecoration;
    private Executor mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Selected contacts keyed by chat user id. itemChatClick toggles entries, so a second tap on
     * the same id removes it. clickFinish, getChatUserModels and eventAddGroupChild read it. As a
     * HashMap it does not keep the order in which contacts were tapped.
     */
    private Map<String, ChatUserModel> hashmap = new HashMap<>();
    /**
     * Binder from ChatService, set in onServiceConnected and null until then; group creation and
     * both group message sends check it before use.
     */
    private ChatBinderInterface mInterFlowChatListener;
    /**
     * Chat being edited when the activity is opened to invite members; null otherwise, and
     * eventAddGroupChild does nothing without it.
     */
    private ChatInfoModel mChatInfoModel;
    private String groupId;
    private String groupName;
    private String selfUserId;
    /**
     * Map from the HASH_MAP extra, handed to every adapter together with its models; stays null
     * when the intent has no CHAT_INFO_MODEL extra.
     */
    private Map<String, Object> mMap;
    /**
     * Set from IS_INVITING_MEMBERS; true sends the done button to postAddGroupMember instead of
     * chat or group creation.
     */
    private boolean isInvitingMembers;
    private static final String INDEX_STRING_TOP = "↑";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact);
        // initView builds the adapters before iniData reads the extras, so the real inviting flag
        // only reaches the adapters later, through setInvitingMembers in initChatUserModel.
        initView();
        iniData();
    }

    private void initView() {
        // Ids cached from the global session. teacherId is compared in setClassChatUserModels;
        // schoolId is passed on to the school query.
        teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
        classId = GlobalVariable.getGlobalVariable().getActiveClassId();
        mTxtTitle.setText("选择联系人");
        // The done label is built in code and placed inside mLlEdit, the toolbar container from
        // the base activity. The click listener sits on the container, which onClick matches as
        // R.id.ll_Edit.
        tvEdit = new TextView(this);
        tvEdit.setText("完成");
        tvEdit.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvEdit.setGravity(Gravity.CENTER);
        mLlEdit.setGravity(Gravity.CENTER);
        mLlEdit.addView(tvEdit);
        mLlEdit.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_select_contacts_chat);
        mSchoolRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_school_select_contacts_chat);
        mllSearch = (LinearLayout) findViewById(R.id.ll_chat_search);
        mllCanSearch = (LinearLayout) findViewById(R.id.ll_chat_search_contacts);
        mClearEditText = (ClearEditText) findViewById(R.id.et_chat_search_contacts);
        tvCancleSearch = (TextView) findViewById(R.id.tv_chat_cancle_search);
        rtSearch = (RelativeLayout) findViewById(R.id.rt_chat_select_search);
        tvGroupCount = (TextView) findViewById(R.id.tv_chat_group_count);
        tvClass = (TextView) findViewById(R.id.tv_chat_this_class);
        View mView = (View) findViewById(R.id.view_line_widget);
        // The class tab and its divider only appear when the session has an active class id; the
        // end of this method switches to the school list otherwise.
        boolean hasClass = !TextUtils.isEmpty(GlobalVariable.getGlobalVariable().getActiveClassId());
        tvClass.setVisibility(hasClass ? View.VISIBLE : View.GONE);
        mView.setVisibility(hasClass ? View.VISIBLE : View.GONE);
        tvSchool = (TextView) findViewById(R.id.tv_chat_this_garden);
        rtGroup = (RelativeLayout) findViewById(R.id.rt_chat_group);
        llClassAndSchool = (LinearLayout) findViewById(R.id.ll_chat_select_class_school);
        mFrSchoolView = (FrameLayout) findViewById(R.id.ll_school_recycler_view);
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//letter shown in the middle while touching the index bar
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//letter index bar
        View mLineTop = (View) findViewById(R.id.view_select_contacts_top_line);
        View mLineBottom = (View) findViewById(R.id.view_select_contacts_bottom_line);
        mLineTop.setVisibility(View.INVISIBLE);
        mLineBottom.setVisibility(View.GONE);
        // Class tab starts selected, matching the initial isClass value of true.
        tvClass.setSelected(true);
        tvSchool.setSelected(false);
        tvClass.setOnClickListener(this);
        tvSchool.setOnClickListener(this);
        mllSearch.setOnClickListener(this);
        tvCancleSearch.setOnClickListener(this);
        mClassChatUserModels = new ArrayList<>();
        mSchoolChatUserModels = new ArrayList<>();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(SelectContactActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        // isInvitingMembers still holds its default false here because iniData has not run yet;
        // initChatUserModel later passes the real value to each adapter.
        mClassSelAdapter = new SelectContactsAadpter(SelectContactActivity.this, isInvitingMembers);
        mRecyclerView.setAdapter(mClassSelAdapter);
        mClassSelAdapter.setOnChatClickListener(this);
        LinearLayoutManager mLinearLayoutManagerSchool = new LinearLayoutManager(SelectContactActivity.this, LinearLayoutManager.VERTICAL, false);
        mSchoolRecyclerView.setLayoutManager(mLinearLayoutManagerSchool);
        mSchoolRecyclerView.setHasFixedSize(true);
        mSchoolRecyclerView.setNestedScrollingEnabled(false);
        mSchoolRecyclerView.setFocusable(false);
        rtGroup.setVisibility(View.GONE);
        mSchoolSelAdapter = new SelectContactsAadpter(SelectContactActivity.this, isInvitingMembers);
        mSchoolRecyclerView.setAdapter(mSchoolSelAdapter);
        mSchoolSelAdapter.setOnChatClickListener(this);
        //sticky letter headers
        mSchoolRecyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSchoolChatUserModels));
        mSchoolRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        // The index bar is wired to the hint view and to the school list's layout manager; its
        // letters come later from setmSourceDatas in initChatUserModel.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mLinearLayoutManagerSchool);
        // startService before bindService means the service is also started independently of this
        // binding, so the unbindService call in onDestroy does not by itself stop it.
        Intent intent = new Intent(this, ChatService.class);
        startService(intent);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        // Replaced by the downloaded list in initChatUserModel; until then every search finds
        // nothing and shows the empty label.
        mSearchCountModels = new ArrayList<>();
        mRecyclerviewSearchContacts = (RecyclerView) findViewById(R.id.recyclerview_search_contacts);
        mSearchEmpty = (TextView) findViewById(R.id.search_empty);
        mRecyclerviewSearchContacts.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerviewSearchContacts.setHasFixedSize(true);
        mRecyclerviewSearchContacts.setNestedScrollingEnabled(false);
        contactAdapter = new SelectContactsAadpter(SelectContactActivity.this, isInvitingMembers);
        mRecyclerviewSearchContacts.setAdapter(contactAdapter);
        contactAdapter.setOnChatClickListener(this);
        // Touching any of the three lists hides the keyboard. Returning false leaves the event to
        // the RecyclerView, so scrolling and row taps still work.
        mSchoolRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyBoardUtils.closeKeybord(mClearEditText, SelectContactActivity.this);
                return false;
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyBoardUtils.closeKeybord(mClearEditText, SelectContactActivity.this);
                return false;
            }
        });
        mRecyclerviewSearchContacts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyBoardUtils.closeKeybord(mClearEditText, SelectContactActivity.this);
                return false;
            }
        });
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            //filter the contacts by name and show the search results
            @Override
            public void afterTextChanged(Editable editable) {
                ArrayList<ChatUserModel> mSearchResultList = new ArrayList<>();
                if (editable.length() > 0) {
                    // Case-sensitive substring match on the user name, kept in list order.
                    // Example: typing "ab" keeps "cab" and "abc" but not "AB".
                    for (int i = 0; i < mSearchCountModels.size(); i++) {
                        ChatUserModel model = mSearchCountModels.get(i);
                        if (model.getUserName().contains(editable.toString())) {
                            mSearchResultList.add(model);
                        }
                    }
                    // With matches, the result list replaces the class and school views; with
                    // none, the empty label shows instead. Both cases hide the tab bar.
                    if (mSearchResultList.size() > 0) {
                        mRecyclerviewSearchContacts.setVisibility(View.VISIBLE);
                        mSearchEmpty.setVisibility(View.GONE);
                        contactAdapter.addModels(mSearchResultList, mMap);
                        rtSearch.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        mFrSchoolView.setVisibility(View.GONE);
                        llClassAndSchool.setVisibility(View.GONE);
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        mFrSchoolView.setVisibility(View.GONE);
                        llClassAndSchool.setVisibility(View.GONE);

                        rtSearch.setVisibility(View.VISIBLE);
                        mSearchEmpty.setVisibility(View.VISIBLE);
                        mRecyclerviewSearchContacts.setVisibility(View.GONE);
                    }
                } else {
                    // Clearing the text hides the result panel; list visibility is left as it was.
                    rtSearch.setVisibility(View.GONE);
                }

            }
        });
        //without an active class only the school list is shown
        if (!hasClass) {
            mRecyclerView.setVisibility(View.GONE);
            mFrSchoolView.setVisibility(View.VISIBLE);
            isClass = false;
            tvSchool.setSelected(true);
        }
    }

    @Override
    public void onCreatellRetrun(LinearLayout mLlreturn) {
        mLlreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rtSearch.getVisibility() == View.VISIBLE) {
                    mllSearch.setVisibility(View.VISIBLE);
                    mllCanSearch.setVisibility(View.GONE);
                    if (isClass) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mFrSchoolView.setVisibility(View.GONE);
                    } else {
                        mFrSchoolView.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    rtSearch.setVisibility(View.GONE);
                    KeyBoardUtils.closeKeybord(mClearEditText, SelectContactActivity.this);
                    // Setting empty text fires afterTextChanged with an empty string, which hides
                    // rtSearch again.
                    mClearEditText.setText("");
                    llClassAndSchool.setVisibility(View.VISIBLE);
                    isSearch = false;
                } else {
                    finish();
                }
            }
        });
    }

    private void iniData() {
        // The chat model, and with it groupId, groupName, selfUserId and mMap, is only read when
        // the intent carries extras. A plain start leaves them null, and only the contact download
        // runs.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            isInvitingMembers = mBundle.getBoolean(IS_INVITING_MEMBERS, false);
            mChatInfoModel = mBundle.getParcelable(CHAT_INFO_MODEL);
            if (mChatInfoModel != null) {
                groupId = mChatInfoModel.getChatId();
                groupName = mChatInfoModel.getChatName();
                selfUserId = mChatInfoModel.getSelfUserId();
                // HASH_MAP must be present whenever CHAT_INFO_MODEL is, since getMap is called on
                // the result without a null check.
                SerializableMap serializableMap = (SerializableMap) mBundle.get(HASH_MAP);
                mMap = serializableMap.getMap();
            }
        }
        getClassStudentList();
    }

    //load the contact list
    private void getClassStudentList() {
        // One request fetches the list for the teacher id with an empty first argument; the split
        // into class and school contacts happens locally in initChatUserModel.
        String mContactList = ChatMethod.getContactList("", GlobalVariable.getGlobalVariable().getTeacherId());
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(mContactList, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> mResponseInfo) {
                // A response status of 1 counts as success. Any other status, and any transport
                // failure, shows the generic error toast and leaves the lists empty.
                HttpResultModel mHttpResultModel = new HttpResultModel(mResponseInfo.result);
                if (mHttpResultModel.getResponseStatus() == 1) {

                    GsonBuilder builder = new GsonBuilder();
                    // StringNullAdapter is registered for the String type, so every String field
                    // of ChatUserModel goes through it during parsing.
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    ArrayList<ChatUserModel> mChatUserModels = builder.create().fromJson(mHttpResultModel.getData(), new TypeToken<ArrayList<ChatUserModel>>() {
                    }.getType());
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
     * Splits the downloaded contacts and pushes them into all three adapters. Null or empty input
     * returns early and leaves earlier lists untouched. Entries whose isSelfClass is neither 0 nor
     * 1 join neither tab but stay searchable, because mSearchCountModels keeps the whole list.
     * Example: flags 1, 0, 0, 2 give one class row, two school rows and four searchable names.
     */
    private void initChatUserModel(ArrayList<ChatUserModel> mChatUserModels) {
        if (mChatUserModels == null || mChatUserModels.size() == 0) {
            return;
        }
        mSearchCountModels = mChatUserModels;
        mSchoolChatUserModels.clear();
        mClassChatUserModels.clear();
        for (ChatUserModel contactsBean : mChatUserModels) {
            if (contactsBean.getIsSelfClass() == 1) {
                mClassChatUserModels.add(contactsBean);
            }
            if (contactsBean.getIsSelfClass() == 0) {
                mSchoolChatUserModels.add(contactsBean);
            }
        }
        if (mClassSelAdapter != null) {
            // Re-sends the inviting flag now that iniData has read it from the intent.
            mClassSelAdapter.setInvitingMembers(isInvitingMembers);
            mClassSelAdapter.addModels(mClassChatUserModels, mMap);
        }
        // Index letters and sticky headers follow the school list only; the class list gets
        // neither.
        mIndexBar.setmSourceDatas(mSchoolChatUserModels).invalidate();
        mDecoration.setmDatas(mSchoolChatUserModels);

        if (mSchoolSelAdapter != null) {
            mSchoolSelAdapter.setInvitingMembers(isInvitingMembers);
            mSchoolSelAdapter.addModels(mSchoolChatUserModels, mMap);
        }
        // contactAdapter is first filled with the whole list; the search watcher replaces its
        // models with the matches on each keystroke.
        if (contactAdapter != null) {
            contactAdapter.setInvitingMembers(isInvitingMembers);
            contactAdapter.addModels(mChatUserModels, mMap);
        }

    }

    /**
     * Stores the binder so clickFinish and the group message sends can reach ChatService; until
     * onServiceConnected runs, those paths see null.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            //the binder returned by ChatService
            mInterFlowChatListener = (ChatBinderInterface) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //unbind from the chat service
        if (null != mConnection) {
            unbindService(mConnection);
        }
        KeyBoardUtils.closeKeybord(mClearEditText, SelectContactActivity.this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Edit:
                clickFinish();
                break;
            // Opening search hides the search hint bar, shows the edit box with focus and
            // keyboard, and sets isSearch so row taps update contactAdapter.
            case R.id.ll_chat_search:
                mllSearch.setVisibility(View.INVISIBLE);
                mllCanSearch.setVisibility(View.VISIBLE);
                mClearEditText.setFocusable(true);
                mClearEditText.setFocusableInTouchMode(true);
                mClearEditText.requestFocus();
                KeyBoardUtils.openKeybord(mClearEditText, SelectContactActivity.this);
                isSearch = true;
                break;
            // Cancel restores whichever tab isClass points at, then clears the text, which hides
            // the result panel through the watcher.
            case R.id.tv_chat_cancle_search:
                mllSearch.setVisibility(View.VISIBLE);
                mllCanSearch.setVisibility(View.GONE);
                if (isClass) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mFrSchoolView.setVisibility(View.GONE);
                } else {
                    mFrSchoolView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
                rtSearch.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(mClearEditText, SelectContactActivity.this);
                mClearEditText.setText("");
                llClassAndSchool.setVisibility(View.VISIBLE);
                isSearch = false;
                break;
            // Tab switches only toggle visibility. Both lists stay loaded, and isClass decides
            // which adapter changeModel updates.
            case R.id.tv_chat_this_class:
                mRecyclerView.setVisibility(View.VISIBLE);
                mFrSchoolView.setVisibility(View.GONE);
                isClass = true;
                tvClass.setSelected(true);
                tvSchool.setSelected(false);
                break;
            case R.id.tv_chat_this_garden:
                mRecyclerView.setVisibility(View.GONE);
                mFrSchoolView.setVisibility(View.VISIBLE);
                isClass = false;
                tvClass.setSelected(false);
                tvSchool.setSelected(true);
                break;
        }
    }

    /**
     * Closes the loading dialog when a message with what 0 arrives. Callers post it at once on
     * failure and 300 ms after a success. The activity is held through a WeakReference, so a
     * pending message does not hold a strong reference to it.
     */
    private class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity mActivity) {
            mWeakReference = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectContactActivity activity = (SelectContactActivity) mWeakReference.get();
            if (msg.what == 0) {
                activity.closeLoadingDialog();
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread constructing the
     * activity, which is the main thread.
     */
    private MyHandler mHandler = new MyHandler(SelectContactActivity.this);

    //"done" button: open a single chat, create a group or invite members
    private void clickFinish() {
        // Nothing is sent with an empty selection; a toast asks the user to pick a contact
        // instead.
        if (hashmap.size() > 0) {
            // The button is disabled before any request so repeated taps cannot start a second
            // one; failure callbacks and the invite success callback enable it again.
            mLlEdit.setEnabled(false);
            if (isInvitingMembers) {
                ArrayList<ChatUserModel> mChatUserModels = getChatUserModels();
                postAddGroupMember(ChatMethod.postAddGroupUser(), mChatUserModels);
            } else {
                // With one selected contact the loop just takes the only map value, and a
                // one-to-one chat is opened instead of a group.
                if (hashmap.size() == 1) {
                    ChatUserModel chatUserModel = null;
                    for (Map.Entry<String, ChatUserModel> entry : hashmap.entrySet()) {
                        chatUserModel = entry.getValue();
                    }
                    selChatUserGoChat(chatUserModel);
                } else {

                    GroupUpdateModel groupUpdateModel = new GroupUpdateModel();
                    try {
                        ArrayList<ChatUserModel> mChatUserModels = getChatUserModels();
                        StringBuffer sbGroupName = new StringBuffer();
                        // Group creation needs the bound service; without it the button is enabled
                        // again and nothing else happens.
                        if (mInterFlowChatListener != null) {
                            ChatUserModel chatUserModel = new ChatUserModel();
                            chatUserModel.setChatUserId(GlobalVariable.getGlobalVariable().getTeacherId());
                            chatUserModel.setUserName(GlobalVariable.getGlobalVariable().getTeacherName());
                            // The teacher is prepended as member 0, so size counts the teacher too
                            // and the name below starts with the teacher's name.
                            mChatUserModels.add(0, chatUserModel);
                            int size = mChatUserModels.size();
                            // In this branch hashmap holds at least two entries, so with the
                            // teacher the list has at least three and the else branch always runs.
                            if (mChatUserModels.size() < 2) {
                            } else {
                                String str = mChatUserModels.get(0).getUserName() + mChatUserModels.get(1).getUserName();
                                // Group name from the first two members plus the member count.
                                // Example: a 4-character teacher name and an 8-character member
                                // name total 12, which is over 10, so a space separates them and
                                // "..." precedes the count; with three contacts selected, size is
                                // 4 and the count part reads 等4人.
                                if (str.length() > 10) {
                                    sbGroupName.append(mChatUserModels.get(0).getUserName() + " ");
                                    sbGroupName.append(mChatUserModels.get(1).getUserName() + "群");
                                    sbGroupName.append("..." + "等" + size + "人");
                                } else {
                                    sbGroupName.append(mChatUserModels.get(0).getUserName());
                                    sbGroupName.append(mChatUserModels.get(1).getUserName() + "群");
                                    sbGroupName.append("等" + size + "人");
                                }
                            }
                            // The group owner id is the teacher id taken from the prepended entry.
                            groupUpdateModel.setUserId(chatUserModel.getChatUserId());
                            groupUpdateModel.setUserList(mChatUserModels);
                            groupUpdateModel.setGroupName(sbGroupName.toString());
                            createCustomGroup(ChatMethod.postAddGroup(), groupUpdateModel);
                        } else {
                            mLlEdit.setEnabled(true);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();

                    }
                }
            }
        } else {

            ToastUtils.shortToastMessage("请选择联系人");
        }

    }

    /**
     * Copies the current selection into a new list in HashMap iteration order; callers add the
     * teacher to this copy without touching hashmap.
     */
    private ArrayList<ChatUserModel> getChatUserModels() {
        Iterator<Map.Entry<String, ChatUserModel>> entries = hashmap.entrySet().iterator();
        ArrayList<ChatUserModel> mChatUserModels = new ArrayList<>();
        while (entries.hasNext()) {
            Map.Entry<String, ChatUserModel> chatUserModelEntry = entries.next();
            mChatUserModels.add(chatUserModelEntry.getValue());
        }
        return mChatUserModels;
    }

    //query the class contacts
    protected void getClassContactList(final String teacherId, String classId, String searchContent) {
        // On success with a non-empty list it clears the class list, hands the data to
        // setClassChatUserModels and then starts the school query with an empty search string. The
        // school query only runs after the class query succeeds.
        String contactListUrl = ChatMethod.getClassContactList(teacherId, classId, searchContent);
        HttpUtil mHttpUtil = new HttpUtil();
        mHttpUtil.sendSignGetAsyncRequest(contactListUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel mHttpResultModel = new HttpResultModel(responseInfo.result);
                if (mHttpResultModel.getResponseStatus() != 1) {
                    ToastUtils.showErrorToast();
                    return;
                }

                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(String.class, new StringNullAdapter());
                ArrayList<ChatUserModel> mChatUserModels = builder.create().fromJson(mHttpResultModel.getData(), new TypeToken<ArrayList<ChatUserModel>>() {
                }.getType());
                if (mChatUserModels != null && mChatUserModels.size() > 0) {
                    mClassChatUserModels.clear();
                    setClassChatUserModels(mChatUserModels);
                    getSchoolContactList(teacherId, "", schoolId);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
            }
        });
    }

    //query the school contacts
    protected void getSchoolContactList(String teacherId, String searchContent, String schoolId) {

        String contactListUrl = ChatMethod.getSchoolContactList(teacherId, searchContent, schoolId);
        HttpUtil mHttpUtil = new HttpUtil();
        mHttpUtil.sendSignGetAsyncRequest(contactListUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel mHttpResultModel = new HttpResultModel(responseInfo.result);
                if (mHttpResultModel.getResponseStatus() != 1) {
                    ToastUtils.showErrorToast();
                    return;
                }
                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(String.class, new StringNullAdapter());
                ArrayList<ChatUserModel> chatUserModels = builder.create().fromJson(mHttpResultModel.getData(), new TypeToken<ArrayList<ChatUserModel>>() {
                }.getType());
                // A non-empty result becomes the school list itself and both tab adapters are
                // refreshed through addModels; an empty or null result keeps the old list.
                if (chatUserModels != null && chatUserModels.size() > 0) {
                    mSchoolChatUserModels.clear();
                    setSchoolChatUserModels(chatUserModels);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * Walks the class results. It removes the entry whose id equals teacherId from the passed
     * list, and gathers entries with user type 1 into the local chatUserModelList.
     */
    private void setClassChatUserModels(ArrayList<ChatUserModel> chatUserModels) {
        ArrayList<ChatUserModel> chatUserModelList = new ArrayList<>();
        for (int i = 0; i < chatUserModels.size(); i++) {
            ChatUserModel chatUserModel = chatUserModels.get(i);
            if (teacherId.equals(chatUserModel.getChatUserId())) {
                chatUserModels.remove(i);
            } else if (chatUserModel.getUserType() == 1) {
                chatUserModelList.add(chatUserModel);
            }
        }
    }

    /**
     * Adopts the parsed list as the school list and refreshes both tab adapters.
     */
    private void setSchoolChatUserModels(ArrayList<ChatUserModel> chatUserModels) {
        mSchoolChatUserModels = chatUserModels;

        addModels();
    }

    /**
     * Pushes both tab lists, with mMap, into their adapters; the search adapter is not touched
     * here.
     */
    private void addModels() {

        mClassSelAdapter.addModels(mClassChatUserModels, mMap);
        mSchoolSelAdapter.addModels(mSchoolChatUserModels, mMap);
    }

    @Override
    public void itemChatClick(ChatUserModel chatUserModel) {
        changeModel(chatUserModel);

        if (!hashmap.containsKey(chatUserModel.getChatUserId())) {
            hashmap.put(chatUserModel.getChatUserId(), chatUserModel);
            setTextFinish();
        } else {

            hashmap.remove(chatUserModel.getChatUserId());
            setTextFinish();
        }
    }

    /**
     * The label shows the count only while something is selected; both branches use the same
     * colour.
     */
    private void setTextFinish() {
        if (hashmap.size() > 0) {
            tvEdit.setText("完成(" + hashmap.size() + ")");
            tvEdit.setTextColor(Color.parseColor("#333333"));
        } else {
            tvEdit.setText("完成");
            tvEdit.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Only the adapter whose list is on screen is told about the change: the search adapter while
     * isSearch is set, otherwise the class or school adapter chosen by isClass.
     */
    private void changeModel(ChatUserModel mChatUserModel) {
        if (isSearch) {
            if (contactAdapter != null) {
                contactAdapter.changeSearchModel(mChatUserModel);
            }
        } else {
            if (isClass) {
                mClassSelAdapter.changeModel(mChatUserModel);
            } else {
                mSchoolSelAdapter.changeModel(mChatUserModel);
            }
        }
    }

    //create a group
    protected void createCustomGroup(String url, final GroupUpdateModel groupUpdateModel) {
        HttpUtil mHttpUtil = new HttpUtil();
        RequestParams mRequestParams = new RequestParams();
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = builder.create();
        // The model, with its member list and generated name, is serialized here and sent as a
        // UTF-8 JSON body on a token POST.
        String groupJson = gson.toJson(groupUpdateModel);

        try {
            StringEntity stringEntity = new StringEntity(groupJson, "UTF-8");
            mRequestParams.setBodyEntity(stringEntity);
            mHttpUtil.sendToKenPostAsyncRequest(url, mRequestParams, new RequestCallBack<String>() {
                // The loading dialog shows when the request starts; MyHandler closes it once a
                // what-0 message arrives.
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingDialog("正在创建，请稍后。。。");
                }

                @Override
                public void onSuccess(ResponseInfo<String> mResponseInfo) {
                    // On status 1 the dialog closes 300 ms later, and a non-empty data string is
                    // taken as the new group's id for eventAddGroup. On status 0 the dialog closes
                    // at once, a failure toast shows and the button is enabled again.
                    String jsonResult = mResponseInfo.result.trim();
                    final HttpResultModel mHttpResultModel = new HttpResultModel(jsonResult);
                    if (mHttpResultModel.getResponseStatus() == 1) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(0, 300);
                        }
                        //the data holds the id of the new group
                        if (!TextUtils.isEmpty(mHttpResultModel.getData())) {
                            eventAddGroup(mHttpResultModel.getData(), groupUpdateModel);
                        }

                    } else if (mHttpResultModel.getResponseStatus() == 0) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(0);
                        }
                        ToastUtils.shortToastMessage("创建群组失败");
                        mLlEdit.setEnabled(true);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                    ToastUtils.showErrorToast();
                    mLlEdit.setEnabled(true);
                }
            });


        } catch (UnsupportedEncodingException e) {

        }


    }

    /**
     * Builds the system message announcing the new group and tries to send it through the binder.
     * Then, in finally, it stores the message and fetches the group info to open the chat. The
     * finally block runs even when the send throws, so the message is stored and the chat opened
     * either way.
     */
    private void eventAddGroup(final String groupId, GroupUpdateModel groupUpdateModel) {
        ActivityCollector.finishGroupInfoActivity();
        final MsgModel msgModel = new MsgModel();
        msgModel.setMsgType(2);
        msgModel.setContentType(0);
        msgModel.setMsgId(UUID.randomUUID().toString());
        msgModel.setToGroupId(groupId);
        msgModel.setIsGroup(1);
        msgModel.setFromUserId(GlobalVariable.getGlobalVariable().getTeacherId());
        msgModel.setFromUserLogo(GlobalVariable.getGlobalVariable().getTeacherPhoto());
        msgModel.setFromUserName(GlobalVariable.getGlobalVariable().getTeacherName());
        // groupNum counts the teacher, whom clickFinish put at index 0. That entry is removed
        // before the names are read, so the text names the first two invitees. The JSON body was
        // already built in createCustomGroup, so this removal does not change the request.
        // Example: three invitees give groupNum 4 and the names of invitees one and two.
        int groupNum = groupUpdateModel.getUserList().size();
        StringBuffer stringBuffer = new StringBuffer();
        if (groupUpdateModel.getUserList().size() < 2) {
        } else {
            groupUpdateModel.getUserList().remove(0);
            String str = groupUpdateModel.getUserList().get(0).getUserName() + groupUpdateModel.getUserList().get(1).getUserName();
            if (str.length() > 10) {
                stringBuffer.append(groupUpdateModel.getUserList().get(0).getUserName() + " ");
                stringBuffer.append(groupUpdateModel.getUserList().get(1).getUserName());
                stringBuffer.append("..." + "等" + groupNum + "人");
            } else {
                stringBuffer.append(groupUpdateModel.getUserList().get(0).getUserName());
                stringBuffer.append(groupUpdateModel.getUserList().get(1).getUserName());
                stringBuffer.append("等" + groupNum + "人");
            }
        }
        msgModel.setMsgContent(msgModel.getFromUserName() + " 邀请" + stringBuffer.toString() + " 入群");
        msgModel.setIsSend(1);
        msgModel.setIsRead(1);
        // Timestamp and formatted date both come from the server-corrected clock in
        // netByLocalTimeStamp.
        long timestamp = netByLocalTimeStamp();
        Date date = new Date(timestamp);
        String msgDate = DateUtil.dateToString(date, "yyyy-MM-dd HH:mm:ss");
        msgModel.setMsgDate(msgDate);
        msgModel.setTimestamp(timestamp);
        try {
            if (mInterFlowChatListener != null) {
                Gson gson = new Gson();
                String str = gson.toJson(msgModel);
                if (msgModel.getIsGroup() == 1) {
                    // The group id is parsed as a long. A non-numeric id throws, the exception is
                    // caught below, and the finally block still stores the message.
                    mInterFlowChatListener.sendGroupMsg(msgModel.getFromUserId(),
                            Long.parseLong(msgModel.getToGroupId().trim()), str.getBytes(), "", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //store the message, load the group info and open the group chat
            ChatSqlIoUtils.getInstance(this).insertMessage(msgModel);
            // Copied into final locals for the callback, which needs them for the fallback chat
            // model.
            final String msgContent = msgModel.getMsgContent();
            final String fromUserId = msgModel.getFromUserId();
            String chatGroupInfo = ChatMethod.getChatGroupInfo(msgModel.getToGroupId(), GlobalVariable.getGlobalVariable().getTeacherId());
            HttpUtil httpUtil = new HttpUtil();
            httpUtil.sendTokenGetAsyncRequest(chatGroupInfo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> mResponseInfo) {
                    HttpResultModel model = new HttpResultModel(mResponseInfo.result);
                    // Status 1 stores the server's group info as the chat. Other statuses and
                    // transport failures build a local group chat from the group id, with the
                    // invitation text as its name and the teacher as admin. Each path inserts the
                    // chat, posts TYPE_CHAT_ADD with the chat id, opens ChatActivity and finishes.
                    if (model.getResponseStatus() == 1) {
                        ChatInfoModel chatInfoModel = new Gson().fromJson(model.getData(), ChatInfoModel.class);
                        ChatSqlIoUtils.getInstance(SelectContactActivity.this).insertChat(chatInfoModel);
                        EventBus.getDefault().post(new EventData<String>(chatInfoModel.getChatId(), "TYPE_CHAT_ADD"));
                        Intent mIntent = new Intent(SelectContactActivity.this, ChatActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putParcelable(CHAT_INFO_MODEL, chatInfoModel);
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);
                        finish();
                    } else {
                        ChatInfoModel chatInfoModel = new ChatInfoModel();
                        chatInfoModel.setChatId(groupId);
                        chatInfoModel.setChatName(msgContent);
                        chatInfoModel.setSelfUserId(fromUserId);
                        chatInfoModel.setGroupType(0);
                        chatInfoModel.setIsFixed(0);
                        chatInfoModel.setIsGroup(1);
                        chatInfoModel.setIsAdmin(1);
                        chatInfoModel.setIsQuiet(0);
                        ChatSqlIoUtils.getInstance(SelectContactActivity.this).insertChat(chatInfoModel);
                        EventBus.getDefault().post(new EventData<String>(chatInfoModel.getChatId(), "TYPE_CHAT_ADD"));
                        Intent mIntent = new Intent(SelectContactActivity.this, ChatActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putParcelable(CHAT_INFO_MODEL, chatInfoModel);
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);
                        finish();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                    ChatInfoModel chatInfoModel = new ChatInfoModel();
                    chatInfoModel.setChatId(groupId);
                    chatInfoModel.setChatName(msgContent);
                    chatInfoModel.setSelfUserId(fromUserId);
                    chatInfoModel.setChatLogo("");
                    chatInfoModel.setGroupType(0);
                    chatInfoModel.setIsFixed(0);
                    chatInfoModel.setIsGroup(1);
                    chatInfoModel.setIsAdmin(1);
                    chatInfoModel.setIsQuiet(0);
                    ChatSqlIoUtils.getInstance(SelectContactActivity.this).insertChat(chatInfoModel);
                    EventBus.getDefault().post(new EventData<String>(chatInfoModel.getChatId(), "TYPE_CHAT_ADD"));
                    Intent mIntent = new Intent(SelectContactActivity.this, ChatActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable(CHAT_INFO_MODEL, chatInfoModel);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                    finish();
                }
            });
        }
    }

    //add the selected members to the existing group
    protected void postAddGroupMember(String url, final ArrayList<ChatUserModel> mChatUserModels) {
        // An empty list shows a toast and sends nothing.
        if (mChatUserModels == null || mChatUserModels.size() == 0) {
            ToastUtils.shortToastMessage("请选择联系人");
        } else {
            HttpUtil httpUtil = new HttpUtil();
            RequestParams mRequestParams = new RequestParams();
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(String.class, new StringNullAdapter());
            Gson gson = builder.create();
            GroupUpdateModel groupUpdateModel = new GroupUpdateModel();
            // groupId, groupName and selfUserId come from the CHAT_INFO_MODEL extra read in
            // iniData.
            groupUpdateModel.setGroupId(groupId);
            groupUpdateModel.setGroupName(groupName);
            groupUpdateModel.setUserId(selfUserId);
            try {
                // The teacher is put at index 0 only when the service is bound. The list here is
                // the copy from getChatUserModels, so hashmap is unchanged.
                if (mInterFlowChatListener != null) {
                    ChatUserModel chatUserModel = new ChatUserModel();
                    chatUserModel.setChatUserId(GlobalVariable.getGlobalVariable().getTeacherId());
                    chatUserModel.setUserName(GlobalVariable.getGlobalVariable().getTeacherName());
                    mChatUserModels.add(0, chatUserModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            groupUpdateModel.setUserList(mChatUserModels);
            String groupJson = gson.toJson(groupUpdateModel);
            try {
                StringEntity stringEntity = new StringEntity(groupJson, "UTF-8");
                mRequestParams.setBodyEntity(stringEntity);
            } catch (UnsupportedEncodingException e) {
            }
            httpUtil.sendToKenPostAsyncRequest(url, mRequestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingDialog("正在添加成员，请稍后。。。");
                }

                @Override
                public void onSuccess(ResponseInfo<String> mResponseInfo) {
                    // Success closes the dialog 300 ms later and enables the button again whatever
                    // the outcome. Only status 1 with data exactly "true" counts as added members
                    // and leads to eventAddGroupChild.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(0, 300);
                    }
                    mLlEdit.setEnabled(true);
                    String jsonResult = mResponseInfo.result.trim();
                    HttpResultModel mHttpResultModel = new HttpResultModel(jsonResult);
                    if (mHttpResultModel.getResponseStatus() == 1) {
                        String result = mHttpResultModel.getData();
                        if (result.equals("true")) {
                            eventAddGroupChild();
                        } else {
                            ToastUtils.shortToastMessage("邀请失败");
                        }
                    } else if (mHttpResultModel.getResponseStatus() == 0) {
                        ToastUtils.shortToastMessage("邀请失败");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                    ToastUtils.showErrorToast();
                    mLlEdit.setEnabled(true);
                }
            });
        }
    }

    //send the "invited into the group" message for the new members
    private void eventAddGroupChild() {
        // Runs only when the activity was opened for an existing chat. Names are read from hashmap
        // again, so the teacher is not among them. One invitee is named alone; otherwise names are
        // joined with "、", and the loop stops after the third name, appending the total count.
        // Example: two invitees give "A、B", and five give "A、B、C" followed by 等5人.
        if (null != mChatInfoModel) {
            ActivityCollector.finishGroupInfoActivity();
            ArrayList<ChatUserModel> mChatUserModels = getChatUserModels();
            StringBuffer stringBuffer = new StringBuffer();
            int size = mChatUserModels.size();
            for (int i = 0; i < size; i++) {
                ChatUserModel chatUserModel = mChatUserModels.get(i);
                if (size == 1) {
                    stringBuffer.append(chatUserModel.getUserName());
                } else {
                    if (i == 0) {
                        stringBuffer.append(chatUserModel.getUserName());
                    }
                    if (i > 0) {
                        stringBuffer.append("、" + chatUserModel.getUserName());
                    }
                    if (i > 1) {
                        stringBuffer.append("等" + mChatUserModels.size() + "人");
                        break;
                    }
                }
            }
            MsgModel msgModel = new MsgModel();
            msgModel.setMsgType(2);
            msgModel.setContentType(0);
            msgModel.setMsgId(UUID.randomUUID().toString());
            msgModel.setToGroupId(mChatInfoModel.getChatId());
            msgModel.setFromUserId(mChatInfoModel.getSelfUserId());
            msgModel.setFromUserLogo(GlobalVariable.getGlobalVariable().getTeacherPhoto());
            msgModel.setFromUserName(GlobalVariable.getGlobalVariable().getTeacherName());
            msgModel.setMsgContent(msgModel.getFromUserName() + " 邀请 " + stringBuffer.toString() + "入群");
            msgModel.setIsSend(1);
            msgModel.setIsRead(1);
            long timestamp = netByLocalTimeStamp();
            Date date = new Date(timestamp);
            String msgDate = DateUtil.dateToString(date, "yyyy-MM-dd HH:mm:ss");
            msgModel.setMsgDate(msgDate);
            msgModel.setTimestamp(timestamp);
            // Here the message is stored before the send attempt. The finally block then posts
            // TYPE_CHAT_ADD_GROUP_USER and TYPE_CHAT_LIST_UPDATE with the group id and finishes,
            // even if the send failed.
            ChatSqlIoUtils.getInstance(this).insertMessage(msgModel);
            try {
                if (mInterFlowChatListener != null) {
                    Gson gson = new Gson();
                    String str = gson.toJson(msgModel);
                    // The send depends on the isGroup flag of the chat passed in the intent, not
                    // on the message's own flag.
                    if (mChatInfoModel.getIsGroup() == 1) {
                        mInterFlowChatListener.sendGroupMsg(msgModel.getFromUserId(),
                                Long.parseLong(msgModel.getToGroupId().trim()), str.getBytes(), "", true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                EventBus.getDefault().post(new EventData<String>(msgModel.getToGroupId(), "TYPE_CHAT_ADD_GROUP_USER"));
                EventBus.getDefault().post(new EventData<String>(msgModel.getToGroupId(), "TYPE_CHAT_LIST_UPDATE"));
                finish();
            }


        }

    }

    //local time corrected by the stored server time offset
    private long netByLocalTimeStamp() {
        // The offset is read from the "share_data_upload_info" preferences under
        // HttpSign.saveTimeOffTicks, with 0 as the default. It is added straight to
        // currentTimeMillis, so it is treated as milliseconds. Example: an offset of 1500 moves
        // the time 1.5 seconds forward.
        long saveTimeOffTicks = Long.parseLong((String) HttpSPUtils.get(this, "share_data_upload_info", HttpSign.saveTimeOffTicks, 0L));
        return System.currentTimeMillis() + saveTimeOffTicks;
    }

    /**
     * Opens a one-to-one chat; null does nothing. A chat missing locally is fetched from the
     * server, stored, announced with TYPE_CHAT_ADD and opened. A failed fetch, a non-1 status or
     * an empty body only shows a toast. A local chat is reused as it is.
     */
    private void selChatUserGoChat(final ChatUserModel mChatUserModel) {
        if (mChatUserModel == null) {
            return;
        }

        //check whether the chat already exists locally
        boolean chatThereLocal = ChatSqlIoUtils.getInstance(this).isChatThereLocal(mChatUserModel.getChatUserId(), mChatUserModel.getSelfUserId());
        if (!chatThereLocal) {
            String url = ChatMethod.getChatInfo(mChatUserModel.getChatUserId(), mChatUserModel.getChatStudentId(), mChatUserModel.getSelfUserId());
            HttpUtil httpUtil = new HttpUtil();
            httpUtil.sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> mResponseInfo) {
                    HttpResultModel httpResultModel = new HttpResultModel(mResponseInfo.result);
                    if (httpResultModel.getResponseStatus() == 1) {
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(String.class, new StringNullAdapter());
                        ChatInfoModel info = builder.create().fromJson(httpResultModel.getData(), ChatInfoModel.class);
                        if (info != null) {
                            ChatSqlIoUtils.getInstance(SelectContactActivity.this).insertChat(info);
                            EventBus.getDefault().post(new EventData<ChatInfoModel>("TYPE_CHAT_ADD"));
                            goToChatActivity(info);
                        }
                        if (info == null) {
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

            // A local chat flagged as deleted gets its flag restored, so the existing chat is
            // reused rather than fetched again.
            boolean isDel = ChatSqlIoUtils.getInstance(this).isChatThereLocalDel(mChatUserModel.getChatUserId(), mChatUserModel.getSelfUserId());
            if (isDel) {
                ChatSqlIoUtils.getInstance(this).recoveryChatIsDel(mChatUserModel.getChatUserId(), mChatUserModel.getSelfUserId());
            }
            // The local chat lookup takes only the chat user id, while both checks above also pass
            // selfUserId.
            ChatInfoModel mChatInfoModel = ChatSqlIoUtils.getInstance(this).getLocalChat(mChatUserModel.getChatUserId());
            if (mChatInfoModel != null) {
                EventBus.getDefault().post(new EventData<ChatInfoModel>("TYPE_CHAT_ADD"));
                goToChatActivity(mChatInfoModel);
            }
        }
    }

    /**
     * Calls ActivityCollector.finishChatActivity, then starts ChatActivity with the chat model
     * under CHAT_INFO_MODEL. Finishing this screen afterwards means back from the chat does not
     * return to the picker.
     */
    private void goToChatActivity(ChatInfoModel mChatInfoModel) {
        ActivityCollector.finishChatActivity();
        Intent mIntent = new Intent(this, ChatActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable(CHAT_INFO_MODEL, mChatInfoModel);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
        finish();
    }
}
