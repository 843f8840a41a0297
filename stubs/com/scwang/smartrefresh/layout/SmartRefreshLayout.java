// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): holds one content view; a pull down at its top
// calls the refresh listener, a pull up at its end calls the load-more listener; finishRefresh/finishLoadmore end them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean enableRefresh = true, enableLoadmore = true, refreshing, loading;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private final int touchSlop;
    private float downY;
    private int pull; // 1 = pulling down, -1 = pulling up, 0 = none

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Whether the content, or a list inside it, can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(View v, int direction) {
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            if (child.getVisibility() == VISIBLE && canScroll(child, direction)) return true;
        }
        return false;
    }

    /** Follows a gesture from its start; true once it is a pull down at the top or a pull up at the end. */
    private boolean detect(MotionEvent ev) {
        View c = content();
        if (c == null || refreshing || loading) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enableRefresh && !canScroll(c, -1)) pull = 1;
            else if (dy < -touchSlop && enableLoadmore && !canScroll(c, 1)) pull = -1;
        }
        return pull != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detect(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View c = content();
        if (c == null || !detect(ev)) return c != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                c.setTranslationY(pull > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean far = Math.abs(dy / 2) > 60 * getResources().getDisplayMetrics().density
                        && ev.getActionMasked() == MotionEvent.ACTION_UP;
                // The content slides back on release even when a refresh or load starts, and this
                // stub draws no header or footer; the real layout keeps its header or footer shown
                // until the matching finish call.
                c.animate().translationY(0).setDuration(200).start();
                int p = pull;
                pull = 0;
                if (far && p > 0) {
                    refreshing = true;
                    if (refreshListener != null) refreshListener.onRefresh(this);
                } else if (far && p < 0) {
                    loading = true;
                    if (loadmoreListener != null) loadmoreListener.onLoadmore(this);
                }
                return true;
        }
        return true;
    }

    /**
     * Here this only clears the flag, so the next pull can start. The real layout also animates
     * its header closed.
     */
    public void finishRefresh() {
        refreshing = false;
    }

    /**
     * Here this only clears the flag, while the real layout also closes its footer.
     */
    public void finishLoadmore() {
        loading = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
    }
}
