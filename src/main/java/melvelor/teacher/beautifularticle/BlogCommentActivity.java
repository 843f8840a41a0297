/*
 * Shows the comments on one posted item and lets the teacher add a comment or a reply to it. The
 * list loads with a signed GET when the screen opens and again on each pull-to-refresh. Tapping a
 * row, or receiving a CommentModel over EventBus, puts an "@name:" prefix in the input through
 * replayComment and stores the parent and reply ids. On send, text starting with that prefix goes
 * out as a reply with the prefix removed; any other text goes out as a top-level comment. A
 * successful post reloads the list and may post a MyEventModel so other screens can update their
 * comment counts.
 */
package melvelor.teacher.beautifularticle;

import android.content.Context;
import android.os.Bundle;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldevio.common.base.BaseActivity;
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
import melvelor.teacher.beautifularticle.adapter.BlogCommentAdapter;
import melvelor.teacher.common.CustomProgressDialog;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.AddCommentModel;
import melvelor.teacher.model.CommentModel;
import melvelor.teacher.model.MyEventModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

/**
 * 我的班级 --- 圈子 评论列表
 * */
public class BlogCommentActivity extends BaseActivity{
    /**
     * Intent extra keys read in onCreate; the BLOG_INDEX value is sent back in the count event so
     * the receiver knows which item changed.
     */
    public static  final String BLOG_INDEX = "blog_index";
    public static  final  String OBJECT_ID = "object_id";
    public static  final  String BLOG_COMMENT_SENDER_ID = "blog_comment_sender_id";
    private PullToRefreshListView listView;
    private LinearLayout llLoading;
    private TextView emptyView;

