/*
 * One row of a mixed list: an optional payload, a fixed view type, and three mutable flags that
 * the adapter reads.
 */
package melvelor.teacher.common.recyclerview;

/**
 * 多类型列表的一项：数据和它的类型
 */
public class RecycleViewItemData<T> {
    /**
     * Null when the row is built by the flags constructor or the type-only constructor.
     */
    private T t;
    /**
     * Set once at construction, because a row's view type must not change.
     */
    private final int itemType;
    /** Row flags of the editing lists: one (e.g. the add button) shown, two (e.g. the selector row) hidden, as at the start. */
    private boolean visibieOne = true;
    private boolean visibieTwo;
    /**
     * Starts false with every constructor.
     */
    private boolean sel;

    public RecycleViewItemData(T t, int itemType) {
        this.t = t;
        this.itemType = itemType;
    }

    /**
     * For rows with no payload, only a type and the two flags.
     */
    public RecycleViewItemData(boolean visibieOne, boolean visibieTwo, int itemType) {
        this.visibieOne = visibieOne;
        this.visibieTwo = visibieTwo;
        this.itemType = itemType;
    }

    public RecycleViewItemData(int itemType) {
        this.itemType = itemType;
    }

    public T getT() {
        return t;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isVisibieOne() {
        return visibieOne;
    }

    public void setVisibieOne(boolean visibieOne) {
        this.visibieOne = visibieOne;
    }

    public boolean isVisibieTwo() {
        return visibieTwo;
    }

    public void setVisibieTwo(boolean visibieTwo) {
        this.visibieTwo = visibieTwo;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
