/*
 * Shows the teacher's chats as a list plus two switchable tabs, recent chats and class-student
 * chats, which are child fragments in one container. Loading draws first on the local chat store
 * and then on the server. Each server answer is written to the store and passed through the same
 * sorting step. That step fills in the last message and unread count, drops chats deleted here,
 * and moves chats of group type 2 into the student list. Event bus messages, received from
 * onCreate until onDestroy, update single rows, badges and tabs. Row swipe actions call back here
 * to delete a chat locally or toggle do-not-disturb on the server.
 */
package melvelor.teacher.newchat.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.txt.BadgeView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.SwipeItemLayout;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.model.SwitchClassKeyModel;
import melvelor.teacher.newchat.adapter.ChatInfoFixedAadpter;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.SetChatQuietModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

public class ChatFragment extends Fragment implements View.OnClickListener, ChatInfoFixedAadpter.chatFragmentClickListener {

    private View view;
    private RecyclerView mRecyclerViewFixed;

    private TextView tvEmpty;
    /**
     * Chats whose group type is 2, fed to the class-student tab; refilled on each non-empty load,
     * or replaced by the local list in onClick.
     */
    private ArrayList<ChatInfoModel> studnetChatInfos = new ArrayList<>();
    /**
     * Chats of every other group type, handed to the row adapter; cleared and refilled on each
     * non-empty load.
     */
    private ArrayList<ChatInfoModel> mChatInfoModel;
    private ChatInfoFixedAadpter mChatFragmentAdapter;

    private RelativeLayout mChatItemWidgetLl;

    private SmartRefreshLayout mSmartLayout;
    private RelativeLayout mReGroupChat;
    private RelativeLayout mReLatelyChat;
    /**
     * Acts as the class-student tab and also carries the student unread badge set by
     * initStudentMsgCount.
     */
    private BadgeView mReClassStudent;

    /**
     * Both tab fragments are added into this container; initFragments keeps only one of them
     * visible.
     */
    private FrameLayout mFfChatBox;
    //筛选近期聊天
    private LatelyChatFragment mLatelyChatFragment;
    /**
     * Created on the first switch to tab 1 and afterwards only shown or hidden.
     */
    private ClassStudentChatFragment mStudentChatFragment;

    private TextView mTxtLatelyChat;
    private TextView mTxtClassStudent;
    private TextView mTxtLatelyLine;
    private TextView mTxtClassStudentLine;