    /**
     * Extra key for taskType; a value of 16 changes the shape of the count event sent after a
     * top-level comment.
     */
    public static final String TYPE_EVENT = "TYPE_EVENT";
    private EditText editText;
    private ImageView imgSend;
    private String objectId;
    private String teacherId;
    private String objectSenderId;  //发布人id
    private String commentParentId; //父评论id
    private String replayCommetName; //被回复的人名称
    private String replyId; //被回复的评论id
    /**
     * Reset to the current time whenever the pull state returns to RESET, so the pull label shows
     * the time elapsed since the last finished refresh.
     */
    long lastUpdateTime = System.currentTimeMillis();//刷新时间
    private CustomProgressDialog progressDialog = null;
    /**
     * Decides whether onStart shows the progress dialog; pull-to-refresh and every response set it
     * false, and a successful post sets it true so the reload shows the dialog again.
     */
    private boolean isFristLoad = true;
    private int blogIndex; //标识集合位置
    private TextView mTitle;// 标题
    private String userName = ""; //判断是否选择了用户
    // 评论集合
    private ArrayList<CommentModel> commentModels;
    /** 任务类型 */
    private int taskType = 14;  //默认是14
    /**接口url*/
    private String getClassCommentUrl;
    // 评论item布局适配器
    private BlogCommentAdapter adapter ;
    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registered here and unregistered in onDestroy, so onEventMainThread only fires while
            // this screen is alive.
            EventBus.getDefault().register(this);
            setContentView(R.layout.activity_class_comment);
            this.listView = (PullToRefreshListView) this.findViewById(R.id.class_comment_plv);
            this.llLoading = (LinearLayout) this.findViewById(R.id.class_comment_Loading);
            this.emptyView = (TextView)this.findViewById(R.id.class_comment_empty);
            this.editText = (EditText) this.findViewById(R.id.et_article_comment_content);
            this.imgSend = (ImageView) this.findViewById(R.id.img_article_comment_send);
            // The title view id comes from another module's R class, not from this app's R.
            this.mTitle = (TextView)this.findViewById(com.ejhttpupload.R.id.tv_title);
            mTitle.setText("评论");
            this.teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
            // Each activity instance creates its own list.
            this.commentModels = new ArrayList<CommentModel>();
            // Without extras, objectId and objectSenderId stay null, blogIndex stays 0 and
            // taskType keeps its default of 14.
            Bundle bundle = this.getIntent().getExtras();
            if(bundle != null){
                this.objectId = bundle.getString(OBJECT_ID);//获取当前发布信息的id
                this.objectSenderId = bundle.getString(BLOG_COMMENT_SENDER_ID);
                blogIndex = bundle.getInt(BLOG_INDEX);
                taskType = bundle.getInt(TYPE_EVENT, 14); //默认是14
            }
            // Built once from objectId and teacherId and reused for the first load, every refresh
            // and the reload after a post.
            getClassCommentUrl = MoreMethod.getCommentList(objectId, teacherId);
            //初始化设置适配器
            adapter = new BlogCommentAdapter(this,objectId,blogIndex,taskType);
            adapter.setObjectId(objectId);
            this.listView.setAdapter(adapter);
            initListeners();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    // A row tap uses the tapped comment's own id as both parent id and reply id,
                    // while the EventBus path uses the comment's parentId as the parent.
                    CommentModel cm = (CommentModel) adapterView.getItemAtPosition(i);
                    editText.requestFocus();
                    KeyBoardUtils.openKeybord(editText, BlogCommentActivity.this); // 弹起键盘，输入评论内容
                    commentParentId = cm.getCommentId(); // 记录父评论id
                    replayCommetName = cm.getSenderName();
                    replyId = cm.getCommentId();
                    replayComment(cm);
                }
            });
            //发送监听
            imgSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String comment = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(comment)){// 发送内容不能为空
                        // Text equal to the prefix alone, such as "@Ann:", means nothing was typed
                        // after it, so a toast asks for reply content and nothing is sent.
                        if (!comment.equals(userName)){
                            AddCommentModel addCommentModel = new AddCommentModel();
                            // The comment id is generated on the client and sent in the body.
                            String comment_uuid = UUID.randomUUID().toString();
                            // Example: with userName "@Ann:" and input "@Ann:hi", the content sent
                            // is "hi" together with the stored parent and reply ids. If the prefix
                            // was edited away, the text no longer starts with it and the else
                            // branch sends a top-level comment with empty ids.
                            if (userName.length() != 0 && comment.startsWith(userName)){
                                String str = comment.substring(userName.length(),comment.length());
                                addCommentModel.setCommentId(comment_uuid);
                                addCommentModel.setContent(str);
                                addCommentModel.setTeacherId(teacherId);
                                addCommentModel.setObjectId(objectId);
                                addCommentModel.setObjectSenderId(objectSenderId); //原博主创建人id
                                addCommentModel.setParentId(commentParentId);
                                addCommentModel.setReplyId(replyId);
                            }else {
                                addCommentModel.setCommentId(comment_uuid);
                                addCommentModel.setContent(comment);
                                addCommentModel.setTeacherId(teacherId);
                                addCommentModel.setObjectId(objectId);
                                addCommentModel.setObjectSenderId(objectSenderId); //原博主创建人id
                                addCommentModel.setParentId("");// 都为常量
                                addCommentModel.setReplyId("");// 都为常量
                            }
                            addComment(addCommentModel,comment_uuid);
                        }else {
                            ToastUtils.shortToastMessage("添加回复内容");
                        }
                    }else {
                        BaseApplication.showMsgToast("内容不能为空");
                    }

                }
            });
            // All three callbacks are empty, so this watcher has no effect on the input.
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
            editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Pressing delete with the caret inside or at the end of the prefix clears the
                    // whole field and restores black text. userName is not reset here, but the
                    // input no longer starts with it, so the next send goes out as a top-level
                    // comment. Returning false lets the key event continue to normal handling.
                    if (userName.length() != 0 && editText.getText().toString().contains(userName)){
                        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && editText.getSelectionStart() <= userName.length()) {
                            editText.setText("");
                            editText.setTextColor(getResources().getColor(R.color.color_black));
                        }
                    }
                    return false;
                }
            });
        }
    /**返回键及下拉刷新监听*/
    private void initListeners() {
        findViewById(com.ejhttpupload.R.id.re_return).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // The label is recomputed on every pull event, so it stays current during the drag.
        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView,
                                    PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                //设置下拉刷新Label
                String label = BaseApplication.getLastUpdateTime(
                        System.currentTimeMillis(), lastUpdateTime);
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                //状态重置时记录刷新时间
                if (state == PullToRefreshBase.State.RESET) {
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        });
        //下拉动作
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // A pull-triggered load sets this false so the list's own refresh indicator is
                    // shown instead of the dialog.
                    isFristLoad = false;
                    getData(getClassCommentUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 进入界面加载一次数据
        getData(getClassCommentUrl);
    }
    /**Get请求*/
    private void getData(String requestURL) {
        // 初始化http请求
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(requestURL, new RequestCallBack<String>() {
            //开始请求
            @Override
            public void onStart() {
                super.onStart();
                Log.d("webapi", "HttpUtils==onStart" + "\u02bc");
                if (isFristLoad) {
                    // The dialog is built only when the field is null, and each response dismisses
                    // it and nulls it. The field ends up holding the instance returned by
                    // createDialog, not the one from the constructor.
                    if (progressDialog == null) {
                        progressDialog = new CustomProgressDialog(BlogCommentActivity.this);
                        progressDialog = CustomProgressDialog.createDialog();
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMessage("正在加载中...");
                    }
                    // Skips show() when the dialog is already visible or the activity is
                    // finishing.
                    if (!progressDialog.isShowing() && !BlogCommentActivity.this.isFinishing()) {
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
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                isFristLoad = false;
                // A response status of 1 counts as success; any other status shows a toast and
                // only ends the refresh.
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if(httpResultModel.getResponseStatus() == 1) {
                    // StringNullAdapter is registered for every String field the Gson parse reads.
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(String.class, new StringNullAdapter())
                            .create();
                    ArrayList<CommentModel> commentModels_tem = gson.fromJson(httpResultModel.getData(),
                            new TypeToken<ArrayList<CommentModel>>() {
                            }.getType());

                    if (commentModels_tem != null) {
                        // Each child comment's parentId is overwritten with its top-level
                        // comment's id. A reply to a child that arrives through onEventMainThread
                        // then uses the top-level id as its parent.
                        for (int i = 0; i < commentModels_tem.size(); i++) {
                            ArrayList<CommentModel> childCommentModels = commentModels_tem.get(i).getChildComment();
                            if (childCommentModels != null && childCommentModels.size() > 0) {
                                for (int j = 0; j < childCommentModels.size(); j++) {
                                    childCommentModels.get(j).setParentId(commentModels_tem.get(i).getCommentId());
                                }
                            }
                        }
                        // A non-empty result replaces the shown list. An empty result clears it
                        // and attaches emptyView. A null parse result leaves the previous list
                        // untouched.
                        if (commentModels_tem.size() > 0 ) {
                            commentModels.clear();
                            commentModels.addAll(commentModels_tem);
                        } else {
                            commentModels.clear();
                            listView.setEmptyView(emptyView);
                        }
                        // The adapter always receives the same commentModels instance, which was
                        // refilled above.
                        adapter.addModels(commentModels);
                    }
                    // The loading layout is hidden and the refresh completed on the success,
                    // bad-status and failure paths alike.
                    llLoading.setVisibility(View.GONE);
                    if(listView != null) {
                        listView.onRefreshComplete(); //刷新完成
                    }
                }else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    llLoading.setVisibility(View.GONE);
                    if(listView != null) {
                        listView.onRefreshComplete(); //刷新完成
                    }
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed load also clears the first-load flag, so later pulls rely on the list
                // indicator rather than the dialog.
                isFristLoad = false;
                llLoading.setVisibility(View.GONE);
                ToastUtils.showErrorNetWorkToast();
                if (null != listView) {
                    listView.onRefreshComplete();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    /**添加评论
     * @param addCommentModel
     * @param comment_uuid
     */
    private void addComment(AddCommentModel addCommentModel, final String comment_uuid){
        HttpUtil httpUtil = new HttpUtil();
        RequestParams requestParams = new RequestParams();
        Gson gson = new  GsonBuilder()
                .registerTypeAdapter(String.class,new StringNullAdapter())
                .create();
        // The model is serialized with the same StringNullAdapter setup that getData uses for
        // parsing, and the JSON becomes the UTF-8 body of the token POST.
        String json = gson.toJson(addCommentModel);
        try {
            StringEntity entity = new StringEntity(json,"UTF-8");
            requestParams.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
        }
        httpUtil.sendToKenPostAsyncRequest(MoreMethod.addComment(), requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (resultModel.getResponseStatus() == 1){
                    // The post counts as done only when the data field is the literal string
                    // "true"; any other data with status 1 does nothing.
                    if (resultModel.getData().equals("true")){
                        isFristLoad = true;
                        // The reload is asynchronous, so the adapter still holds the old list
                        // while the count event below is built.
                        getData(getClassCommentUrl);
                        // 当前回复内容不包含被回复人时，评论数增加
                            if (userName.length() == 0 || !editText.getText().toString().trim().startsWith(userName)){
                                MyEventModel myEventModel = new MyEventModel();
                                myEventModel.setId(objectId);
                                // Type 16 carries a total count. Example: with 4 comments already
                                // shown, the event carries 5. Other task types carry an increment
                                // of 1 plus blogIndex.
                                if (taskType == 16 && adapter != null) {
                                    myEventModel.setType(16);
                                    myEventModel.setCount(adapter.getCount() +1);
                                }else{
                                    myEventModel.setType(1);
                                    myEventModel.setCount(1);  //评论+1
                                    myEventModel.setIndex(blogIndex);
                                }
                                EventBus.getDefault().post(myEventModel); // 更新圈子评论条数
                            }
                        ToastUtils.shortToastMessage("发布成功");
                        // Clearing the text, colour and userName means the next send is a
                        // top-level comment unless a new reply is started.
                        editText.setText("");
                        editText.setTextColor(getResources().getColor(R.color.color_black));
                        userName = "";
                       KeyBoardUtils.closeKeybord(editText,BlogCommentActivity.this);
                        editText.clearFocus();
                    }
                }else {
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
        // Unregistering pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With EventBus on the main thread, any posted CommentModel starts a reply to that comment.
     * commentParentId comes from getParentId, which getData set to the top-level id for child
     * comments.
     */
    public void onEventMainThread(CommentModel commentModel){
        editText.requestFocus();
        KeyBoardUtils.openKeybord(editText, BlogCommentActivity.this); // 弹起键盘，输入评论内容
        commentParentId = commentModel.getParentId(); // 记录父评论id
        replayCommetName = commentModel.getSenderName();
        replyId = commentModel.getCommentId();
        replayComment(commentModel);
        Log.d("testCommentmodel",commentModel.getParentId());
    }

    /**回复评论*/
    private void replayComment(CommentModel commentModel) {
        // The field is cleared first, so the next setText leaves only the prefix and drops any
        // earlier draft.
        editText.setText("");// 清空原有数据
        userName = "@"+ commentModel.getSenderName()+":"; //被回复人名称
        editText.setText(userName + editText.getText().toString());
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even when KeyBoardUtils.openKeybord was already called
        // just before.
        imm.showSoftInput(editText,InputMethodManager.SHOW_FORCED);
        // Moves the caret after the prefix so typed text follows it. The send check relies on
        // startsWith, so the prefix must stay at the start.
        editText.setSelection(editText.getText().length());
        // The prefix is shown in the title colour; the delete-key handling and a successful post
        // set the text back to black.
        editText.setTextColor(getResources().getColor(R.color.color_dynamic_title));
    }

}
