/*
 * Tracks one touch gesture that starts while the first row is visible, grows the header's top
 * padding with the drag, and on release past a 60 dp pull calls the listener once. The refreshing
 * flag blocks further pulls until onRefreshCompleteHeader resets it, so the caller must call it
 * after loading or the header stays in its loading state.
 */
package melvelor.teacher.communication;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import melvelor.teacher.R;

/**
 * The letters list: a ListView whose header, pulled down from the top, asks the listener for
 * older letters (onRefresh); onRefreshCompleteHeader ends the wait.
 */
public class DropdownListView extends ListView {
    private final TextView header;
    private final int threshold;
    private OnRefreshListenerHeader listener;
    private float downY = -1;
    private boolean refreshing;

    public DropdownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 0, 0, 0);
        header.setText(R.string.chat_pull_more);
        addHeaderView(header, null, false);
    }

    public void setOnRefreshListenerHead(OnRefreshListenerHeader listener) {
        this.listener = listener;
    }

    public void onRefreshCompleteHeader() {
        refreshing = false;
        header.setText(R.string.chat_pull_more);
        header.setPadding(0, 0, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // -1 marks a gesture that did not start at the top; such a gesture is ignored for
                // pulling.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // The header grows by half the drag, clamped at zero: a 200 px pull adds 100 px.
                if (downY >= 0 && !refreshing) header.setPadding(0, (int) Math.max(0, (ev.getY() - downY) / 2), 0, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release test uses the full drag: at density 3 the threshold is 180 px, so a
                // 200 px pull refreshes.
                boolean pulled = downY >= 0 && ev.getY() - downY > threshold;
                downY = -1;
                if (pulled && !refreshing && listener != null) {
                    refreshing = true;
                    header.setText(R.string.chat_loading);
                    header.setPadding(0, 0, 0, 0);
                    listener.onRefresh();
                } else if (!refreshing) header.setPadding(0, 0, 0, 0);
                break;
        }
        // The event always reaches ListView, so normal scrolling keeps working.
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListenerHeader {
        void onRefresh();
    }
}