    /**
     * 筛选的tab index
     */
    private int mTabIndex;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers receive
        // posts for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.chat_main, null);
        initView(view);
        // Must run after initView, because loading fills the adapter and the tab views that
        // initView creates.
        initData();
        return view;
    }


    private void initData() {
        /*
        本地聊天记录优先获取
         */
        ArrayList<ChatInfoModel> chatInfos = ChatSqlIoUtils.getInstance(getActivity())
                .getLocalChats(1, GlobalVariable.getGlobalVariable().getTeacherId());
        // Local chats appear at once, so the screen isn't empty while the server request runs; the
        // server answer then takes their place.
        initFixedChatRoomList(chatInfos);

        getFixedChatRoomList();
    }

    private void initView(View view) {
        mRecyclerViewFixed = view.findViewById(R.id.recycler_view_fixed);
        tvEmpty = view.findViewById(R.id.tv_chat_empty);

        mReGroupChat = view.findViewById(R.id.re_group_chat);
        mReGroupChat.setOnClickListener(this);

        mSmartLayout = view.findViewById(R.id.smart_layout);
        mFfChatBox = view.findViewById(R.id.ff_chat_box);

        mTxtLatelyChat = view.findViewById(R.id.txt_lately_chat);
        mReLatelyChat = view.findViewById(R.id.re_lately_chat);
        mTxtClassStudent = view.findViewById(R.id.txt_class_student);
        mReClassStudent = view.findViewById(R.id.re_class_student);
        mChatItemWidgetLl = view.findViewById(R.id.ll_chat_item_widget);

        // An empty active class id hides the class-student tab and the item widget row; loading
        // still runs the same way.
        boolean isHasClass = !TextUtils.isEmpty(GlobalVariable.getGlobalVariable().getActiveClassId());
        mReClassStudent.setVisibility(isHasClass ? View.VISIBLE : View.GONE);
        mChatItemWidgetLl.setVisibility(!isHasClass ? View.GONE : View.VISIBLE);

        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed at once rather than when the answer arrives; initData then
                // shows local data and starts a new server request.
                mSmartLayout.finishRefresh();
                initData();
            }
        });

        mRecyclerViewFixed.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerViewFixed.setHasFixedSize(true);
        mRecyclerViewFixed.setItemAnimator(new DefaultItemAnimator());
        // 设置侧滑删除监听事件
        mRecyclerViewFixed.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        mChatFragmentAdapter = new ChatInfoFixedAadpter(getActivity());
        mRecyclerViewFixed.setAdapter(mChatFragmentAdapter);
        mChatFragmentAdapter.setFragmentClickListener(this);
        mChatInfoModel = new ArrayList<>();

        // Any touch on the list first closes open swipe menus in the adapter's last and top rows;
        // returning false lets the touch still reach scrolling and item clicks.
        mRecyclerViewFixed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //解决ItemMenu删除自身ViewHolder状况
                if (mChatFragmentAdapter != null) {
                    if (mChatFragmentAdapter.getLastRecycler() != null) {
                        mChatFragmentAdapter.closeAllItems(mChatFragmentAdapter.getLastRecycler());
                    }
                    if (mChatFragmentAdapter.getTopRecycler() != null) {
                        mChatFragmentAdapter.closeAllItems(mChatFragmentAdapter.getTopRecycler());
                    }
                }
                return false;
            }
        });

        mReLatelyChat.setOnClickListener(this);
        mReClassStudent.setOnClickListener(this);

        mTxtLatelyLine = view.findViewById(R.id.txt_lately_line);
        mTxtClassStudentLine = view.findViewById(R.id.txt_class_student_line);
    }

    //这样可以避免每次切换时都重复add
    private void initFragments(ArrayList<ChatInfoModel> studentChats, int tabIndex) {
        // Hides both tab fragments, then shows the chosen one and makes its title selected and
        // bold with its underline visible. Tab 0 is rebuilt on every call. Tab 1 is created once
        // from studentChats and later only shown, so a studentChats list passed after creation
        // does not reach it. Any index other than 0 or 1 only hides both and stores the index.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (tabIndex) {
            case 0:
                if (mLatelyChatFragment != null) {//避免重复new fragment在队列中
                    // The old recent fragment is removed in the same transaction, so the container
                    // never holds two copies of it.
                    transaction.remove(mLatelyChatFragment);
                }
                // The recent tab is built again from the local list of type 0 at each load, so it
                // shows the chats kept since (the server's list, a chat newly begun).
                mLatelyChatFragment = LatelyChatFragment
                        .getInstance(ChatSqlIoUtils.getInstance(getActivity()).getLocalChats(0, GlobalVariable.getGlobalVariable().getTeacherId()));
                transaction.add(R.id.ff_chat_box, mLatelyChatFragment);
                mTxtClassStudent.setSelected(false);
                mTxtClassStudent.getPaint().setFakeBoldText(false);
                mTxtLatelyChat.setSelected(true);
                mTxtLatelyChat.getPaint().setFakeBoldText(true);
                mTxtLatelyLine.setVisibility(View.VISIBLE);
                mTxtClassStudentLine.setVisibility(View.INVISIBLE);
                break;
            case 1:
                if (mStudentChatFragment == null) {//避免重复new fragment在队列中
                    mStudentChatFragment = ClassStudentChatFragment.getInstance(studentChats);
                    transaction.add(R.id.ff_chat_box, mStudentChatFragment);
                } else {
                    transaction.show(mStudentChatFragment);
                }
                mTxtClassStudent.setSelected(true);
                mTxtClassStudent.getPaint().setFakeBoldText(true);
                mTxtLatelyChat.setSelected(false);
                mTxtLatelyChat.getPaint().setFakeBoldText(false);
                mTxtLatelyLine.setVisibility(View.INVISIBLE);
                mTxtClassStudentLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Allowing state loss lets this run from network and event callbacks that may arrive after
        // the host state is saved; such a change can then be lost on restore.
        transaction.commitAllowingStateLoss();
        // Stored so that reloads and events rebuild the same tab; the field's default of 0 makes
        // the recent tab the first one shown.
        mTabIndex = tabIndex;
    }

    /**
     * 避免重复new fragment
     *
     * @param transaction
     */

    private void hideFragment(FragmentTransaction transaction) {
        // The null checks cover tabs not yet created; hiding both first leaves only the fragment
        // chosen afterwards visible.
        if (mLatelyChatFragment != null) {
            transaction.hide(mLatelyChatFragment);
        }
        if (mStudentChatFragment != null) {
            transaction.hide(mStudentChatFragment);
        }
    }

    /**
     * 获取聊天列表
     */

    protected void getFixedChatRoomList() {
        // An empty URL ends the load without a message, leaving the local data on screen.
        String url = ChatMethod.getFixedChatRoomList(GlobalVariable.getGlobalVariable().getTeacherId());
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel resultModel = new HttpResultModel(responseInfo.result);
                if (resultModel.getResponseStatus() == 1) {
                    GsonBuilder builder = new GsonBuilder();
                    // Strings in the answer are read through StringNullAdapter, unlike the plain
                    // Gson used for the quiet request body.
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = builder.create();
                    java.lang.reflect.Type type = new TypeToken<ArrayList<ChatInfoModel>>() {
                    }.getType();
                    ArrayList<ChatInfoModel> chatInfoModels = gson.fromJson(resultModel.getData(), type);
                    ChatSqlIoUtils.getInstance(getActivity()).insertChats(chatInfoModels);
                    // A list answering after the screen was left is only kept for the next open.
                    if (getActivity() == null) return;
                    initFixedChatRoomList(chatInfoModels);
                } else {
                    // A status other than 1 shows a generic error toast and leaves the shown list
                    // as it is.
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
     * A null or empty list changes neither list nor adapter, but the tabs are still rebuilt from
     * whatever studnetChatInfos held before. Group chats (isGroup 1) look up the last message and
     * unread count by chat id alone. One-to-one chats (isGroup 0) look them up by own user id and
     * chat id. Other isGroup values keep whatever the model carried. Example: a group chat of
     * group type 2 gets its counts and then goes only to the student list.
     */
    private void initFixedChatRoomList(ArrayList<ChatInfoModel> chatInfoModels) {
        if (chatInfoModels != null && chatInfoModels.size() > 0) {
            //获取数据缓存chatid、显示最新一条信息
            studnetChatInfos.clear();
            mChatInfoModel.clear();
            for (ChatInfoModel chatInfoModel : chatInfoModels) {
                // A chat deleted here stays out of the list until it is begun again.
                if (ChatSqlIoUtils.getInstance(getActivity()).isChatThereLocalDel(chatInfoModel.getChatId(), chatInfoModel.getSelfUserId())) {
                    continue;
                }
                if (chatInfoModel.getIsGroup() == 1) {
                    chatInfoModel.setMsgModel(ChatSqlIoUtils.getInstance(getActivity()).getLocalMsg(null, null, chatInfoModel.getChatId(), true));
                    chatInfoModel.setNoReadNum(ChatSqlIoUtils.getInstance(getActivity()).getNoReadingMsgCount(chatInfoModel.getChatId(), null, true));
                } else if (chatInfoModel.getIsGroup() == 0) {
                    chatInfoModel.setMsgModel(ChatSqlIoUtils.getInstance(getActivity()).getLocalMsg(chatInfoModel.getSelfUserId(), chatInfoModel.getChatId(), null, false));
                    chatInfoModel.setNoReadNum(ChatSqlIoUtils.getInstance(getActivity()).getNoReadingMsgCount(chatInfoModel.getSelfUserId(), chatInfoModel.getChatId(), false));
                }
                if (chatInfoModel.getGroupType() != 2) {
                    mChatInfoModel.add(chatInfoModel);
                } else {
                    studnetChatInfos.add(chatInfoModel);
                }
            }
            // Only non-student chats reach the adapter; student chats are shown only through the
            // class-student tab.
            mChatFragmentAdapter.addModels(mChatInfoModel);
            initStudentMsgCount();
        }
        /*
        数据插入完在显示筛选数据
         */
        initFragments(studnetChatInfos, mTabIndex);
    }

    /**
     * Reads the teacher's student unread total from the store, not from the lists held here.
     * Example: 150 shows 99+, 7 shows 7, and 0 or a negative value shows an empty badge.
     */
    private void initStudentMsgCount() {
        int studentNoReadingMsgCount = ChatSqlIoUtils.getInstance(getActivity()).
                getStudentNoReadingMsgCount(GlobalVariable.getGlobalVariable().getTeacherId());

        if (studentNoReadingMsgCount > 0) {
            if (studentNoReadingMsgCount > 99) {
                mReClassStudent.showBadge("99+");
            } else {
                mReClassStudent.showBadge(studentNoReadingMsgCount + "");
            }
        } else {
            mReClassStudent.showBadge("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 总线事件接收
     *
     * @param strEventData
     */
    public void onEventMainThread(EventData strEventData) {
        String strNet = strEventData.getStrNet();
        switch (strNet) {
            // On a new message, only the matching row and the student badge are refreshed; the
            // lists and tabs stay as they are.
            case "TYPE_CHAT_MSG_UPDATE":
                try {
                    /*
                     * 聊天主审收到最新消息
                     * 根据chatId 修改内容及时间
                     * */
                    String chatId = (String) strEventData.getT();
                    if (mChatFragmentAdapter != null) {
                        mChatFragmentAdapter.changeChatNewMsg(chatId);
                    }
                    initStudentMsgCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // List changes, a user leaving and admin changes get the same row and badge refresh as
            // a new message.
            case "TYPE_CHAT_LIST_UPDATE":
            case "TYPE_L_USER_OUT_CHAT":
            case "TYPE_L_GROUP_ADMIN":
                try {
                    String updateChatId = (String) strEventData.getT();
                    if (mChatFragmentAdapter != null) {
                        mChatFragmentAdapter.changeChatNewMsg(updateChatId);
                    }
                    initStudentMsgCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //开启或取消免打扰，发消息广播
            case "TYPE_CHAT_CUSTOMIZE_DO_NOT_DISTURB":
                try {
                    String chatId2 = (String) strEventData.getT();
                    if (mChatFragmentAdapter != null) {
                        // When the event was posted by setCancleOrDontDisturb, the store already
                        // holds the new quiet value and only the row needs updating.
                        mChatFragmentAdapter.updateQuiet(chatId2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //意见反馈已读过后，取消红点
            case "TYPE_CHAT_DEL_READ":
                try {
                    String opinionId = (String) strEventData.getT();
                    if (TextUtils.isEmpty(opinionId)) return;
                    if (mChatFragmentAdapter != null) {
                        mChatFragmentAdapter.delChatRead(opinionId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //群主解散群聊
            case "TYPE_DISSOLVE_CHAT":
            case "TYPE_R_USER_OUT_CHAT":
                try {
                    //被删除Id发过来
                    String chatId3 = (String) strEventData.getT();
                    if (TextUtils.isEmpty(chatId3)) return;
                    if (mChatFragmentAdapter != null) {
                        mChatFragmentAdapter.delChat(chatId3);
                    }
                    // Rebuilding with the current tab reloads the recent tab from the store; the
                    // student tab, if it exists, is only shown again.
                    initFragments(studnetChatInfos, mTabIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "TYPE_CHAT_ADD":
                // A new chat reloads local data and starts a server request, the same as a pull to
                // refresh.
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * 监听切换班级
     *
     * @param switchClassKeyModel
     */
    public void onEventMainThread(SwitchClassKeyModel switchClassKeyModel) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_lately_chat:
                // Tab 0 has no double-click guard; each tap rebuilds the recent fragment from the
                // store.
                initFragments(studnetChatInfos, 0);
                break;
            case R.id.re_class_student:
                // Repeated fast taps are dropped by ClickUtils, keyed on the view id.
                if (ClickUtils.isFastDoubleClick(v.getId())) {
                    break;
                }
                if (getActivity() == null) return;
                // With no student chats yet, the whole local type-1 chat list is used; if that is
                // empty too, the tab isn't switched.
                if (studnetChatInfos == null || studnetChatInfos.size() == 0) {
                    //本地缓存
                    ArrayList<ChatInfoModel> chatInfos = ChatSqlIoUtils.getInstance(getActivity())
                            .getLocalChats(1, GlobalVariable.getGlobalVariable().getTeacherId());
                    if (chatInfos != null && chatInfos.size() > 0) {
                        studnetChatInfos = chatInfos;
                    } else {
                        return;
                    }
                }

                initFragments(studnetChatInfos, 1);
                break;
            case R.id.re_group_chat:
                Intent groupIntent = new Intent(getActivity(), ContactsActivity.class);
                // SINGLE_TOP reuses ContactsActivity if it is already at the top of the task
                // instead of stacking another.
                groupIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getActivity().startActivity(groupIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void itemDeelect(final String deelectChatId) {
        if (TextUtils.isEmpty(deelectChatId)) {
            return;
        }
        new MyAlertDialog().showAlertDialog(getActivity(), "提示：", "是否删除该会话", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ChatSqlIoUtils.getInstance(getActivity()).delChatModel(deelectChatId, GlobalVariable.getGlobalVariable().getTeacherId());
                if (mChatFragmentAdapter != null) {
                    mChatFragmentAdapter.delChat(deelectChatId);
                }
                initFragments(studnetChatInfos, mTabIndex);
            }
        }).show();
    }

    @Override
    public void itemDistueb(ChatInfoModel model) {
        setCancleOrDontDisturb(ChatMethod.postSetChatQuiet(), model);
    }

    /**
     * 设置或者取消免打扰
     *
     * @param url
     * @param chatInfoModel
     */
    private void setCancleOrDontDisturb(String url, ChatInfoModel chatInfoModel) {
        // Sends the opposite of the model's current quiet flag: 1 becomes 0, and any other value
        // becomes 1. The model itself isn't changed. The store is updated and an event is posted
        // only when the server answers status 1 with data "true"; the event handler then updates
        // the row.
        if (chatInfoModel == null) {
            return;
        }
        HttpUtil httpUtil;
        try {
            SetChatQuietModel model = new SetChatQuietModel();
            model.setChatId(chatInfoModel.getChatId());
            model.setChatStudentId(chatInfoModel.getChatStudentId());
            model.setIsQuiet(chatInfoModel.getIsQuiet() == 1 ? 0 : 1);
            model.setUserId(chatInfoModel.getSelfUserId());
            String s = new Gson().toJson(model);
            RequestParams entity = new RequestParams();
            // StringEntity throws UnsupportedEncodingException for an unknown charset, which is
            // why the block is wrapped; in that case the request is not sent.
            StringEntity stringEntity = new StringEntity(s, "UTF-8");
            entity.setBodyEntity(stringEntity);
            httpUtil = new HttpUtil();
            httpUtil.sendToKenPostAsyncRequest(url, entity, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The answer is trimmed before parsing, unlike the chat list answer.
                    HttpResultModel resultModel = new HttpResultModel(responseInfo.result.trim());
                    if (resultModel.getResponseStatus() == 1) {
                        // Status 1 with data other than "true" changes nothing and shows no
                        // message.
                        if (resultModel.getData().equals("true")) {
                            // Recomputes the same toggle from the unchanged model, so the store
                            // gets the value that was sent.
                            ChatSqlIoUtils.getInstance(getActivity()).updateQuietChat(chatInfoModel.getChatId(), chatInfoModel.getIsQuiet() == 1 ? 0 : 1);
                            EventBus.getDefault().post(new EventData<>(chatInfoModel.getChatId(), "TYPE_CHAT_CUSTOMIZE_DO_NOT_DISTURB"));
                        }
                    } else {
                        ToastUtils.shortToastMessage("设置失败");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showErrorToast();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}
