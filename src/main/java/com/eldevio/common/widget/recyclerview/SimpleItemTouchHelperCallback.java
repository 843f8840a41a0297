/*
 * ItemTouchHelper callback that forwards drag events to an ItemTouchInterface. Each onMove reports
 * the from and to adapter positions, and clearView, which runs when the dragged item is released,
 * signals onMoveComplete. The swipe flags are 0, so ItemTouchHelper starts no swipes.
 */
package com.eldevio.common.widget.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 长按拖动排序：移动时通知ItemTouchInterface.onMove，松手后通知onMoveComplete
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemTouchInterface mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchInterface adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Grids can also drag sideways; other layout managers move items only vertically.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            drag |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        mAdapter.onMove(from.getAdapterPosition(), to.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, so dragging continues from the
        // new position; the interface has to move the item and notify the adapter for this to
        // hold.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The base call resets the item's drag state before completion is reported.
        super.clearView(recyclerView, viewHolder);
        mAdapter.onMoveComplete();
    }
}
