// Stand-in for BGASwipeBackLayout (cn.bingoogolapple.swipebacklayout): swipe from the left edge to close the page.
package cn.bingoogolapple.swipebacklayout;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a layout between the window's decor view and its content. A drag that starts at the left
 * edge (or anywhere, when not only tracking the edge) moves the content to the right, with a
 * shadow left of it; letting go past the threshold (fraction of the width) finishes the activity,
 * otherwise the content slides back.
 */
public class BGASwipeBackHelper {
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity mActivity;
    private final Delegate mDelegate;
    private final SwipeLayout mLayout;
    private boolean mEnable = true, mOnlyEdge = true, mShowShadow = true, mShadowGradient = true;
    private boolean mWeChatStyle, mNavigationBarOverlap;
    private float mThreshold = 0.3f;
    private Drawable mShadow;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
        mLayout = new SwipeLayout(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        mLayout.addView(content);
        decor.addView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) { mEnable = enable; return this; }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean only) { mOnlyEdge = only; return this; }

    /**
     * The flag is only stored and never read in this stub, so the page beneath never moves; in the
     * library, WeChat style slides the previous page along with the swipe.
     */
    public BGASwipeBackHelper setIsWeChatStyle(boolean weChatStyle) { mWeChatStyle = weChatStyle; return this; }

    public BGASwipeBackHelper setShadowResId(int resId) { mShadow = mActivity.getResources().getDrawable(resId); return this; }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean show) { mShowShadow = show; return this; }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean gradient) { mShadowGradient = gradient; return this; }

    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) { mThreshold = threshold; return this; }

    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) { mNavigationBarOverlap = overlap; return this; }

    public boolean isSliding() {
        return mLayout.mDragging || mLayout.mAnimating;
    }

    /** Closes the page after a finished swipe: the content has already left, so no exit animation. */
    public void swipeBackward() {
        mActivity.finish();
        mActivity.overridePendingTransition(0, 0);
    }

    /** Closes the page with the platform's exit animation. */
    public void backward() {
        mActivity.finish();
    }

    private class SwipeLayout extends FrameLayout {
        private final float mEdge;
        private float mDownX, mDownY;
        private boolean mDragging, mAnimating;

        SwipeLayout(Context context) {
            super(context);
            mEdge = 24 * context.getResources().getDisplayMetrics().density;
            setWillNotDraw(false);
        }

        private View content() {
            return getChildCount() > 0 ? getChildAt(0) : null;
        }

        private boolean canSwipe() {
            return mEnable && mDelegate.isSupportSwipeBack() && !mAnimating && content() != null;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!canSwipe()) return false;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - mDownX, dy = Math.abs(ev.getY() - mDownY);
                    if ((!mOnlyEdge || mDownX <= mEdge) && dx > 8 * mEdge / 24 && dx > dy * 2) {
                        mDragging = true;
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!mDragging) {
                if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && canSwipe() && (!mOnlyEdge || ev.getX() <= mEdge)) {
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mDragging = true;
                    return true;
                }
                return false;
            }
            View content = content();
            float offset = Math.max(0, ev.getX() - mDownX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(offset);
                    invalidate();
                    mDelegate.onSwipeBackLayoutSlide(offset / Math.max(1, getWidth()));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    boolean finish = ev.getActionMasked() == MotionEvent.ACTION_UP && offset > getWidth() * mThreshold;
                    settle(content, finish);
                    return true;
                default:
                    return true;
            }
        }

        private void settle(final View content, final boolean finish) {
            mAnimating = true;
            ValueAnimator animator = ValueAnimator.ofFloat(content.getTranslationX(), finish ? getWidth() : 0);
            animator.setDuration(200);
            animator.addUpdateListener(a -> {
                content.setTranslationX((float) a.getAnimatedValue());
                invalidate();
                if (a.getAnimatedFraction() >= 1f) {
                    mAnimating = false;
                    if (finish) {
                        mDelegate.onSwipeBackLayoutExecuted();
                    } else {
                        mDelegate.onSwipeBackLayoutCancel();
                    }
                }
            });
            animator.start();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            View content = content();
            float x = content == null ? 0 : content.getTranslationX();
            if (mShowShadow && mShadow != null && x > 0) {
                int w = (int) mEdge;
                mShadow.setBounds((int) x - w, 0, (int) x, getHeight());
                mShadow.setAlpha(mShadowGradient ? (int) (255 * (1 - x / Math.max(1, getWidth()))) : 255);
                mShadow.draw(canvas);
            }
            super.dispatchDraw(canvas);
        }
    }
}
