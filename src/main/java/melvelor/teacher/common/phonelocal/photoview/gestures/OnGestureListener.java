/*
 * Callbacks a gesture detector uses to report drag deltas, fling start point and velocity, and
 * scale factor with focus point.
 */
package melvelor.teacher.common.phonelocal.photoview.gestures;

public interface OnGestureListener {

    public void onDrag(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX,
                        float velocityY);

    public void onScale(float scaleFactor, float focusX, float focusY);

}
