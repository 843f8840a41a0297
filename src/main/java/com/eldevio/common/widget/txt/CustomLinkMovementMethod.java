/*
 * Routes touches on a TextView's clickable spans: a press on a span selects its range, a release
 * clicks it, and both are consumed. Presses and releases elsewhere clear the selection and are
 * passed to LinkMovementMethod, but they are reported as unhandled. getInstance lazily creates one
 * instance and returns it to every caller.
 */
package com.eldevio.common.widget.txt;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomLinkMovementMethod extends LinkMovementMethod {
    private static CustomLinkMovementMethod sInstance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates by removing padding and adding the
            // scroll offset, e.g. touch x 100 with 16 px left padding and no scroll maps to 84.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-width range returns the spans covering that offset; only the first one is
            // used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                // When the widget is a CSSTextView, its isClickSpan flag records that a span took
                // this touch.
                if (widget instanceof CSSTextView) {
                    ((CSSTextView) widget).isClickSpan = true;
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
                // The parent still handles the touch, but false is returned whatever it reports.
                super.onTouchEvent(widget, buffer, event);
                return false;
            }
        }
        // Moves, cancels and all other actions go straight to the parent.
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Created on the first call and shared by every view that installs it afterward.
     */
    public static CustomLinkMovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new CustomLinkMovementMethod();

        return sInstance;
    }
}
