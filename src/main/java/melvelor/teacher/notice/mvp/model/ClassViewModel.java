/*
 * Holds one class's read counts for a notice, split into students and teachers, each with a total
 * and a read number. No derived values are computed here.
 */
package melvelor.teacher.notice.mvp.model;

/**
 * 班级查看统计
 */

public class ClassViewModel {
    private String ClassId;//	班级Id
    private String ClassName;//	班级名称
    private int StudentNum;//	学生数量
    /**
     * The setters store any int, so nothing here keeps a read count at or below its total. A
     * caller computing a ratio such as 30 of 40 students would divide by zero when the total is 0.
     */
    private int StudentReadNum;//	学生已读数量
    private int TeacherNum;//	老师数量
    private int TeacherReadNum;//	老师已读数量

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

    public int getStudentNum() {
        return StudentNum;
    }

    public void setStudentNum(int studentNum) {
        StudentNum = studentNum;
    }

    public int getStudentReadNum() {
        return StudentReadNum;
    }

    public void setStudentReadNum(int studentReadNum) {
        StudentReadNum = studentReadNum;
    }

    public int getTeacherNum() {
        return TeacherNum;
    }

    public void setTeacherNum(int teacherNum) {
        TeacherNum = teacherNum;
    }

    public int getTeacherReadNum() {
        return TeacherReadNum;
    }

    public void setTeacherReadNum(int teacherReadNum) {
        TeacherReadNum = teacherReadNum;
    }
}
