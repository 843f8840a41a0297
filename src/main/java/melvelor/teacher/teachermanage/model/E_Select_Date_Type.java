/*
 * Enum of five viewing or refresh choices, each holding an int code from 0 to 4.
 */
package melvelor.teacher.teachermanage.model;

/**
 * @Title: E_Select_Date_Type
 */

public enum E_Select_Date_Type {
    按天查看(0),
    按周查看(1),
    按月查看(2),
    自定义时间段(3),
    刷新数据(4);
    private int type;
    E_Select_Date_Type(int type) {
        this.type = type;
    }
    /**
     * Maps only the text "按天查看"; any other string gives null.
     */
    public static E_Select_Date_Type fromToString(String typeString){
        switch (typeString){
            case "按天查看":
                return E_Select_Date_Type.按天查看;
        }
        return null;
    }
}
