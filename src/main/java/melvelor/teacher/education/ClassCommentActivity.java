/*
 * Shows all comments on one item, identified by objectId, in a pull-to-refresh list and lets the
 * teacher post top-level comments or "@name:" replies. getData fetches a page of comments: the
 * first page after creation or a pull-down replaces commentModels, and later pages, keyed by the
 * AddDate of the last loaded comment, are appended. The flags isFrist, isLoading and isOver decide
 * which of these happens and when. Tapping a comment or receiving a NewsCommentListModel event
 * puts an "@name:" prefix into the edit box through replayComment. The send button then checks for
 * that prefix to choose between a reply and a top-level comment, and addComment posts it, updates
 * the list and publishes EventBus models.
 */
package melvelor.teacher.education;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.CustomProgressDialog;
import melvelor.teacher.education.adapter.EducationCommentAdapter;
import melvelor.teacher.education.ui.EducationCommentActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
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

// 全部评论显示
public class ClassCommentActivity extends BaseActivity {

    public static final String IS_CLASS_COMMENT= "is_class_comment";

    private PullToRefreshListView listView;
    private LinearLayout llLoading;
    private TextView emptyView;

    /**
     * Time of the last finished pull, used to build the "last updated" label of the pull header.
     */
    long lastUpdateTime = System.currentTimeMillis();
    private RelativeLayout chat_info_fragment_layout_return_rl;
    /**
     * Set when a page comes back with fewer than 10 comments; it blocks further load-more requests
     * until a pull-down refresh clears it.
     */
    private boolean isOver = false;
    /**
     * When true, the next successful response replaces the list instead of appending to it.
     */
    private boolean isFrist = true;
    /**
     * True from onStart until success or failure, so only one load-more request runs at a time.
     */
    private boolean isLoading = false;
    /**
     * Page size passed in the load-more URL; the end-of-data check in getData compares against the
     * literal 10, which is the same value.
     */
    private final int ONECE_LOAD_NUM = 10;// 一次加载执行条数
    private final int START_NUM = 1;// 加载时开始条数
    private int startNum = START_NUM;
    private int endNum = ONECE_LOAD_NUM;

    private CustomProgressDialog progressDialog = null;
    /**
     * Only while this is true does getData show the progress dialog; refreshes clear it so that
     * the pull header alone shows progress.
     */
    private boolean isFristLoad = true;
    private String objectId;
    /**
     * Starts from the "article_count" extra, is incremented for each posted top-level comment and
     * is published through EventBus.
     */
    private int commentCount;
    private String teacherId;
    private String getClassCommentUrl;
    /**
     * Backing list for the adapter: loaded pages plus comments added locally after a successful
     * post.
     */
    private ArrayList<NewsCommentListModel> commentModels;
    private EducationCommentAdapter adapter;
    //发送编辑框
    private EditText editText;
    //发送图片
    private ImageView imgSend;
    //上拉刷新
    String lasttime;
    /**
     * Name of the comment being replied to; it is copied into the local model after a successful
     * post.
     */
    private String replayCommetName;
    /**
     * Parent sent with a reply: the tapped comment's own id, or the parentId of a model received
     * as an event.
     */
    private String commentParentId;
    /**
     * Exposes the handler so code holding this activity can send it removal messages.
     */
    public Handler getHandler(){
        return handler;
    }
    private String userName = "";
    /**
     * Id of the exact comment being answered, sent as replyId.
     */
    private String replyId;

