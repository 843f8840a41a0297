/*
 * Plain mutable holder for an expandable group row, holding the expanded flag and the child count.
 * The setters store values without checks, so a negative count is kept as given.
 */
package com.eldevio.common.widget.recyclerview;

/**
 * 可展开的分类行（多布局适配器中的父级），isExpand表示子项是否展开
 */
public class ParentItem {
    protected boolean isExpand;
    protected int childNum;

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * 分类下显示的子项数量
     */
    public int getChildNum() {
        return childNum;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }
}
