/*
 * Groups two DicModel lists, sources and grades, stored and returned by reference. It has the
 * first two lists of CourseFilterModel but no subject list.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.ArrayList;

public class DiscussFilterModel {

    private ArrayList<DicModel> SourceList; //来源
    private ArrayList<DicModel> GradeList; //年级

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
