/*
 * A vertical layout that stacks a thin progress bar above a WebView hosting a tinyMCE-based HTML
 * editor page. The constructor builds both views and configures the WebView's settings, page-load
 * progress handling and URL filtering. Java drives the page by loading "javascript:" URLs that
 * call tinyMCE commands or page functions such as insertImg and setEditor, escaping string
 * arguments with escapeJs first. Content is read back through evaluateJavascript callbacks, and
 * page events reach Java through the listener registered under the name "growingjs".
 */
package com.eldevio.common.widget.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Size;

import com.eldevio.common.R;

/**
 * 编辑器 webview
 */
public class GrowingEditWebView extends LinearLayout {
    /**
     * Created in init during construction, but public and not final, so outside code can reassign
     * it; every command method checks it for null before use.
     */
    public WebView mWebView;

    private Context mContext;

    private ProgressBar progressBar;

    private AndroidJavaScriptListen androidJavaScriptListen;

    /**
     * WebView exposes an injected object to pages only from the next page load, so register the
     * listener before calling loadUrl. Passing null stores null here but leaves any earlier object
     * in the WebView.
     */
    public void setAndroidJavaScriptListen(AndroidJavaScriptListen androidJavaScriptListen) {
        this.androidJavaScriptListen = androidJavaScriptListen;
        if (androidJavaScriptListen != null) {
            // Page scripts reach the listener's @JavascriptInterface methods as window.growingjs,
            // for example growingjs.openMenu(data).
            mWebView.addJavascriptInterface(androidJavaScriptListen, "growingjs");
        }
    }

    public GrowingEditWebView(Context context) {
        this(context, null);
    }

