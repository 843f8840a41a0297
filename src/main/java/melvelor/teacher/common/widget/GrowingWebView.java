/*
 * A WebView with JavaScript and DOM storage on that keeps navigation inside itself and forwards
 * page load progress to one optional listener.
 */
package melvelor.teacher.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在本控件内打开链接的WebView，加载进度回调给界面
 */
public class GrowingWebView extends WebView {
    private GrowingWebViewListencer mListencer;

    public interface GrowingWebViewListencer {
        void loadingCallBrack(int progress);
    }

    public GrowingWebView(Context context) {
        this(context, null);
    }

    public GrowingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes clicked links load in this view instead of an outside
        // browser.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs 0 to 100; the listener is read on each event, so it can be set or
                // replaced at any time.
                if (mListencer != null) mListencer.loadingCallBrack(newProgress);
            }
        });
    }

    public void setListencer(GrowingWebViewListencer listencer) {
        mListencer = listencer;
    }
}
