/*
 * Shows one article in a WebView, with a bottom bar for liking, commenting and sharing. onCreate
 * reads the article id from the intent extras, and getNewsInfor fetches the article info
 * asynchronously. The parsed NewsInfoModel is posted to MyHandler, whose initNewsInformation fills
 * in the title, counts and share button, and either loads the page URL or only decides whether the
 * bar shows. A like is sent by addNewsGood, and on success a second handler message bumps the
 * shown count. DefaultWebViewClient callbacks and back navigation trigger refetches with
 * isOnKeyDown set, which keep the current page. Comment counts posted elsewhere arrive over
 * EventBus, registered in onCreate and unregistered in onDestroy.
 */
package melvelor.teacher.education;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DefaultWebViewClient;
import melvelor.teacher.education.mvp.AndroidJavaScriptObject;
import melvelor.teacher.education.ui.EducationCommentActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.method.ArticleUrlMethod;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.model.NewsInfoModel;
import melvelor.teacher.model.NewsListModel;
import melvelor.teacher.swipeback.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.apache.http.entity.StringEntity;

/**
 * 育儿教育
 */
public class EducationHtmlActivity extends BaseActivity implements DefaultWebViewClient.WebViewClientCallBack {
    private static final String TAG = "ARTICLEHTMLACTVITY";
    WebView webView;
    private RelativeLayout mReAddGood;
    private TextView mTxtAddGood;
    private RelativeLayout mReComment;
    private RelativeLayout mReShare;
    private TextView mTxtNewsTitle;
    LinearLayout llManage;
    /**
     * Built during field initialization, so it is bound to the main thread's looper. Message what
     * 0 carries a NewsInfoModel, with arg1 1 for a refetch and 0 for the first load; what 1 means
     * the like request succeeded.
     */
    private Handler mHandler = new MyHandler(this);
    /**
     * Id taken from the intent extra; used as the comment screen's object id while no article info
     * has arrived.
     */
    private String mNewsId;
    /**
     * Last article info received; it stays null until a fetch succeeds, and the like, share and
     * back-refetch paths all check it first.
     */
    private NewsInfoModel mNewsInfoModel;
    public static final String NEWS_ID = "newsId";
    private ProgressBar mProgressBar;
    private LinearLayout mllReturn;
    private FrameLayout mFlVideo;
    private WebChromeClient.CustomViewCallback customViewCallback;//实现全屏功能
    /**
     * A non-null value means a fullscreen video view is currently shown in mFlVideo.
     */
    private View mCustomView;//全屏view
    /**
     * Seeded from the article info, then replaced by EventBus updates; passed to the comment
     * screen.
     */
    private int commentCount;
    // 文章地址是否属于在成长站点
    private boolean mIsEldevio;
    private TextView tvCommentCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_article_html);

        // initView must come first, because the settings, client and listener steps below all use
        // the views it looks up.
        initView();

        // 4.4 以上的版本支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 and up gets the full configuration; older devices only get cache mode,
            // JavaScript, DOM storage and the script interface.
            initWebViewSettings(webView);
        } else {
            initWebSettings();
        }

        // The fetch started here is asynchronous and its result is handled through mHandler later,
        // so both web clients below are installed before loadUrl runs.
        initData();

        initWebViewClient();

        initWebChromeClient();

        setEvent();
    }

    //赞加1
    private void changeGoodNum() {

        // Shows goodNum + 1 (for example 5 becomes "赞(6)") without changing the model, and
        // disables the button so it cannot be liked twice. A later refetch redraws the label from
        // the server's values.
        if (mNewsInfoModel != null) {
            int num = mNewsInfoModel.getGoodNum();
            num++;
            mTxtAddGood.setText("赞(" + num + ")");
            mReAddGood.setEnabled(false);
            mTxtAddGood.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.babyedu_good_selected), null, null, null);
        }
    }

    /**
     * 初始化文章信息
     */
    private void initNewsInformation(NewsInfoModel newsInfoModel, boolean isOnKeyDown) {
        // Shown first; the isOnKeyDown branch below may hide it again.
        llManage.setVisibility(View.VISIBLE);

        mNewsInfoModel = newsInfoModel;

        String url = mNewsInfoModel.getNewsUrl();
        mIsEldevio = url != null && url.contains("zaichengzhang");
        mNewsInfoModel.getNewsId();
        mNewsInfoModel.getNewsStyle();
        mNewsInfoModel.getViewNum();
        int goodNum = mNewsInfoModel.getGoodNum();
        int isGood = mNewsInfoModel.getIsGood();
        int commentNum = mNewsInfoModel.getCommentNum();
        // Keeps the server's count so the comment screen receives it.
        commentCount = commentNum;

        // Share is shown or hidden on each refresh according to the article's flag.
        if (mNewsInfoModel.isAllowShare()) {
            mReShare.setVisibility(View.VISIBLE);
        } else {
            mReShare.setVisibility(View.GONE);
        }

        String title = mNewsInfoModel.getTitle();
        mTxtNewsTitle.setText(title == null ? "文章详情" : title);

        if (url != null && url.length() > 0) {
            // A refetch does not reload the page, because the WebView has already navigated; only
            // the bar's visibility is decided from the URL's last query part.
            if (isOnKeyDown) {
                int index = url.lastIndexOf("?");
                if (index != -1) {
                    // Trace: "…?GrowingNewsId=42" gives tempUrl "GrowingNewsId=42" and key
                    // "GrowingNewsId", so the bar shows; "…?x=1" gives key "x", so it hides. A "?"
                    // with no "=" leaves the bar visible from the top of the method.
                    String tempUrl = url.substring(index + 1, url.length());
                    int tempIndex = tempUrl.indexOf("=");
                    if (tempIndex != -1) {
                        String str = tempUrl.substring(0, tempIndex);
                        if (str.equals("GrowingNewsId")) {
                            // Logs from the "=" onward, for example "=42".
                            Log.i(TAG, "shouldOverrideUrlLoading: " + tempUrl.substring(tempIndex, tempUrl.length()));
                            llManage.setVisibility(View.VISIBLE);
                        } else {
                            Log.i(TAG, "shouldOverrideUrlLoading: " + tempUrl);
                            llManage.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Log.i(TAG, "shouldOverrideUrlLoading: " + url);
                    llManage.setVisibility(View.GONE);
                }
            } else {
                // On the first load the article page itself is loaded here.
                webView.loadUrl(url);
                llManage.setVisibility(View.VISIBLE);
            }
        }

        // The badge is hidden at zero instead of showing "0".
        if (commentNum == 0) {
            tvCommentCount.setVisibility(View.GONE);
        } else {
            tvCommentCount.setVisibility(View.VISIBLE);
            tvCommentCount.setText(commentNum + "");
        }

        // A zero count leaves the label as the layout defines it.
        if (goodNum != 0) {
            mTxtAddGood.setText("赞(" + goodNum + ")");
        }

        // 0 means not yet liked and 1 means liked; any other value leaves the button as it was.
        if (isGood == 0) {
            mReAddGood.setEnabled(true);
            mTxtAddGood.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.babyedu_good), null, null, null);
        } else if (isGood == 1) {
            mReAddGood.setEnabled(false);
            mTxtAddGood.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.babyedu_good_selected), null, null, null);
        }
    }

    /**
     * 添加消息赞
     */
    private void addNewsGood() {
        // Callers check that mNewsInfoModel is non-null, since its id is read here.
        AddGoodModel addGoodModel = new AddGoodModel();
        addGoodModel.setObjectId(mNewsInfoModel.getNewsId());//消息ID
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        addGoodModel.setTeacherId(teacherId);//老师详情Id
        addGoodModel.setDynamicType(3);//3 咨询赞

        RequestParams params = new RequestParams();
        Gson gson = new Gson();
        // The model is serialized by Gson and sent as a JSON string body.
        String s1 = gson.toJson(addGoodModel);

        try {
            // If the encoding is rejected, the catch leaves the body unset and the request still
            // goes out.
            StringEntity entity = new StringEntity(s1, "UTF-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
        }

        HttpUtil httpUtil = new HttpUtil();
        String addGoodUlr = MoreMethod.addGood();
        httpUtil.sendToKenPostAsyncRequest(addGoodUlr, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());

                // Success needs status 1 and a data string exactly equal to "true"; any other
                // reply only logs or does nothing.
                if (httpResultModel.getResponseStatus() == 1) {
                    if (httpResultModel.getData() != null && !httpResultModel.getData().isEmpty()) {
                        String retData = httpResultModel.getData();
                        if (retData.equals("true")) {
                            // Routed through mHandler so changeGoodNum runs on the main thread.
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                } else {
                    Log.i(TAG, "onSuccess: " + httpResultModel.toString());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i(TAG, "onFailure: " + e);
            }
        });
    }

    /**
     * 静态Handler内部类应避免持有Activity的强引用。
     */
    private static class MyHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a finished activity alive.
         */
        private WeakReference<Context> mReference;

        public MyHandler(Context context) {
            this.mReference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler is only constructed with this activity, so the cast matches.
            EducationHtmlActivity activity = (EducationHtmlActivity) mReference.get();
            switch (msg.what) {
                case 0:
                    NewsInfoModel newsInfoModel = (NewsInfoModel) msg.obj;
                    int arg1 = msg.arg1;
                    // arg1 maps back to the isOnKeyDown flag that getNewsInfor encoded.
                    if (arg1 == 0) {
                        activity.initNewsInformation(newsInfoModel, false);
                    } else if (arg1 == 1) {
                        activity.initNewsInformation(newsInfoModel, true);
                    }
                    break;
                case 1:
                    activity.changeGoodNum();
                    break;
            }
        }
    }

    /**
     * 设置事件
     */
    protected void setEvent() {
        if (mllReturn != null) {
            mllReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same behavior as the hardware back key: step back in web history and
                    // refetch, or close the screen when there is no history.
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();

                        initEndNews();
                    } else {
                        finish();
                    }
                }
            });
        }
        if (mReAddGood != null) {
            mReAddGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNewsInfoModel != null) {
                        addNewsGood();
                    }
                }
            });
        }
        // The shared listener acts only when the clicked view's id is re_share.
        mReShare.setOnClickListener(listener);
        mReComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EducationHtmlActivity.this, EducationCommentActivity.class);
                // Prefers the loaded article's id and falls back to the intent id.
                intent.putExtra(EducationCommentActivity.OBJECT_ID, mNewsInfoModel != null ? mNewsInfoModel.getNewsId() : mNewsId);
                intent.putExtra(EducationCommentActivity.ARTICLE_COUNT, commentCount);
                startActivity(intent);
            }
        });

    }

    /**
     * WebViewClient事件
     */
    private void initWebViewClient() {
        if (webView != null) {
            // This activity receives the client's callbacks, childLinckWebCloseComment and
            // chilsLinckWebSendNewInfor.
            DefaultWebViewClient webViewClient = new DefaultWebViewClient(this);
            webViewClient.setClientCallBack(this);
            webView.setWebViewClient(webViewClient);
        }
    }

    /**
     * 初始化数据
     */
    protected void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mNewsId = bundle.getString(NEWS_ID);
            getNewsInfor(mNewsId, false);
        }

        // ShareSDK is initialized with the application context, ahead of any share click.
        ShareSDK.initSDK(this.getApplicationContext());
    }

    /**
     * 获取文章信息
     *
     * @param newsId      文章ID
     * @param isOnKeyDown 是否由返回上一页触发
     */
    private void getNewsInfor(String newsId, final boolean isOnKeyDown) {
        // An empty id, a missing teacher id or a null URL ends the method without a request, so no
        // handler message follows and the bar stays hidden on first load.
        if (newsId == null || newsId.length() == 0) {
            return;
        }

        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        if (teacherId == null) {
            return;
        }

        String getNewsInfoUrl = ArticleUrlMethod.getNewsInfoV2(newsId, teacherId);
        if (getNewsInfoUrl == null) {
            return;
        }

        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(getNewsInfoUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String retValue = responseInfo.result.trim().toString();
                if (retValue != null) {
                    HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(retValue);
                    if (httpResultModel != null) {
                        if (httpResultModel.getResponseStatus() == 1) {
                            // The data field holds the article JSON, which Gson maps onto
                            // NewsInfoModel.
                            NewsInfoModel newsInfoModel = new Gson().fromJson(httpResultModel.getData(), new TypeToken<NewsInfoModel>() {
                            }.getType());
                            if (newsInfoModel != null) {
                                Message message = new Message();
                                message.what = 0;
                                // The boolean travels as arg1, 1 or 0, and MyHandler reads it
                                // back.
                                message.arg1 = isOnKeyDown ? 1 : 0;
                                message.obj = newsInfoModel;
                                mHandler.sendMessage(message);
                            }
                        } else {
                            Log.i(TAG, "onSuccess: " + httpResultModel.getResponseStatus());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i(TAG, "onFailure: " + e);
            }
        });
    }

    /**
     * WebChromeClient 事件
     */
    private void initWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs 0–100, matching the max set in initView; the bar is hidden at
                // 100 and nothing here shows it again.
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

                // Only one custom view is kept; a second request is told it was hidden at once.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                mCustomView = view;
                mCustomView.setVisibility(View.VISIBLE);
                customViewCallback = callback;

                // The video goes into mFlVideo and is brought above the WebView, then landscape is
                // requested.
                mFlVideo.addView(mCustomView);
                mFlVideo.setVisibility(View.VISIBLE);
                mFlVideo.bringToFront();

                //设置横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            }

            @Override
            public void onHideCustomView() {

                super.onHideCustomView();
                // Nothing to undo when no custom view is showing.
                if (mCustomView == null)
                    return;

                mCustomView.setVisibility(View.GONE);
                mFlVideo.removeView(mCustomView);
                mCustomView = null;

                mFlVideo.setVisibility(View.GONE);

                // Tells the WebView its custom view is gone, after the layout has been restored.
                customViewCallback.onCustomViewHidden();

                //设置竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }
        });
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // When an orientation change reaches this method, landscape switches the window to
        // fullscreen and portrait reverses it; other values leave the flags as they are.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横向，横屏

                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                break;
            case Configuration.ORIENTATION_PORTRAIT://竖向，竖屏

                Window window2 = getWindow();
                window2.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window2.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }


    /**
     * 初始化页面元素
     */
    protected void initView() {
        mFlVideo = (FrameLayout) findViewById(R.id.fl_video);
        webView = (WebView) findViewById(R.id.activity_article_html_content_wv);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        // Matches the 0–100 range that onProgressChanged reports.
        mProgressBar.setMax(100);
        mllReturn = (LinearLayout) findViewById(R.id.chat_info_fragment_layout_return_rl);
        llManage = (LinearLayout) findViewById(R.id.ll_article);
        //addGood
        mReAddGood = (RelativeLayout) findViewById(R.id.re_add_good);
        mTxtAddGood = (TextView) findViewById(R.id.txt_add_good);

        //comment
        mReComment = (RelativeLayout) findViewById(R.id.re_comment);
        mReShare = (RelativeLayout) findViewById(R.id.re_share);
        mTxtNewsTitle = (TextView) findViewById(R.id.chat_info_fragment_layout_title_tv);
        tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);

        // The action bar stays hidden until article info arrives.
        llManage.setVisibility(View.GONE);
    }

    /**
     * 设置WebSettings
     */
    private void initWebSettings() {
        // Minimal setup used below API 19.
        WebSettings webSettings = webView.getSettings();

            /*
            *   LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
                LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
                LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
                LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
            * */

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setJavaScriptEnabled(true);//设置支持javascript脚本

        webSettings.setDomStorageEnabled(true);

        // Page scripts reach AndroidJavaScriptObject under the name "growingjs".
        webView.addJavascriptInterface(new AndroidJavaScriptObject(this), "growingjs");

    }

    /**
     * 设置WebView属性
     */
    private void initWebViewSettings(WebView webView) {

        WebSettings webSettings = webView.getSettings();
        //请求焦点
        webView.requestFocusFromTouch();
        //不保存密码
        webSettings.setSavePassword(false);
        //Chrome 的调试模式
        if (Build.VERSION.SDK_INT >= 19 && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        /*
        *   LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
            LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
            LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
            LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        * */
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);//设置支持javascript脚本
        webView.addJavascriptInterface(new AndroidJavaScriptObject(this), "growingjs");

        //设置插件支持
        webSettings.setPluginState(WebSettings.PluginState.ON);

        /*宽视口及概览模式*/
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        /*设置支持缩放*/
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);//隐藏缩放控件

        // SINGLE_COLUMN reflows content to fit the width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局

        webSettings.supportMultipleWindows();//多窗口
        webSettings.setSupportMultipleWindows(true);  //设置支持多窗口

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);   //开启database storage API功能

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setAppCacheEnabled(true);   //开启Application Caches功能
        // The app cache is stored in the app's own cache directory.
        String appCachePath = webView.getContext().getCacheDir().getAbsolutePath();

        webSettings.setAppCachePath(appCachePath);

        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 设置保证webview有一个动态获得的焦点视图。
        webSettings.setNeedInitialFocus(true);

        // 支持自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }


        // 设置混合加载模式，即同时加载HTTP和HTTPS。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, compatibility mode lets an HTTPS page load some HTTP resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setNeedInitialFocus(true);

        //设置编码
        webSettings.setDefaultTextEncodingName("UTF-8");

    }

    //事件分发机制！！
    public void onEventMainThread(NewsListModel newsListModel) {
        // EventBus calls this on the main thread for each posted NewsListModel.
        commentCount = newsListModel.getCommentNum();
        Log.d("commentCount", commentCount + "html成功");
        // Negative counts are clamped, so -1 becomes 0 and the badge hides.
        if (commentCount < 0) {
            commentCount = 0;
        }
        if (commentCount == 0) {
            tvCommentCount.setVisibility(View.GONE);
        } else {
            tvCommentCount.setVisibility(View.VISIBLE);
            tvCommentCount.setText(commentCount + "");
        }
    }

    // 分享点击事件
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vID = v.getId();
            if (vID == R.id.re_share) {
                if (mNewsInfoModel != null) {
                    String title = mNewsInfoModel.getTitle();
                    String imageUrl = mNewsInfoModel.getCoverImg();
                    String summary = mNewsInfoModel.getSummary();
                    String shareUrl = mNewsInfoModel.getNewsUrl();
                    //分享信息
                    OnekeyShare oks = new OnekeyShare();

                    // 自定义拓展栏
                    try {
                        //复制链接
                        Bitmap fuZhiBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_send_link);
                        // Adds a custom "copy link" entry to the share panel; an exception while
                        // decoding its icon is printed, and sharing goes on without that entry.
                        oks.setCustomerLogo(fuZhiBitmap, "复制链接", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Copies the WebView's current URL, which after following links
                                // may differ from the article's shareUrl.
                                ClipData clipData = ClipData.newPlainText("str", webView.getUrl());
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(clipData);
                                ToastUtils.shortToastMessage("内容已复制到剪切板");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //关闭sso授权
                    oks.disableSSOWhenAuthorize();
                    // 标题
                    oks.setTitle(title == null ? "" : title);
                    // 标题链接
                    oks.setTitleUrl(shareUrl != null ? shareUrl : "");
                    // 分享文本
                    oks.setText(summary == null ? "" : summary);
                    // 网络图片地址
                    oks.setImageUrl(imageUrl == null ? "" : imageUrl);
                    //分享url
                    oks.setUrl(shareUrl == null ? "" : shareUrl);
                    // 分享此内容的网站名称
                    oks.setSite("在成长教师版");
                    // 启动分享GUI
                    oks.show(EducationHtmlActivity.this);
                }
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused and resumed along with the activity.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed, and EventBus is unregistered to match the register call in
        // onCreate.
        webView.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void childLinckWebCloseComment(boolean isComment, boolean isEldevio) {
        // Net result: the bar shows if mIsEldevio, isComment or isEldevio is true, and hides only
        // when all three are false.
        if (mIsEldevio) {
            llManage.setVisibility(View.VISIBLE);
        }

        if (!mIsEldevio && !isComment && !isEldevio) {
            llManage.setVisibility(View.GONE);
        } else {
            llManage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void chilsLinckWebSendNewInfor(String newsId) {
        // Refetches with isOnKeyDown true, so only the bar and the article info update and the
        // page is not reloaded.
        getNewsInfor(newsId, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the web history; the key falls through to the default handling only
            // when there is none.
            if (webView.canGoBack()) {
                webView.goBack();//返回到上一个页面

                initEndNews();

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refetches using the id held in mNewsInfoModel; the result arrives asynchronously through
     * mHandler, and nothing happens if no article info has loaded yet.
     */
    private void initEndNews() {
        // 重新获取当前文章信息
        if (mNewsInfoModel != null) {
            String newsId = mNewsInfoModel.getNewsId();
            getNewsInfor(newsId, true);
        }
    }
}
