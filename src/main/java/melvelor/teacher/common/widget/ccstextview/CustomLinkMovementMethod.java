/*
 * Turns touches on clickable spans in a TextView into clicks. The touch point is mapped to a
 * character offset, and the span at that offset is selected on press and clicked on release. That
 * press or release is reported as handled, so the text view does not treat it as a plain touch.
 * getInstance hands out one shared, lazily created instance.
 */
package melvelor.teacher.common.widget.ccstextview;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 处理点击问题
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static CustomLinkMovementMethod sInstance;

    // 处理单击事件
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Subtracting padding and adding scroll maps the touch into layout coordinates; e.g. a
            // touch at x=50 with 10px left padding and 20px horizontal scroll lands at layout
            // x=60.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-width query returns every span covering the offset, including ones that start
            // or end there; only the first is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // 点击
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }

                // CSSTextView instances are flagged so that view can tell the touch landed on a
                // span.
                if (widget instanceof CSSTextView) {
                    ((CSSTextView) widget).isClickSpan = true;
                }
                return true;
            } else {
                // With no span under the finger, the selection is cleared and the base class still
                // sees the event, but false is returned.
                Selection.removeSelection(buffer);
                super.onTouchEvent(widget, buffer, event);
                return false;
            }
        }
        // Every action other than down and up goes straight to the base class.
        return super.onTouchEvent(widget, buffer, event);
    }

    public static CustomLinkMovementMethod getInstance() {
        // The first call builds the instance, and later calls return that same one.
        if (sInstance == null)
            sInstance = new CustomLinkMovementMethod();

        return sInstance;
    }
}
