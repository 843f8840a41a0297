/*
 * Plain mutable holder for one record with activity details, an author, a note text, a score and
 * verification fields. It is exposed through getters and setters and does not implement
 * Parcelable. It has no logic: every string starts null and every int starts at 0 until assigned.
 * Field declarations are interleaved with accessors, so Score and Note sit among the methods
 * rather than in the block at the top.
 */
package melvelor.teacher.teaching.mvp.model;

public class TeachNoteModel {

    /**
     * NoteId : d8f816cd-398c-430a-b523-e54e16894abc
     * ActivityName : ceshi201805081
     * ActivityTypeName : 区角游戏
     * ActivityDate : 05月08日 (周二)
     * TeacherId : 41c2e9a1-3d70-430c-8005-4bd666a93e06
     * TeacherName :
     * AddDate : 2018-05-10 10:28:58
     * VerifierId : 00000000-0000-0000-0000-000000000000
     * VerifierName :
     * VerifierHeadPhoto :
     * VerifyTime : 2018-05-10 10:28:58
     * VerifyContent :
     * VerifyStatus : 0
     * CanVerify : 0
     */

    private String NoteId;
    private String ActivityName;
    private String ActivityTypeName;
    private String ActivityDate;
    private String TeacherId;
    private String TeacherName;
    /**
     * Dates and times are plain strings and nothing here parses them, so any ordering or
     * formatting is left to callers.
     */
    private String AddDate;
    private String VerifierId;
    private String VerifierName;
    private String VerifierHeadPhoto;
    private String VerifyTime;
    private String VerifyContent;
    /**
     * VerifyStatus, and CanVerify below, are ints as in the sample in the class comment. No range
     * is enforced here.
     */
    private int VerifyStatus;

    /**
     * The setter sits above its field, but member order does not matter in Java. Score is still 0
     * before any call.
     */
    public void setScore(int score) {
        Score = score;
    }

    /**
     * Score does not appear in the sample in the class comment, and it reads 0 whenever it was
     * never assigned.
     */
    private int Score;
    private int CanVerify;

    public int getScore() {
        return Score;
    }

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

    public String getActivityTypeName() {
        return ActivityTypeName;
    }

    public void setActivityTypeName(String ActivityTypeName) {
        this.ActivityTypeName = ActivityTypeName;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String ActivityDate) {
        this.ActivityDate = ActivityDate;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String TeacherId) {
        this.TeacherId = TeacherId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String TeacherName) {
        this.TeacherName = TeacherName;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    /**
     * Note is also absent from the sample and is declared here among the methods. It is null until
     * assigned.
     */
    private String Note;

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getVerifierId() {
        return VerifierId;
    }

    public void setVerifierId(String VerifierId) {
        this.VerifierId = VerifierId;
    }

    public String getVerifierName() {
        return VerifierName;
    }

    public void setVerifierName(String VerifierName) {
        this.VerifierName = VerifierName;
    }

    public String getVerifierHeadPhoto() {
        return VerifierHeadPhoto;
    }

    public void setVerifierHeadPhoto(String VerifierHeadPhoto) {
        this.VerifierHeadPhoto = VerifierHeadPhoto;
    }

    public String getVerifyTime() {
        return VerifyTime;
    }

    public void setVerifyTime(String VerifyTime) {
        this.VerifyTime = VerifyTime;
    }

    public String getVerifyContent() {
        return VerifyContent;
    }

    public void setVerifyContent(String VerifyContent) {
        this.VerifyContent = VerifyContent;
    }

    public int getVerifyStatus() {
        return VerifyStatus;
    }

    public void setVerifyStatus(int VerifyStatus) {
        this.VerifyStatus = VerifyStatus;
    }

    public int getCanVerify() {
        return CanVerify;
    }

    public void setCanVerify(int CanVerify) {
        this.CanVerify = CanVerify;
    }
}
