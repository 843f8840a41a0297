/*
 * Plain holder for one grade option from the grade list request. It keeps an id, a name, a level
 * string and a selection flag, with setters that store values unchecked.
 */
package melvelor.teacher.recipes.mvp.model;

public class GradeFilterModel
{
    private String GradeId;
    private String GradeName;
    private String GradeLevel;
    /**
     * Kept as an int rather than a boolean, so it defaults to 0 when unset. Nothing in this class
     * sets or interprets the selected values.
     */
    private int IsSelected;

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getGradeLevel() {
        return GradeLevel;
    }

    public void setGradeLevel(String gradeLevel) {
        GradeLevel = gradeLevel;
    }

    public int getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(int isSelected) {
        IsSelected = isSelected;
    }
}
