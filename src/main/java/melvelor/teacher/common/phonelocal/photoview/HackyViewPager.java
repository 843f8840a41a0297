/*
 * A ViewPager whose intercept check catches IllegalArgumentException and reports no interception
 * instead of crashing.
 */
package melvelor.teacher.common.phonelocal.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放大图片时多指手势会让ViewPager抛IllegalArgumentException，这里忽略它
 */
public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the gesture with the child view, for example the zoomed
            // image.
            return false;
        }
    }
}
