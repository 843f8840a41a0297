/*
 * Passes both constructors straight to the shared CSSTextView base, which supplies all styling
 * behaviour.
 */
package melvelor.teacher.common.widget.ccstextview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可给部分文字设颜色、大小的TextView（即com.eldevio.common.widget.txt.CSSTextView）
 */
public class CSSTextView extends com.eldevio.common.widget.txt.CSSTextView {
    public CSSTextView(Context context) {
        super(context);
    }

    public CSSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
