/*
 * A RecyclerView that turns a downward pull into extra header height while the header container is
 * a direct child with its top at or below the list's edge and the list cannot scroll further up.
 * During ACTION_MOVE, onTouchEvent tracks the finger's Y in mLastY, enlarges the header's layout
 * params and scales the zoom view by the same ratio. ACTION_UP and ACTION_CANCEL call restore,
 * which animates back to the remembered height. Until a header is set, touches go straight to
 * RecyclerView.
 */
package com.eldevio.common.widget.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 头部下拉放大的列表：列表在顶部时继续下拉，头部容器随手指拉高、放大图片随之放大，松手后回弹
 */
public class PullZoomRecyclerView extends RecyclerView {
    private View mZoomView;
    private ViewGroup mHeaderContainer;
    private boolean mZoomEnable = true;
    /**
     * Original header height in pixels, captured on the first move after a header is set; 0 means
     * not yet known, and while it is 0 no zooming happens.
     */
    private int mHeaderHeight;
    /**
     * A value of -1 means there is no previous Y for the current gesture.
     */
    private float mLastY = -1;
    private onScrollListener mScrollListener;

    public interface onScrollListener {
        void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState);
    }

    public PullZoomRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PullZoomRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // This one permanent listener forwards to whatever mScrollListener holds at callback time,
        // so replacing or clearing it takes effect at once.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (mScrollListener != null) mScrollListener.onScrolled(rv, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (mScrollListener != null) mScrollListener.onScrollStateChanged(rv, newState);
            }
        });
    }

    public void setScrollListener(onScrollListener listener) {
        mScrollListener = listener;
    }

    public void setIsZoomEnable(boolean enable) {
        mZoomEnable = enable;
    }

    public void setZoomView(View zoomView) {
        mZoomView = zoomView;
    }

    public void setHeaderContainer(ViewGroup headerContainer) {
        // A different header invalidates the remembered height, so the next move measures the new
        // one.
        if (mHeaderContainer != headerContainer) mHeaderHeight = 0;
        mHeaderContainer = headerContainer;
    }

    private boolean atTop() {
        return mHeaderContainer != null && mHeaderContainer.getParent() == this
                && mHeaderContainer.getTop() >= 0 && !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mZoomEnable || mHeaderContainer == null) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded baseline starts at the current Y, so its dy is 0.
                if (mLastY < 0) mLastY = e.getY();
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
                // The height is captured lazily because the header may not be laid out yet when it
                // is set; a height of 0 keeps the check below false until it is laid out.
                if (mHeaderHeight == 0) mHeaderHeight = mHeaderContainer.getHeight();
                int height = mHeaderContainer.getHeight();
                // Pulling down always grows the header; pushing up only shrinks it while it is
                // taller than its original height, after which normal scrolling resumes.
                if (atTop() && mHeaderHeight > 0 && (dy > 0 || height > mHeaderHeight)) {
                    // Half the finger travel is applied, never below the original: from 300 px a
                    // 40 px pull gives 320, and a 100 px push from 320 gives max(300, 270) = 300.
                    lp.height = Math.max(mHeaderHeight, (int) (height + dy / 2));
                    mHeaderContainer.setLayoutParams(lp);
                    if (mZoomView != null) {
                        // Scale is the new height over the original: 360 px on a 300 px header
                        // gives 1.2.
                        float scale = (float) lp.height / mHeaderHeight;
                        mZoomView.setScaleX(scale);
                        mZoomView.setScaleY(scale);
                    }
                    // Consuming the event stops RecyclerView from also scrolling the list while
                    // the header is resized.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                restore();
                break;
            default:
                // Other actions, such as ACTION_DOWN and extra pointers, reset the Y baseline.
                mLastY = e.getY();
        }
        return super.onTouchEvent(e);
    }

    private void restore() {
        // There is nothing to animate if the original height is unknown or the header is no taller
        // than it.
        if (mHeaderHeight <= 0 || mHeaderContainer.getHeight() <= mHeaderHeight) return;
        final ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        // Animates over 200 ms from the current height back to the original, reusing the same
        // params object and rescaling on each frame so the zoom view ends at scale 1.
        ValueAnimator animator = ValueAnimator.ofInt(mHeaderContainer.getHeight(), mHeaderHeight);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            lp.height = (int) a.getAnimatedValue();
            mHeaderContainer.setLayoutParams(lp);
            if (mZoomView != null) {
                float scale = (float) lp.height / mHeaderHeight;
                mZoomView.setScaleX(scale);
                mZoomView.setScaleY(scale);
            }
        });
        animator.start();
    }
}
