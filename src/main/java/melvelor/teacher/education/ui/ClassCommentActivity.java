/*
 * Shows every comment on one class item in a pull-to-refresh list and lets the teacher post new
 * top-level comments or replies. getData loads pages of ten comments, using the add date of the
 * last loaded comment as the cursor, and the flags isFrist, isOver and isLoading decide whether a
 * response replaces the list, appends to it, or ends paging. A reply starts when a comment is
 * tapped or a NewsCommentListModel event arrives: an "@name:" prefix is put into the editor and
 * kept in userName. On send, the prefix is stripped and addComment posts the comment; on success
 * it inserts the comment locally and broadcasts EventBus events. A Handler exposed through
 * getHandler removes comments by id.
 */
package melvelor.teacher.education.ui;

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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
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
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

/**
 * 描  述：课堂也所有评论页面
 **/
public class ClassCommentActivity extends BaseActivity{

    //跳转该activity时由上个activity传来的intent的key值（是否是课程评论）
    public final static String IS_CLASS_COMMENT = "is_class_comment";

    private LinearLayout llLoading;
    private TextView emptyView;
    private PullToRefreshListView listView;
    private EducationCommentAdapter adapter;
    private ArrayList<NewsCommentListModel> commentModels;

    /**
     * Add date of the last comment in the list, kept as the cursor for loading the next page.
     */
    String lasttime;
    /**
     * Time of the last finished pull, used to build the "last updated" label in the pull header.
     */
    long lastUpdateTime = System.currentTimeMillis();

    private boolean isOver = false;  //是否是数据已全部加载完
    /**
     * True when the next successful response must replace the list instead of appending to it; set
     * by a refresh and cleared by the first response, whether it succeeds or fails.
     */
    private boolean isFrist = true;
    /**
     * True while a request is in flight, from onStart until onSuccess or onFailure, so that
     * scrolling to the end cannot start a second load.
     */
    private boolean isLoading = false;
    private final int ONECE_LOAD_NUM = 10;  //设计每次加载数据的条数
    private final int START_NUM = 1;  //起始序号

    private int startNum=START_NUM;
    private int endNum = ONECE_LOAD_NUM;

    private RelativeLayout chat_info_fragment_layout_return_rl;
    private ImageView imgSend;
    private EditText editText;

    /**
     * Sent as the sender id of new comments and as a parameter of the list URL.
     */
    private String teacherId;
    /**
     * Starts from the "article_count" extra, goes up by one for each top-level comment posted
     * here, and is broadcast so other screens can show the new count.
     */
    private int commentCount;

    /**
     * First-page URL, used for the initial load and for every pull-to-refresh.
     */
    private String getClassCommentUrl;
    private String objectId;
    /**
     * Id of the comment being answered, sent as the reply id of a reply.
     */
    private String replyId;

