// Stand-in for SwipeToLoadLayout (growing.swipetoloadlibrary): holds the content view (id swipe_target); a pull down at
// its top or setRefreshing(true) starts a refresh, a pull up at its end or setLoadingMore(true) starts a load-more,
// each calling its listener once; setRefreshing(false)/setLoadingMore(false) end them.
package growing.swipetoloadlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loadingMore;
    private final int touchSlop;
    private float downY;
    private int pull;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View target() {
        View t = findViewById(getResources().getIdentifier("swipe_target", "id", getContext().getPackageName()));
        return t != null ? t : getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshing(boolean refresh) {
        if (refresh && !refreshing && !loadingMore) {
            refreshing = true;
            if (refreshListener != null) refreshListener.onRefresh();
        } else if (!refresh) {
            refreshing = false;
        }
    }

    public void setLoadingMore(boolean load) {
        if (load && !loadingMore && !refreshing) {
            loadingMore = true;
            if (loadMoreListener != null) loadMoreListener.onLoadMore();
        } else if (!load) {
            loadingMore = false;
        }
    }

    /** Follows a gesture from its start; true once it is a pull down at the top or a pull up at the end. */
    private boolean detect(MotionEvent ev) {
        View t = target();
        if (t == null || refreshing || loadingMore) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && refreshListener != null && !t.canScrollVertically(-1)) pull = 1;
            else if (dy < -touchSlop && loadMoreListener != null && !t.canScrollVertically(1)) pull = -1;
        }
        return pull != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detect(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View t = target();
        if (t == null || !detect(ev)) return t != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
        float dy = ev.getY() - downY;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Only the content view follows the finger here, at half the distance; the library
            // also slides in its header or footer view (swipe_refresh_header,
            // swipe_load_more_footer) and shows their progress while refreshing or loading more.
            t.setTranslationY(pull > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            t.animate().translationY(0).setDuration(200).start();
            boolean far = ev.getActionMasked() == MotionEvent.ACTION_UP
                    && Math.abs(dy / 2) > 60 * getResources().getDisplayMetrics().density;
            int p = pull;
            pull = 0;
            if (far && p > 0) setRefreshing(true);
            else if (far && p < 0) setLoadingMore(true);
        }
        return true;
    }
}
