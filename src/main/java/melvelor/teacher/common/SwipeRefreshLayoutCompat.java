/*
 * Keeps the pull-to-refresh layout from taking over a gesture once it turns mostly horizontal, so
 * a horizontally scrolling child such as a ViewPager keeps it. A down event records the start
 * point and clears the flag. Each move compares the drift against the system touch slop and, once
 * the gesture is horizontal, returns false for the rest of it. Up and cancel clear the flag again.
 */
package melvelor.teacher.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 类说明:自定义SwipeRefreshLayout，解决与ViewPager滑动冲突的问题
 */

public class SwipeRefreshLayoutCompat extends SwipeRefreshLayout {

    /**
     *  按下时的坐标
     */
    private float startY;
    private float startX;
    /**
     * 系统认定的最小滑动距离
     */
    private final int mTouchSlop;
    private boolean mIsVpDragger;
    public SwipeRefreshLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled to screen density, so this is a device-specific pixel distance.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;//默认子类不消耗触摸事件
                break;
            case MotionEvent.ACTION_MOVE:

                // The flag lasts until up, cancel or the next down, so a gesture judged horizontal
                // is never claimed later even if it bends vertical.
                if (mIsVpDragger)//派发的时候，如果子类获取到触摸事件，我们就不拦截
                {
                    return false;
                }
                final float eventY = ev.getY();
                // Example: with a slop of 16, moving 20 px across and 10 px down sets the flag and
                // returns false, while 20 across and 25 down goes to the base class.
                float xDiff = Math.abs(ev.getX() - startX);
                float yDiff = Math.abs(eventY - startY);
                //如果xDiff 大于touchSlop 且xDiff大于 yDiff我们就判断应该是 viewpager切换的事件
                if (xDiff > mTouchSlop && xDiff > yDiff) {
                    //此次点击事件被viewpager获取，不须由父布局拦截处理
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
        }
        // Down events and vertical moves reach the base class, which decides whether to start a
        // refresh drag.
        return super.onInterceptTouchEvent(ev);
    }

}
