/*
 * Contract for a touch gesture engine: it takes motion events, reports whether scaling is under
 * way, and forwards gestures to a listener.
 */
package melvelor.teacher.common.phonelocal.photoview.gestures;

import android.view.MotionEvent;

/**
 * 手势检测engine.定义了手势检测plugins频繁使用的方法.
 */
public interface GestureDetector {
    
    /**
     * 返回是否处于缩放中
     * @return true 如果处于缩放中, 否则false
     */
    public boolean isScaling();
    
    public boolean onTouchEvent(MotionEvent event);
    
    public void setOnGestureListener(OnGestureListener listener);

}
