/*
 * Hosts the activity's content and lets a drag from the left edge slide it right with
 * ViewDragHelper. The touch methods feed events to the helper, and the callback limits which view
 * moves and how far. onViewReleased or scrollToFinishActivity start a settle that computeScroll
 * drives frame by frame. Once a settle flagged by mFinishing ends, the activity is finished.
 */
package melvelor.teacher.swipeback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * 右滑返回的布局：包住Activity的内容，从左边缘拖过三分之一宽度松手即关闭Activity
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Fraction of the width the content must pass on release: on a 1080-pixel layout it must be
     * past 324 pixels.
     */
    private static final float FINISH_THRESHOLD = 0.3f;
    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private boolean mFinishing;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the moved content view can be captured, and only when the pointer went down
                // on the left edge.
                return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Keeps the content between 0 and the layout width, so it never slides left of its
                // place.
                return Math.min(getWidth(), Math.max(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return getWidth();
            }

            @Override
            public void onViewReleased(@NonNull View child, float xvel, float yvel) {
                // Release velocity is ignored; only the position decides between sliding off and
                // snapping back.
                mFinishing = child.getLeft() > getWidth() * FINISH_THRESHOLD;
                mDragHelper.settleCapturedViewAt(mFinishing ? getWidth() : 0, 0);
                invalidate();
            }
        });
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** 把Activity窗口的内容移入本布局 */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child moves into this layout, and this layout is then added to the
        // decor in its place.
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        mContentView = content;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** 把内容滑出屏幕后关闭Activity */
    public void scrollToFinishActivity() {
        if (mContentView == null) {
            mActivity.finish();
            return;
        }
        mFinishing = true;
        mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0);
        invalidate();
        // With zero width there is nothing to slide, so the activity closes at once.
        if (getWidth() == 0) mActivity.finish();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mEnable && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) return super.onTouchEvent(event);
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (mFinishing && mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
