/*
 * Shows one news article in a WebView above a paged comment list, with like, share, reply, copy
 * and delete actions. onCreate binds views, configures the WebView, reads the news id from the
 * intent and fetches the article details. The HTTP callback hands the parsed NewsInfoModel to
 * MyHandler, which calls initNewsInformation on the main thread to load the URL, fill the counters
 * and request the first comment page. Comment posts and deletes go through HttpUtil POSTs; on
 * success they refresh the list, adjust commentCount and broadcast it through EventBus as a
 * NewsListModel. Fields commentId, replyId and commentHint hold the current reply target between a
 * tap in the list and the send button.
 */
package melvelor.teacher.education.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.ItemClickListener;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.mvp.data.XRequestCallBack;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.KeyBoardUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;
import com.eldevio.common.widget.txt.EmojiUtils;
import com.eldevio.editor.module.utils.SoftKeyBoardListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.DefaultWebViewClient;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.education.NumberTransformUtils;
import melvelor.teacher.education.adapter.ArticleDetailChildCommentAdapter;
import melvelor.teacher.education.adapter.ArticleDetailCommentListAdapter;
import melvelor.teacher.education.mvp.AndroidJavaScriptObject;
import melvelor.teacher.education.mvp.ArticleCommentEvent;
import melvelor.teacher.education.mvp.ArticleUrlMethod;
import melvelor.teacher.model.NewsCommentListModel;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.model.AddNewsCommentModel;
import melvelor.teacher.model.NewsInfoModel;
import melvelor.teacher.model.NewsListModel;
import melvelor.teacher.notice.widget.NoticeDynamicCommentPopWindow;
import melvelor.teacher.swipeback.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.entity.StringEntity;
import org.jetbrains.annotations.Nullable;

/**
 * Acts as the WebViewClientCallBack for its DefaultWebViewClient, so page navigation can toggle
 * the bottom bar and trigger a fresh details request. It is also its own click listener for the
 * tabs, the send button, the comment shortcut and the "say something" field.
 */
public class EducationHtmlActivity extends BaseActivity implements View.OnClickListener, DefaultWebViewClient.WebViewClientCallBack {

    private static final String TAG = "ARTICLEHTMLACTVITY";
    /**
     * Intent extra key read in initData; the caller must put the news id string under it, or
     * nothing is loaded.
     */
    public static final String NEWS_ID = "newsId";
    private String mNewsId;
    /**
     * Stays null until the first details response reaches the handler; the share and like click
     * handlers ignore taps until then.
     */
    private NewsInfoModel mNewsInfoModel;
    private WebView webView;
    private ProgressBar mProgressBar;
    private RelativeLayout mllReturn;
    private RelativeLayout reWebWidget;
    private ConstraintLayout llManage;
    private ConstraintLayout cArticleGood;
    private ConstraintLayout cArticleShare;
    private TextView mTxtNewsTitle;
    private TextView mTxtAddGood;
    private ImageView imgAddGood;
    private View mCustomView;
    private FrameLayout mFlVideo;
    private LinearLayout llCommentWidget;
    private NestedScrollView scrollView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private TextView tvCommentCount;
    /**
     * Local count of top-level comments shown in tvCommentCount. It is seeded from the details
     * response, raised by one on a successful top-level post and lowered on a top-level delete,
     * never below zero. It is overwritten by any NewsListModel event, including the ones this
     * class posts itself.
     */
    private int commentCount;
    private TextView tvNews;
    private TextView tvClass;
    private ArticleDetailCommentListAdapter commentListAdapter;
    private NoticeDynamicCommentPopWindow commentPopWindow;
    private boolean offReadScale = false;
    /**
     * Parent id for the next comment sent. Empty means a top-level comment; a tapped comment's id
     * makes the post a reply under it.
     */
    private String commentId = "";
    /**
     * Id of the specific comment being answered. For a reply to a child comment it is the child's
     * id, while commentId holds the parent.
     */
    private String replyId;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Active comment tab: 0 for the latest tab, 1 for the this-class tab. It is passed to every
     * comment list request, so load-more and post-send refreshes stay on the same tab.
     */
    private int hasSameClass;
    private LinearLayout llCommentInput;
    private EditText editInput;
    private String commentHint;
    private boolean isKeyBoardOpen = false;
    /**
     * True while the view has been jumped down to the comments by the bottom-bar button. While it
     * is true the scroll listener stops updating scale, so the reading position is kept for the
     * return jump.
     */
    private boolean isClickBottomBarShowKeyBoard = false;
    /**
     * Last scrollY seen while the viewport was still above the bottom of the web container, i.e.
     * the reading position. The comment button scrolls back to it.
     */
    private float scale;

    //新闻地址是否包含“zaichengzhang”
    private boolean mIsEldevio;