    /**
     * Created during activity construction, so it is bound to the looper of the thread that builds
     * the activity.
     */
    private Handler handler= new Handler(){

        @Override
        public void handleMessage(Message msg) {

            // msg.obj must be a String comment id; any other type fails this cast.
            String commentModelId = (String)msg.obj;
            switch (msg.what){
                // Only what 0 (remove a comment) is handled; other codes fall through to the
                // superclass.
                case 0: {
                    for (int i = 0; i < commentModels.size(); i++) {

                        // Compares ids, so a locally posted comment can be matched through the
                        // UUID it was given in addComment.
                        if (commentModels.get(i).getId().equals(commentModelId)) {
                            commentModels.remove(i);
                        }
                    }

                    // Pushes the shortened list back into the adapter so the removed row
                    // disappears.
                    adapter.addModels(commentModels, 1);
                }
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_class_comment);
        listView = (PullToRefreshListView) findViewById(R.id.class_comment_plv);
        llLoading = (LinearLayout) findViewById(R.id.class_comment_Loading);
        emptyView = (TextView) findViewById(R.id.class_comment_empty);
        chat_info_fragment_layout_return_rl = (RelativeLayout) findViewById(R.id.re_return);
        TextView tv_title_text = (TextView) findViewById(R.id.tv_title);
        tv_title_text.setText("全部评论");
        editText = (EditText) findViewById(R.id.et_article_comment_content);
        imgSend = (ImageView) findViewById(R.id.img_article_comment_send);
        // The teacher id is used both in the list URL and as the sender of new comments.
        teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
        commentModels = new ArrayList<NewsCommentListModel>();
        Bundle param = getIntent().getExtras();
        // Without extras, objectId stays null and commentCount stays 0.
        if (param != null) {
            objectId = (String) param.get(EducationCommentActivity.OBJECT_ID);
            commentCount = param.getInt("article_count");
        }
        // First-page URL, with " " in place of a last time and a page size of 10; every pull-down
        // refresh reuses it.
        getClassCommentUrl = ArticleUrlMethod.getClassCommentList(objectId,teacherId," ",
                10);

        adapter = new EducationCommentAdapter(ClassCommentActivity.this, objectId, commentCount);
        listView.setAdapter(adapter);

        chat_info_fragment_layout_return_rl
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ClassCommentActivity.this.finish();
                    }
                });

        // 上推加载数据
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                //没有可加载数据
                if (isOver) {
                    llLoading.setVisibility(View.GONE);
                    BaseApplication.showResIdMsgToast(R.string.title_loading_finished);
                }
                //加载数据
                if (!isOver && !isLoading && !commentModels.isEmpty()) {
                    llLoading.setVisibility(View.VISIBLE);
                    // Paging is keyed by the AddDate of the last loaded comment, not by startNum
                    // or endNum, so it needs at least one loaded comment.
                    lasttime = commentModels.get(commentModels.size() - 1).getAddDate();

                    // Only the first 'T' is replaced, which turns the date-time separator of
                    // AddDate into a space before the value goes into the URL.
                    String lastDate = lasttime.replaceFirst("T", " ");

                    String getNextDataUrl = ArticleUrlMethod.getClassCommentList(objectId, teacherId, lastDate, ONECE_LOAD_NUM);

                    getData(getNextDataUrl);
                }
            }

        });

        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView,
                                    PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(BaseApplication.getLastUpdateTime(System.currentTimeMillis(), lastUpdateTime));
                // RESET marks the end of a pull, so the next pull shows the time elapsed since
                // then.
                if (state == PullToRefreshBase.State.RESET) {
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // Clearing isOver and setting isFrist makes the response replace the list and
                    // re-enables load-more.
                    isOver = false;
                    isLoading = false;
                    isFrist = true;
                    isFristLoad = false;
                    getData(getClassCommentUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Initial load; isFristLoad is still true here, so the progress dialog is shown.
        getData(getClassCommentUrl);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                NewsCommentListModel model = (NewsCommentListModel) parent.getItemAtPosition(position);

                editText.requestFocus();
                KeyBoardUtils.openKeybord(editText, ClassCommentActivity.this);
                // Tapping a top-level row makes that comment both the parent and the reply target.
                commentParentId = model.getId();
                replayCommetName = model.getUserName();
                replyId = model.getId();
                replayComment(model);

            }


        });

        ShareSDK.initSDK(getApplicationContext());

        // 删除键删到@回复名时清空输入框

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only while a reply prefix is set and the text still contains it.
                if (userName.length() != 0 && editText.getText().toString().contains(userName)) {

                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        int selectionStart = editText.getSelectionStart();
                        int length = userName.length();
                        // A delete with the cursor inside or right after the prefix wipes the
                        // whole box and restores black text; for example, with "@Ann:" (length 5)
                        // and the cursor at 5, one delete clears everything. userName keeps its
                        // value.
                        if (selectionStart <= length) {
                            editText.setText("");
                    editText.setTextColor(getResources().getColor(R.color.color_black));

                }

                    }

                }


                // Returning false lets the EditText still process the key itself.
                return false;
            }

        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed, so whitespace-only input counts as empty.
                final String comment = editText.getText().toString().trim();

                if (!TextUtils.isEmpty(comment)) {
                    //如果编辑框，编辑的内容和用户名相同说明没有添加内容
                    if (comment.equals(userName)) {
                        ToastUtils.shortToastMessage("添加回复内容");
                    } else {
                        final AddNewsCommentModel addModel = new AddNewsCommentModel();

                        //先生成id用来标记唯一
                        final String modelId = UUID.randomUUID().toString();
                        // Reply branch: the text still starts with the prefix the user was given.
                        if (userName.length() != 0 && comment.startsWith(userName)) {

                            // Strips the prefix: with userName "@Ann:" (5 chars), "@Ann:hi"
                            // becomes the content "hi".
                            String finishComment = comment.substring(userName.length(), comment.length());


                            addModel.setId(modelId);
                            addModel.setNewsId(objectId);
                            addModel.setSenderId(teacherId);
                            addModel.setStudentId("");
                            addModel.setSenderType(1);
                            addModel.setContent(finishComment);
                            addModel.setParentId(commentParentId);
                            addModel.setAddDate(DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss"));
                            addModel.setReplyId(replyId);

                        }
                        //第一次编辑提交时
                        else {
                            // Without a prefix, the comment is top-level with an empty parentId.
                            // replyId is sent as null.
                            addModel.setId(modelId);
                            addModel.setNewsId(objectId);
                            addModel.setSenderId(teacherId);
                            addModel.setStudentId("");
                            addModel.setSenderType(1);
                            addModel.setContent(comment);
                            addModel.setParentId("");
                            addModel.setAddDate(DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss"));
                            addModel.setReplyId(null);
                        }
                        // The same UUID is passed on so the local copy of the comment gets the id
                        // that the server was sent.
                        addComment(addModel,modelId);

                    }
                } else {
                    BaseApplication.showMsgToast("内容不能为空");
                }
            }
        });

    }

    /**
     * Sends an authenticated GET to url. The callbacks update the flags, the progress dialog, the
     * footer, the list and the adapter.
     */
    private void getData(String url) {
        new HttpUtil().sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                isLoading = true;
                Log.d("webapi", "HttpUtils==onStart\u02bc");
                // The dialog appears only for the initial load, never for refreshes or load-more.
                if (isFristLoad) {
                    if (progressDialog == null) {
                        progressDialog = new CustomProgressDialog(ClassCommentActivity.this);
                        progressDialog = CustomProgressDialog
                                .createDialog();
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMessage("正在加载中...");
                    }
                    //如果progressDialog没有消失
                    if (!progressDialog.isShowing() && !isFinishing()) {
                        progressDialog.show();
                    }
                }
            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                //消除提示框
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // Nulling the dialog makes any later first load build a new one.
                    progressDialog = null;
                }
                isLoading = false;
                isFristLoad = false;
                // responseStatus 1 means success. Any other value shows a toast, hides the
                // loading footer and completes the refresh, leaving the list as it is.
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                //填充页面数据
                if (resultModel.getResponseStatus() == 1) {
                    Gson gson = new Gson();
                    // The data field is parsed as a JSON array of comments; a null result skips
                    // every list update below.
                    ArrayList<NewsCommentListModel> models = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<NewsCommentListModel>>() {
                    }.getType());
                    //如果获取到了数据
                    if (models != null) {
                        //循环设置二级回复的parentID
                        for (int i = 0; i < models.size(); i++) {

                            // This local list shadows the commentModels field only inside
                            // the loop body. The clear and addAll below act on the field.
                            ArrayList<NewsCommentListModel> commentModels = models.get(i).getChildCommentList();
                            if (commentModels != null && commentModels.size() > 0)
                            {
                                for (int j = 0; j < commentModels.size(); j++) {
                                    NewsCommentListModel aModel = commentModels.get(j);
                                    // Each child records its top-level comment as its parent, so
                                    // an event for a child carries the top-level id that
                                    // onEventMainThread uses as commentParentId.
                                    aModel.setParentId(models.get(i).getId());
                                }
                            }
                        }

                        // isFrist decides between replacing the list (first page or refresh) and
                        // appending (load-more).
                        if (isFrist) {
                            isFrist = false;
                            if (models.size() > 0) {
                                //刷新数据时先清空
                                commentModels.clear();
                                commentModels.addAll(models);
                            } else {
                                //空集合时清空
                                commentModels.clear();
                                //设置空布局
                                listView.setEmptyView(emptyView);
                            }

                        } else {
                            //继续添加数据
                            commentModels.addAll(models);
                        }
                        // 刷新数据。。
                        adapter.addModels(commentModels, 1);

                        // A short page means the last page: 7 results set isOver. A full page of
                        // 10 leaves isOver false, so one more request is made, and a page of 0
                        // then sets it.
                        if (models.size() < 10) {
                            isOver = true;
                        }
                    }
                    //执行了刷新，加载更多
                    llLoading.setVisibility(View.GONE);
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    llLoading.setVisibility(View.GONE);
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

                // Failure clears the same flags as success and also isFrist, then stops the
                // footer, the pull header and the dialog.
                isLoading = false;
                isFrist = false;
                isFristLoad = false;
                llLoading.setVisibility(View.GONE);
                ToastUtils.showErrorNetWorkToast();
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                // 消除提示框
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    //发布评论信息
    private void addComment(final AddNewsCommentModel addModel,final String uuid) {
        final HttpUtil http = new HttpUtil();
        RequestParams params = new RequestParams();
        Gson gson = new Gson();
        String json = gson.toJson(addModel);
        try {
            // Gson serializes the model, and the body is encoded as UTF-8.
            StringEntity stringEntity = new StringEntity(json, "UTF-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {

        }

        http.sendToKenPostAsyncRequest(ArticleUrlMethod.addNewsComment(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (httpResultModel.getResponseStatus() == 1) {
                    String data = httpResultModel.getData();
                    // Any data other than the literal "true" leaves the list and the edit box
                    // untouched, with no message.
                    if (data.equals("true")) {
                        //刷新数据。把数据填加到list里面来
                        NewsCommentListModel newsCommentModel = new NewsCommentListModel();
                        String str = "yyyy-MM-dd HH:mm:ss ";
                        SimpleDateFormat sdf = new SimpleDateFormat(str);
                        newsCommentModel.setAddDate(sdf.format(new Date(System.currentTimeMillis())));
                        newsCommentModel.setAdderId(teacherId);
                        newsCommentModel.setContent(addModel.getContent());
                        newsCommentModel.setGoodNum(0);
                        newsCommentModel.setHeadPhoto(GlobalVariable.getGlobalVariable().getTeacherPhoto());
                        //发表评论的名字
                        newsCommentModel.setUserName(GlobalVariable.getGlobalVariable().getTeacherName() + "老师");
                        // The same id that was sent to the server, so a later removal message can
                        // find this local row.
                        newsCommentModel.setId(uuid);
                        newsCommentModel.setIsGood(0);
                        newsCommentModel.setIsManage(1);
                        newsCommentModel.setReplyUserName(replayCommetName);
                        // Decides by the edit box's text at response time: a reply is attached
                        // under its parent in the adapter and published as type 3 with the parent
                        // id.
                        if (userName.length() != 0 && editText.getText().toString().trim().startsWith(userName)) {
                            newsCommentModel.setParentId(commentParentId);
                            adapter.addChildComment(commentParentId, newsCommentModel);
                            //把相关数据传递到管理页面

                            MyNewsCommentListModel myNewsCommentModel = new MyNewsCommentListModel();
                            myNewsCommentModel.setType(3);
                            myNewsCommentModel.setId(commentParentId);
                            myNewsCommentModel.setModel(newsCommentModel);
                            EventBus.getDefault().post(myNewsCommentModel);
                        } else {
                            // A top-level comment increases the count and publishes it as a
                            // NewsListModel. It is then inserted at the top and published as type
                            // 2 with the item id.
                            commentCount++;
                            NewsListModel newsListModel = new NewsListModel();
                            newsListModel.setCommentNum(commentCount);
                            newsListModel.setNewsId(objectId);
                            EventBus.getDefault().post(newsListModel);
                            Log.d("commentCount", commentCount + "成功");
                            commentModels.add(0, newsCommentModel);
                            // 刷新数据。。
                            adapter.addModels(commentModels);
                            //把相关数据传递到管理页面
                            MyNewsCommentListModel myNewsCommentModel = new MyNewsCommentListModel();
                            myNewsCommentModel.setType(2);
                            myNewsCommentModel.setCommentNum(commentCount);
                            myNewsCommentModel.setId(objectId);
                            myNewsCommentModel.setModel(newsCommentModel);
                            EventBus.getDefault().post(myNewsCommentModel);

                            // Scrolls to the top so the new comment, now first in the list, is
                            // visible.
                            listView.setSelection(0);
                        }


                        ToastUtils.shortToastMessage("发布成功");
                        // Clearing the text and userName ends reply mode, so the next send is
                        // top-level unless a new prefix is set.
                        editText.setText("");
                        editText.setTextColor(getResources().getColor(R.color.color_black));
                        //发表完成重置userName为空
                        userName = "";

                        KeyBoardUtils.closeKeybord(editText, ClassCommentActivity.this);
                        editText.clearFocus();

                    }

                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                ToastUtils.showErrorNetWorkToast();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it, EventBus would keep delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Called by EventBus on the main thread for each posted NewsCommentListModel. Unlike a tap, it
     * takes the parent from the model's parentId while replyId is the model's own id.
     */
    public void onEventMainThread(NewsCommentListModel model) {
        editText.requestFocus();
        KeyBoardUtils.openKeybord(editText, ClassCommentActivity.this);
        commentParentId = model.getParentId();

        replayCommetName = model.getUserName();
        replyId = model.getId();
        replayComment(model);
    }

    //@回复评论型。
    private void replayComment(NewsCommentListModel model) {
        editText.setText("");
        userName = "@" + model.getUserName() + ":";
        // The box was just cleared, so the text is the prefix alone.
        editText.setText(userName + editText.getText().toString());
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 2);
        editText.setSelection(editText.getText().length());
        editText.setTextColor(getResources().getColor(R.color.color_dynamic_title));
    }

}
