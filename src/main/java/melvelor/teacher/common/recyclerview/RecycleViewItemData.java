package melvelor.teacher.common.recyclerview;

/**
 * 多类型列表的一项：数据和它的类型
 */
public class RecycleViewItemData<T> {
    private T t;
    private final int itemType;

    public RecycleViewItemData(T t, int itemType) {
        this.t = t;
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
}
