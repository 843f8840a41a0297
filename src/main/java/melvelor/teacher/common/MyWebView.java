/*
 * Configures a WebView for showing pages at construction: JavaScript is enabled, and a plain
 * WebViewClient keeps followed links inside this view.
 */
package melvelor.teacher.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示文章的WebView：可运行脚本，链接在本控件内打开
 */
public class MyWebView extends WebView {
    @SuppressLint("SetJavaScriptEnabled")
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
