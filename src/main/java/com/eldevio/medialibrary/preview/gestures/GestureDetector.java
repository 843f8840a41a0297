/*
 * Declares a touch-gesture detector that consumes motion events, reports scaling or dragging
 * state, and notifies a listener.
 */
package com.eldevio.medialibrary.preview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
