/*
 * Holds one work-history entry for a teacher. It has only getters and setters, with no checks, so
 * any field may be null. The dates stay plain strings in whatever format the caller supplies. The
 * editor presenter sends this model as JSON, and the list presenter builds lists of it from JSON.
 */
package melvelor.teacher.more.teacher.mvp.model;

import melvelor.teacher.model.DicModel;

import java.io.Serializable;

/**
 * 工作经历 model
 */

public class WorkHistoryModel implements Serializable {
    /**
     * Id is the entry's own id, separate from TeacherId. Under Gson's default naming the field
     * names, capitals included, are the JSON keys, so renaming a field changes what is sent and
     * read.
     */
    private String Id;
    private String WorkPlace;
    private String StartDate;
    private String EndDate;
    private DicModel SchoolProperty;
    private String TeacherPost;
    private String TeacherId;

    public String getId() {
        return Id;
    }

    public String getWorkPlace() {
        return WorkPlace;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public DicModel getSchoolProperty() {
        return SchoolProperty;
    }

    public String getTeacherPost() {
        return TeacherPost;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public void setWorkPlace(String workPlace) {
        this.WorkPlace = workPlace;
    }

    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }

    public void setSchoolProperty(DicModel schoolProperty) {
        this.SchoolProperty = schoolProperty;
    }

    public void setTeacherPost(String teacherPost) {
        this.TeacherPost = teacherPost;
    }

    public void setTeacherId(String teacherId) {
        this.TeacherId = teacherId;
    }
}
