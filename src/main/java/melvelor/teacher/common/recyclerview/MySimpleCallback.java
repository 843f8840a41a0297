/*
 * An ItemTouchHelper callback that lets items be dragged in any direction. It forwards each step
 * and the final drop to an ItemTouchInterface.
 */
package melvelor.teacher.common.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.ItemTouchInterface;

/**
 * 长按拖动排序（上下左右都可拖），不支持滑动删除；拖动交给适配器
 */
public class MySimpleCallback extends ItemTouchHelper.Callback {
    private final ItemTouchInterface mItemTouch;

    public MySimpleCallback(ItemTouchInterface itemTouch) {
        mItemTouch = itemTouch;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // All four directions are allowed so grids can also reorder sideways.
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // The swipe flags are 0, so a user swipe never starts.
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        mItemTouch.onMove(from.getAdapterPosition(), to.getAdapterPosition());
        // Returning true tells the helper the move happened; by then the interface must have moved
        // the data and notified the adapter.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mItemTouch.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Called after the drag ends and the view settles, so this is the place to save the final
        // order.
        mItemTouch.onMoveComplete();
    }
}
