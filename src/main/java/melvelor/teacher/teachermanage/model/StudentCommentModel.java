/*
 * Pairs one appraise item, with its id, field, name and LevelModel list, with one student's id,
 * name, photo, number, selection flag and attendance value. It does not implement Parcelable and
 * has only setters and getters.
 */
package melvelor.teacher.teachermanage.model;

import java.util.ArrayList;

/**
 * 评论数据
 */

public class StudentCommentModel {
    private String Id;
    private String FieldId;
    private String AppraiseName;
    /**
     * Null until set. The getter returns the stored list, so a caller that changes it changes this
     * model.
     */
    private ArrayList<LevelModel> LevelList;

    private String StudentId;//学生Id
    private String StudentName;
    private String HeadPhoto;
    /**
     * Held as a String here, while the other student models keep the student number as an int.
     */
    private String StudentNum;
    /**
     * Defaults to false, and only setSelect changes it.
     */
    private boolean isSelect;
    /**
     * An int value whose meaning is not defined in this class; it reads as 0 if never set.
     */
    private int IsAttend;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAppraiseName() {
        return AppraiseName;
    }

    public void setAppraiseName(String appraiseName) {
        AppraiseName = appraiseName;
    }

    public ArrayList<LevelModel> getLevelList() {
        return LevelList;
    }

    public void setLevelList(ArrayList<LevelModel> levelList) {
        LevelList = levelList;
    }

    public String getFieldId() {
        return FieldId;
    }

    public void setFieldId(String fieldId) {
        FieldId = fieldId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public String getStudentNum() {
        return StudentNum;
    }

    public void setStudentNum(String studentNum) {
        StudentNum = studentNum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getIsAttend() {
        return IsAttend;
    }

    public void setIsAttend(int isAttend) {
        IsAttend = isAttend;
    }
}
