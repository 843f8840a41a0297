/*
 * Carries one batch of ability observations for saving: the class, the content point observed, the
 * teacher, and the list of observed students. It only holds state. Setters store their arguments
 * as given with no checks, so any field may be null.
 */
package melvelor.teacher.observation.mvp.model;

import melvelor.teacher.observation.mvp.model.course.AddObserveStudentModel;

import java.util.List;

/**
 * 描述：保存学生能力观察数据
 */
public class AddAbilityObserveModel {
    private String ClassId;
    private String ContentDesId;
    private String TeacherId;
    private List<AddObserveStudentModel> StudentList;//被观察学生列表

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getContentDesId() {
        return ContentDesId;
    }

    public void setContentDesId(String contentDesId) {
        ContentDesId = contentDesId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public List<AddObserveStudentModel> getStudentList() {
        return StudentList;
    }

    /**
     * Stores the caller's list reference itself, so later changes made to that list show through
     * this object.
     */
    public void setStudentList(List<AddObserveStudentModel> studentList) {
        StudentList = studentList;
    }
}
