/*
 * A FrameLayout that creates a WebView filling the view and a 3 dp horizontal ProgressBar laid
 * over its top edge. The WebChromeClient copies each progress update to the bar and hides the bar
 * at 100, and loadUrl resets and shows the bar before loading. mWebView is public for direct use,
 * and destroy detaches and destroys it, so it belongs at the end of the view's use.
 */
package com.eldevio.common.widget.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 带加载进度条的网页控件：顶部横向进度条显示加载进度，加载完成后隐藏
 */
public class WebLoadingView extends FrameLayout {
    public WebView mWebView;
    private final ProgressBar mProgressBar;

    public WebLoadingView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        // Added first, so the progress bar added after it is drawn on top.
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));
        WebSettings s = mWebView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }
        });
    }

    public void loadUrl(String url) {
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(VISIBLE);
        mWebView.loadUrl(url);
    }

    /** 能后退时后退一页并返回true */
    public boolean canGoBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public void destroy() {
        // The WebView is detached from this layout before WebView.destroy is called on it.
        removeView(mWebView);
        mWebView.destroy();
    }
}
