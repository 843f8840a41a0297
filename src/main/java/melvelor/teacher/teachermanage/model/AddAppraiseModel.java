/*
 * Groups a date string, a teacher id and a list of per-student appraisal entries, each an
 * AddStudentAppraiseModel, with only getters and setters.
 */
package melvelor.teacher.teachermanage.model;

import java.util.ArrayList;

/**@Title: AddAppraiseModel
 * @Console:  新增评价流程
 */

public class AddAppraiseModel {

    private String AddDate;
    private String TeacherId;
    private ArrayList<AddStudentAppraiseModel> StudentAppraiseList;

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    /**
     * The list is kept by reference, so a caller that keeps changing it after this call changes
     * this model too.
     */
    public void setStudentAppraiseList(ArrayList<AddStudentAppraiseModel> studentAppraiseList) {
        StudentAppraiseList = studentAppraiseList;
    }

    public ArrayList<AddStudentAppraiseModel> getStudentAppraiseList() {
        return StudentAppraiseList;
    }
}
