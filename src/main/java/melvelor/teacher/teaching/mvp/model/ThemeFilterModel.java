/*
 * Holds the two filter option lists, teaching materials and grades, as ArrayLists of DicModel with
 * plain getters and setters.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.ArrayList;

//一、【获取教材列表】相关参数
public class ThemeFilterModel {
    /**
     * Both lists are null until set.
     */
    private ArrayList<DicModel> SourceList;//教材列表
    private ArrayList<DicModel> GradeList;//年级列表


    public ArrayList<DicModel> getSourceList() {
        return SourceList;
    }

    public void setSourceList(ArrayList<DicModel> sourceList) {
        SourceList = sourceList;
    }

    public ArrayList<DicModel> getGradeList() {
        return GradeList;
    }

    public void setGradeList(ArrayList<DicModel> gradeList) {
        GradeList = gradeList;
    }
}
