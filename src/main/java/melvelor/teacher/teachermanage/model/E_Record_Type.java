/*
 * Enum of three record kinds, each holding an int code of 0, 1 or 2.
 */
package melvelor.teacher.teachermanage.model;

/**
 * @Title: E_Record_Type
 * @Console: 编辑 新增 没用
 */

public enum E_Record_Type {
    没用(0),
    编辑(1),
    新增(2);
    private int type;

    E_Record_Type(int type) {
        this.type = type;
    }
    /**
     * Returns 编辑 only for the exact string "编辑" and returns null for any other string.
     */
    public static E_Record_Type fromToString(String typeString){
        switch (typeString){
            case "编辑":
                return E_Record_Type.编辑;
        }
        return null;
    }
}
