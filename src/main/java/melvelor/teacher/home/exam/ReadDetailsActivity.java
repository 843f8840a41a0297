/*
 * Shows a book page in a WebView. It reads the book name and address from the launching intent,
 * configures the WebView by platform version, puts the name in the inherited toolbar title and
 * loads the address. A toolbar label 目录 runs a script on the page to toggle its catalog, and a
 * progress bar follows page loading. Both the toolbar return area and the back key post an
 * EXAM_READ_PROGRESS_CHANGE event on the default EventBus before finishing. initView must run
 * before initData, because initData configures and loads the WebView that initView finds.
 */
package melvelor.teacher.home.exam;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DefaultWebViewClient;
import melvelor.teacher.education.mvp.AndroidJavaScriptObject;
import melvelor.teacher.home.model.ExamBookListModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

/**
 * 阅读详情
 */
public class ReadDetailsActivity extends ToolBarDefaultActivity implements View.OnClickListener {

    private WebView webView;
    private ProgressBar mProgressBar;
    private String bookName;
    private String linkUrl;
    /**
     * These are the intent extra keys. A serialized ExamBookListModel under BOOK_MODEL takes
     * precedence, and the two string keys are read only when that model is absent.
     */
    public static final String BOOK_NAME = "book_name";
    public static final String LINK_URL = "link_url";
    public static final String BOOK_MODEL = "book_model";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_details);
        initView();
        initData();
    }


    private void initView() {
        webView = (WebView) findViewById(R.id.read_details_webview);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mProgressBar.setMax(100);
        // mLlEdit is an inherited toolbar container. When present, its contents are replaced by a
        // centered 目录 label and this activity handles its clicks.
        if (null != mLlEdit) {
            mLlEdit.removeAllViews();
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER);
            tv.setText("目录");
            mLlEdit.addView(tv);
            mLlEdit.setGravity(Gravity.CENTER);
            mLlEdit.setOnClickListener(this);
        }
    }

    @Override
    public void onCreatellRetrun(LinearLayout llReturn) {
        // Leaving through the return area or the back key posts the same event, so listeners hear
        // that reading progress may have changed whichever way the page closes.
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ExamEventData("EXAM_READ_PROGRESS_CHANGE"));
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here stops the default handling from finishing without posting
        // the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new ExamEventData("EXAM_READ_PROGRESS_CHANGE"));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ExamBookListModel examBookListModel = (ExamBookListModel) bundle.getSerializable(BOOK_MODEL);
            if (examBookListModel != null) {
                bookName = examBookListModel.getBookName();
                linkUrl = examBookListModel.getLinkUrl();
            } else {
                // Missing string extras default to empty strings. With no extras at all, bookName
                // and linkUrl stay null.
                bookName = bundle.getString(BOOK_NAME, "");
                linkUrl = bundle.getString(LINK_URL, "");
            }
        }

        // KitKat and later get the fuller configuration. Older devices get the minimal one, which
        // turns off caching and is the only path that registers the growingjs JavaScript bridge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            initWebViewSettings(webView);
        } else {
            initWebSettings();
        }
        // The clients are set before loadUrl so the first load already reports progress and is
        // handled by DefaultWebViewClient.
        initWebViewClient();
        initWebChromeClient();
        mTxtTitle.setText(bookName);
        webView.loadUrl(linkUrl);
    }


    /**
     * 设置WebSettings
     */
    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new AndroidJavaScriptObject(this), "growingjs");
    }


    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebViewSettings(WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();
        mWebView.requestFocusFromTouch();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(mWebView.getContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * 设置WebViewClient
     */
    private void initWebViewClient() {
        if (null != webView) {
            DefaultWebViewClient client = new DefaultWebViewClient();
            webView.setWebViewClient(client);
        }
    }

    /**
     * set WebChromeClient
     */
    private void initWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar is hidden once loading reaches 100, and nothing here shows it again, so
                // later loads in the same view show no progress.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Edit:
                // This calls the page's own window.$global.toggleCatalog function, so the catalog
                // label only works on pages that define it.
                webView.loadUrl("javascript:window.$global.toggleCatalog()");
                break;
        }
    }
}
