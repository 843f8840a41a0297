/*
 * A ScrollView that passes every size change, with the old and new sizes, to one listener.
 */
package melvelor.teacher.common.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 大小变化（如软键盘弹出）时通知界面的ScrollView
 */
public class ResizeScrollView extends ScrollView {
    private OnResizeListener mListener;

    public interface OnResizeListener {
        void OnResize(int w, int h, int oldw, int oldh);
    }

    public ResizeScrollView(Context context) {
        super(context);
    }

    public ResizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Also called on the first layout, where Android passes oldw and oldh as 0; the listener
        // must tell that case apart from a keyboard change.
        if (mListener != null) mListener.OnResize(w, h, oldw, oldh);
    }
}
