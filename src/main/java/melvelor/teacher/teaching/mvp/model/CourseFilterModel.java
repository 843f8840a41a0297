/*
 * Groups three lists of DicModel entries, one each for source, grade and subject. Each list is
 * stored and returned by reference without copying.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.ArrayList;

public class CourseFilterModel {

    /**
     * All three lists are null until their setter runs, so a reader must handle null as well as an
     * empty list.
     */
    private ArrayList<DicModel> SourceList; //来源
    private ArrayList<DicModel> GradeList; //年级
    private ArrayList<DicModel> SubjectList; //学科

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

    public ArrayList<DicModel> getSubjectList() {
        return SubjectList;
    }

    public void setSubjectList(ArrayList<DicModel> subjectList) {
        SubjectList = subjectList;
    }
}
