/*
 * Holds one attendance type entry. Count, name and tag are fixed at construction and only sel can
 * change, so a caller toggles selection in place without rebuilding the entries.
 */
package melvelor.teacher.more.attendance.mvp.model;

/**
 * 考勤类型切换项->Model: 数量, 名称, 是否选中, 标记(0-3)
 */
public class TypeModel {
    private int typeNum;
    private String typeName;
    private boolean sel;
    /**
     * Stored as given; the constructor does not check the 0 to 3 range named in the class comment.
     */
    private int tag;

    public TypeModel(int typeNum, String typeName, boolean sel, int tag) {
        this.typeNum = typeNum;
        this.typeName = typeName;
        this.sel = sel;
        this.tag = tag;
    }

    public int getTypeNum() {
        return typeNum;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    public int getTag() {
        return tag;
    }
}
