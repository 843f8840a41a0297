/*
 * Shows the message history of one chat, loaded page by page from the server, plus a keyword
 * search over that history. A ChatInfoModel from the launching intent supplies the chat, student,
 * self-user and group values for every URL built through ChatMethod. Pull-to-refresh fetches older
 * pages anchored at the first shown message. Load-more is turned on only after a search hit is
 * opened, and it fetches newer pages anchored at the last message. Both go through a delayed
 * Handler message and then through getChatMsgUp or getChatMsgDown, which sort each page by msgSeq
 * before handing it to the adapter. Typing in the search box sends one request per change and
 * shows the results in a second list, and tapping a result loads the messages around it into the
 * main list.
 */
package melvelor.teacher.newchat.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.txt.ClearEditText;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.newchat.adapter.ChatItemAdapter;
import melvelor.teacher.newchat.adapter.MessageSearchAadpter;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.MsgModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class ChatHistoryActivity extends ToolBarDefaultActivity implements View.OnClickListener, ChatItemAdapter.onclickVoiceListener, MessageSearchAadpter.SearchItemClickListener {
    /**
     * Key under which the launching intent's extras must hold the Parcelable ChatInfoModel;
     * without it initData loads nothing.
     */
    public static final String CHAT_INFO_MODEL = "CHAT_INFO_MODEL";

    /**
     * Order argument for ChatMethod.getMsgList; DOWN is sent only by getNextAfterMsgs when the
     * adapter has items, and every other page request sends UP.
     */
    private static final String ORDER_TYPE_DOWN = "1";//向下
    private static final String ORDER_TYPE_UP = "0";//向上
    /**
     * Page size, passed as a string to every getMsgList call.
     */
    private static final String ONE_PAGE_NUM = "20";//分页
    private ChatInfoModel mChatInfoModel;
    private ChatItemAdapter mAdapter;
    private XRecyclerView mXRecyclerView;
    private TextView tvEmpty;
    private LinearLayout mllSearch;
    private LinearLayout mllCanSearch;
    private TextView tvCancleSearch;//点击取消查询、
    /**
     * Timestamp, in milliseconds, of the last message that got a visible date in convertTimeStamp;
     * -1 means none yet, and callers reset it to -1 before each run so a new list starts with a
     * date.
     */
    private double lastTimeTag = -1;
    private LinearLayoutManager layoutManager;
    /**
     * Scratch list shared by the fetch callbacks: each one clears it, refills it with the fetched
     * page and sorts it before passing it to the adapter.
     */
    private ArrayList<MsgModel> mModels = new ArrayList<>();
    /**
     * isSearch is set once a search hit's context loads. isLoadingMore turns true on the first
     * pull or load-more and is never reset here, so after that an empty page keeps the current
     * list instead of switching to the empty view.
     */
    private boolean isSearch, isLoadingMore;//是否有点击查询按钮

    private ClearEditText mClearEditText;
    private RecyclerView mRecyclerSearchView;//查询信息的列表
    private MessageSearchAadpter mSearchAdapter;//搜索adapter
    private RelativeLayout rtSearch;//查询的布局
    private TextView tvSearchEmptyView;
    /**
     * getSearchMessageList compares each response's URL with this one, so only the newest query's
     * result reaches the result list.
     */
    private String mLatestSearchURL;//最近一次查询的地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_record);
        // Views must be bound before initData, since its request callbacks use mXRecyclerView and
        // tvEmpty.
        initView();
        initData();
    }

    private void initView() {
        if (mTxtTitle != null) {
            mTxtTitle.setText("聊天记录");
        }
        mllSearch = findViewById(R.id.ll_chat_search);
        mllCanSearch = findViewById(R.id.ll_chat_search_contacts);
        mClearEditText = findViewById(R.id.et_chat_search_contacts);

        tvCancleSearch = findViewById(R.id.tv_chat_cancle_search);
        mXRecyclerView = findViewById(R.id.chat_xrecycler_history);
        tvSearchEmptyView = findViewById(R.id.search_history_empty);
        mRecyclerSearchView = findViewById(R.id.recyclerview_search_history);
        rtSearch = findViewById(R.id.rt_chat_history_search);
        tvEmpty = findViewById(R.id.chat_history_empty);

        mllSearch.setOnClickListener(this);
        tvCancleSearch.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        mXRecyclerView.setLayoutManager(layoutManager);
        mXRecyclerView.setHasFixedSize(true);
        // Returning true lets the animator reuse the same ViewHolder for change animations instead
        // of cross-fading a second copy of the row.
        DefaultItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        mXRecyclerView.setItemAnimator(animator);
        //设置刷新样式
        mXRecyclerView.setRefreshProgressStyle(22);
        //设置获取更多样式
        mXRecyclerView.setLoadingMoreProgressStyle(22);
        //设置RecyclerView头部箭头的图标
        mXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        //打开刷新
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setPullRefreshEnabled(true);
        mAdapter = new ChatItemAdapter(this);
        mAdapter.setHistory(true);
        mXRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnClicKVoiceListener(this);

        //查询，初始化
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerSearchView.setLayoutManager(layoutManager);
        mSearchAdapter = new MessageSearchAadpter(this);
        mRecyclerSearchView.setAdapter(mSearchAdapter);
        mRecyclerSearchView.setHasFixedSize(true);
        mSearchAdapter.setClickListener(this);//对于relycyclerview的点击事件
        // Touching the result list hides the keyboard; returning false lets the list still scroll
        // and receive the tap.
        mRecyclerSearchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyBoardUtils.closeKeybord(mClearEditText, ChatHistoryActivity.this);
                return false;
            }
        });
        //设置我们后台的分页
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                isLoadingMore = true;
                mHandler.sendEmptyMessageDelayed(0, 500);
            }

            @Override
            public void onLoadMore() {
                isLoadingMore = true;
                mHandler.sendEmptyMessageDelayed(1, 500);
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
            public void afterTextChanged(Editable s) {
                // Searches only while the search bar is open; cancleSearch hides the bar before
                // clearing the text, so that clear sends no request. Every non-empty change sends
                // its own request, e.g. typing "ab" sends one for "a" and one for "ab".
                if (mllCanSearch.getVisibility() == View.VISIBLE) {
                    if (s.length() > 0) {
                        //进行查询  显示查询列表
                        rtSearch.setVisibility(View.VISIBLE);
                        mXRecyclerView.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.GONE);
                        // The length check above sees the untrimmed text, while the keyword sent
                        // here is trimmed.
                        String mURL = ChatMethod.getSearchMsg(mChatInfoModel.getChatId(), mChatInfoModel.getChatStudentId(), mChatInfoModel.getSelfUserId(),
                                mChatInfoModel.getIsGroup() == 1 ? "1" : "0", s.toString().trim());
                        getSearchMessageList(mURL);

                    }
                }
            }
        });
        // Any touch on the history list closes the search; returning false keeps normal scrolling.
        mXRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                cancleSearch();
                return false;
            }
        });

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mChatInfoModel = bundle.getParcelable(CHAT_INFO_MODEL);
            if (mChatInfoModel != null) {
                // First page: an empty anchor with ORDER_TYPE_UP, and the chat's student id is
                // sent as "" when it is empty.
                String mURL = ChatMethod.getMsgList(mChatInfoModel.getChatId(), TextUtils.isEmpty(mChatInfoModel.getChatStudentId()) ? "" : mChatInfoModel.getChatStudentId(), mChatInfoModel.getSelfUserId(),
                        mChatInfoModel.getIsGroup() == 1 ? "1" : "0", ORDER_TYPE_UP, "", ONE_PAGE_NUM);
                getChatMsgUp(mURL);
            }
        }
    }

    /**
     * Loads the page before the oldest shown message, anchored at the msgId of the adapter's first
     * item; the local mModels here is the adapter's list, not the field. If the adapter holds
     * nothing, it asks instead for the page before the current time, formatted as "yyyy-MM-dd
     * HH:mm:ss".
     */
    private void getNextFrontMsgs() {
        if (mAdapter != null) {
            ArrayList<MsgModel> mModels = mAdapter.getMsgModel();
            if (mModels != null && mModels.size() > 0) {
                String mFrontId = mModels.get(0).getMsgId();//获取当前消息列表的第0条msgId
                String mURL = ChatMethod.getMsgList(mChatInfoModel.getChatId(), !TextUtils.isEmpty(mChatInfoModel.getChatStudentId()) ? mChatInfoModel.getChatStudentId() : "", mChatInfoModel.getSelfUserId(),
                        mChatInfoModel.getIsGroup() == 1 ? "1" : "0", ORDER_TYPE_UP, mFrontId, ONE_PAGE_NUM);
                getChatMsgUp(mURL);
            } else {
                if (mChatInfoModel != null) {
                    String mURL = ChatMethod.getMsgList(mChatInfoModel.getChatId(), !TextUtils.isEmpty(mChatInfoModel.getChatStudentId()) ? mChatInfoModel.getChatStudentId() : "", mChatInfoModel.getSelfUserId(),
                            mChatInfoModel.getIsGroup() == 1 ? "1" : "0", ORDER_TYPE_UP, DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"), ONE_PAGE_NUM);
                    getChatMsgUp(mURL);
                }
            }
        }
    }

    /**
     * Mirror of getNextFrontMsgs for newer messages: anchored at the last item's msgId with
     * ORDER_TYPE_DOWN and handled by getChatMsgDown. With an empty adapter it falls back to the
     * same older-than-now request as getNextFrontMsgs, routed through getChatMsgUp.
     */
    private void getNextAfterMsgs() {

        if (mAdapter != null) {
            ArrayList<MsgModel> mModels = mAdapter.getMsgModel();
            if (mModels != null && mModels.size() > 0) {
                String mLastId = mModels.get(mModels.size() - 1).getMsgId();
                String URL = ChatMethod.getMsgList(mChatInfoModel.getChatId(), !TextUtils.isEmpty(mChatInfoModel.getChatStudentId()) ? mChatInfoModel.getChatStudentId() : "", mChatInfoModel.getSelfUserId(),
                        mChatInfoModel.getIsGroup() == 1 ? "1" : "0", ORDER_TYPE_DOWN, mLastId, ONE_PAGE_NUM);
                getChatMsgDown(URL);
            } else {
                if (mChatInfoModel != null) {
                    String mURL = ChatMethod.getMsgList(mChatInfoModel.getChatId(), !TextUtils.isEmpty(mChatInfoModel.getChatStudentId()) ? mChatInfoModel.getChatStudentId() : "", mChatInfoModel.getSelfUserId(),
                            mChatInfoModel.getIsGroup() == 1 ? "1" : "0", ORDER_TYPE_UP, DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"), ONE_PAGE_NUM);
                    getChatMsgUp(mURL);
                }
            }
        }
    }

    @Override
    public void onCreatellRetrun(LinearLayout mllBack) {
        // Back hides the search keyboard before finishing the screen.
        mllBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtils.closeKeybord(mClearEditText, ChatHistoryActivity.this);
                finish();
            }
        });
    }

    /**
     * 查询聊天消息（向上）
     **/
    private void getChatMsgUp(String mURL) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(mURL, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // refreshComplete runs first, so the pull spinner stops whatever the response
                // contains.
                mXRecyclerView.refreshComplete();
                String result = responseInfo.result;
                HttpResultModel mModel = new HttpResultModel(result);
                if (mModel.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    // StringNullAdapter is registered for String fields while the data array is
                    // parsed into MsgModel objects.
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();
                    ArrayList<MsgModel> mRefreshModels = gson.fromJson(mModel.getData(), new TypeToken<ArrayList<MsgModel>>() {
                    }.getType());
                    if (mRefreshModels != null && mRefreshModels.size() > 0) {
                        mLlEdit.setVisibility(View.VISIBLE);
                        mXRecyclerView.setVisibility(View.VISIBLE);
                        tvEmpty.setVisibility(View.GONE);
                        mModels.clear();
                        mModels.addAll(mRefreshModels);
                        // Sorting by msgSeq puts the page oldest first before addModels receives
                        // it.
                        sortMsg(mModels);
                        mAdapter.addModels(mModels);
                        // Scrolls to the index equal to the fetched count, e.g. position 20 after
                        // a full page.
                        mXRecyclerView.scrollToPosition(mRefreshModels.size());
                    } else {
                        if (!isLoadingMore) { // 没有值并且是首次加载数据的时候
                            // Only a first load switches to the empty view; mLlEdit, from the base
                            // class, is hidden together with the list.
                            mLlEdit.setVisibility(View.GONE);
                            mXRecyclerView.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A status other than 1 shows the generic error toast and leaves the list
                    // unchanged.
                    ToastUtils.showErrorToast();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure also stops the spinner, so the list can be pulled again.
                ToastUtils.showErrorToast();
                mXRecyclerView.refreshComplete();
            }
        });
    }

    // 后台返回的数据加入时间戳
    private ArrayList<MsgModel> convertTimeStamp(ArrayList<MsgModel> models) {
        // Gives a message a date when it is the first one, or when it lies more than five minutes
        // (300,000 ms) either way from the last dated message; that message then becomes the new
        // reference. With lastTimeTag at -1 and stamps 1,000,000, 1,200,000 and 1,400,000, the
        // first is dated, the second is 200,000 ms away and is not, and the third is 400,000 ms
        // from the first and is dated. Every message is returned in its original order, and the
        // objects themselves are modified.
        ArrayList<MsgModel> mTimeModels = new ArrayList<>();
        for (MsgModel model : models) {
            double mTimeSpan = lastTimeTag - model.getTimestamp(); // 获取时间差
            if (lastTimeTag < 0 || mTimeSpan > 1000 * 60 * 5 || mTimeSpan < -1000 * 60 * 5) { // 第一条开始显示时间戳（或者第一条时间和第二条有5分钟的毫秒间隔）
                lastTimeTag = model.getTimestamp();
                // The date in the form the adapters parse ("yyyy-MM-dd HH:mm:ss"); they show it in the chat's own style.
                String mMethodTime = DateUtil.dateToString(new Date((long) (model.getTimestamp())), "yyyy-MM-dd HH:mm:ss");
                model.setMsgDate(mMethodTime);
                mTimeModels.add(model);
            } else {
                mTimeModels.add(model);
            }
        }
        return mTimeModels;

    }

    /**
     * Created during field initialisation on the main thread, so the fetches its messages trigger
     * start there; onDestroy clears its queue.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 0:
                    getNextFrontMsgs();
                    break;
                case 1:
                    getNextAfterMsgs();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 点击事件
     **/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_chat_search:
                mllSearch.setVisibility(View.INVISIBLE);
                // Swaps the collapsed search bar for the editable one; the text watcher only
                // reacts while this one is visible.
                mllCanSearch.setVisibility(View.VISIBLE);
                //搜索框自动弹出
                mClearEditText.setFocusable(true);
                mClearEditText.setFocusableInTouchMode(true);
                mClearEditText.requestFocus();
                KeyBoardUtils.openKeybord(mClearEditText, this);
                break;
            case R.id.tv_chat_cancle_search: //点击取消按钮
                cancleSearch();
                break;
        }
    }

    //取消搜索。隐藏软键盘，案件显示回到  聊天记录页面 不是查询页面
    private void cancleSearch() {
        // Restores the history list; the text is cleared after mllCanSearch is GONE, so the text
        // watcher sends no request.
        mllSearch.setVisibility(View.VISIBLE);
        mllCanSearch.setVisibility(View.GONE);
        KeyBoardUtils.closeKeybord(mClearEditText, this);
        mClearEditText.setText("");
        mXRecyclerView.setFocusable(false);
        rtSearch.setVisibility(View.GONE);
        mXRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback state is static in EaseChatRowVoicePlayClickListener, so any voice that is
        // still playing stops when the screen leaves the foreground.
        if (EaseChatRowVoicePlayClickListener.currentPlayListener != null && EaseChatRowVoicePlayClickListener.isPlaying) {
            EaseChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending paging messages keeps a delayed fetch from running after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void playVoice(MsgModel mMsgModel, ImageView voiceImageView, boolean playRight, ImageView voice, RelativeLayout lay) {
        // A new listener is built for each tap and given the adapter and this activity; its
        // onClick on the row layout handles the tap.
        EaseChatRowVoicePlayClickListener voicePlayClickListener = new EaseChatRowVoicePlayClickListener(mMsgModel, voiceImageView, playRight, voice, mAdapter, this);
        voicePlayClickListener.onClick(lay);
    }

    /**
     * 查询聊天消息（向下）
     **/
    private void getChatMsgDown(String mURL) {
        // Same flow as getChatMsgUp but for newer messages: the sorted page goes to addMOreModels
        // and the list scrolls to the adapter's item count.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(mURL, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                mXRecyclerView.refreshComplete();
                String result = responseInfo.result;
                HttpResultModel mModel = new HttpResultModel(result);
                if (mModel.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();
                    ArrayList<MsgModel> mRefreshModels = gson.fromJson(mModel.getData(), new TypeToken<ArrayList<MsgModel>>() {
                    }.getType());
                    if (mRefreshModels != null && mRefreshModels.size() > 0) {
                        mLlEdit.setVisibility(View.VISIBLE);
                        mXRecyclerView.setVisibility(View.VISIBLE);
                        tvEmpty.setVisibility(View.GONE);
                        mModels.clear();
                        mModels.addAll(mRefreshModels);
                        sortMsg(mModels);
                        // Unlike the older-page path, the page is given to addMOreModels, and the
                        // scroll target below is the adapter's full count, not the page size.
                        mAdapter.addMOreModels(mModels);
                        mXRecyclerView.scrollToPosition(mAdapter.getItemCount());
                    } else {
                        if (!isLoadingMore) { // 没有值并且是首次加载数据的时候
                            mLlEdit.setVisibility(View.GONE);
                            mXRecyclerView.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtils.showErrorToast();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
                mXRecyclerView.refreshComplete();
            }
        });
    }

    /****
     * 消息排序 根据 msgSeq排序
     ****/
    private void sortMsg(ArrayList<MsgModel> models) {
        try {
            // An empty or null list returns at once, so Collections.sort is never reached.
            if (models == null || models.size() == 0) {
                return;
            }
            Collections.sort(models, new Comparator<MsgModel>() {
                public int compare(MsgModel r1, MsgModel r2) {
                    // Orders ascending by msgSeq parsed as a long, e.g. "7" before "12", which
                    // string order would reverse. A msgSeq that is not a number throws
                    // NumberFormatException, which is caught below, so the method returns without
                    // rethrowing.
                    if (Long.parseLong(r1.getMsgSeq()) >= Long.parseLong(r2.getMsgSeq())) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据查询的文字，返回查询即进行展示结果
     **/
    private void getSearchMessageList(final String mURL) {
        // Recorded before sending, so a later query overwrites it while this one is still in
        // flight.
        mLatestSearchURL = mURL;
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(mURL, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stale responses are dropped: if "a" and then "ab" are sent and the "a" result
                // arrives last, it is ignored.
                if (!mURL.equals(mLatestSearchURL)) {
                    return;
                }
                mXRecyclerView.refreshComplete();
                String result = responseInfo.result;
                HttpResultModel mModel = new HttpResultModel(result);
                if (mModel.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();
                    ArrayList<MsgModel> mSearchModels = gson.fromJson(mModel.getData(), new TypeToken<ArrayList<MsgModel>>() {
                    }.getType());
                    if (mSearchModels != null && mSearchModels.size() > 0) {
                        // Reset so that the first result is always dated.
                        lastTimeTag = -1;
                        ArrayList<MsgModel> mTimeModels = convertTimeStamp(mSearchModels);
                        mSearchAdapter.addModels(mTimeModels);
                        // Results replace the empty text; an empty result set shows
                        // tvSearchEmptyView instead.
                        mRecyclerSearchView.setVisibility(View.VISIBLE);
                        tvSearchEmptyView.setVisibility(View.GONE);

                    } else {
                        mRecyclerSearchView.setVisibility(View.GONE);
                        tvSearchEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showErrorToast();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
                mXRecyclerView.refreshComplete();
            }
        });
    }

    /****
     *点击查询的结果
     ****/
    @Override
    public void serachClick(final MsgModel mMsgModel) {
        try {
            // Closing the search first brings the history list back before the context request
            // goes out.
            cancleSearch();
            if (mMsgModel == null) {
                return;
            }
            // Asks for the messages around the clicked msgId, using the same chat, student,
            // self-user and group values as the paging requests.
            String mURL = ChatMethod.getSearchMsgContext(mChatInfoModel.getChatId(), mChatInfoModel.getChatStudentId(), mChatInfoModel.getSelfUserId(),
                    mChatInfoModel.getIsGroup() == 1 ? "1" : "0", mMsgModel.getMsgId());
            HttpUtil httpUtil = new HttpUtil();
            httpUtil.sendTokenGetAsyncRequest(mURL, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    mXRecyclerView.refreshComplete();
                    String result = responseInfo.result;
                    HttpResultModel mModel = new HttpResultModel(result);
                    if (mModel.getResponseStatus() == 1) {
                        GsonBuilder gsonb = new GsonBuilder();
                        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = gsonb.create();
                        ArrayList<MsgModel> mRefreshModels = gson.fromJson(mModel.getData(), new TypeToken<ArrayList<MsgModel>>() {
                        }.getType());
                        if (mRefreshModels != null && mRefreshModels.size() > 0) {
                            isSearch = true;
                            // Load-more is enabled so that messages newer than this context can be
                            // paged in through getNextAfterMsgs.
                            mXRecyclerView.setLoadingMoreEnabled(true);
                            mLlEdit.setVisibility(View.VISIBLE);
                            mXRecyclerView.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            mXRecyclerView.scrollToPosition(mRefreshModels.size());
                            mModels.clear();
                            mModels.addAll(mRefreshModels);
                            sortMsg(mModels);
                            // The context list is dated by convertTimeStamp from a fresh
                            // reference, unlike the pages from getChatMsgUp and getChatMsgDown,
                            // which are passed on undated.
                            lastTimeTag = -1;
                            ArrayList<MsgModel> mTimeModels = convertTimeStamp(mModels);
                            mAdapter.addRefreshModels(mTimeModels);
                            // Position of the clicked message in the adapter; -1 means the
                            // returned context does not contain it, and then no scroll happens.
                            int position = mAdapter.getItemPosition(mMsgModel.getMsgId());
                            if (position != -1) {
                                mXRecyclerView.smoothScrollToPosition(position);
                            }
                        } else {
                            if (!isLoadingMore) { // 没有值并且是首次加载数据的时候
                                mLlEdit.setVisibility(View.GONE);
                                mXRecyclerView.setVisibility(View.GONE);
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        ToastUtils.showErrorToast();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showErrorToast();
                    mXRecyclerView.refreshComplete();
                }
            });
        } catch (Exception e) {
            // Any exception thrown while building or sending the request is printed, and the
            // screen stays as cancleSearch left it.
            e.printStackTrace();
        }
    }
}
