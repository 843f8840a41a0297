/*
 * Passes both constructors straight to the shared WebLoadingView base, which supplies all of its
 * behaviour.
 */
package melvelor.teacher.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带加载进度的网页（即com.eldevio.common.widget.web.WebLoadingView）
 */
public class WebLoadingView extends com.eldevio.common.widget.web.WebLoadingView {
    public WebLoadingView(Context context) {
        super(context);
    }

    public WebLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
