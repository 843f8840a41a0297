package melvelor.teacher.adapter;

/**
 * Callback for a tap on an item, given that item's position.
 */
public interface OnClassBlogFileListener{
    /**
     * 点击事件
     * @param pos  位置
     */
    void itemClick(int pos);
}