    private CustomProgressDialog progressDialog = null;
    /**
     * The progress dialog is shown only while this is true, so only the initial load shows it; a
     * refresh clears it because the pull header already shows progress.
     */
    private boolean isFristLoad = true;
    /**
     * Id of the top-level comment a reply belongs to; the new reply is attached under this id
     * locally.
     */
    private String commentParentId;
    private String userName = "";
    /**
     * Shown as the replied-to user name on the locally created reply.
     */
    private String replayCommetName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件接收
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_class_comment);
        listView = (PullToRefreshListView)findViewById(R.id.class_comment_plv);
        llLoading = (LinearLayout)findViewById(R.id.class_comment_Loading);
        emptyView = (TextView) findViewById(R.id.class_comment_empty);
        // The return button and title come from the shared title bar layout of the upload library,
        // so their ids use that library's R class.
        chat_info_fragment_layout_return_rl = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        TextView tvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        tvTitle.setText("全部评论");
        editText = (EditText)findViewById(R.id.et_article_comment_content);
        imgSend = (ImageView)findViewById(R.id.img_article_comment_send);

        teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
        commentModels = new ArrayList<NewsCommentListModel>();

        Bundle bundle = getIntent().getExtras();
        // Without extras, objectId stays null and commentCount stays 0.
        if(bundle != null){
            objectId =(String)bundle.get(EducationCommentActivity.OBJECT_ID);
            commentCount = bundle.getInt("article_count");
        }

        // A single space in place of a time asks for the first page; later pages pass the last
        // loaded date instead.
        getClassCommentUrl = ArticleUrlMethod.getClassCommentList(objectId,
                teacherId," ",ONECE_LOAD_NUM);

        adapter = new EducationCommentAdapter(this,objectId,commentCount);
        listView.setAdapter(adapter);
        //返回
        chat_info_fragment_layout_return_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {

                // Once all data is loaded, every scroll to the end hides the footer and shows the
                // "finished" toast instead of loading.
                if(isOver){
                    llLoading.setVisibility(View.GONE);
                    BaseApplication.showResIdMsgToast(R.string.title_loading_finished);
                }
                // A page is loaded only if more data may exist, no request is running, and at
                // least one comment is present to take the cursor from.
                if (!isOver && !isLoading && commentModels.size() > 0) {

                    llLoading.setVisibility(View.VISIBLE);
                    lasttime = commentModels.get(commentModels.size()-1).getAddDate();
                    // The date may carry an ISO "T" separator, and the URL expects a space, so for
                    // example "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss".
                    String timeStr = lasttime.replaceFirst("T", " ");

                    String urlstr = ArticleUrlMethod.getClassCommentList(objectId,teacherId,timeStr,ONECE_LOAD_NUM);

                    // isFrist is false at this point, so the response is appended to the current
                    // list.
                    getData(urlstr);
                }
            }
        });

        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

                // The label compares the current time with the last finished pull; the stored time
                // is only renewed when the header returns to RESET.
                String label = BaseApplication.getLastUpdateTime(System.currentTimeMillis(), lastUpdateTime);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (state == PullToRefreshBase.State.RESET) {

                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //刷新
                try {

                    // These flags make the next response replace the list, allow paging again and
                    // keep the progress dialog hidden.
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

        //从网络端获取数据
        getData(getClassCommentUrl);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                NewsCommentListModel listModel = (NewsCommentListModel) adapterView.getItemAtPosition(i);

                editText.requestFocus();
                KeyBoardUtils.openKeybord(editText, ClassCommentActivity.this);

                // A tapped list item is treated as the thread root, so its own id serves as both
                // parent id and reply id; the EventBus path instead takes the parent id from the
                // event.
                commentParentId = listModel.getId();
                replayCommetName = listModel.getUserName();
                replyId = listModel.getId();
                replayComment(listModel);
            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // With no reply prefix there is nothing to guard, and the key is handled normally.
                if (userName.length() == 0) return false;
                if(editText.getText().toString().contains(userName)){
                    if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        int select = editText.getSelectionStart();
                        // Pressing delete with the cursor inside or at the end of the "@name:"
                        // prefix clears the whole editor, so the prefix is removed as one unit.
                        // userName is kept, but the cleared text no longer starts with it, so the
                        // next send is a top-level comment.
                        if(select <= userName.length()){
                            editText.setText("");
                            editText.setTextColor(getResources().getColor(R.color.color_black));
                        }
                    }
                }
                // Returning false lets the EditText still handle the key itself, including deletes
                // made outside the prefix.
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
            public void onClick(View view) {

                String content = editText.getText().toString().trim();
                if(!TextUtils.isEmpty(content)){
                    // Trimmed text equal to the prefix alone means a reply with no body, so
                    // nothing is sent.
                    if(content.equals(userName)){
                        ToastUtils.shortToastMessage("添加回复内容");
                        return;
                    }

                    AddNewsCommentModel model = new AddNewsCommentModel();
                    String uuid = UUID.randomUUID().toString();

                    // Reply branch: the prefix is cut off the content, so "@Tom:hello" with
                    // userName "@Tom:" is sent as "hello", with the thread's parent id and the
                    // replied comment's id.
                    if(userName.length() != 0 && content.startsWith(userName)){

                        String subContent = content.substring(userName.length(),content.length());

                        model.setId(uuid);
                        model.setNewsId(objectId);
                        model.setSenderId(teacherId);
                        model.setStudentId("");
                        model.setSenderType(1);
                        model.setContent(subContent);
                        model.setParentId(commentParentId);
                        model.setAddDate(DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss"));
                        model.setReplyId(replyId);
                    }else{

                        // Top-level branch: an empty parent id and a null reply id mark the
                        // comment as a new first-level comment.
                        model.setId(uuid);
                        model.setNewsId(objectId);
                        model.setSenderId(teacherId);
                        model.setStudentId("");
                        model.setSenderType(1);  //发送者类型 1教师 0家长
                        model.setContent(content);  //内容
                        model.setParentId("");  //回复Id，没有为空，有为回复的一级评论的id
                        model.setAddDate(DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss"));
                        model.setReplyId(null);
                    }

                    // The same uuid is passed on so the comment shown locally has the id sent to
                    // the server.
                    addComment(model,uuid);

                }else{

                    BaseApplication.showMsgToast("内容不能为空");
                    return;
                }
            }
        });
    }

    /**
     * Sends one GET to urlstr and merges the returned comments into commentModels according to
     * isFrist, then hands the whole list to the adapter.
     */
    private void getData(String urlstr){

        HttpUtil http = new HttpUtil();
        http.sendTokenGetAsyncRequest(urlstr, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // Set when the request starts, so onLastItemVisible skips further loads until a
                // callback clears it.
                isLoading = true;
                Log.d("webapi", "HttpUtils==onStart\u02bc");
                // 加载中
                if(isFristLoad) {
                    // 正在获取数据提示.
                    if (progressDialog == null) {
                        progressDialog = new CustomProgressDialog(ClassCommentActivity.this);
                        progressDialog = CustomProgressDialog.createDialog();
                        // 点击空白处不可取消
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMessage("正在加载中...");
                    }
                    // The dialog is not shown while the activity is finishing, since its window
                    // would be going away.
                    if (!progressDialog.isShowing() && !isFinishing()) {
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

                // The dialog is dropped after each response, so a later first load would build a
                // new one.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                isLoading = false;
                isFristLoad = false;
                HttpResultModel httpResultModel = HttpResultModel
                        .strToHttpResultModel(responseInfo.result.trim());
                // A response status of 1 means success; anything else shows a toast and ends the
                // loading footer and the refresh.
                if (httpResultModel.getResponseStatus() == 1) {

                    GsonBuilder gsonb = new GsonBuilder();
                    // A StringNullAdapter is registered for String so every String field of the
                    // comments is parsed through it.
                    gsonb.registerTypeAdapter(String.class,
                            new StringNullAdapter());
                    Gson gson = gsonb.create();
                    // TypeToken keeps the generic element type, letting Gson build
                    // NewsCommentListModel items instead of plain maps.
                    Type listType = new TypeToken<ArrayList<NewsCommentListModel>>() {
                    }.getType();
                    ArrayList<NewsCommentListModel> commentList = gson.fromJson(httpResultModel.getData(),listType);
                    if (commentList != null) {

                        // Each child comment gets its top-level comment's id as parent id, so a
                        // reply started from a child, which uses the event's parent id, attaches
                        // to the right thread.
                        for (int i=0;i<commentList.size();i++){

                            ArrayList<NewsCommentListModel> childList = commentList.get(i).getChildCommentList();
                            if(childList != null && childList.size() > 0){
                                for (int j=0;j<childList.size();j++){
                                    childList.get(j).setParentId(commentList.get(i).getId());
                                }
                            }
                        }
                        // A replacing load clears the list; if the page is empty, the empty view
                        // is attached to the list.
                        if (isFrist) {// 是否重新刷新
                            isFrist = false;
                            if(commentList.size() > 0){
                                commentModels.clear();
                                commentModels.addAll(commentList);
                            }else{
                                commentModels.clear();
                                listView.setEmptyView(emptyView);
                            }
                        } else {
                            commentModels.addAll(commentList);
                        }

                        // The adapter always receives the full merged list, not only the new page.
                        adapter.addModels(commentModels,START_NUM);

                        // A page smaller than the page size marks the end: for example, seven
                        // results against ten stop further loads. A null list leaves isOver
                        // unchanged.
                        if (commentList.size() < ONECE_LOAD_NUM) {
                            isOver = true;
                        }
                    }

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

                // After a failure, isFrist is false, so the next successful load appends instead
                // of replacing.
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

    //添加评论
    private void addComment(AddNewsCommentModel addModel,String uuid) {
        // Serializes the comment to a JSON body in UTF-8 and POSTs it; a successful save is
        // reflected in the list locally, without reloading.
        HttpUtil http = new HttpUtil();
        RequestParams params = new RequestParams();
        Gson gson;
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(String.class,new StringNullAdapter());
        gson = gsonb.create();
        String jsonStr = gson.toJson(addModel);
        try {
            StringEntity entity;
            entity = new StringEntity(jsonStr, "UTF-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
        }

        http.sendToKenPostAsyncRequest(ArticleUrlMethod.addNewsComment(), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                        if (httpResultModel.getResponseStatus() == 1) {
                            // Only a data value of "true" counts as saved; otherwise the editor
                            // and reply state stay as they were, with no message.
                            if(httpResultModel.getData().equals("true")){
                                NewsCommentListModel model = new NewsCommentListModel();

                                // The local copy uses the current time and the teacher's own photo
                                // and name, with the "老师" suffix added to the name, so it can show
                                // before any reload.
                                model.setAddDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(new Date(System.currentTimeMillis())));
                                model.setAdderId(teacherId);
                                model.setContent(addModel.getContent());
                                model.setGoodNum(0);
                                model.setHeadPhoto(GlobalVariable.getGlobalVariable().getTeacherPhoto());
                                model.setUserName(GlobalVariable.getGlobalVariable().getTeacherName() + "老师");
                                model.setId(uuid);
                                model.setIsGood(0);
                                model.setIsManage(1);
                                model.setReplyUserName(replayCommetName);

                                // Reply and top-level are chosen again from the current editor
                                // text, which the teacher may have changed while the request was
                                // running.
                                if(userName.length() != 0 && editText.getText().toString().trim().startsWith(userName)){

                                    model.setParentId(commentParentId);
                                    // A reply is added under its parent thread in the adapter, and
                                    // a type 3 event carries the parent id and the new reply to
                                    // other screens.
                                    adapter.addChildComment(commentParentId,model);

                                    //把回复评论发送出去
                                    MyNewsCommentListModel addCommentModel = new MyNewsCommentListModel();
                                    addCommentModel.setType(3);
                                    addCommentModel.setId(commentParentId);
                                    addCommentModel.setModel(model);


                                    EventBus.getDefault().post(addCommentModel);
                                }else{

                                    // A top-level comment raises the count, broadcasts the new
                                    // count for this item, puts the comment first in the list,
                                    // sends a type 2 event and scrolls to the top.
                                    commentCount++;

                                    //把commentCount广播出去
                                    NewsListModel commentCont = new NewsListModel();
                                    commentCont.setCommentNum(commentCount);
                                    commentCont.setNewsId(objectId);
                                    EventBus.getDefault().post(commentCont);
                                    Log.d("commentCount",commentCount+"成功");

                                    commentModels.add(0,model);
                                    adapter.addModels(commentModels);

                                    MyNewsCommentListModel addCommentModel = new MyNewsCommentListModel();
                                    addCommentModel.setType(2);
                                    addCommentModel.setCommentNum(commentCount);
                                    addCommentModel.setId(objectId);
                                    addCommentModel.setModel(model);
                                    EventBus.getDefault().post(addCommentModel);
                                    listView.setSelection(0);
                                }
                                ToastUtils.shortToastMessage("发布成功");
                                // After success, the editor, its color and the reply prefix are
                                // reset, and the keyboard is closed, so the next send starts as a
                                // top-level comment.
                                editText.setText("");
                                editText.setTextColor(getResources().getColor(R.color.color_black));
                                userName = "";
                                KeyBoardUtils.closeKeybord(editText, ClassCommentActivity.this);
                                editText.clearFocus();
                            }
                        } else {
                            ToastUtils.shortToastMessage("获取服务器数据失败！");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        ToastUtils.showErrorNetWorkToast();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so events stop once the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    //当评论被点击事接收信息
    public void onEventMainThread(NewsCommentListModel mode) {

        // Called on the main thread when a NewsCommentListModel is posted to EventBus. The event's
        // parent id becomes the thread id and its own id the reply id.
        editText.requestFocus();
        KeyBoardUtils.openKeybord(editText, ClassCommentActivity.this);

        commentParentId = mode.getParentId();
        replayCommetName = mode.getUserName();
        replyId = mode.getId();
        replayComment(mode);
    }

    private void replayComment(NewsCommentListModel mode) {
        // The editor is cleared first, so the next line leaves only the "@name:" prefix and any
        // earlier draft is dropped.
        editText.setText("");
        userName = "@" + mode.getUserName() + ":";
        editText.setText(userName + editText.getText().toString());
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        // The cursor goes to the end of the prefix so typing continues after it, and the prefix
        // color marks reply mode until delete or send resets it.
        editText.setSelection(editText.getText().length());
        editText.setTextColor(getResources().getColor(R.color.color_dynamic_title));
    }

    /**
     * A message with what 0 and a comment id in obj removes the matching comments from the list
     * and refreshes the adapter; other what values change nothing.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String id = (String)msg.obj;
            if(msg.what == 0){

                for (int i = 0;i<commentModels.size();i++){
                    if(commentModels.get(i).getId().equals(id)){
                        commentModels.remove(i);
                    }
                }
                adapter.addModels(commentModels,START_NUM);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Gives other components this Handler so they can ask for a comment to be removed.
     */
    public Handler getHandler(){
        return handler;
    }
}
