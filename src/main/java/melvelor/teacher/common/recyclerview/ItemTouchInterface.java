package melvelor.teacher.common.recyclerview;

/**
 * 列表项拖动、滑动的回调（即com.eldevio.common.widget.recyclerview.ItemTouchInterface）
 */
public interface ItemTouchInterface extends com.eldevio.common.widget.recyclerview.ItemTouchInterface {
}