    /**
     * 分享事件
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.c_article_share){
                if (mNewsInfoModel == null){
                    return;
                }
                String title = mNewsInfoModel.getTitle();
                String coverImg = mNewsInfoModel.getCoverImg();
                String summary = mNewsInfoModel.getSummary();
                String newsUrl = mNewsInfoModel.getNewsUrl();

                OnekeyShare oks = new OnekeyShare();

                //自定义复制连接的事件
                try {
                    // Adds a custom entry to the share panel that copies the WebView's current
                    // URL, not newsUrl. After in-page navigation the copied link is therefore the
                    // page being viewed.
                    oks.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.drawable.icon_send_link), "复制链接", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipData clipData = ClipData.newPlainText("str", webView.getUrl());
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(clipData);
                            ToastUtils.shortToastMessage("内容已复制到剪切板");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //关闭sso授权
                oks.disableSSOWhenAuthorize();


                // Null fields from the model become empty strings before they reach the share
                // panel.
                oks.setTitle(title == null ?  "" : title);
                oks.setTitleUrl(newsUrl == null ? "" : newsUrl);
                oks.setText(summary == null ? "" : summary);
                oks.setImageUrl(coverImg == null ? "" : coverImg);
                oks.setUrl(newsUrl == null ? "" : newsUrl);
                oks.setSite("在成长教师版");

                oks.show(EducationHtmlActivity.this);
            }
        }
    };


    /**
     * The order matters. initView must run first because every later step uses the fields it
     * fills. initData only starts an asynchronous request; the URL is loaded later from the
     * handler, after onCreate returns, so the clients set below are already in place by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the onEventMainThread handlers below; this is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_article_html);

        initView();

        initWebViewSettings(webView);

        initData();

        initWebViewClient();

        initWebChromeClient();

        setEvent();

    }

    @Override
    public void onClick(View v) {
        //点击最新和本班
        if (v.getId() == R.id.tv_news){
            hasSameClass(false);
        }else if (v.getId() == R.id.tv_this_class){
            hasSameClass(true);
        }else if (v.getId() == R.id.iv_send){
            // The check is on the raw text, so only a truly empty field is ignored. Input made
            // only of spaces is still sent.
            String str = editInput.getText().toString();
            if (str.isEmpty()){
                return;
            }
            AddNewsCommentModel addNewsCommentModel = new AddNewsCommentModel();
            // The comment id is generated on the client as a random UUID. A new one is made for
            // each send.
            addNewsCommentModel.setId(UUID.randomUUID().toString());
            addNewsCommentModel.setNewsId(mNewsId);
            addNewsCommentModel.setSenderId(GlobalVariable.getGlobalVariable().getTeacherId());
            addNewsCommentModel.setStudentId("");
            addNewsCommentModel.setSenderType(1);
            // Emoji are encoded before sending. The list is refetched from the server afterwards
            // rather than showing this local text.
            String encodeEmojiStr = EmojiUtils.getEncodeEmojiStr(str);
            addNewsCommentModel.setContent(encodeEmojiStr);
            // commentId and replyId come from the last list tap, or are empty after "say
            // something". This decides whether the post is top-level or a reply.
            addNewsCommentModel.setParentId(commentId);
            addNewsCommentModel.setReplyId(replyId);
            addNewsCommentModel.setAddDate(DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss"));
            postAddNewsComment(addNewsCommentModel);
            // The reply target is cleared right after the request is queued, so the next send is
            // top-level unless another comment is tapped. The success callback does not need these
            // fields.
            editInput.setHint("");
            commentId = "";
            replyId = "";
            commentHint = "";
            KeyBoardUtils.closeKeybord(editInput, this);
        }else if (v.getId() == R.id.c_article_comment){
            // This works as a toggle. The first tap jumps to the comments at the web container's
            // height, but only when the saved reading position is at or above it. The next tap
            // returns to scale. Example: container 3000 px, reading at 1200 gives a jump to 3000,
            // then a return to 1200, and scale stays 1200 because the scroll listener is muted in
            // between.
            if (!isClickBottomBarShowKeyBoard){
                isClickBottomBarShowKeyBoard = true;
                if (scale <= reWebWidget.getHeight()){
                    scrollView.scrollTo(0, reWebWidget.getHeight());
                }
            }else {
                isClickBottomBarShowKeyBoard = false;
                scrollView.scrollTo(0, (int) scale);
            }
        }else if (v.getId() == R.id.tv_say_something){
            // Setting the flag here mutes the scroll listener while the keyboard opens. The reply
            // target is cleared so the text is posted as a top-level comment.
            isClickBottomBarShowKeyBoard = true;
            editInput.setHint("");
            commentId = "";
            replyId = "";
            commentHint = "";
            showEditInput();
        }
    }

    /**
     * 点击发送
     * @param addNewsCommentModel
     */
    private void postAddNewsComment(final AddNewsCommentModel addNewsCommentModel){
        HttpUtil httpUtil = new HttpUtil();
        // b is computed before the asynchronous call. Only a post with an empty parent id counts
        // toward commentCount.
        boolean b = TextUtils.isEmpty(addNewsCommentModel.getParentId());
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(String.class,new StringNullAdapter());
        Gson g = gb.create();
        String str = g.toJson(addNewsCommentModel);
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.setBodyEntity(new StringEntity(str, "utf-8"));
            httpUtil.sendToKenPostAsyncRequest(ArticleUrlMethod.postAddNewsComment(), requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                    int responseStatus = httpResultModel.getResponseStatus();
                    if (responseStatus == 1){
                        String data = httpResultModel.getData();
                        // Success requires the data field to be exactly "true". Any other value
                        // shows the failure toast, and a status other than 1 shows nothing.
                        if (data.equals("true")){
                            ToastUtils.shortToastMessage(EducationHtmlActivity.this, "提交成功");
                            editInput.setText("");
                            if (b){
                                commentCount++;
                                tvCommentCount.setText(NumberTransformUtils.transformTenThousand(commentCount));
                                NewsListModel newsListModel = new NewsListModel();
                                newsListModel.setNewsId(mNewsId);
                                newsListModel.setCommentNum(commentCount);
                                //刷新新闻列表数据和html界面数据
                                EventBus.getDefault().post(newsListModel);
                            }
                            // Refetches from the first page with page size itemCount+1, and
                            // initMDatas replaces the list. The list therefore gains one slot for
                            // the new comment. Example: 20 shown leads to a request for 21.
                            getCommentList(mNewsId, GlobalVariable.getGlobalVariable().getTeacherId(), hasSameClass, "", commentListAdapter.getItemCount() + 1, false);
                        }else {
                            ToastUtils.shortToastMessage(EducationHtmlActivity.this, "提交失败");
                        }
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                    ToastUtils.shortToastMessage(EducationHtmlActivity.this, s);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击是本班还是最新
     * @param isClass
     */
    private void hasSameClass(boolean isClass){
        if (!isClass){
            tvNews.setTextColor(Color.parseColor("#333333"));
            tvNews.setTextSize(15);
            tvNews.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvClass.setTextColor(Color.parseColor("#666666"));
            tvClass.setTextSize(14);
            tvClass.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            commentListAdapter.deleteMDatas();
            hasSameClass = 0;
            getCommentList(mNewsId, GlobalVariable.getGlobalVariable().getTeacherId(), 0, "", 20, false);
        }else {
            tvClass.setTextColor(Color.parseColor("#333333"));
            tvClass.setTextSize(15);
            tvClass.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvNews.setTextColor(Color.parseColor("#666666"));
            tvNews.setTextSize(14);
            tvNews.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            commentListAdapter.deleteMDatas();
            hasSameClass = 1;
            getCommentList(mNewsId, GlobalVariable.getGlobalVariable().getTeacherId(), 1, "", 20, false);
        }
    }

    /**
     * 点赞成功后修改点赞数量
     */
    private void changeGoodNum(){
        if (mNewsInfoModel != null){
            int goodNum = mNewsInfoModel.getGoodNum();
            int addedNum = goodNum + 1;
            mTxtAddGood.setText(NumberTransformUtils.transformTenThousand(addedNum));
            mTxtAddGood.setTextColor(Color.parseColor("#16A8A7"));
            imgAddGood.setImageResource(R.drawable.icon_article_good_bright);
        }
    }

    /**
     * 初始化新闻的各种属性
     * @param newsInfoModel
     * @param isGoBack: 区分是否是返回之后如果是返回就需要更新新闻
     */
    private void initNewsInformation(NewsInfoModel newsInfoModel, boolean isGoBack){
        mNewsInfoModel = newsInfoModel;
        //---------------------------------------------------------------------------------------
        String newsUrl = newsInfoModel.getNewsUrl();
        //判断新闻地址是否包含“zaichengzhang”
        if (newsUrl.contains("zaichengzhang")){
            mIsEldevio = true;
        }else {
            mIsEldevio = false;
        }
        //---------------------------------------------------------------------------------------
        int goodNum = newsInfoModel.getGoodNum();
        //1代表已点赞
        int isGood = newsInfoModel.getIsGood();
        int commentNum = newsInfoModel.getCommentNum();
        commentCount = commentNum;
        //是否分享
        boolean allowShare = newsInfoModel.isAllowShare();
        if (allowShare){
            cArticleShare.setVisibility(View.VISIBLE);
        }else {
            cArticleShare.setVisibility(View.GONE);
        }

        mTxtNewsTitle.setText("文章详情");

        // With an empty URL nothing is loaded and the bottom bar is left as it was.
        if (newsUrl.length() > 0){
            // After back navigation the WebView has already moved, so it is not reloaded. Only the
            // first query key after the last '?' is checked. Example: a URL ending in
            // ?GrowingNewsId=5&x=1 gives the substring "GrowingNewsId=5&x=1", '=' at index 13, key
            // "GrowingNewsId", so the bar is shown. A query without '=' leaves the bar unchanged.
            if (isGoBack){
                int i = newsUrl.lastIndexOf("?");
                if (i != -1){
                    String substring = newsUrl.substring(i + 1);
                    int i1 = substring.indexOf("=");
                    if (i1 != -1){
                        String str = substring.substring(0, i1);
                        if (str.equals("GrowingNewsId")){
                            Log.i(TAG, "shouldOverrideUrlLoading: " + substring.substring(i1));
                            //此处将点赞页面显示出来
                            llManage.setVisibility(View.VISIBLE);
                        }else {
                            Log.i(TAG, "shouldOverrideUrlLoading: " + substring);
                            llManage.setVisibility(View.GONE);
                        }
                    }
                }else {
                    Log.i(TAG, "shouldOverrideUrlLoading: " + newsUrl);
                    llManage.setVisibility(View.GONE);
                }

            }else {
                webView.loadUrl(newsUrl);
            }
        }

        if (commentNum == 0){
            tvCommentCount.setVisibility(View.GONE);
        }else {
            tvCommentCount.setVisibility(View.VISIBLE);
            tvCommentCount.setText(NumberTransformUtils.transformTenThousand(commentNum));
        }
        // A like count of zero leaves the text view's existing text instead of writing 0.
        if (goodNum != 0){
            mTxtAddGood.setText(NumberTransformUtils.transformTenThousand(goodNum));
        }

        // Once the user has liked, the like button is disabled. Values other than 0 and 1 leave
        // the button and icon as they were.
        if (isGood == 0){
            cArticleGood.setEnabled(true);
            imgAddGood.setImageResource(R.drawable.icon_article_good_no_bright);
            mTxtAddGood.setTextColor(Color.parseColor("#333333"));
        }else if (isGood == 1){
            cArticleGood.setEnabled(false);
            imgAddGood.setImageResource(R.drawable.icon_article_good_bright);
            mTxtAddGood.setTextColor(Color.parseColor("#16A8A7"));
        }

        // The tab comes from the server value. hasSameClass(...) restyles the tabs, clears the
        // adapter and fetches the first page itself.
        hasSameClass = newsInfoModel.getHasSameClass();
        if (hasSameClass == 1){
            hasSameClass(true);
        }else {
            hasSameClass(false);
        }

        getCommentList(mNewsId, GlobalVariable.getGlobalVariable().getTeacherId(), hasSameClass, "", 20, false);

    }

    /**
     * 文章点赞
     */
    private void addNewsGood(){
        AddGoodModel addGoodModel = new AddGoodModel();
        addGoodModel.setObjectId(mNewsInfoModel.getNewsId());
        addGoodModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        addGoodModel.setDynamicType(3);

        RequestParams requestParams = new RequestParams();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonBuilder.create();
        String str = gson.toJson(addGoodModel);
        try {
            StringEntity stringEntity = new StringEntity(str, "UTF-8");
            requestParams.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        new HttpUtil().sendToKenPostAsyncRequest(MoreMethod.addGood(), requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                int responseStatus = httpResultModel.getResponseStatus();
                if (responseStatus == 1){
                    if (httpResultModel.getData() != null){
                        if (!httpResultModel.getData().isEmpty()){
                            if (httpResultModel.getData().equals("true")){
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                    }
                }else {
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
     * 事件监听
     */
    protected void setEvent() {
        if (mllReturn != null){
            mllReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView != null && webView.canGoBack()){
                        webView.goBack();
                        initEndNews();
                    }else {
                        finish();
                    }
                }
            });
        }
        if (cArticleGood != null){
            cArticleGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNewsInfoModel != null){
                        addNewsGood();
                    }
                }
            });
        }
        cArticleShare.setOnClickListener(listener);
    }

    /**
     * WebViewClient
     */
    private void initWebViewClient() {
        if (webView != null){
            //通用的设置webViewClient
            DefaultWebViewClient defaultWebViewClient = new DefaultWebViewClient(this);
            defaultWebViewClient.setClientCallBack(this);
            webView.setWebViewClient(defaultWebViewClient);
        }
    }

    /**
     * Without extras, mNewsId stays null and no request is made; the page stays blank.
     */
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            mNewsId = extras.getString(NEWS_ID);
            getNewsInformation(mNewsId, false);
        }
    }

    /**
     * 获取新闻信息
     * @param newsId
     * @param isGoBack
     */
    private void getNewsInformation(String newsId, final boolean isGoBack){
        if (newsId == null){
            return;
        }
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        if (teacherId == null){
            return;
        }
        String newsDetailsUrl = ArticleUrlMethod.getNewsInfoV2(newsId, teacherId);
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(newsDetailsUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (httpResultModel.getResponseStatus() == 1){
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonBuilder.create();
                    // Parsed with StringNullAdapter for String fields; a null result sends no
                    // message.
                    NewsInfoModel newsInfoModel = gson.fromJson(httpResultModel.getData(), new TypeToken<NewsInfoModel>(){}.getType());
                    if (newsInfoModel != null){
                        Message message = new Message();
                        message.what = 0;
                        if (isGoBack){
                            message.arg1 = 1;
                        }else {
                            message.arg1 = 0;
                        }
                        message.obj = newsInfoModel;
                        mHandler.sendMessage(message);
                    }
                }else {
                    Log.i(TAG, "onSuccess: " + httpResultModel.getResponseStatus());
                }

            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                Log.i(TAG, "onFailure: " + e);
            }
        });
    }

    /**
     * WebChromeClient
     */
    private void initWebChromeClient() {
        //展示加载进度
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Reaching 100 shows the comment area and the bottom bar. This can override an
                // earlier hide by initNewsInformation or childLinckWebCloseComment when a page
                // finishes after them. The progress bar is only ever hidden here.
                if (newProgress == 100){
                    mProgressBar.setVisibility(View.GONE);
                    llCommentWidget.setVisibility(View.VISIBLE);
                    llManage.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (mCustomView != null){
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                mCustomView.setVisibility(View.VISIBLE);
                customViewCallback = callback;
                mFlVideo.addView(mCustomView);
                mFlVideo.setVisibility(View.VISIBLE);
                mFlVideo.bringToFront();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (mCustomView == null){
                    return;
                }
                mCustomView.setVisibility(View.GONE);
                mFlVideo.removeView(mCustomView);
                mCustomView = null;
                mFlVideo.setVisibility(View.GONE);
                customViewCallback.onCustomViewHidden();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    /**
     * 获取评论内容
     */
    private void getCommentList(String newsId, String teacherId, int hasSameClass ,String lastAddDate,int pageSize, final boolean isReflash){
        String commentListUrl = ArticleUrlMethod.getArticleCommentList(newsId, teacherId, hasSameClass, lastAddDate, pageSize);
        new HttpUtil().sendTokenGetAsyncRequest(commentListUrl, new XRequestCallBack(this) {
            @Override
            public void onXSuccess(String returnMsg) {
                Gson gson = new Gson();
                ArrayList<NewsCommentListModel> commentModels = gson.fromJson(returnMsg, new TypeToken<ArrayList<NewsCommentListModel>>(){}.getType());
                if (!isReflash){
                    commentListAdapter.initMDatas(commentModels);
                }else {
                    commentListAdapter.addDataModel(commentModels);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation){
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    /**
     * 控件初始化
     */
    protected void initView() {
        mFlVideo = (FrameLayout) findViewById(R.id.fl_flv);
        webView = (WebView) findViewById(R.id.activity_article_html_content_wv);
        mProgressBar = (ProgressBar) findViewById(R.id.article_html_progress);
        mProgressBar.setMax(100);
        mllReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        llManage = (ConstraintLayout) findViewById(R.id.ll_manage);
        cArticleGood = (ConstraintLayout) findViewById(R.id.c_article_good);
        mTxtAddGood = (TextView) findViewById(R.id.tv_good_num);
        imgAddGood = (ImageView) findViewById(R.id.img_add_good);
        ConstraintLayout cArticleComment = (ConstraintLayout) findViewById(R.id.c_article_comment);
        cArticleComment.setOnClickListener(this);
        cArticleShare = (ConstraintLayout) findViewById(R.id.c_article_share);
        mTxtNewsTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        tvCommentCount = (TextView) findViewById(R.id.tv_comment_num);
        // The bottom bar starts hidden until page progress reaches 100 or the web client's
        // callbacks show it.
        llManage.setVisibility(View.GONE);
        TextView tvSaySomething = (TextView) findViewById(R.id.tv_say_something);
        tvSaySomething.setOnClickListener(this);

        llCommentInput = (LinearLayout) findViewById(R.id.ll_comment_input);
        editInput = (EditText) findViewById(R.id.edit_input);
        ImageView ivSend = (ImageView) findViewById(R.id.iv_send);
        ivSend.setOnClickListener(this);

        tvNews = (TextView) findViewById(R.id.tv_news);
        tvNews.setOnClickListener(this);
        tvNews.setText("最新");
        tvClass = (TextView) findViewById(R.id.tv_this_class);
        tvClass.setOnClickListener(this);
        tvClass.setText("本班");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_comment);
        llCommentWidget = (LinearLayout) findViewById(R.id.ll_comment_widget);

        reWebWidget = (RelativeLayout) findViewById(R.id.re_web_widget);

        scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentListAdapter = new ArticleDetailCommentListAdapter(this);
        recyclerView.setAdapter(commentListAdapter);
        // type 0 is a tap, which starts a reply; type 1 is a long press, which opens the action
        // popup. The popup's reply action uses commentHint set here.
        commentListAdapter.setOnCommentItemListener(new ArticleDetailCommentListAdapter.OnCommentItemListener() {
            @Override
            public void commentSeeMore(@Nullable String commentId) {
                seeCommentDetail(commentId);
            }

            @Override
            public void commentItemClick(@Nullable View holder, @Nullable NewsCommentListModel model, int type) {
                if (model == null){
                    return;
                }
                isClickBottomBarShowKeyBoard = false;
                // A tapped top-level comment becomes the parent; replyId is taken from the model
                // as it stands.
                commentId = model.getId();
                replyId = model.getReplyId();
                if (type == 0){
                     //回复
                    commentHint = "回复:" + model.getUserName();
                    editInput.setHint(commentHint);
                    // If the keyboard is already open, only the hint changes and the input keeps
                    // focus.
                    if (!isKeyBoardOpen){
                        showEditInput();
                    }

                }
                if (type == 1){
                    //长按
                    commentHint = "回复:" + model.getUserName();
                    lintPopComment(holder, model, "", model.getId());
                }
            }

            @Override
            public void commentItemGood(@Nullable String commentId) {
                //点赞
                postAddCommentGood(commentId);
            }
        });

        // For a child comment, the parent id is the top-level comment and replyId is the tapped
        // child, so the post goes under the same thread.
        commentListAdapter.setOnChildCommentItemListener(new ArticleDetailChildCommentAdapter.OnChildCommentItemListener() {
            @Override
            public void commentItemClick(View holder, NewsCommentListModel model, String parentId, int type) {
                isClickBottomBarShowKeyBoard = false;
                replyId = model.getId();
                commentId = parentId;
                if (type == 0){
                    commentHint = "回复:" + model.getUserName();
                    editInput.setHint(commentHint);
                    if (!isKeyBoardOpen){
                        showEditInput();
                    }
                }
                if (type == 1){
                    commentHint = "回复:" + model.getUserName();
                    lintPopComment(holder, model, parentId, model.getId());
                }
            }
        });

        SoftKeyBoardListener.setListener(EducationHtmlActivity.this, new  SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                offReadScale = true;
                isKeyBoardOpen = true;
            }

            @Override
            public void keyBoardHide(int height) {
                offReadScale = false;
                isKeyBoardOpen = false;
                llCommentInput.setVisibility(View.GONE);
            }
        });

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(false);
        // finishLoadmore is called at once, before the request returns. The cursor is the add date
        // of the last loaded item, and 20 more are appended. With an empty list nothing is
        // requested.
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                smartRefreshLayout.finishLoadmore();
                ArrayList<NewsCommentListModel> mds = commentListAdapter.getMds();
                if (mds != null && mds.size() > 0){
                    int size = mds.size();
                    String lastAddDate = mds.get(size - 1).getAddDate();
                    getCommentList(mNewsId, GlobalVariable.getGlobalVariable().getTeacherId(), hasSameClass, lastAddDate, 20, true);
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!isClickBottomBarShowKeyBoard){
                    if (scrollY < reWebWidget.getHeight()){
                        scale = scrollY;
                    }
                }

            }
        });
    }

    /**
     * 评论点赞
     * @param commentId
     */
    private void postAddCommentGood(final String commentId){
        new HttpUtil().sendToKenPostAsyncRequest(ArticleUrlMethod.postAddNewsCommentGood(GlobalVariable.getGlobalVariable().getTeacherId(), commentId), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                int responseStatus = httpResultModel.getResponseStatus();
                if (responseStatus == 1){
                    String data = httpResultModel.getData();
                    if (data.equals("true")){
                        ToastUtils.shortToastMessage(EducationHtmlActivity.this, "提交成功");
                        commentListAdapter.itemChange(commentId);
                    }else {
                        ToastUtils.shortToastMessage(EducationHtmlActivity.this, "提交失败");
                    }
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                ToastUtils.shortToastMessage(EducationHtmlActivity.this, s);
            }
        });
    }

    /**
     * 在评论列表中显示长按复制等的弹框
     * @param view
     * @param model
     */
    private void lintPopComment(final View view, final NewsCommentListModel model, final String parentId, final String commentId){
        int isManage = model.getIsManage();
        String[] strings = null;
        if (!TextUtils.isEmpty(parentId)){
            if (isManage == 1){
                strings = new String[]{"回复", "复制", "删除"};
            }else {
                strings = new String[]{"回复", "复制"};
            }
        }else {
            if (isManage == 1){
                strings = new String[]{"回复", "查看" ,"复制", "删除"};
            }else {
                strings = new String[]{"回复", "查看", "复制"};
            }
        }
        int dp2px = 0;
        if (isManage == 1){
            dp2px = DisplayUtils.dp2px(EducationHtmlActivity.this, 273);
        }else {
            dp2px = DisplayUtils.dp2px(EducationHtmlActivity.this, 200);
        }
        commentPopWindow = new NoticeDynamicCommentPopWindow(EducationHtmlActivity.this, new ItemClickListener<String>() {
            @Override
            public void itemClick(String s) {
                commentPopWindow.dismiss();
                // Dispatches on the label text, so these cases must match the strings in the
                // arrays above exactly.
                switch (s){
                    case "回复":
                        // Reuses the hint the caller set just before, then opens the input for a
                        // reply to the same target.
                        editInput.setHint(commentHint);
                        showEditInput();
                        break;
                    case "查看":
                        seeCommentDetail(commentId);
                        break;
                    case "复制":
                        //获取剪贴板管理器：
                        ClipData clipData = ClipData.newPlainText("str", model.getContent());
                        // Set it as the ClipData
                        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(clipData);
                        BaseApplication.showMsgToast("内容已复制到剪切板");
                        break;
                    case "删除":
                        delComment(commentId, parentId);
                        break;
                }
            }
        }, dp2px, DisplayUtils.dp2px(this, 50), strings);
        commentPopWindow.showNougatApp(view, view,0);

    }

    /**
     * 删除评论
     * @param commentId
     * @param parentId
     */
    private void delComment(final String commentId, final String parentId){
        MyAlertDialog.showAlertDialog(EducationHtmlActivity.this, "提示:", "是否删除该评论？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                boolean b = TextUtils.isEmpty(parentId);
                postDelComment(commentId, b);
            }
        }).show();
    }

    /**
     * 提交删除评论
     * @param commentId
     */
    private void postDelComment(final String commentId, final boolean b){
        new HttpUtil().sendToKenPostAsyncRequest(ArticleUrlMethod.postDelNewsComment(commentId), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                int responseStatus = httpResultModel.getResponseStatus();
                if (responseStatus == 1){
                    String data = httpResultModel.getData();
                    if (data.equals("true")){
                        ToastUtils.shortToastMessage(EducationHtmlActivity.this, "删除成功");
                        if (b){
                            if (commentCount > 0){
                                commentCount--;
                            }
                            tvCommentCount.setText(NumberTransformUtils.transformTenThousand(commentCount));
                            NewsListModel newsListModel = new NewsListModel();
                            newsListModel.setNewsId(mNewsId);
                            newsListModel.setCommentNum(commentCount);
                            EventBus.getDefault().post(newsListModel);
                            commentListAdapter.delItem(commentId);
                        }
                        getCommentList(mNewsId, GlobalVariable.getGlobalVariable().getTeacherId(), hasSameClass, "", commentListAdapter.getItemCount(), false);
                    }else {
                        ToastUtils.shortToastMessage(EducationHtmlActivity.this, "删除失败");
                    }
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                ToastUtils.shortToastMessage(EducationHtmlActivity.this, s);
            }
        });
    }

    /**
     * 设置editInput是否显示
     */
    private void showEditInput(){
        llCommentInput.setVisibility(View.VISIBLE);
        KeyBoardUtils.openKeybord(editInput, this);
        editInput.setFocusable(true);
        editInput.setFocusableInTouchMode(true);
        editInput.requestFocus();
    }

    /**
     * 查看评论
     * @param commentId
     */
    private void seeCommentDetail(String commentId){
        startActivity(new Intent(this, ArticleCommentDetailActivity.class).putExtra("ARTICLE_ID", mNewsId)
                .putExtra("COMMENT_ID", commentId));
    }

    /**
     * 初始化webView
     * @param webView
     */
    private void initWebViewSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webView.requestFocusFromTouch();//支持获取手势焦点
        webSettings.setSavePassword(false);//设置是否应保存密码

        //调试版开启WebView调试
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 缓存模式

        webSettings.setJavaScriptEnabled(true);//允许js脚本

        //Android API大于17，必须给所有的可被调用的方法前声明@JavascriptInterface注解
        webView.addJavascriptInterface(new AndroidJavaScriptObject(this),"growingjs");

        webSettings.setPluginState(WebSettings.PluginState.ON);//插件是否可用
        webSettings.setUseWideViewPort(true);//支持viewport
        webSettings.setLoadWithOverviewMode(true);// 加载整个html页面
        webSettings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提
        webSettings.setBuiltInZoomControls(true);//是否使用内置缩放，默认false
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webSettings.supportMultipleWindows();//多窗口
        webSettings.setSupportMultipleWindows(true);//支持多窗口
        webSettings.setDomStorageEnabled(true);//设置适应Html5的一些特性
        webSettings.setDatabaseEnabled(true);//开启 database 存储
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
        webSettings.setAppCacheEnabled(true);//启用或禁用H5的缓存
        webSettings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(false);//是否允许访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setNeedInitialFocus(true);//是否获取初始焦点
        webSettings.setLoadsImagesAutomatically(true);//自动加载图片
        if (Build.VERSION.SDK_INT >= 21) {//如果不设置允许混合模式,h5页面上有http图片不显示
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultTextEncodingName("UTF-8");//设置文本编码
    }


    /**
     * Handles three event types from the comment detail screen. ADD reloads one extra item and
     * raises the count. DEL reloads at the current size and lowers the count when its Boolean
     * payload is true. GOOD refreshes the liked item by its String id.
     */
    public void onEventMainThread(ArticleCommentEvent articleCommentEvent) {
        if (articleCommentEvent.getType().equals("ARTICLE_COMMENT_ADD")){
            getCommentList(mNewsId, GlobalVariable.getGlobalVariable().getTeacherId(), hasSameClass ,"",commentListAdapter.getItemCount() + 1, false);
            commentCount++;
            tvCommentCount.setText(NumberTransformUtils.transformTenThousand(commentCount));
        }
        if (articleCommentEvent.getType().equals("ARTICLE_COMMENT_DEL")){
            getCommentList(mNewsId, GlobalVariable.getGlobalVariable().getTeacherId(), hasSameClass, "", commentListAdapter.getItemCount(), false);
            // The NewsListModel broadcast is sent only when the payload is a Boolean, even when
            // the flag is false.
            if (articleCommentEvent.getAny() instanceof Boolean){
                boolean flag = (boolean)articleCommentEvent.getAny();
                if (flag){
                    if (commentCount > 0){
                        commentCount--;
                    }
                    tvCommentCount.setText(NumberTransformUtils.transformTenThousand(commentCount));
                }
                NewsListModel newsListModel = new NewsListModel();
                newsListModel.setNewsId(mNewsId);
                newsListModel.setCommentNum(commentCount);
                EventBus.getDefault().post(newsListModel);
            }

        }
        if (articleCommentEvent.getType().equals("ARTICLE_COMMENT_GOOD")){
            if (articleCommentEvent.getAny() instanceof String){
                String id = (String)articleCommentEvent.getAny();
                commentListAdapter.itemChange(id);
            }
        }
    }

    /**
     * 用来处理评论详情界面删除评论之后，文章详情以及文章界面评论数字处理的事件
     * @param newsListModel
     */
    public void onEventMainThread(NewsListModel newsListModel) {
        commentCount = newsListModel.getCommentNum();
        Log.d("commentCount", commentCount + "html成功");
        if (commentCount < 0){
            commentCount = 0;
        }
        if (commentCount == 0){
            tvCommentCount.setVisibility(View.GONE);
        }else {
            tvCommentCount.setVisibility(View.VISIBLE);
            tvCommentCount.setText(NumberTransformUtils.transformTenThousand(commentCount));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's timers and media with the activity; onResume resumes them.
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
        // Releases the WebView. The EventBus registration from onCreate ends here.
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

    /**
     * The bar is shown if mIsEldevio or either flag from the web client is true, and hidden
     * otherwise.
     */
    @Override
    public void childLinckWebCloseComment(boolean mWebClose, boolean mWebLinck) {
        if (mIsEldevio){
            llManage.setVisibility(View.VISIBLE);
        }
        if (mIsEldevio || mWebClose || mWebLinck){
            llManage.setVisibility(View.VISIBLE);
        }else {
            llManage.setVisibility(View.GONE);
        }
    }

    @Override
    public void chilsLinckWebSendNewInfor(String url) {
        getNewsInformation(url, true);
    }

    /**
     * Back moves within the WebView history first and refetches the details; the event is
     * consumed. Only with no history does the default back handling close the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (webView.canGoBack()){
                webView.goBack();
                initEndNews();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 每次返回之后需要去重新获取点赞等数据，在按钮点击的时候使用
     */
    private void initEndNews(){
        if (mNewsInfoModel != null){
            getNewsInformation(mNewsInfoModel.getNewsId(), true);
        }
    }

    /**
     * Created during field initialisation on the main thread, so its messages are handled on the
     * main thread where the views may be touched.
     */
    private final Handler mHandler = new MyHandler(this);

    /**
     * Static, and it holds the activity only through a WeakReference, so queued messages do not
     * keep a destroyed activity reachable. Messages that arrive after collection are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<Context> mReference;

        public MyHandler(Context context){
            mReference = new WeakReference<Context>(context);
        }
        @Override
        public void handleMessage(Message msg) {
            EducationHtmlActivity activity = (EducationHtmlActivity) mReference.get();
            if (activity == null){
                return;
            }
            // what 0 carries a NewsInfoModel with arg1 as the isGoBack flag; what 1 signals a
            // successful article like.
            switch (msg.what){
                case 0:
                    NewsInfoModel newsInfoModel = (NewsInfoModel)msg.obj;
                    if (msg.arg1 == 0){
                        activity.initNewsInformation(newsInfoModel, false);
                    }else if (msg.arg1 == 1){
                        activity.initNewsInformation(newsInfoModel, true);
                    }
                    break;
                case 1:
                    activity.changeGoodNum();
                    break;
            }
        }
    }
}
