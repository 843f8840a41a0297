/*
 * Re-exposes the parent collapsible text view in this package, passing both the code-only and the
 * XML-inflation constructors straight through to it.
 */
package melvelor.teacher.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可展开收起的文字（即com.eldevio.common.widget.txt.CollapsibleTextView）
 */
public class CollapsibleTextView extends com.eldevio.common.widget.txt.CollapsibleTextView {
    public CollapsibleTextView(Context context) {
        super(context);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
