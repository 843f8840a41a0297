/*
 * Lays children in a horizontal row: the first fills the row's width and the rest sit beyond its
 * right edge, so scrolling right by the menu width reveals them. OnSwipeItemTouchListener drives
 * this from a RecyclerView. On touch down it records the row under the finger and closes any other
 * open row. A mostly horizontal move past the touch slop takes over the gesture, and release snaps
 * the row fully open or closed. The listener remembers at most one open row.
 */
package melvelor.teacher.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可左滑出菜单的列表项：第一个子View为内容（占满宽度），其余子View为右侧菜单
 */
public class SwipeItemLayout extends ViewGroup {
    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's specs; the row takes the full given width and
        // the tallest child's height.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) height = Math.max(height, getChildAt(i).getMeasuredHeight());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            // Every child is stretched to the row's height. For a 1080 px row with menus 200 and
            // 150 px wide, children span 0–1080, 1080–1280 and 1280–1430.
            child.layout(left, 0, left + width, getMeasuredHeight());
            left += width;
        }
    }

    /** 菜单的总宽度（可滑动的距离） */
    int getMenuWidth() {
        int width = 0;
        // Gone menu children do not add to the swipe distance.
        for (int i = 1; i < getChildCount(); i++) if (getChildAt(i).getVisibility() != GONE) width += getChildAt(i).getMeasuredWidth();
        return width;
    }

    boolean isOpen() {
        // Any scroll past zero counts as open.
        return getScrollX() > 0;
    }

    public void open() {
        // scrollTo jumps straight to the full menu width, with no animation.
        scrollTo(getMenuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    /**
     * 加到RecyclerView上：横向拖动手指下的列表项滑出/收回菜单，松手时滑过一半即展开；按下别处时收起已展开的项
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int mTouchSlop;
        private SwipeItemLayout mTouched;
        private SwipeItemLayout mOpened;
        private float mDownX, mDownY;
        /**
         * The touched row's scroll at touch down, so dragging an already open row continues from
         * its open position.
         */
        private int mDownScroll;
        private boolean mDragging;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    mTouched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    mDownScroll = mTouched == null ? 0 : mTouched.getScrollX();
                    // A touch anywhere but the open row closes it. Intercepting that down takes
                    // the whole gesture, so the tap does not also reach the row beneath.
                    if (mOpened != null && mOpened != mTouched) {
                        mOpened.close();
                        boolean shown = mOpened.getParent() == rv; // a row rebound since is no longer in the list
                        mOpened = null;
                        return shown;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - mDownX;
                    // The drag must be more horizontal than vertical, so vertical scrolls stay
                    // with the list; for dx 20 and dy 25 no drag starts.
                    if (mTouched != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(e.getY() - mDownY)) {
                        mDragging = true;
                        // Stops the list's parent and its ancestors from intercepting the rest of
                        // the drag.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Once dragging, returning true sends the rest of the gesture to onTouchEvent.
                    return mDragging;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (!mDragging || mTouched == null) return;
            // the menu follows the finger from where the drag began (the list's own touch listener may close rows meanwhile)
            int scroll = Math.max(0, Math.min(mTouched.getMenuWidth(), (int) (mDownScroll + mDownX - e.getX())));
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    mTouched.scrollTo(scroll, 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Past half the menu width the row snaps open; for a 300 px menu, 151 opens
                    // and 150 closes.
                    if (scroll > mTouched.getMenuWidth() / 2) {
                        mTouched.open();
                        // Only a row snapped open is remembered, so the next touch down on another
                        // row closes it.
                        mOpened = mTouched;
                    } else {
                        mTouched.close();
                    }
                    mDragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
