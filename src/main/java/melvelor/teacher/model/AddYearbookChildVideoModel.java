/*
 * Mutable holder for one child's video in a yearbook: id, class id, semester id, video name and
 * path, student id and user id. All are strings that are set and read without checks, so an unset
 * field is null.
 */
package melvelor.teacher.model;

/**
 * 电子纪念册儿童视频
 */
public class AddYearbookChildVideoModel {

    /**
     * ID
     */
    private String Id;

    /**
     * 班级Id
     */
    private String ClassId;

    /**
     * 学期Id
     */
    private String SemesterId;

    /**
     * 视频名称
     */
    private String VideoName;

    /**
     * 视频地址
     */
    private String VideoPath;

    /**
     * StudentId and UserId are independent of ClassId and SemesterId; nothing here checks that the
     * student belongs to the class.
     */
    private String StudentId;

    private String UserId;

    public void setId(String id) {
        this.Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setClassId(String classId) {
        this.ClassId = classId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setSemesterId(String semesterId) {
        this.SemesterId = semesterId;
    }

    public String getSemesterId() {
        return SemesterId;
    }

    public void setVideoName(String videoName) {
        this.VideoName = videoName;
    }

    public String getVideoName() {
        return VideoName;
    }

    /**
     * VideoPath is stored as given, so a relative path, a full URL or null reaches readers
     * unchanged.
     */
    public void setVideoPath(String videoPath) {
        this.VideoPath = videoPath;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setStudentId(String studentId) {
        this.StudentId = studentId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public String getUserId() {
        return UserId;
    }
}
