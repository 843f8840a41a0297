/*
 * Scroll listener that maps each onScrolled call to one of two no-argument abstract callbacks by
 * the sign of dy.
 */
package com.eldevio.common.widget.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滚动方向监听：向上滚动（内容上移）回调completelyVisibleItemPosition，
 * 向下滚动回调findFirstCompletelyVisibleItemPosition
 */
public abstract class ReOnScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // A dy of 0, as in a horizontal-only scroll or the call RecyclerView makes after a layout,
        // reaches neither callback.
        if (dy > 0) {
            completelyVisibleItemPosition();
        } else if (dy < 0) {
            findFirstCompletelyVisibleItemPosition();
        }
    }

    public abstract void completelyVisibleItemPosition();

    public abstract void findFirstCompletelyVisibleItemPosition();
}
