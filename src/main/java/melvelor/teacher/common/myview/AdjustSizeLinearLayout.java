/*
 * A LinearLayout that treats a drop in height as the soft keyboard opening and a rise as it
 * closing, and passes the difference to one listener.
 */
package melvelor.teacher.common.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 软键盘弹出、收起时（高度缩小、变回）通知界面，参数为高度变化量
 */
public class AdjustSizeLinearLayout extends LinearLayout {
    private SoftkeyBoardListener mListener;

    public interface SoftkeyBoardListener {
        void keyBoardVisable(int height);

        void keyBoardInvisable(int height);
    }

    public AdjustSizeLinearLayout(Context context) {
        super(context);
    }

    public AdjustSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoftKeyBoardListener(SoftkeyBoardListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An oldh of 0 means the first layout, and equal heights mean a width-only change; neither
        // is reported.
        if (mListener == null || oldh == 0 || oldh == h) return;
        // For example, a change from 1800 to 1100 px calls keyBoardVisable(700), and going back to
        // 1800 calls keyBoardInvisable(700).
        if (h < oldh) mListener.keyBoardVisable(oldh - h);
        else mListener.keyBoardInvisable(h - oldh);
    }
}
