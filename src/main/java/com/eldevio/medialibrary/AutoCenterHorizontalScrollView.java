/*
 * A HorizontalScrollView holding one LinearLayout row built from a HorizontalAdapter. setAdapter
 * rebuilds the row and reselects the previous index if it is still valid, else the first item,
 * without notifying the listener; taps and setCurrentIndex both select and notify. Selecting marks
 * each child through adapter.setSelected, then smooth-scrolls in a posted task so the chosen
 * child's centre meets the view's centre.
 */
package com.eldevio.medialibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal row of labels whose selected item scrolls to the centre; tapping a label selects it.
 */
public class AutoCenterHorizontalScrollView extends HorizontalScrollView {

    private final LinearLayout container;
    private HorizontalAdapter adapter;
    private OnSelectChangeListener listener;
    /**
     * Stays -1 until an adapter with at least one item is set.
     */
    private int currentIndex = -1;

    public interface OnSelectChangeListener {
        void onSelectChange(int position);
    }

    public AutoCenterHorizontalScrollView(Context context) {
        this(context, null);
    }

    public AutoCenterHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    public void setAdapter(HorizontalAdapter adapter) {
        this.adapter = adapter;
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            View item = adapter.getView(i);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentIndex(index);
                }
            });
            container.addView(item, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // The old index is saved before the reset so it survives a new adapter with enough items:
        // index 3 stays 3 with 5 items but becomes 0 with 2.
        int keep = currentIndex;
        currentIndex = -1;
        if (adapter.getCount() > 0) {
            select(keep >= 0 && keep < adapter.getCount() ? keep : 0);
        }
    }

    /** Selects the item and tells the listener, also when it is already the selected one. */
    public void setCurrentIndex(int index) {
        if (adapter == null || index < 0 || index >= adapter.getCount()) return;
        select(index);
        if (listener != null) listener.onSelectChange(index);
    }

    private void select(final int index) {
        for (int i = 0; i < container.getChildCount(); i++) {
            adapter.setSelected(container.getChildAt(i), i == index);
        }
        currentIndex = index;
        // Posted so the scroll uses positions from after layout; a child that is gone by then is
        // skipped.
        post(new Runnable() {
            @Override
            public void run() {
                View item = container.getChildAt(index);
                // The target scroll centres the item: left 500, width 100 and view width 400 give
                // 500 + 50 - 200 = 350.
                if (item != null) smoothScrollTo(item.getLeft() + item.getWidth() / 2 - getWidth() / 2, 0);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Padding of half the width lets the first and last items reach the centre.
        int pad = (r - l) / 2;
        // The guard calls setPadding, which asks for a layout, only when the width has changed.
        if (container.getPaddingLeft() != pad) container.setPadding(pad, 0, pad, 0);
    }
}
