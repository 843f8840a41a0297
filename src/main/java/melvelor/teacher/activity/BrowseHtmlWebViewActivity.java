/*
 * Shows a web page in a WebView under the toolbar of ToolBarBaseActivity, with a progress bar that
 * follows the load. onCreate finds the views and applies settings: the full set from KitKat on, or
 * a short no-cache set before that. It then loads the address from the HTML_PATH extra and only
 * after that attaches the page and progress clients. Both settings paths expose an
 * AndroidJavaScriptObject to page scripts as growingjs, and the HTML_PATH host is read again for
 * every link the page follows.
 */
package melvelor.teacher.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import melvelor.teacher.R;
import melvelor.teacher.education.mvp.AndroidJavaScriptObject;
import melvelor.teacher.theme.ToolBarBaseActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 浏览WEB里面的HTML代码
 */

public class BrowseHtmlWebViewActivity extends ToolBarBaseActivity {
    /**
     * The only BROWSE_TYPE value initData acts on; because Bundle.getInt returns 0 for a missing
     * key, an intent with no browseType still loads the page.
     */
    public static final int DEFAULT_TYPE = 0;
    @Retention(RetentionPolicy.SOURCE)
    public @interface browseWebView {}
    public static final String BROWSE_TYPE = "browseType";
    /**
     * Extra holding the page address; besides being loaded once, it is parsed again in
     * shouldOverrideUrlLoading on every navigation to get the home host.
     */
    public static final String HTML_PATH = "htmlPath";
    private WebView mWebView;
    private int type;                                   //类型
    private ProgressBar mProgressBar;                   //加载条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_html_webview);
        initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            initWebViewSettings(mWebView);
        } else {
            initWebSettings();
        }
        initData();
        initWebViewClient();
        initWebChromeClient();
    }

    /**
     * Drives the bar from WebView progress, 0 to 100; at 100 it is hidden and nothing here shows
     * it again, so later navigations in the same screen run without a visible bar.
     */
    private void initWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient(){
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

    private void initWebViewClient() {
        if (mWebView != null) {
            mWebView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Links to other sites open outside, away from the growingjs bridge; redirects from the page's own server stay.
                    if (!request.isRedirect() && !TextUtils.equals(request.getUrl().getHost(), Uri.parse(getIntent().getStringExtra(HTML_PATH)).getHost())) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                        } catch (ActivityNotFoundException e) {
                            // no app opens it: the link does nothing
                        }
                        return true;
                    }
                    // Same-host links and redirects are loaded explicitly here, and the true
                    // returned after it keeps the WebView from starting the same load a second
                    // time.
                    view.loadUrl(request.getUrl().toString());
                    return true;

                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }
            });
        }
    }

    /**
     * Settings for versions before KitKat: every request goes to the network, and script, DOM
     * storage and the growingjs bridge are on, as in the newer path.
     */
    private void initWebSettings() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，只从网络获取数据
        webSettings.setJavaScriptEnabled(true);//和js交互
        webSettings.setDomStorageEnabled(true);
        AndroidJavaScriptObject androidJavaScriptObject = new AndroidJavaScriptObject(this);
        mWebView.addJavascriptInterface(androidJavaScriptObject, "growingjs");
    }

    /**
     * KitKat-and-later settings; the caller passes mWebView, so webView and mWebView are the same
     * view here. Wide viewport with overview mode fits the page to the screen width, and pinch
     * zoom works without the on-screen zoom buttons.
     */
    private void initWebViewSettings(WebView webView) {
        WebSettings webSettings = mWebView.getSettings();
        webView.requestFocusFromTouch();
        webSettings.setSavePassword(false);//设置为false
        webSettings.setJavaScriptEnabled(true);//设置是否支持js
        AndroidJavaScriptObject androidJavaScriptObject = new AndroidJavaScriptObject(this);
        webView.addJavascriptInterface(androidJavaScriptObject, "growingjs");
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
        // Default caching uses cached copies when they are valid, unlike the no-cache path, and
        // the app cache is kept in the app's own cache directory.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        String appCacheDir = webView.getContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true) ;
        webSettings.setNeedInitialFocus(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            webSettings.setLoadsImagesAutomatically(true);
        }else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            switch (bundle.getInt(BROWSE_TYPE)) {
                case DEFAULT_TYPE:
                    initWebView(bundle.getString(HTML_PATH));
                    break;
            }
        }
    }

    /**
     * A null or empty address is ignored rather than passed to loadUrl, leaving the page blank.
     */
    private void initWebView(String htmlPath) {
        if (htmlPath != null && htmlPath.length() > 0) {
            mWebView.loadUrl(htmlPath);
        }
    }

    /**
     * mTxtTitle comes from the base class and may be absent, hence the check, and a null activity
     * title shows as an empty string. These lookups must run before the settings and loading
     * steps, which all use mWebView.
     */
    private void initViews() {
        if (mTxtTitle != null) {
            mTxtTitle.setTextSize(18);
            mTxtTitle.setTextColor(Color.parseColor("#ffffff"));
            mTxtTitle.setText(getTitle() == null ? "" : getTitle().toString());
        }
        mWebView = (WebView) findViewById(R.id.webView);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
    }
}
