/*
 * Callbacks for an item swiped away, an item moved between positions, and the end of a move.
 */
package com.eldevio.common.widget.recyclerview;

/**
 * 处理ItemTouch回调函接口
 */
public interface ItemTouchInterface {

    void onSwiped(int position);

    void onMove(int fromPosition, int toPosition);

    void onMoveComplete();

}
