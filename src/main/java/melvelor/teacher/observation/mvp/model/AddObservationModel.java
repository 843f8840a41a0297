/*
 * Holds one child observation record for saving: its id, the teacher, the class, the date, and one
 * AddObsRecordModel answer per student. ObsDate is a plain String, so no date format is enforced
 * here, and setters store values as given.
 */
package melvelor.teacher.observation.mvp.model;

import java.util.List;

/**
 * 描述：保存observation 幼儿观察记录
 */
public class AddObservationModel {
    private String ObsId;
    private String TeacherId;
    private String ClassId;
    private String ObsDate;
    /**
     * Each entry links a student to that student's answer; an empty or null list is stored
     * unchanged.
     */
    private List<AddObsRecordModel> StudentList;

    public String getObsDate() {
        return ObsDate;
    }

    public void setObsDate(String obsDate) {
        ObsDate = obsDate;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getObsId() {
        return ObsId;
    }

    public void setObsId(String obsId) {
        ObsId = obsId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public List<AddObsRecordModel> getStudentList() {
        return StudentList;
    }

    public void setStudentList(List<AddObsRecordModel> studentList) {
        StudentList = studentList;
    }
}
