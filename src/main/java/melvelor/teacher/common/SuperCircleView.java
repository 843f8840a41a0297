/*
 * Re-exposes the shared circle progress view in this package, forwarding the code and XML
 * constructors unchanged to the parent widget.
 */
package melvelor.teacher.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆环进度（即common.widget.SuperCircleView）
 */
public class SuperCircleView extends melvelor.teacher.common.widget.SuperCircleView {
    public SuperCircleView(Context context) {
        super(context);
    }

    public SuperCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
