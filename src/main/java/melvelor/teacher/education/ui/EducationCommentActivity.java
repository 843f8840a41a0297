/*
 * Shows the comments on one article in two lists and lets the teacher post top-level comments or
 * replies: a short class-comment list in the pull list's header, and a paged list of newest
 * comments. initData reads the article id from the intent, then getCommentData and
 * getLastCommentData fetch both lists over HTTP. Pull-to-refresh repeats both fetches, and
 * reaching the bottom fetches the next newest page. addComment posts a comment and, on success,
 * inserts a local copy into the lists instead of refetching. Deletes and like counts arrive as
 * Handler messages, and replies and list changes arrive as EventBus events; the lists, adapters,
 * input box and count are static fields shared by every path.
 */
package melvelor.teacher.education.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.txt.EmojiUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.CustomProgressDialog;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.education.adapter.EducationCommentAdapter;
import melvelor.teacher.method.ArticleUrlMethod;
import melvelor.teacher.model.AddNewsCommentModel;
import melvelor.teacher.model.MyNewsCommentListModel;
import melvelor.teacher.model.NewsCommentListModel;
import melvelor.teacher.model.NewsListModel;
import melvelor.teacher.swipeback.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

public class EducationCommentActivity extends BaseActivity {

    /**
     * Intent extra key for the article id, read in initData and passed on to ClassCommentActivity
     * by the "more" button.
     */
    public static String OBJECT_ID = "object_id";
    /**
     * Article id used in every request URL and in each posted comment; being static, it keeps
     * whatever value the last instance stored.
     */
    private static String objectId;
    static MyEducationCommentPullListView listView;
    private static EditText editText;
    public static String OBJECT_SENDER_ID = "object_sender_id";
    /**
     * Intent extra key for the starting comment count, read in initData and passed on to
     * ClassCommentActivity.
     */
    public static String ARTICLE_COUNT = "article_count";
    /**
     * Running comment count: each successful top-level post adds 1, and each delete message adds
     * its arg1, clamped at 0. Every change is broadcast as a NewsListModel event.
     */
    private static int commentCount;
    /**
     * Adapter for the newest-comments rows of the pull list itself.
     */
    private static EducationCommentAdapter adapter;
    /**
     * Adapter for the class-comment list inside the pull list's header; reply and like updates go
     * to both adapters.
     */
    private static EducationCommentAdapter classCommentAdapter;
    private ImageView imgSend;
    private CustomProgressDialog progressDialog = null;
    private LinearLayout chat_info_fragment_layout_return_rl;
    /**
     * First page of newest comments: a single-space cursor and 10 items, rebuilt in initData.
     */
    private String getLastCommentUrl;
    /**
     * Paging cursor last sent for the newest list, set in onLastItemVisible.
     */
    private String lasttime;
    private String addEducationCommentUrl;
    /**
     * Class-comment request with a single-space cursor and 4 items; despite the field's name it
     * fetches the class list, not all comments.
     */
    private String getAllEducationCommentUrl;
    /**
     * Becomes true once a newest page returns fewer than ONECE_LOAD_NEWS_NUM items; bottom hits
     * then only toast "finished" until onRefresh clears it.
     */
    private boolean isOver = false;
    /**
     * True until the first class-list response: that response replaces classCommentModels, and
     * later ones append to it.
     */
    private boolean isFrist = true;
    /**
     * Same first-response switch as isFrist, but for lastModels and the newest list.
     */
    private boolean isnewFrist = true;
    private LinearLayout llLoading;
    /**
     * Set by onStart of each fetch and cleared when it answers; a bottom hit while it is true
     * requests nothing, so one page is not asked for twice.
     */
    private boolean isLoading = false;
    /**
     * Newest comments in display order, newest first; its last element supplies the next paging
     * cursor.
     */
    private static ArrayList<NewsCommentListModel> lastModels;
    /**
     * Class comments shown in the header list; a newly posted top-level comment is inserted at
     * index 0.
     */
    private static ArrayList<NewsCommentListModel> classCommentModels;
    private TextView emptyView;
    private String teacherId;
    /**
     * Page size for the newest list; a shorter page marks the end of the data.
     */
    private final int ONECE_LOAD_NEWS_NUM = 10;
    /**
     * Start time for the "last updated" label in the pull header, reset each time the pull view
     * returns to RESET.
     */
    long lastUpdateTime = System.currentTimeMillis();
    /**
     * Set from the clicked row's own id, or from the event model's parentId when the reply target
     * is itself a child comment.
     */
    private String commentParentId;//回复评论的ParentId
    private String replayCommetName;//回复评论的Name
    private String replyId;//被回复评论的Id
    /**
     * True only until the first class-list response or failure, so only the opening load shows the
     * progress dialog and refreshes show none.
     */
    private boolean isFristLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must exist before initView looks up views, initView before
        // initData uses them, and initData creates the lists and adapters that setEvent's
        // listeners read.
        super.onCreate(savedInstanceState);
        setSuperContextView();
        initView();
        initData();
        setEvent();
    }

    /**
     * 设置事件
     */
    protected void setEvent() {
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete guard for reply mode: when the text holds the "@name:" prefix and Delete
                // goes down with the cursor inside or at the end of it, the whole text is cleared.
                // For "@Wang:hi" with the prefix length 6, a cursor at 6 clears everything, while
                // a cursor at 8 deletes one character as usual.
                if (userName.length() != 0 && editText.getText().toString().contains(userName)) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (editText.getSelectionStart() <= userName.length()) {
                                editText.setText("");
                                // Black text marks that reply mode has been left; replayComment
                                // sets a different color while the prefix is shown.
                                editText.setTextColor(getResources().getColor(R.color.color_black));
                            }
                        }
                    }
                }
                // Returning false lets the EditText still handle the key itself after this check.
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(comment)) {
                    // A bare prefix such as "@Wang:" has no reply body, so it is rejected with a
                    // toast instead of being sent.
                    if (comment.equals(userName)) {
                        ToastUtils.shortToastMessage("添加回复内容");
                    } else {
                        AddNewsCommentModel addModel = new AddNewsCommentModel();
                        String id = UUID.randomUUID().toString();
                        // Reply or top-level is decided only by whether the input still starts with
                        // the "@name:" prefix. replayComment puts the prefix at the start, so
                        // cutting its length off the front leaves the body: "@Wang:hello" (prefix
                        // length 6) becomes "hello". The length test is needed because
                        // startsWith("") is always true.
                        if (userName.length() != 0 && comment.startsWith(userName)) {
                            comment = comment.substring(userName.length());
                            // Emoji are encoded before sending, and addComment later copies this
                            // encoded text into the local list item.
                            comment = EmojiUtils.getEncodeEmojiStr(comment);
                            addModel.setId(id);
                            addModel.setNewsId(objectId);
                            addModel.setSenderId(teacherId);
                            addModel.setStudentId("");
                            addModel.setSenderType(1);
                            addModel.setContent(comment);
                            // Parent and reply ids are whatever the last row click or reply event
                            // stored; the top-level branch below sends empty strings instead.
                            addModel.setParentId(commentParentId);
                            addModel.setAddDate(DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss"));
                            addModel.setReplyId(replyId);
                        } else {
                            comment = EmojiUtils.getEncodeEmojiStr(comment);
                            addModel.setId(id);
                            addModel.setNewsId(objectId);
                            addModel.setSenderId(teacherId);
                            addModel.setStudentId("");
                            addModel.setSenderType(1);
                            addModel.setContent(comment);
                            addModel.setParentId("");
                            addModel.setAddDate(DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss"));
                            addModel.setReplyId("");
                        }
                        // The same UUID is sent as the comment id and reused as the id of the
                        // local copy inserted after success.
                        addComment(addModel, id);
                    }
                } else {
                    BaseApplication.showMsgToast("内容不能为空");
                }

            }
        });
        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The label shows time elapsed since lastUpdateTime, which only moves forward once
                // a pull has fully reset.
                String label = BaseApplication.getLastUpdateTime(System.currentTimeMillis(), lastUpdateTime);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (state.RESET == state) {
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the flags makes both first responses replace their lists instead of
                // appending, and clears isOver so paging can resume. isFristLoad is false, so a
                // refresh shows no progress dialog. The catch still ends the refresh so the pull
                // indicator does not stay spinning.
                try {
                    isOver = false;
                    isLoading = false;
                    isFrist = true;
                    isnewFrist = true;
                    isFristLoad = false;
                    getCommentData(getAllEducationCommentUrl);
                    getLastCommentData(getLastCommentUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    listView.onRefreshComplete();
                }
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                //listview显示到底部时执行的操作
                if (isOver) {
                    llLoading.setVisibility(View.GONE);
                    BaseApplication.showResIdMsgToast(R.string.title_loading_finished);
                }
                if (!isOver && !isLoading) {
                    llLoading.setVisibility(View.VISIBLE);
                    // Paging cursor: the AddDate of the oldest loaded comment, with the first "T"
                    // turned into a space, e.g. "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd
                    // HH:mm:ss". With lastModels empty, a single space asks for the first page.
                    lasttime = lastModels.isEmpty() ? " " : lastModels.get(lastModels.size() - 1).getAddDate();
                    String lastTime = lasttime.replaceFirst("T", " ");
                    // The next page is requested with the same page size that the isOver test in
                    // getLastCommentData compares against.
                    String lastUrl = ArticleUrlMethod.getNewCommentList(objectId, teacherId, lastTime, ONECE_LOAD_NEWS_NUM);
                    getLastCommentData(lastUrl);
                }

            }
        });
        //班级点评item点击事件
        listView.classCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clicking a class comment sets both the parent id and the reply id to that row's
                // own id, then switches the input into reply mode.
                NewsCommentListModel model = (NewsCommentListModel) adapterView.getItemAtPosition(i);
                editText.requestFocus();
                KeyBoardUtils.openKeybord(editText, EducationCommentActivity.this);
                commentParentId = model.getId();
                replayCommetName = model.getUserName();
                replyId = model.getId();
                replayComment(model);
            }
        });
        //最新评论列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same reply setup as the header list, for a row in the newest list.
                NewsCommentListModel model = (NewsCommentListModel) adapterView.getItemAtPosition(i);
                editText.requestFocus();
                KeyBoardUtils.openKeybord(editText, EducationCommentActivity.this);
                commentParentId = model.getId();
                replayCommetName = model.getUserName();
                replyId = model.getId();
                replayComment(model);
            }
        });
    }

    /**
     * 回复评论
     */
    private void replayComment(NewsCommentListModel model) {
        // Clearing first drops any previous prefix and body, so the box ends up holding only the
        // new "@name:" prefix.
        editText.setText("");
        // userName is the exact prefix that setEvent's delete guard, send check and addComment all
        // test with startsWith/contains.
        userName = "@" + model.getUserName() + ":";
        editText.setText(userName + editText.getText().toString());
        InputMethodManager imm = (InputMethodManager) getSystemService(EducationCommentActivity.this.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 2);
        // The cursor goes after the prefix so typing starts the reply body.
        editText.setSelection(editText.getText().length());
        editText.setTextColor(getResources().getColor(R.color.color_dynamic_title));
    }

    private String userName = "";

    /**
     * 初始化数据
     */
    protected void initData() {
        // Header stays hidden until the first class-list response makes it visible in
        // getCommentData.
        listView.llhead.setVisibility(View.GONE);
        lastModels = new ArrayList<>();
        classCommentModels = new ArrayList<>();
        teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
        Bundle bundle = getIntent().getExtras();
        // Without extras, objectId and commentCount keep whatever their static fields already
        // held.
        if (bundle != null) {
            objectId = bundle.getString(OBJECT_ID);
            commentCount = bundle.getInt(ARTICLE_COUNT);
        }
        // Both adapters get the same article id and starting count.
        adapter = new EducationCommentAdapter(this, objectId, commentCount);
        listView.setAdapter(adapter);
        classCommentAdapter = new EducationCommentAdapter(this, objectId, commentCount);
        listView.classCommentListView.setAdapter(classCommentAdapter);
        addEducationCommentUrl = ArticleUrlMethod.addNewsComment();
        getAllEducationCommentUrl = ArticleUrlMethod.getClassCommentList(objectId, teacherId, " ", 4);
        getLastCommentUrl = ArticleUrlMethod.getNewCommentList(objectId, teacherId, " ", 10);
        chat_info_fragment_layout_return_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The two fetches run independently; each has its own callback that fills its own list.
        getCommentData(getAllEducationCommentUrl);
        getLastCommentData(getLastCommentUrl);
    }

    /**
     * 初始化控件
     */
    protected void initView() {
        chat_info_fragment_layout_return_rl = (LinearLayout) findViewById(R.id.chat_info_fragment_layout_return_rl);
        listView = (MyEducationCommentPullListView) findViewById(R.id.article_comment_my_plv);
        editText = (EditText) findViewById(R.id.et_article_comment_content);
        imgSend = (ImageView) findViewById(R.id.iv_comment_send);
        llLoading = (LinearLayout) findViewById(R.id.article_comment_Loading);
        emptyView = (TextView) findViewById(R.id.last_comment_empty);
    }

    protected void setSuperContextView() {
        // EventBus registration here is undone in onDestroy; the onEventMainThread methods receive
        // events on the main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.article_comment);
    }

    /**
     * 添加评论
     */
    private void addComment(AddNewsCommentModel addModel, final String uuid) {
        HttpUtil httpUtil = new HttpUtil();
        // The comment is sent as a JSON body built by Gson with StringNullAdapter registered for
        // String fields.
        final RequestParams params = new RequestParams();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = builder.create();
        String jsonJoin = gson.toJson(addModel);
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not reached in
            // practice.
            StringEntity entity = new StringEntity(jsonJoin, "UTF-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
        }
        httpUtil.sendToKenPostAsyncRequest(addEducationCommentUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel resultModel;
                resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                switch (resultModel.getResponseStatus()) {
                    case 1:
                        // Only a status of 1 with data "true" counts as a successful post; any
                        // other data under status 1 is ignored without a message.
                        if (resultModel.getData().equals("true")) {
                            //发布评论成功：需要修改Adapter
                            NewsCommentListModel commentListModel = new NewsCommentListModel();
                            // Local timestamp in the same field the server fills; this pattern
                            // ends in a space and has no "T".
                            commentListModel.setAddDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(new Date(System.currentTimeMillis())));
                            commentListModel.setAdderId(teacherId);
                            commentListModel.setContent(addModel.getContent());
                            commentListModel.setGoodNum(0);
                            String photo = GlobalVariable.getGlobalVariable().getTeacherPhoto();
                            commentListModel.setHeadPhoto(photo);
                            commentListModel.setUserName(GlobalVariable.getGlobalVariable().getTeacherName() + "老师");
                            commentListModel.setId(uuid);
                            commentListModel.setIsGood(0);
                            commentListModel.setIsManage(1);
                            commentListModel.setReplyUserName(replayCommetName);
                            // Reply versus top-level is decided again here from the current text
                            // of the input box, not from the request that was sent.
                            if (userName.length() != 0 && editText.getText().toString().trim().startsWith(userName)) {
                                commentListModel.setParentId(commentParentId);
                                // A reply is only attached as a child under commentParentId in
                                // both adapters, so the top-level count is unchanged.
                                classCommentAdapter.addChildComment(commentParentId, commentListModel);
                                adapter.addChildComment(commentParentId, commentListModel);
                            } else {
                                // A top-level post raises the count, broadcasts it, and puts the
                                // local copy at the front of both lists.
                                commentCount += 1;
                                NewsListModel listModel = new NewsListModel();
                                listModel.setCommentNum(commentCount);
                                listModel.setNewsId(objectId);
                                EventBus.getDefault().post(listModel);
                                classCommentModels.add(0, commentListModel);
                                lastModels.add(0, commentListModel);
                                classCommentAdapter.addModels(classCommentModels, 0);
                                adapter.addModels(lastModels);
                                // Broadcast with type 2, the article id and the new count. No
                                // model is set on it, and this activity's own type-2 handler acts
                                // only when getModel() is non-null.
                                MyNewsCommentListModel myNewsCommentListModel = new MyNewsCommentListModel();
                                myNewsCommentListModel.setId(objectId);
                                myNewsCommentListModel.setType(2);
                                myNewsCommentListModel.setCommentNum(commentCount);
                                EventBus.getDefault().post(myNewsCommentListModel);
                                // Scrolls back to the top, where the new comment was inserted.
                                listView.setSelection(0);
                            }
                            ToastUtils.shortToastMessage("发布成功");
                            // Leaving reply mode: clear text, color and prefix, and hide the
                            // keyboard.
                            editText.setText("");
                            editText.setTextColor(getResources().getColor(R.color.color_black));
                            userName = "";
                            KeyBoardUtils.closeKeybord(editText, EducationCommentActivity.this);
                            editText.clearFocus();
                        }
                        break;
                    default:
                        ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
            }
        });
    }

    /**
     * 班级点评
     */
    private void getClassCommentData(String getClassCommentUrl) {
        // Reloads the class list from scratch after a delete or a type-4 event; unlike
        // getCommentData it ignores isFrist and always replaces the list.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(getClassCommentUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel resultModel;
                resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                switch (resultModel.getResponseStatus()) {
                    case 1://获取服务器数据成功
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = builder.create();
                        ArrayList<NewsCommentListModel> classModel = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<NewsCommentListModel>>() {
                        }.getType());
                        if (classModel != null) {
                            classModel = getParentIdComment(classModel);
                            int classCommentNum = classModel.size();//班级点评总数量
                            classHeadComment(classCommentNum);
                            if (classCommentNum > 0) {
                                classCommentModels.clear();
                                classCommentModels.addAll(classModel);
                                listView.tvClassCommentEmpty.setVisibility(View.GONE);
                            } else {
                                classCommentModels.clear();
                                listView.tvClassCommentEmpty.setVisibility(View.VISIBLE);
                                listView.classCommentListView.setEmptyView(listView.tvClassCommentEmpty);
                            }
                        }
                        classCommentAdapter.addModels(classCommentModels, 0);
                        break;
                    default:
                        ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
            }
        });
    }

    /**
     * 获取评论
     */
    private void getCommentData(String getCommentUrl) {
        // Loads the class-comment list for the header, using isFrist to choose between replacing
        // and appending; it also shows the progress dialog on the first load.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(getCommentUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                isLoading = true;
                // The dialog is only created for the opening load and when none exists, so
                // overlapping starts do not stack dialogs.
                if (isFristLoad && progressDialog == null) {
                    new CustomProgressDialog(EducationCommentActivity.this);
                    progressDialog = CustomProgressDialog.createDialog();
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage("正在加载中...");
                    if (!progressDialog.isShowing()&&!isFinishing()) {
                        progressDialog.show();
                    }
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // First response reveals the header hidden in initData, whatever the status.
                listView.llhead.setVisibility(View.VISIBLE);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                isLoading = false;
                isFristLoad = false;
                HttpResultModel resultModel;
                resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                switch (resultModel.getResponseStatus()) {
                    case 1://获取服务器数据成功
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = builder.create();
                        ArrayList<NewsCommentListModel> commentModel = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<NewsCommentListModel>>() {
                        }.getType());
                        if (commentModel != null) {
                            // Counted before stamping parent ids; stamping changes no sizes, so
                            // the count matches the returned list.
                            int classComment = commentModel.size();//班级点评总数量
                            commentModel = getParentIdComment(commentModel);
                            if (isFrist) {//第一次加载评论
                                isFrist = false;
                                classHeadComment(classComment);
                                if (commentModel.size() > 0) {
                                    classCommentModels.clear();
                                    classCommentModels.addAll(commentModel);
                                } else {
                                    classCommentModels.clear();
                                    listView.setEmptyView(emptyView);
                                }
                            } else {
                                classCommentModels.addAll(commentModel);
                            }
                            classCommentAdapter.addModels(classCommentModels, 0);
                        } else {
                            listView.setEmptyView(emptyView);
                        }
                        llLoading.setVisibility(View.GONE);
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                        break;
                    default:
                        ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Clearing the first-load flags on failure means a later response appends to the
                // list; onRefresh sets them back.
                isLoading = false;
                isFrist = false;
                isFristLoad = false;
                llLoading.setVisibility(View.GONE);
                ToastUtils.showErrorNetWorkToast();
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * 获取最新评论
     */
    private void getLastCommentData(String getLastCommentUrl) {
        // Loads one page of newest comments, either the first page or the page before the cursor
        // built in onLastItemVisible.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(getLastCommentUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                isLoading = true;
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel resultModel;
                resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                switch (resultModel.getResponseStatus()) {
                    case 1://获取服务器数据成功
                        isLoading = false;
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = builder.create();
                        ArrayList<NewsCommentListModel> modelLast = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<NewsCommentListModel>>() {
                        }.getType());
                        if (modelLast != null) {
                            modelLast = getParentIdComment(modelLast);
                            // The first response after start or refresh replaces lastModels; later
                            // pages append to it.
                            if (isnewFrist) {
                                //说明是第一次加载评论
                                isnewFrist = false;
                                if (modelLast.size() > 0) {
                                    lastModels.clear();
                                    lastModels.addAll(modelLast);
                                } else {
                                    lastModels.clear();
                                    listView.setEmptyView(emptyView);
                                }
                            } else {
                                lastModels.addAll(modelLast);
                            }
                            // A page of 10 keeps paging on; a page of 7 sets isOver. If a full
                            // page was the last one, the next request returns 0 items and sets it
                            // then.
                            if (modelLast.size() < ONECE_LOAD_NEWS_NUM) {
                                //本次加载数量小于每次加载的数量，说明已加载完
                                isOver = true;
                            }
                            adapter.addModels(lastModels);
                        } else {
                            listView.setEmptyView(emptyView);
                        }
                        llLoading.setVisibility(View.GONE);
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                        break;
                    default:
                        // On a non-success status the loading state and footer are still reset, so
                        // paging can be retried.
                        isLoading = false;
                        llLoading.setVisibility(View.GONE);
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                        ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                isLoading = false;
                // After a failure, the next successful page appends instead of replacing.
                isnewFrist = false;
                llLoading.setVisibility(View.GONE);
                ToastUtils.showErrorNetWorkToast();
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 提交/删除评论时最新评论更新
     */
    private void getDelLastCommentData(String getLastCommentUrl) {
        // Refetches the first newest page with a single-space cursor and always replaces
        // lastModels; it can set isOver but never clears it, and it leaves isnewFrist untouched.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(getLastCommentUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                isLoading = true;
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                isLoading = false;
                HttpResultModel resultModel;
                resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                switch (resultModel.getResponseStatus()) {
                    case 1://获取服务器数据成功
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = builder.create();
                        ArrayList<NewsCommentListModel> modelLast = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<NewsCommentListModel>>() {
                        }.getType());
                        if (modelLast != null) {
                            modelLast = getParentIdComment(modelLast);
                            if (modelLast.size() > 0) {
                                lastModels.clear();
                                lastModels.addAll(modelLast);
                            } else {
                                lastModels.clear();
                                listView.setEmptyView(emptyView);
                            }
                            adapter.addModels(lastModels);
                            if (modelLast.size() < ONECE_LOAD_NEWS_NUM) {
                                //本次加载数量小于每次加载的数量，说明已加载完
                                isOver = true;
                            }
                        } else {
                            listView.setEmptyView(emptyView);
                        }
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                        break;
                    default:
                        ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                isLoading = false;
                ToastUtils.showErrorNetWorkToast();
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Sets up the header for a class-comment count: an empty view for 0, and the "more" button
     * only for 4 or more.
     */
    private void classHeadComment(final int classComment) {
        listView.classCommentListView.setAdapter(classCommentAdapter);
        if (classComment == 0) {
            listView.tvClassCommentEmpty.setVisibility(View.VISIBLE);
            listView.classCommentListView.setEmptyView(listView.tvClassCommentEmpty);
        } else {
            listView.tvClassCommentEmpty.setVisibility(View.GONE);
            // 4 is the number of class comments requested, so a full batch suggests there are more
            // to open in ClassCommentActivity.
            if (classComment >= 4) {
                listView.btnMoreClassComment.setVisibility(View.VISIBLE);
                listView.btnMoreClassComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(listView.mContext, ClassCommentActivity.class);
                        intent.putExtra(OBJECT_ID, objectId);
                        intent.putExtra(ARTICLE_COUNT, commentCount);
                        listView.mContext.startActivity(intent);
                    }
                });
            } else {
                listView.btnMoreClassComment.setVisibility(View.GONE);
            }
        }
        Log.d("lastModels", "lastModels==" + lastModels.size());
        classCommentAdapter.addModels(lastModels, 0);
    }

    /**
     * Handler created while the activity is being built on the main thread, so its messages run
     * there; others reach it through getHandler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is always a comment id. For what 1, arg1 is a change to the count; for 2, 3
            // and 4, arg1 is the new like count.
            switch (msg.what) {
                case 1:
                    String id = (String) msg.obj;
                    // For example, a count of 3 with arg1 -1 becomes 2; a count of 0 with arg1 -1
                    // becomes -1 and is clamped to 0.
                    commentCount += msg.arg1;
                    if (commentCount < 0) {
                        commentCount = 0;
                    }
                    //最新评论删除评论ID对应评论
                    for (int i = 0; i < lastModels.size(); i++) {
                        if (id.equals(lastModels.get(i).getId())) {
                            lastModels.remove(i);
                            break;
                        }
                    }
                    teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
                    String getClassCommentUrl = ArticleUrlMethod.getClassCommentList(objectId, teacherId, " ", 4);
                    getClassCommentData(getClassCommentUrl);
                    // After a removal, the first page is refetched only when fewer than 10 remain
                    // and more data may exist.
                    if (lastModels.size() < 10 && !isOver) {
                        String getLastCommentUrl = ArticleUrlMethod.getNewCommentList(objectId, teacherId, " ", 10);
                        getDelLastCommentData(getLastCommentUrl);
                    }
                    NewsListModel listModel = new NewsListModel();
                    listModel.setCommentNum(commentCount);
                    listModel.setNewsId(objectId);
                    EventBus.getDefault().post(listModel);
                    editText.setText("");
                    break;
                // Case 2 updates likes only in the newest adapter, case 3 only in the class
                // adapter, and case 4 in both.
                case 2:
                    id = (String) msg.obj;
                    int goodNum = msg.arg1;
                    adapter.changeClassComment(id, goodNum);
                    break;
                case 3:
                    id = (String) msg.obj;
                    goodNum = msg.arg1;
                    classCommentAdapter.changeClassComment(id, goodNum);
                    break;
                case 4:
                    id = (String) msg.obj;
                    goodNum = msg.arg1;
                    adapter.changeClassComment(id, goodNum);
                    classCommentAdapter.changeClassComment(id, goodNum);
                    break;
            }
        }
    };

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the activity leaves the foreground.
        KeyBoardUtils.closeKeybord(editText, EducationCommentActivity.this);
    }

    /**
     * 处理评论接口
     */
    public void onEventMainThread(NewsCommentListModel model) {
        // Reply to a comment chosen elsewhere: the parent is the model's parentId, so a reply to a
        // child still hangs under its top-level comment.
        editText.requestFocus();
        KeyBoardUtils.openKeybord(editText, EducationCommentActivity.this);
        commentParentId = model.getParentId();
        replayCommetName = model.getUserName();
        replyId = model.getId();
        replayComment(model);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 给评论的每一条子评论加上parentID
     */
    private ArrayList<NewsCommentListModel> getParentIdComment(ArrayList<NewsCommentListModel> list) {
        // Stamps each child in childCommentList with its top-level comment's id, working in place
        // and returning the same list. For example, top comment "A" with two children gives both
        // children parentId "A". Only one level of children is stamped, and a null or empty list
        // is returned unchanged.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ArrayList<NewsCommentListModel> childList = list.get(i).getChildCommentList();
                if (childList != null && childList.size() > 0) {
                    for (int j = 0; j < childList.size(); j++) {
                        childList.get(j).setParentId(list.get(i).getId());
                    }
                }
            }
        }

        return list;
    }

    /**
     * 处理评论接口
     */
    public void onEventMainThread(MyNewsCommentListModel msg) {
        // Type 2 inserts a new top-level comment at the front of both lists, type 3 adds a child
        // under the comment id msg.getId(), and type 4 refetches both lists from their first page.
        // Any other type is ignored.
        switch (msg.getType()) {
            case 2:
                if (msg.getModel() != null) {
                    classCommentModels.add(0, msg.getModel());
                    lastModels.add(0, msg.getModel());
                    classCommentAdapter.addModels(classCommentModels, 0);
                    adapter.addModels(lastModels);
                }
                break;
            case 3:
                classCommentAdapter.addChildComment(msg.getId(), msg.getModel());
                adapter.addChildComment(msg.getId(), msg.getModel());
                break;
            case 4:
                teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
                String getClassCommentUrl = ArticleUrlMethod.getClassCommentList(objectId, teacherId, " ", 4);
                getClassCommentData(getClassCommentUrl);
                String getLastCommentUrl = ArticleUrlMethod.getNewCommentList(objectId, teacherId, " ", 10);
                getDelLastCommentData(getLastCommentUrl);
                break;
        }

    }
}
