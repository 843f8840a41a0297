/*
 * Only passes both constructors to the library's BadgeView and adds no behaviour of its own.
 */
package melvelor.teacher.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 数字角标（即com.eldevio.common.widget.txt.BadgeView）
 */
public class BadgeView extends com.eldevio.common.widget.txt.BadgeView {
    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
