/*
 * Passes both constructors straight to the shared FlowLayout base, so layout behaviour comes
 * entirely from that class.
 */
package melvelor.teacher.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 自动换行的标签布局（即com.eldevio.common.widget.FlowLayout）
 */
public class FlowLayout extends com.eldevio.common.widget.FlowLayout {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
