/*
 * Holds one teacher's entry in a group's daily attendance: id, name, head photo, class, a numeric
 * status, the work-time name and the sign times as text. It has no logic beyond getters and
 * setters.
 */
package melvelor.teacher.more.attendance.mvp.model;

/**
 * 考勤->各个班级考勤老师年级 --- Model
 */
public class DayGroupAttendListModel {
    //老师id
    private String TeacherId;
    //老师名称
    private String TeacherName;
    //老师头像
    private String HeadPhoto;
    //考勤班级
    private String ClassName;
    //考勤状态 1.正常，2.早退，3.迟到，4.缺勤，5.出差，6.请假，7.缺卡，8.节假日
    private int Status;
    //备注
    private String WorktimeName;
    //签到时间
    private String SignTimes;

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

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    /**
     * Uses the codes listed on the field; an unset value reads as 0, which is not among them.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getWorktimeName() {
        return WorktimeName;
    }

    public void setWorktimeName(String worktimeName) {
        WorktimeName = worktimeName;
    }

    /**
     * The sign times are kept as one string, as received, not as separate times.
     */
    public String getSignTimes() {
        return SignTimes;
    }

    public void setSignTimes(String signTimes) {
        SignTimes = signTimes;
    }
}