    public GrowingEditWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrowingEditWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        // The layout's own params take full width and wrap height, so the view grows with the
        // WebView's content.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        setWillNotDraw(false);
        // The bar is 5 pixels high and is added first, so it sits above the WebView.
        LayoutParams ll = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5);
        progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);// 横向的
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_states));
        addView(progressBar, ll);

        LayoutParams wv = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mWebView = new WebView(mContext);
        mWebView.setLayoutParams(wv);
        // The chrome client set here drives the progress bar; a client passed to
        // setWebChromeClient replaces it.
        initWebViewSettings(mWebView);
        initWebViewChromeClient(mWebView);
        initWebViewClient(mWebView);
        addView(mWebView, wv);
    }

    public void setWebNestedScrollingEnabled(boolean bl) {
        // Nested scrolling on a View exists only from Lollipop; on older devices the call is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.setNestedScrollingEnabled(bl);
        }
    }

    private void initWebViewClient(WebView mWebView) {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url) || (!url.contains("http://") && !url.contains("https://")))
                    return true;
                return false;
            }

        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings(WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();
        mWebView.requestFocusFromTouch();
        webSettings.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // The cache mode is set again further down to LOAD_DEFAULT, and that later call is the one
        // in effect.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);// 将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        webSettings.setSupportZoom(true);// 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置出现缩放工具
        webSettings.setDisplayZoomControls(false);// 隐藏原生的缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.supportMultipleWindows();
        webSettings.setSupportMultipleWindows(true);

        webSettings.setDomStorageEnabled(false);// DOM Storage
        webSettings.setDatabaseEnabled(false);// 是否使用database
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
        webSettings.setAppCacheEnabled(false);
        webSettings.setAppCachePath(mWebView.getContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        // Images load automatically from KitKat on and are not auto-loaded below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 判断API设置是否加载图片
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Replacing the internal client stops the progress bar updates unless the new client handles
     * them.
     */
    public void setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(client);
    }

    private void initWebViewChromeClient(WebView mWebView) {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar shows on every update; at 100 it hides and resets to 0. For example 30
                // shows the bar at 30%, then 100 hides it, and the next load starts from empty.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    // 转义后放入单引号的 JavaScript 字符串中
    private static String escapeJs(String value) {
        // A null value is returned as null, which string concatenation turns into the text null,
        // so insertImg(null, "a") runs insertImg('null','a').
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again; "it's" becomes "it\'s". "%" becomes \x25 so it is not read as a URL
        // escape inside the javascript: URL.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("%", "\\x25");
    }

    // 文本加粗：bold
    public void setBold() {
        if (mWebView != null) {
            // Script runs asynchronously in the current page with no result; if the page or
            // tinyMCE is not loaded yet, the error stays in the page and Java gets no signal.
            mWebView.loadUrl("javascript:tinyMCE.execCommand('bold')");
        }
    }

    // 文本下划线：underline
    public void setUnderline() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:tinyMCE.execCommand('Underline')");
        }
    }

    // 文本斜体：italic
    public void setItalic() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:tinyMCE.execCommand('Italic')");
        }
    }

    // 文本左对齐：justifyLeft
    public void setJustifyLeft() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:tinyMCE.execCommand('JustifyLeft')");
        }
    }

    // 文本居中对齐：justifyCenter
    public void setJustifyCenter() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:tinyMCE.execCommand('JustifyCenter')");
        }
    }

    // 文本右对齐：justifyRight
    public void setJustifyRight() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:tinyMCE.execCommand('JustifyRight')");
        }
    }

    // 编辑器添加有序列表：insertOrderedList
    public void setInsertOrderedList() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:tinyMCE.execCommand('InsertOrderedList')");
        }
    }

    // 编辑器添加无序列表：insertUnorderedList
    public void setInsertUnorderedList() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:tinyMCE.execCommand('InsertUnorderedList')");
        }
    }

    // 插入图片
    public void insertImg(String url, String alt) {
        if (mWebView != null) {
            // Each argument is escaped separately and placed in its own single-quoted literal.
            mWebView.loadUrl("javascript:insertImg('" + escapeJs(url) + "','" + escapeJs(alt) + "')");
        }
    }

    // 插入占位符
    public void insertPlaceholder(String content){
        if (mWebView != null){
            // The content is escaped before it is placed in the quoted literal, like every string
            // argument here.
            mWebView.loadUrl("javascript:insertPlaceholder('"  + escapeJs(content) +"')");
        }
    }

    // 插入视频
    public void insertVideo(String videoUrl) {
        if (mWebView != null) {
            // The video URL is escaped before being quoted.
            mWebView.loadUrl("javascript:insertVideo('" + escapeJs(videoUrl) + "')");
        }
    }

    // 插入录音
    public void insertRadio(String radioUrl) {
        if (mWebView != null) {
            // The recording URL goes to the page's insertRadio function.
            mWebView.loadUrl("javascript:insertRadio('" + escapeJs(radioUrl) + "')");
        }
    }

    // 添加链接
    public void setInsertLink(String href, String target) {
        if (mWebView != null) {
            // Both link fields are escaped separately before being quoted.
            mWebView.loadUrl("javascript:insertLink('" + escapeJs(href) + "','" + escapeJs(target) + "')");
        }
    }

    // 撤销：undo
    public void undo() {
        if (mWebView != null) {
            // Undo and redo act on tinyMCE's own undo history in the page.
            mWebView.loadUrl("javascript:tinyMCE.execCommand('Undo')");
        }
    }

    // 重做：redo
    public void redo() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:tinyMCE.execCommand('Redo')");
        }
    }


    // 设置字体大小
    public void setFontSize(@Size(min = 0, max = 2) int size){
        if (mWebView != null){
            // The int is quoted without escaping, since digits need none. @Size is not checked at
            // runtime, so 5 reaches the page as setFontSize('5').
            mWebView.loadUrl("javascript:setFontSize('"  + size +"')");
        }

    }

    // 设置html编辑器内容
    public void setEditor(String text) {
        if (mWebView != null) {
            // The whole HTML is escaped, so a newline is sent as \n and an apostrophe as \'.
            mWebView.loadUrl("javascript:setEditor('" + escapeJs(text) + "')");
        }
    }


    // 获取html编辑器内容（解析html）
    public void getHtml(ValueCallback<String> resultCallback) throws Exception {
        // When mWebView is null nothing happens and the callback never runs.
        if (mWebView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // evaluateJavascript needs API 19; the callback receives getEditor's result as a
                // JSON-encoded value, so a string comes back wrapped in quotes with its escapes.
                mWebView.evaluateJavascript("javascript:getEditor()",resultCallback);
            } else {
                // Below API 19 a checked Exception is thrown, which callers must handle.
                throw new Exception("此方法只能19：4.4以上设备使用");
            }
        }

    }

    // 获取摘要
    public void getAbst(ValueCallback<String> resultCallback) throws Exception {
        if (mWebView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // Like getHtml, this needs API 19 and passes a JSON-encoded result of the page's
                // getAbst to the callback.
                mWebView.evaluateJavascript("javascript:getAbst()",resultCallback);
            } else {
                throw new Exception("此方法只能19：4.4以上设备使用");
            }
        }

    }

}
