/*
 * One cookbook entry for a grade: grade id, cook-type id and name, an int order number and a
 * single foods string, with plain getters and setters.
 */
package melvelor.teacher.home.mvp.model;

public class CookbookOverviewDataModel {
    private String GradeId;
    private String CookTypeId;
    private String TypeName;
    /**
     * Stored only; nothing in this class sorts by it, so any ordering must be applied by the code
     * that reads these entries.
     */
    private int OrderNum;
    /**
     * All foods for this type sit in one String; this class does not split or parse it.
     */
    private String Foods;

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public String getCookTypeId() {
        return CookTypeId;
    }

    public void setCookTypeId(String cookTypeId) {
        CookTypeId = cookTypeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public String getFoods() {
        return Foods;
    }

    public void setFoods(String foods) {
        Foods = foods;
    }
}
