/*
 * Represents one row of a living list: id, lesson type code, title, author name, time text, status
 * code and view statistics text, each read and written through a getter and setter with no checks.
 */
package melvelor.teacher.v_course.mvp.model;

public class LivingListModel {
    private String Id;
    /**
     * LessonType and LivingStatus default to 0 until set, so an unset row cannot be told apart
     * from one set to 0.
     */
    private int LessonType;
    private String Title;
    private String Author;
    private String LivingTime;
    private int LivingStatus;
    /**
     * ViewStatistics is kept as text, not a number.
     */
    private String ViewStatistics;

    public int getLessonType() {
        return LessonType;
    }

    public void setLessonType(int lessonType) {
        LessonType = lessonType;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getLivingTime() {
        return LivingTime;
    }

    public void setLivingTime(String livingTime) {
        LivingTime = livingTime;
    }

    public int getLivingStatus() {
        return LivingStatus;
    }

    public void setLivingStatus(int livingStatus) {
        LivingStatus = livingStatus;
    }

    public String getViewStatistics() {
        return ViewStatistics;
    }

    public void setViewStatistics(String viewStatistics) {
        ViewStatistics = viewStatistics;
    }
}
