/*
 * Plain mutable row record with seven fields, exposed through getters and setters with no logic
 * and no Parcel support. Six of its fields share names and types with TeachNoteModel.
 */
package melvelor.teacher.teaching.mvp.model;

public class TeachNotelistModel {

    /**
     * NoteId : 00bea584-ebe5-4017-9a62-f8d044b0d8e4
     * ActivityName : 生活动过1
     * VerifyStatus : 0
     * TeacherName :
     * ClassName : 大三班222
     * AddDate : 2017-05-18 10:15:30
     * Score : 0
     */

    private String NoteId;
    private String ActivityName;
    /**
     * VerifyStatus and Score default to 0, and the sample shows both at 0. A freshly built object
     * therefore cannot be told apart from a row whose values really are 0.
     */
    private int VerifyStatus;
    private String TeacherName;
    /**
     * ClassName has no counterpart in TeachNoteModel.
     */
    private String ClassName;
    private String AddDate;
    private int Score;

    public String getNoteId() {
        return NoteId;
    }

    public void setNoteId(String NoteId) {
        this.NoteId = NoteId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String ActivityName) {
        this.ActivityName = ActivityName;
    }

    public int getVerifyStatus() {
        return VerifyStatus;
    }

    public void setVerifyStatus(int VerifyStatus) {
        this.VerifyStatus = VerifyStatus;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String TeacherName) {
        this.TeacherName = TeacherName;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int Score) {
        this.Score = Score;
    }
}
