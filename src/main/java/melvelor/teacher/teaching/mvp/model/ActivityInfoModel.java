/*
 * Mutable holder for one activity's names, ids, time strings, teacher, intro, note fields, several
 * int flags and a list of GuideTargetModel entries. Accessors read and write the fields directly,
 * with no checks or conversion. Unset strings and the list stay null, ints stay 0 and IsWholeWeek
 * stays false, so readers must handle those defaults.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.ArrayList;

public class ActivityInfoModel {
    private String ActivityName;
    private String WeekId;
    private String GradeId;
    private String ActivityTypeId;
    private String ActivityTypeName;
    /**
     * Start and end times are kept as strings; nothing here parses or orders them, so format and
     * range checks fall to whoever reads them.
     */
    private String ActivityTypeStartTime;
    private String ActivityTypeEndTime;
    private String TeacherId;
    private String TeacherName;
    /**
     * The date is a plain string as well and is not parsed here.
     */
    private String ActivityDate;
    private String Intro;
    /**
     * Two accessor pairs share this field, isWholeWeek/setWholeWeek and
     * isIsWholeWeek/setIsWholeWeek, so a value set through either pair is seen by both getters.
     */
    private boolean IsWholeWeek;
    private String WeekActivityId;
    private String CoursewareId;
    private String NoteId;
    private String NoteContent;
    /**
     * The note score and the three Has/Status ints below are raw ints with no range enforced.
     * Because 0 is both the default and a value a caller can set, an unset field cannot be told
     * apart from one set to 0.
     */
    private int NoteScore;
    private int HasCourseware;
    private int WeekStatus;
    private int HasTeachNote;
    /**
     * Stored by reference, so the caller's list and this model share one instance, and changes
     * made to the list after setGuideTargetList show up through getGuideTargetList.
     */
    private ArrayList<GuideTargetModel> GuideTargetList;
    public boolean isWholeWeek() {
        return IsWholeWeek;
    }

    public void setWholeWeek(boolean wholeWeek) {
        IsWholeWeek = wholeWeek;
    }

    public ArrayList<GuideTargetModel> getGuideTargetList() {
        return GuideTargetList;
    }

    public void setGuideTargetList(ArrayList<GuideTargetModel> guideTargetList) {
        GuideTargetList = guideTargetList;
    }

    public String getWeekActivityId() {
        return WeekActivityId;
    }

    public void setWeekActivityId(String weekActivityId) {
        WeekActivityId = weekActivityId;
    }

    public String getCoursewareId() {
        return CoursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        CoursewareId = coursewareId;
    }

    public int getHasCourseware() {
        return HasCourseware;
    }

    public void setHasCourseware(int hasCourseware) {
        HasCourseware = hasCourseware;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getWeekId() {
        return WeekId;
    }

    public void setWeekId(String weekId) {
        WeekId = weekId;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public String getActivityTypeId() {
        return ActivityTypeId;
    }

    public void setActivityTypeId(String activityTypeId) {
        ActivityTypeId = activityTypeId;
    }

    public String getActivityTypeName() {
        return ActivityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        ActivityTypeName = activityTypeName;
    }

    public String getActivityTypeStartTime() {
        return ActivityTypeStartTime;
    }

    public void setActivityTypeStartTime(String activityTypeStartTime) {
        ActivityTypeStartTime = activityTypeStartTime;
    }

    public String getActivityTypeEndTime() {
        return ActivityTypeEndTime;
    }

    public void setActivityTypeEndTime(String activityTypeEndTime) {
        ActivityTypeEndTime = activityTypeEndTime;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String activityDate) {
        ActivityDate = activityDate;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    /**
     * Returns the same field as isWholeWeek, so either name works for reading it, and
     * setIsWholeWeek writes what setWholeWeek writes.
     */
    public boolean isIsWholeWeek() {
        return IsWholeWeek;
    }

    public void setIsWholeWeek(boolean wholeWeek) {
        IsWholeWeek = wholeWeek;
    }

    public int getWeekStatus() {
        return WeekStatus;
    }

    public void setWeekStatus(int weekStatus) {
        WeekStatus = weekStatus;
    }

    public int getHasTeachNote() {
        return HasTeachNote;
    }

    public void setHasTeachNote(int hasTeachNote) {
        HasTeachNote = hasTeachNote;
    }

    public String getNoteId() {
        return NoteId;
    }

    public void setNoteId(String noteId) {
        NoteId = noteId;
    }

    public String getNoteContent() {
        return NoteContent;
    }

    public void setNoteContent(String noteContent) {
        NoteContent = noteContent;
    }

    public int getNoteScore() {
        return NoteScore;
    }

    public void setNoteScore(int noteScore) {
        NoteScore = noteScore;
    }
}
