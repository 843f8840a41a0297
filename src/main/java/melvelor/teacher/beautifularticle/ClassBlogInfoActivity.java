/*
 * Shows one class-circle blog post. The post id and list position arrive as intent extras, and a
 * signed GET fetches the post detail. The returned blog URL is loaded into a JavaScript-enabled
 * WebView, while setInfo fills in the title, like count, comment badge and edit button. The bottom
 * bar likes the post, opens the comment screen or shares it, and a full-screen popup behind the
 * edit button offers delete, edit and template change. Outcomes go out as EventBus MyEventModel
 * events that carry blogIndex, and incoming events update the comment badge or reload the detail.
 */
package melvelor.teacher.beautifularticle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DefaultWebViewClient;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.DefaultPopupWindow;
import melvelor.teacher.common.widget.LoadingDilaog;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.education.mvp.AndroidJavaScriptObject;
import melvelor.teacher.method.MindMethod;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.model.BlogDetailModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

import org.apache.http.entity.StringEntity;

/**
 * 班级圈-日记详情
 */
public class ClassBlogInfoActivity extends ToolBarDefaultActivity implements View.OnClickListener{

    /**
     * Intent extra keys: BLOG_ID is read as a String and BLOG_INDEX as an int. The index is not
     * used for loading; it is only copied into posted events and into the comment screen's extras.
     */
    public static final String BLOG_ID = "blog_id";
    public static final String BLOG_INDEX = "blog_index";
    private String blogId;
    private int blogIndex;
    /**
     * Stays null until the first successful detail load; like and share clicks are ignored while
     * it is null.
     */
    private BlogDetailModel mBlogDetailModel = null;
    /**
     * Starts from the loaded commentNum and is then adjusted by type 1 events; a value of zero
     * hides the badge.
     */
    private int mCommentNum;

    // 下方 点赞  分享  评论
    private LinearLayout mLayoutBottom;
    private RelativeLayout mReAddGood;
    private TextView mTxtAddGood;
    private RelativeLayout mReComment;
    private RelativeLayout mReShare;
    private TextView tvCommentCount;

    private WebView webView;

    private ProgressBar mProgressBar; //进度条

    private LoadingDilaog pDialog;

    private DefaultPopupWindow pop; //弹窗


    /**
     * Created during field initialisation on the main thread, so its messages are handled on the
     * UI thread even though they are sent from HTTP callbacks.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before any request, so events posted while the detail is loading
        // are already delivered here.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_class_blog_info);
        // initViews must run first because initData configures webView and setEvent attaches
        // listeners to the views it looks up.
        initViews();
        initData();
        setEvent();
    }

    /**
     * Replaces whatever the inherited mLlEdit container holds with a single edit icon. The
     * container starts GONE, and setInfo decides its visibility from the post's isManage flag.
     */
    private void initViews() {
        if(mLlEdit!=null){
            mLlEdit.removeAllViews();
            ImageView editIm=new ImageView(this);
            editIm.setImageResource(R.drawable.icon_black_edit);
            LinearLayout.LayoutParams params=
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            mLlEdit.addView(editIm,params);
            mLlEdit.setGravity(Gravity.CENTER);
            mLlEdit.setOnClickListener(this);
            mLlEdit.setVisibility(View.GONE);
        }

        webView = (WebView) findViewById(R.id.class_blog_html_content_wv);
        mProgressBar = (ProgressBar) findViewById(R.id.class_blog_progress);

        mLayoutBottom = (LinearLayout) findViewById(R.id.ll_class_blog_good_and_comment);
        // The like/comment/share bar stays hidden until setInfo runs, so its buttons can't be used
        // before a detail has loaded.
        mLayoutBottom.setVisibility(View.GONE);
        mReAddGood = (RelativeLayout) findViewById(R.id.re_add_good);
        mTxtAddGood = (TextView) findViewById(R.id.txt_add_good);
        mReComment = (RelativeLayout) findViewById(R.id.re_comment);
        mReShare = (RelativeLayout) findViewById(R.id.re_share);
        tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);

