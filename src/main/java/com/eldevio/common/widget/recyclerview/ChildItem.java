/*
 * Holds a parent name string with a getter and setter.
 */
package com.eldevio.common.widget.recyclerview;

/**
 * 实现多布局适配器的区分标识
 */
public class ChildItem {

    /**
     * 父级名称标识
     */
    protected  String parentName;

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
