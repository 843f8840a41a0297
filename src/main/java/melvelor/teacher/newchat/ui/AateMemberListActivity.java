/*
 * Lets the user pick one or more contacts of a chat to remind, and hands them back to the caller
 * as an activity result. onCreate builds the views first. initData then reads the chat id from the
 * extras, shows recent contacts followed by the locally cached members, and asks the server for
 * the member list. The server list replaces the cached members and is saved back to the database.
 * Recent and other contacts share mLocalChatUserModels, which backs the main list, the index bar
 * and the section headers. Taps from both adapters feed the selection list mChatUserModels, and
 * the screen ends with RESULT_OK either on a tap while nothing is selected or through the toolbar
 * button.
 */
package melvelor.teacher.newchat.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.widget.txt.ClearEditText;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.recyclerview.MyItemDecoration;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.newchat.adapter.ChatAateObjAdapter;
import melvelor.teacher.newchat.common.IndexBar;
import melvelor.teacher.newchat.common.SuspensionDecoration;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.lister.AateObjSelItemLister;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.util.ArrayList;

/**
 * 类对象 @AateMemberListActivity
 * ====
 * 类作用 选择通讯录人员列表信息
 */

public class AateMemberListActivity extends ToolBarDefaultActivity implements View.OnClickListener, AateObjSelItemLister {
    /**
     * Key of the intent extra that carries the chat id; if it is missing or empty, initData stops
     * and the list stays empty.
     */
    public static final String CHAT_ID = "CHAT_ID";
    private RecyclerView mRv;
    private ChatAateObjAdapter mCreateGroupContactAdapter;
    private SuspensionDecoration mSuspensionDecoration;
    private IndexBar mIndexBar;  //IndexBar
    private TextView mTvSideBarHint;  //HintTextView
    private TextView mTxtAddUser;   //提交输出
    /**
     * Contacts selected so far, in tap order; this list is sent back to the caller under the key
     * AateContactModel.
     */
    private ArrayList<ChatUserModel> mChatUserModels = new ArrayList<>(); // 选中的用户列表
    private static final String TAG = AateMemberListActivity.class.getCanonicalName();
    private LinearLayout mllSearch;
    private LinearLayout mllCanSearch;
    private RecyclerView mRecyclerviewSearchContacts;
    private ClearEditText mClearEditText;
    private TextView tvCancleSearch;
    private RelativeLayout rtSearch;
    /**
     * Rows of the main list: recent contacts first, then chat members. The section decoration is
     * built on this same list object, so the list is refilled in place rather than reassigned.
     */
    private ArrayList<ChatUserModel> mLocalChatUserModels = new ArrayList<>(); // 本地用户数据
    /**
     * Source list for the search box; it is created in initView, so initView must run before
     * initData.
     */
    private ArrayList<ChatUserModel> mSearchCountModels; //搜索数据
    private ChatAateObjAdapter mSelSeatchAdapter;
    private TextView mSearchEmpty;  //没有数据输出的内容
    /**
     * Index tag given to every recent contact, so they all group under one section at the top.
     */
    private static final String INDEX_STRING_TOP = "↑";
    private TextView mTxtTheacherNum;
    private RelativeLayout mReTeacherType;  //最近联系人的类型
    private String chatId;  //通讯录ID


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aate_member_list);
        // initView must come first, because initData uses the views and the mSearchCountModels
        // list that it creates.
        this.initView();
        initData();
    }

    /**
     * 初始化参数数据
     *
     */
    private void initData() {
        // With no extras there is nothing to load, and the screen keeps its empty list.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        // 获取通讯录ID
        chatId = bundle.getString(CHAT_ID, "");
        if (TextUtils.isEmpty(chatId)) return;
        // 最近联系人
        initLatelyGroupUserModel();
        // 初始化本地数据
        ArrayList<ChatUserModel> localChatUserModels = ChatSqlIoUtils.getInstance(this).getLocalChatUserModels(chatId);
        // initLatelyGroupUserModel has just reset mLocalChatUserModels to the recent contacts, so
        // the cached members are appended after them.
        mLocalChatUserModels.addAll(localChatUserModels);
        // 初始化联系人信息并添加到通讯录
        initContactModels(mLocalChatUserModels);
        // initContactModels removes the current teacher from the list before the list goes to the
        // index bar, the decoration and the adapter.
        addCotactModels(mLocalChatUserModels);
        // 初始化搜索数据
        mSearchCountModels.clear();
        // Until the server answers, search runs over this same mix of recent and cached contacts.
        mSearchCountModels.addAll(mLocalChatUserModels);
        // 获取通讯录成员数据
        getChatGroupUsers(chatId);
    }

    /**
     * 初始化最近的联系人数据
     */
    private void initLatelyGroupUserModel() {
        // Recent contacts read from the database for this chat id.
        ArrayList<ChatUserModel> latelyGroupMsgChilds = ChatSqlIoUtils.getInstance(this).getLatelyGroupMsgChilds(chatId);
        int index = 0;
        String indexStr = INDEX_STRING_TOP;
        // Every recent contact is flagged as top and tagged with the arrow, so they form one
        // section above the rest; index ends as their count.
        for (ChatUserModel model : latelyGroupMsgChilds) {
            model.setTop(true);
            model.setBaseIndexTag(indexStr);
            index++;
        }
        // 最近联系人是否搜索加载 , 不能少于1人
        if(index > 0){
            // Example: three recent contacts show the header 最近聊天 (3人); with zero the header is
            // hidden.
            mReTeacherType.setVisibility(View.VISIBLE);
            mTxtTheacherNum.setText("最近聊天 (" + index + "人)");
        }else {
            mReTeacherType.setVisibility(View.GONE);
        }
        // The shared list is cleared first, so any caller that wants other contacts in it must add
        // them after this call.
        mLocalChatUserModels.clear();
        mLocalChatUserModels.addAll(latelyGroupMsgChilds);
    }


    // 获取通讯录成员的信息
    private void getChatGroupUsers(String chatID) {
        // An empty id sends no request.
        if (TextUtils.isEmpty(chatID)) return;
        String chatGroupUserList = ChatMethod.getChatGroupUserList(chatID);
        HttpUtil httpUtil = new HttpUtil();
        // Asynchronous GET that carries the login token; the callbacks below run after onCreate
        // has returned.
        httpUtil.sendTokenGetAsyncRequest(chatGroupUserList, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result.trim();
                    // A status of 1 means success; any other value only logs the returned data.
                    HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(result);
                    if (resultModel.getResponseStatus() == 1) {
                        GsonBuilder builder = new GsonBuilder();
                        // StringNullAdapter is registered for the String type, so Gson uses it for
                        // every String field of the parsed members.
                        builder.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = builder.create();
                        ArrayList<ChatUserModel> chatUserModels = gson.fromJson(resultModel.getData(),
                                new TypeToken<ArrayList<ChatUserModel>>() {
                                }.getType());
                        // 设置联系人信息到界面
                        initLatelyGroupUserModel();
                        // initLatelyGroupUserModel runs first and resets the list to the recent
                        // contacts, so the cached members added in initData are dropped and the
                        // server members take their place. Swapping these two steps would clear
                        // away the server list.
                        mLocalChatUserModels.addAll(chatUserModels);
                        mSearchCountModels.clear();
                        // The search source is the server list without the current user; the
                        // recent contacts are not searchable.
                        mSearchCountModels.addAll(chatUserModels);
                        // Both lists are filtered separately because they are different objects,
                        // and the teacher must be gone from each before display and search.
                        initContactModels(mSearchCountModels);
                        initContactModels(mLocalChatUserModels);
                        // The main list, the index bar and the headers are rebuilt with the
                        // refreshed list.
                        addCotactModels(mLocalChatUserModels);
                        // 添加到本地数据
                        for (ChatUserModel localModel : chatUserModels) {
                            // Each server member is stored under this chat id, so the next time
                            // the screen opens it shows them before the network replies.
                            ChatSqlIoUtils.getInstance(AateMemberListActivity.this)
                                    .addLocalChatUserModel(localModel, chatId);
                        }
                    } else {
                        Log.d(TAG, "onSuccess: 错误回调" + resultModel.getData().toString());
                    }

                } catch (JsonSyntaxException e) {
                    // Malformed JSON, or a null met while parsing, is printed and ignored; the
                    // list keeps what initData showed.
                    e.printStackTrace();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request is only logged, and the cached list stays on screen.
                Log.d(TAG, "onFailure: Error" + e.toString() + "  " + s.toString());
            }
        });
    }


    /**
     * 功能：初始化联系人
     *
     */
    private void initContactModels(ArrayList<ChatUserModel> chatUserModels) {
        // Removes, in place, every entry whose chat user id equals the logged-in teacher id. A
        // null or empty list, or an empty teacher id, leaves the list unchanged.
        if (chatUserModels != null && chatUserModels.size() > 0) {
            String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
            if (TextUtils.isEmpty(teacherId)) return;
            for (int i = 0; i < chatUserModels.size(); i++) {
                ChatUserModel localChatModel = chatUserModels.get(i);
                if (!teacherId.equals(localChatModel.getChatUserId())) continue;
                // i is stepped back after each removal because the next element slides into slot
                // i. For [A, me, me, B], removing slot 1 leaves [A, me, B], and the second me is
                // then checked at slot 1 again.
                chatUserModels.remove(i);
                i--;
            }
        }
    }


    /**
     * 功能：为通讯录添加联系人
     *
     */
    private void addCotactModels(ArrayList<ChatUserModel> mChatUserModels) {
        // The parameter hides the selection field of the same name, so this method only touches
        // the list passed in. A null or empty list leaves the index bar, the headers and the
        // adapter as they were.
        if (mChatUserModels != null && mChatUserModels.size() > 0) {
            // The index bar, the section headers and the adapter all receive the same list object,
            // so their positions line up.
            mIndexBar.setmSourceDatas(mChatUserModels).invalidate();
            mIndexBar.setVisibility(View.VISIBLE);
            mSuspensionDecoration.setmDatas(mChatUserModels);
            mCreateGroupContactAdapter.initContactModels(mChatUserModels);
        }
    }


    private void initView() {
        // mTxtTitle and mLlEdit come from the toolbar base class and are null-checked before use.
        if (mTxtTitle != null) {
            mTxtTitle.setText("选择提醒的人");
        }
        if (mLlEdit != null) {
            // The completion label sits in the toolbar edit area. It stays blank until a selection
            // sets its count text, and tapping the area reaches the ll_Edit case in onClick.
            mTxtAddUser = new TextView(this);
            mTxtAddUser.setTextColor(Color.parseColor("#333333"));
            mTxtAddUser.setTextSize(14);
            mTxtAddUser.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            mLlEdit.addView(mTxtAddUser, layoutParams);
            mLlEdit.setOnClickListener(this);
        }
        mRecyclerviewSearchContacts = findViewById(R.id.recyclerview_search_contacts);
        mllSearch = findViewById(R.id.ll_chat_search);
        mllCanSearch = findViewById(R.id.ll_chat_search_contacts);
        mClearEditText = findViewById(R.id.et_chat_search_contacts);
        tvCancleSearch = findViewById(R.id.tv_chat_cancle_search);
        rtSearch = findViewById(R.id.rt_chat_select_search);
        mTxtTheacherNum = findViewById(R.id.txt_theacher_num);
        mReTeacherType = findViewById(R.id.re_teacher_type);
        mRv = findViewById(R.id.rv);
        mIndexBar = findViewById(R.id.indexBar);
        mTvSideBarHint = findViewById(R.id.tvSideBarHint);
        mSearchEmpty = findViewById(R.id.search_empty);
        mllSearch.setOnClickListener(this);
        tvCancleSearch.setOnClickListener(this);
        // Created here rather than at its declaration, so initData depends on this method having
        // run.
        mSearchCountModels = new ArrayList<>();
        // Touching either list closes the keyboard; returning false lets the list still scroll and
        // deliver clicks.
        mRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyBoardUtils.closeKeybord(mClearEditText, AateMemberListActivity.this);
                return false;
            }
        });
        mRecyclerviewSearchContacts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyBoardUtils.closeKeybord(mClearEditText, AateMemberListActivity.this);
                return false;
            }
        });
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {     //与adpter相关
                // Matches are members whose user name contains the typed text as a plain,
                // case-sensitive substring; for example, typing 王 keeps 王老师. Each keystroke
                // rebuilds the result list from scratch.
                ArrayList<ChatUserModel> mSearchCountModelscontacts = new ArrayList<>();
                if (editable.length() > 0) {
                    for (int i = 0; i < mSearchCountModels.size(); i++) {
                        ChatUserModel model = mSearchCountModels.get(i);
                        if (model.getUserName().contains(editable.toString())) {
                            mSearchCountModelscontacts.add(model);
                        }
                    }
                    // If there are results, the result list is shown in the search container and
                    // the main list is hidden; if there are none, the empty hint is shown instead.
                    if (mSearchCountModelscontacts.size() > 0) {
                        mRecyclerviewSearchContacts.setVisibility(View.VISIBLE);
                        mSearchEmpty.setVisibility(View.GONE);
                        rtSearch.setVisibility(View.VISIBLE);
                        if (mSelSeatchAdapter != null) {
                            mSelSeatchAdapter.initContactModels(mSearchCountModelscontacts);
                        }
                        mRv.setVisibility(View.GONE);
                    } else {
                        mRv.setVisibility(View.GONE);
                        rtSearch.setVisibility(View.VISIBLE);
                        mSearchEmpty.setVisibility(View.VISIBLE);
                        mRecyclerviewSearchContacts.setVisibility(View.GONE);
                    }
                    // 搜索结果加载时
                    mTxtTheacherNum.setVisibility(View.GONE);
                } else {
                    // Clearing the text only hides the search container; mRv is shown again by the
                    // cancel button or by back.
                    rtSearch.setVisibility(View.GONE);
                }
            }
        });
        mRv.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRv.setLayoutManager(manager);
        mCreateGroupContactAdapter = new ChatAateObjAdapter(this);
        mCreateGroupContactAdapter.setContactListener(this);
        mRv.setAdapter(mCreateGroupContactAdapter);
        // The decoration is built on mLocalChatUserModels itself, so later in-place changes to
        // that list are seen by the headers.
        mSuspensionDecoration = new SuspensionDecoration(this, mLocalChatUserModels);
        mSuspensionDecoration.setColorTitleBg(Color.parseColor("#f5f5f5"));
        //如果add两个，那么按照先后顺序，依次渲染。
        mRv.addItemDecoration(mSuspensionDecoration);
        mRv.addItemDecoration(new MyItemDecoration(0, 1));
        //indexbar初始化
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(manager);
        // The search list uses a second adapter with the same listener, so a selection made in
        // either list reaches the same handlers.
        mRecyclerviewSearchContacts.setHasFixedSize(true);
        mRecyclerviewSearchContacts.setLayoutManager(new LinearLayoutManager(this));
        mSelSeatchAdapter = new ChatAateObjAdapter(this);
        mSelSeatchAdapter.setContactListener(this);
        mRecyclerviewSearchContacts.setAdapter(mSelSeatchAdapter);
    }

    @Override
    public void onCreatellRetrun(LinearLayout llRetrun) {
        // In search mode, back leaves search and restores the full list, the same steps as the
        // cancel button; otherwise it closes the screen without setting a result.
        llRetrun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 恢复原来的搜索
                if (rtSearch.getVisibility() == View.VISIBLE) {
                    mllSearch.setVisibility(View.VISIBLE);
                    mllCanSearch.setVisibility(View.GONE);
                    mRv.setVisibility(View.VISIBLE);
                    rtSearch.setVisibility(View.GONE);
                    KeyBoardUtils.closeKeybord(mClearEditText, AateMemberListActivity.this);
                    mClearEditText.setText("");
                    mTxtTheacherNum.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_Edit:
                // The completion button returns only when at least one contact is chosen; with
                // none selected, the tap does nothing.
                if (mChatUserModels != null && mChatUserModels.size() > 0) {
                    // The intent only carries the result extras back to the caller through
                    // setResult.
                    Intent intent = new Intent(this, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("AateContactModel", mChatUserModels);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.ll_chat_search:
                // INVISIBLE keeps the space of the search bar while the editable field takes over
                // and the keyboard opens.
                mllSearch.setVisibility(View.INVISIBLE);
                mllCanSearch.setVisibility(View.VISIBLE);
                mClearEditText.setFocusable(true);
                mClearEditText.setFocusableInTouchMode(true);
                mClearEditText.requestFocus();
                KeyBoardUtils.openKeybord(mClearEditText, this);
                break;
            case R.id.tv_chat_cancle_search:
                mllSearch.setVisibility(View.VISIBLE);
                mllCanSearch.setVisibility(View.GONE);
                mRv.setVisibility(View.VISIBLE);
                rtSearch.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(mClearEditText, this);
                mClearEditText.setText("");
                mTxtTheacherNum.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void classContactItemClick(View view, ChatUserModel chatUserModel) {
        if (chatUserModel != null) {
            // With nothing selected, a tap finishes at once with just that contact. Once a
            // selection exists, further taps add to it and mark the contact in both adapters.
            if (mChatUserModels.size() == 0) {      //用户只选择一个联系人，直接发送
                mChatUserModels.add(chatUserModel);
                Intent intent = new Intent(this, ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("AateContactModel", mChatUserModels);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {        //选择多个
                mChatUserModels.add(chatUserModel);
                int mSendCount = mChatUserModels.size();
                // The label reads 完成（n) with n the selection count, for example 完成（2) after two
                // picks; the empty branch covers a count of zero.
                mTxtAddUser.setText(mSendCount > 0 ? "完成（" + mSendCount + ")" : "");
                if (mCreateGroupContactAdapter != null) {
                    mCreateGroupContactAdapter.changSelStatus(chatUserModel.getChatUserId(), true);
                }
                if (mSelSeatchAdapter != null) {
                    mSelSeatchAdapter.changSelStatus(chatUserModel.getChatUserId(), true);
                }
            }
        }
    }


    @Override
    public void itemClickRemoveSelContact(View view, String contactId) {
        if (TextUtils.isEmpty(contactId)) return;
        // Removes only the first selection with this id, and breaks at once because removing
        // inside a for-each and then continuing would throw ConcurrentModificationException.
        for (ChatUserModel model : mChatUserModels) {
            if (model.getChatUserId().equals(contactId)) {
                mChatUserModels.remove(model);
                break;
            }
        }
        // The count label is refreshed and the contact unmarked in both adapters, even when the id
        // was not in the selection.
        int mSendCount = mChatUserModels.size();
        mTxtAddUser.setText(mSendCount > 0 ? "完成（" + mSendCount + ")" : "");
        if (mCreateGroupContactAdapter != null) {
            mCreateGroupContactAdapter.changSelStatus(contactId, false);
        }
        if (mSelSeatchAdapter != null) {
            mSelSeatchAdapter.changSelStatus(contactId, false);
        }
    }

    @Override
    public void itemClickSelChatUserModel(View view, ChatUserModel model) {
        if (model != null) {
            // Appends the contact, refreshes the count label and marks it selected in both the
            // main and the search lists, so the two stay in step.
            mChatUserModels.add(model);
            int mSendCount = mChatUserModels.size();
            mTxtAddUser.setText(mSendCount > 0 ? "完成（" + mSendCount + ")" : "");
            if (mCreateGroupContactAdapter != null) {
                mCreateGroupContactAdapter.changSelStatus(model.getChatUserId(), true);
            }
            if (mSelSeatchAdapter != null) {
                mSelSeatchAdapter.changSelStatus(model.getChatUserId(), true);
            }
        }
    }

}