        //操作弹窗
        View popView= View.inflate(this, R.layout.activity_blog_popwindow,null);
        TextView txt_blog_templet= (TextView) popView.findViewById(R.id.txt_blog_templet);
        TextView txt_blog_edit= (TextView) popView.findViewById(R.id.txt_blog_edit);
        TextView txt_blog_delete= (TextView) popView.findViewById(R.id.txt_blog_delete);
        View ll_blog_bg= (View) popView.findViewById(R.id.ll_blog_bg);
        // The popup fills the screen, so its ll_blog_bg background catches taps outside the three
        // items, and onClick dismisses the popup for those taps.
        pop = new DefaultPopupWindow(this, popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        txt_blog_delete.setOnClickListener(this);
        txt_blog_edit.setOnClickListener(this);
        txt_blog_templet.setOnClickListener(this);
        ll_blog_bg.setOnClickListener(this);
    }

    /**
     * The WebView is configured before any URL can be loaded into it. Without extras, no request
     * is made and no loading dialog is shown.
     */
    private void initData() {
        initWebViewSettings(webView);// webView设置
        initWebViewClient();//实现WebViewClient监听
        initWebChromeClient();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            blogId = bundle.getString(BLOG_ID);
            // getInt yields 0 when the index extra is absent.
            blogIndex = bundle.getInt(BLOG_INDEX);
            // The dialog opened here is closed by closeDialog in both the success and failure
            // callbacks of getBlogDetail.
            showDialog();
            getBlogDetail(blogId);
        }
    }

    protected void setEvent() {
        if (mReAddGood != null) {
            mReAddGood.setOnClickListener(this);
        }
        mReShare.setOnClickListener(this);
        mReComment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the bottom bar, the edit icon and the popup items; the case is
        // chosen by view id.
        switch (v.getId()) {
            case R.id.re_add_good:
                if (mBlogDetailModel != null) {
                    addGood();
                }
                break;
            case R.id.re_comment:
                // 评论:blog_comment
                Intent intentComment = new Intent(this, BlogCommentActivity.class);
                intentComment.putExtra("object_id",mBlogDetailModel.getId());
                intentComment.putExtra("blog_comment_sender_id",mBlogDetailModel.getAdderId());
                intentComment.putExtra("blog_index",blogIndex);
                startActivity(intentComment);
                break;
            case R.id.re_share:
                if (mBlogDetailModel != null) {
                    shareBlog();
                }
                break;
            case R.id.ll_Edit:
                if(pop!=null){
                    // Opens the delete/edit/template popup anchored under the edit icon with no
                    // offset.
                    pop.showAsDropDown(v, 0, 0, pop);
                }
                break;
            case R.id.txt_blog_delete:
                if(pop!=null){
                    pop.dismiss();
                }
                MyAlertDialog alertDialog=new MyAlertDialog();
                // Deletion runs only from the dialog's confirm button, with the URL MindMethod
                // builds from blogId.
                alertDialog.showAlertDialog(ClassBlogInfoActivity.this,"", "是否删除该图文？", "确认",  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delBlog(MindMethod.delBlog(blogId));
                    }
                }).show();

                break;
            case R.id.txt_blog_edit:
                if(pop!=null){
                    pop.dismiss();
                }
                Intent intentEdit = new Intent(this, EditMindActivity.class);
                intentEdit.putExtra("blog_id",blogId);
                intentEdit.putExtra("is_form_edit",true);
                // SINGLE_TOP lets an instance of the editor already on top of the stack be reused.
                // Changes come back to this screen through onEventMainThread, which refetches on
                // event type 4 or 6.
                intentEdit.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentEdit);

                break;
            case R.id.txt_blog_templet:
                if(pop!=null){
                    pop.dismiss();
                }
                Intent intentTemplet = new Intent(this, SelectTemplateActivity.class);
                intentTemplet.putExtra("blog_id",blogId);
                intentTemplet.putExtra("is_from_blog_info",true);
                intentTemplet.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentTemplet);

                break;
            case R.id.ll_blog_bg:
                if(pop!=null&&pop.isShowing()){
                    pop.dismiss();
                }
                break;
        }
    }

    /**
     * 分享
     */
    private void shareBlog() {
        // The title is used as both the share title and the share text. Null fields become empty
        // strings, and a null or empty cover falls back to the fixed default image URL below.
        String title = mBlogDetailModel.getTitle();
        String coverImg = mBlogDetailModel.getCoverImg();
        String text = mBlogDetailModel.getTitle();
        String url = mBlogDetailModel.getBlogUrl();

        OnekeyShare oks = new OnekeyShare();
        // Turns off single sign-on for the platform authorisation step during sharing.
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title==null?"":title);
        oks.setTitleUrl(url==null?"":url);
        oks.setText(text==null?"":text);
        if (coverImg != null && !coverImg.isEmpty()) {
            oks.setImageUrl(coverImg);
        }else {
            oks.setImageUrl("http://file.app.example/ChildPlat/Default/img/blog_defaultcover.jpg");
        }
        oks.setUrl(url==null?"":url);
        oks.setSite("在成长教师版");

        oks.show(this);
    }

    /**
     * 点赞+1
     */
    private void changeGoodNum() {
        // Updates the label locally instead of refetching: the loaded count plus one, so goodNum 4
        // shows 赞(5). mBlogDetailModel itself keeps the old count.
        int addNum = 1;

        if (mBlogDetailModel != null) {
            int goodNum = mBlogDetailModel.getGoodNum() + addNum;
            mTxtAddGood.setText("赞(" + goodNum + ")");
            // Disabling the button blocks a second like, matching the isGood == 1 state in
            // setInfo.
            mReAddGood.setEnabled(false);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.babyedu_good_selected);
            mTxtAddGood.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        }
    }

    /**
     * 点赞
     */
    private void addGood() {
        // Builds the like request: the post id, the current teacher's id and dynamic type 3, sent
        // as a UTF-8 JSON body.
        AddGoodModel goodModel = new AddGoodModel();
        goodModel.setObjectId(mBlogDetailModel.getId());
        goodModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        goodModel.setDynamicType(3);
        RequestParams params = new RequestParams();
        String jsonStr4List = null;
        GsonBuilder builder = new GsonBuilder();
        // StringNullAdapter is registered for String fields, so their serialisation goes through
        // that adapter rather than Gson's default.
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = builder.create();
        jsonStr4List = gson.toJson(goodModel);
        try {
            StringEntity stringEntity = new StringEntity(jsonStr4List, "utf-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {

        }
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(MoreMethod.addGood(), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result.trim();
                        HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(json);

                        // A like counts as done only when the status is 1 and data is exactly the
                        // string "true". Any other reply, and any network failure, leaves the
                        // screen unchanged.
                        if (resultModel.getResponseStatus() == 1 && resultModel.getData() != null && !resultModel.getData().isEmpty()) {
                            if (resultModel.getData().equals("true")) {
                                // Message 1 runs changeGoodNum on the main thread through
                                // MyHandler, since this callback touches views indirectly.
                                mHandler.sendEmptyMessage(1);

                                // A type 2 event with count 1 tells subscribers to add one like to
                                // the item at blogIndex. This activity also receives it, but
                                // onEventMainThread takes no action for type 2.
                                MyEventModel eventModel = new MyEventModel();
                                eventModel.setIndex(blogIndex);
                                eventModel.setType(2);
                                eventModel.setCount(1);
                                EventBus.getDefault().post(eventModel);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    private class MyHandler extends Handler {

        /**
         * Holds the activity weakly; a message that arrives after the context is collected is
         * dropped.
         */
        private WeakReference<Context> mReference;

        public MyHandler(Context context) {
            mReference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = mReference.get();
            if (context == null) {
                return;
            }
            // Only message 1 is handled; it refreshes the like button.
            switch (msg.what) {
                case 1:
                    changeGoodNum();
                    break;
            }
        }
    }

    /**
     * 删除图文
     */
    private void delBlog(String url) {
        // Posts to the given delete URL with no body. On a "true" reply it posts a type 3 event
        // carrying blogIndex and blogId, shows a toast and closes this screen.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result.trim();
                        HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(json);

                        if (resultModel.getResponseStatus() == 1 && resultModel.getData() != null && !resultModel.getData().isEmpty()) {
                            if (resultModel.getData().equals("true")) {
                                mHandler.sendEmptyMessage(1);

                                MyEventModel eventModel = new MyEventModel();
                                eventModel.setIndex(blogIndex);
                                eventModel.setType(3);
                                eventModel.setBookId(blogId);
                                EventBus.getDefault().post(eventModel);
                                ToastUtils.shortToastMessage("删除成功");
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtils.showErrorNetWorkToast();
                    }
                });
    }

    /**
     * web设置
     */
    private void initWebViewSettings(WebView webView) {
        // Gives the page JavaScript, DOM storage, a database, app cache in the app cache
        // directory, and file access. The AndroidJavaScriptObject is exposed to page scripts under
        // the name growingjs.
        WebSettings settings = webView.getSettings();
        webView.requestFocusFromTouch();
        if (Build.VERSION.SDK_INT >= 17) {
            // Lets page media start without a tap. The setting exists from API 17, hence the
            // version check.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);// 可用JS
        webView.addJavascriptInterface(new AndroidJavaScriptObject(this), "growingjs");
        settings.setPluginState(WebSettings.PluginState.ON);// 设置支持Flash;默认OFF、ON和ON_DEMAND
        // Wide viewport together with overview mode fits a page wider than the view to the screen
        // width.
        settings.setUseWideViewPort(true); // 设置webview推荐使用的窗口。使用html的viewport标签或者使用wideViewPort属性，即页面宽度大于WebView宽度
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        settings.setSupportZoom(true);            //支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(true);    //设置内置的缩放控件。若为false，则该WebView不可缩放
        // Pinch zoom stays available through the built-in controls while the on-screen zoom
        // buttons are hidden.
        settings.setDisplayZoomControls(false);    //隐藏原生的缩放控件

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 设置适应Html的Layout的模式
        settings.supportMultipleWindows();//多窗口
        settings.setSupportMultipleWindows(true);//支持或阻止 JavaScript 窗口的打开窗口
        settings.setDomStorageEnabled(true);//是否使用 localStorage ，默认是 false
        settings.setDatabaseEnabled(true);//设置是否启用数据库，默认是 false
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
        settings.setAppCacheEnabled(true);// 启用或禁用 App Cache 缓存模式
        settings.setAppCachePath(webView.getContext().getCacheDir()
                .getAbsolutePath());
        settings.setAllowFileAccess(true);// 设置允许访问文件数据
        settings.setNeedInitialFocus(true);
        // Images load automatically only from KitKat on; on older versions automatic image loading
        // is turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true); // 加载图片
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setNeedInitialFocus(true);// 当WebView调用requestFocus时为webview设置节点
        settings.setDefaultTextEncodingName("UTF-8");// 设置默认文本编码
    }

    /**
     * webview 设置
     */
    private void initWebSettings() {
        // A smaller setup than initWebViewSettings: it bypasses the cache with LOAD_NO_CACHE and
        // enables JavaScript, DOM storage and the same growingjs bridge.
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setJavaScriptEnabled(true);// 可用JS
        settings.setDomStorageEnabled(true);//是否使用 localStorage ，默认是 false
        webView.addJavascriptInterface(new AndroidJavaScriptObject(this), "growingjs");
    }


    /**
     * 设置WebViewClient
     */
    private void initWebViewClient() {
        if (webView != null) {
            DefaultWebViewClient webChromeClient = new DefaultWebViewClient();
            webView.setWebViewClient(webChromeClient);
        }
    }

    private void initWebChromeClient() {
        // Feeds the 0–100 load progress into the bar and hides it at 100. Nothing shows the bar
        // again, so reloads after an edit run without it.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop arriving once the screen is gone.
        EventBus.getDefault().unregister(this);
        //释放内存
        webView.destroy();
    }

    private void getBlogDetail(String mBlogId) {
        // A null or empty id, or a null URL from MindMethod, ends the call with no request sent.
        if(mBlogId == null || mBlogId.length() == 0){
            return;
        }
        String urlForBooks = MindMethod.getBlogDetatil(mBlogId, GlobalVariable.getGlobalVariable().getTeacherId());
        if(urlForBooks == null){
            return;
        }
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(urlForBooks,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is closed before parsing, so it goes away whatever the reply
                        // contains.
                        closeDialog();
                        String json = responseInfo.result.trim().toString();
                        if (json != null) {
                            HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(json);
                            if (resultModel != null) {
                                // Only status 1 is handled. The data string is deserialised into
                                // BlogDetailModel, its blog URL is loaded into the WebView, and
                                // then setInfo fills in the views; other statuses change nothing.
                                if (resultModel.getResponseStatus() == 1) {
                                    GsonBuilder builder = new GsonBuilder();
                                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                                    Gson gson = builder.create();
                                    Type type = new TypeToken<BlogDetailModel>() {
                                    }.getType();
                                    BlogDetailModel resultsBean = gson.fromJson(resultModel.getData(), type);
                                    webView.loadUrl(resultsBean.getBlogUrl());
                                    setInfo(resultsBean);
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtils.showErrorNetWorkToast();
                        closeDialog();
                    }
                });
    }

    /**
     * Binds a loaded detail to the views and stores it as mBlogDetailModel. isManage 1 shows the
     * edit icon and 0 makes it INVISIBLE, keeping its space; any other value leaves the icon as it
     * was.
     */
    private void setInfo(BlogDetailModel blogDetailModel) {
        if(blogDetailModel.getIsManage()==1){
            mLlEdit.setVisibility(View.VISIBLE);
        }else if(blogDetailModel.getIsManage()==0){
            mLlEdit.setVisibility(View.INVISIBLE);
        }
        mLayoutBottom.setVisibility(View.VISIBLE);
        mBlogDetailModel = blogDetailModel;
        int goodNum = blogDetailModel.getGoodNum();
        int isGood = blogDetailModel.getIsGood();
        mCommentNum = blogDetailModel.getCommentNum();
        String title = blogDetailModel.getTitle();
        // A null title falls back to 文章详情.
        mTxtTitle.setText(title==null?"文章详情":title);
        mTxtTitle.setTextSize(20);

        if(mCommentNum==0){
            tvCommentCount.setVisibility(View.GONE);
        }else{
            tvCommentCount.setVisibility(View.VISIBLE);
            tvCommentCount.setText(mCommentNum+"");
        }
        // A zero count leaves the label text as it is.
        if (goodNum != 0) {
            mTxtAddGood.setText("赞(" + goodNum + ")");
        }
        // isGood 0 enables the like button with the plain icon, while 1 disables it with the
        // selected icon; other values leave the button as it was.
        if (isGood == 0) {
            mReAddGood.setEnabled(true);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.babyedu_good);
            mTxtAddGood.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        } else if (isGood == 1) {
            mReAddGood.setEnabled(false);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.babyedu_good_selected);
            mTxtAddGood.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        }
    }

    /**
     * The dialog is created once and reused, so each detail load shows the same instance.
     */
    private void showDialog() {
        if (!this.isFinishing()) {
            if (null == pDialog) {
                pDialog = new LoadingDilaog(this, R.style.dialogP);
            }
        }
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
    }

    private void closeDialog() {
        // Dismissal is skipped while the activity is finishing.
        if (!this.isFinishing()) {
            if (null != pDialog)
                pDialog.dismiss();
        }
    }

    /**
     * EventBus calls this method on the main thread because of its onEventMainThread name. Type 1
     * adds count to the comment total; with mCommentNum 2 and count 1 the badge shows 3, and a
     * total of 0 hides it.
     */
    public void onEventMainThread(MyEventModel eventModel){
        if(eventModel.getType()==1){
            mCommentNum += eventModel.getCount();
            if(mCommentNum==0){
                tvCommentCount.setVisibility(View.GONE);
            }else{
                tvCommentCount.setVisibility(View.VISIBLE);
                tvCommentCount.setText(mCommentNum+"");
            }
        }else if(eventModel.getType()==4||eventModel.getType()==6){
            // 图文修改或更换模板后重新加载
            getBlogDetail(blogId);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Calls the page's audio.cutoff function with true when the screen leaves the foreground,
        // and onResume calls it with false on return.
        webView.loadUrl("javascript:audio.cutoff(true)");
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.loadUrl("javascript:audio.cutoff(false)");
    }
}
