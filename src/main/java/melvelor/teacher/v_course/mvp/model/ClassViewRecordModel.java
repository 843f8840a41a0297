/*
 * Holds viewing statistics for one class: its id and name plus four counts that split students and
 * teachers into those who have and have not watched. It is plain data with accessors, and the int
 * counts start at 0 until set.
 */
package melvelor.teacher.v_course.mvp.model;

public class ClassViewRecordModel {

    /**
     * 班级id
     */
    private String ClassId;
    /**
     * 班级名称
     */
    private String ClassName;
    /**
     *学生已观看数
     */
    private int StudentViewCount;
    /**
     *学生未观看数
     */
    private int StudentNoViewCount;
    /**
     *教师已观看数
     */
    private int TeacherViewCount;
    /**
     *教师未观看数
     */
    private int TeacherNoViewCount;

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    /**
     * Viewed and not-viewed counts are held separately; nothing here adds them up or checks them
     * against each other.
     */
    public int getStudentViewCount() {
        return StudentViewCount;
    }

    public void setStudentViewCount(int studentViewCount) {
        StudentViewCount = studentViewCount;
    }

    public int getStudentNoViewCount() {
        return StudentNoViewCount;
    }

    public void setStudentNoViewCount(int studentNoViewCount) {
        StudentNoViewCount = studentNoViewCount;
    }

    public int getTeacherViewCount() {
        return TeacherViewCount;
    }

    public void setTeacherViewCount(int teacherViewCount) {
        TeacherViewCount = teacherViewCount;
    }

    public int getTeacherNoViewCount() {
        return TeacherNoViewCount;
    }

    public void setTeacherNoViewCount(int teacherNoViewCount) {
        TeacherNoViewCount = teacherNoViewCount;
    }
}
