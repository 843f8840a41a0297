package melvelor.teacher.teachermanage.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.eldevio.common.widget.FlowLayout;

/**
 * 流式布局 of the teacher-management screens (field and tag chips): the common FlowLayout, rows
 * wrapping when full.
 */
public class XCFlowLayout extends FlowLayout {

    public XCFlowLayout(Context context) {
        super(context);
    }

    public XCFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
