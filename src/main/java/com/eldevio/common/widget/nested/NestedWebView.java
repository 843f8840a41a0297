/*
 * WebView hosting an HTML editor page that also acts as a nested scrolling child. On each vertical
 * move it first offers the distance to its nested scrolling parent; when the parent takes all of
 * it and the outer behavior has reported through onChangeCollapseToolbar that the toolbar is
 * changing, the event is swallowed so the page does not scroll as well. Editor actions are sent as
 * javascript: URLs that call tinyMCE.execCommand or page functions, with string arguments passed
 * through escapeJs, and getHtml reads the content back asynchronously.
 */
package com.eldevio.common.widget.nested;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * 可与AppBarLayout联动折叠的html编辑器：竖向滑动先交给外层（NestedWebViewAppBarLayout）折叠/展开标题栏，
 * 剩余的距离再滚动网页；编辑命令通过页面中的tinyMCE及其脚本函数执行
 */
public class NestedWebView extends WebView implements NestedScrollingChild {
    /**
     * Holds the nested scrolling state; each NestedScrollingChild method below delegates to it.
     */
    private final NestedScrollingChildHelper mChildHelper = new NestedScrollingChildHelper(this);
    /**
     * Reused output of dispatchNestedPreScroll: the distance the parent consumed, as x then y.
     */
    private final int[] mConsumed = new int[2];
    /**
     * Reused output: how far this view moved in its window during the dispatch.
     */
    private final int[] mOffset = new int[2];
    /**
     * Y of the previous touch event, in view coordinates.
     */
    private int mLastY;
    /** 外层标题栏正在随本次滑动变化 */
    private boolean mToolbarChanging;

    public NestedWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
        WebSettings s = getSettings();
        s.setJavaScriptEnabled(true);
        // Always loads from the network instead of the cache.
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        s.setUseWideViewPort(true);
        // Wide viewport with overview mode scales the page to fit the view's width.
        s.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return TextUtils.isEmpty(url) || (!url.contains("http://") && !url.contains("https://"));
            }
        });
    }

    /** 由外层behavior在消耗滑动距离前调用 */
    public void onChangeCollapseToolbar(boolean changing, int dy) {
        // A zero dy never counts, so a call with nothing to move leaves the flag false.
        mToolbarChanging = changing && dy != 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                // Starting a vertical nested scroll lets the parent join in the MOVE events that
                // follow.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger moving up gives a positive dy, matching scroll direction: y from 500 to
                // 480 gives 20.
                int dy = mLastY - y;
                mLastY = y;
                // Cleared before dispatch so only a callback made during this dispatch can set it.
                mToolbarChanging = false;
                // The event is swallowed only when the parent consumed the whole dy; partial
                // consumption leaves the WebView to handle the full event as well.
                if (dispatchNestedPreScroll(0, dy, mConsumed, mOffset) && mToolbarChanging && mConsumed[1] == dy) {
                    // This view moved by mOffset during the dispatch, so the stored y is shifted
                    // to keep the next dy measured against the screen rather than the moving view.
                    mLastY -= mOffset[1];
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
        }
        // Down, up and moves not fully taken by the parent still reach the WebView for its own
        // scrolling, taps and selection.
        return super.onTouchEvent(event);
    }

    private static String escapeJs(String value) {
        // Escapes backslashes, single quotes and line breaks for a single-quoted JavaScript
        // literal, and % as \x25 so URL decoding of the javascript: URL cannot change it.
        // Backslashes go first so the later escapes are not doubled. null stays null and is
        // concatenated as the text null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\x25");
    }

    private void exec(String command) {
        // The command goes into the quotes as is; the callers below pass fixed names.
        loadUrl("javascript:tinyMCE.execCommand('" + command + "')");
    }

    public void setBold() { exec("bold"); }

    public void setUnderline() { exec("Underline"); }

    public void setItalic() { exec("Italic"); }

    public void setJustifyLeft() { exec("JustifyLeft"); }

    public void setJustifyCenter() { exec("JustifyCenter"); }

    public void setJustifyRight() { exec("JustifyRight"); }

    public void setInsertOrderedList() { exec("InsertOrderedList"); }

    public void setInsertUnorderedList() { exec("InsertUnorderedList"); }

    public void undo() { exec("Undo"); }

    public void redo() { exec("Redo"); }

    public void insertImg(String url, String alt) {
        loadUrl("javascript:insertImg('" + escapeJs(url) + "','" + escapeJs(alt) + "')");
    }

    public void insertPlaceholder(String content) {
        loadUrl("javascript:insertPlaceholder('" + escapeJs(content) + "')");
    }

    public void setInsertLink(String href, String target) {
        loadUrl("javascript:insertLink('" + escapeJs(href) + "','" + escapeJs(target) + "')");
    }

    /** 字号0~2 */
    public void setFontSize(int size) {
        // The int is passed as a quoted string.
        loadUrl("javascript:setFontSize('" + size + "')");
    }

    public void setEditor(String text) {
        loadUrl("javascript:setEditor('" + escapeJs(text) + "')");
    }

    /** 获取编辑器html，结果为JSON编码的字符串 */
    public void getHtml(ValueCallback<String> resultCallback) {
        // The result arrives later on the callback as a JSON-encoded value, so a plain string
        // comes back wrapped in quotes with escapes.
        evaluateJavascript("javascript:getEditor()", resultCallback);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // When called from the constructor this runs after field initializers, so the helper
        // already exists.
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
