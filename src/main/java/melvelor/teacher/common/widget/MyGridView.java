/*
 * Passes both constructors to the shared MyGridView base, so measuring comes entirely from that
 * class.
 */
package melvelor.teacher.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 按全部内容撑开高度的GridView（即common.myview.MyGridView）
 */
public class MyGridView extends melvelor.teacher.common.myview.MyGridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
