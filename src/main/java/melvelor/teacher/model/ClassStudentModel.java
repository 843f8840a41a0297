/*
 * Holder of a student's name, avatar and selection flag with getters only; nothing here sets the
 * fields, so a new instance reports null and false.
 */
package melvelor.teacher.model;

import java.io.Serializable;

/**
 * 班级学生（侧栏选择用）
 */
public class ClassStudentModel implements Serializable {
    private String studentName;
    private String studentHeader;
    private boolean select;

    public String getStudentName() {
        return studentName;
    }

    public String getStudentHeader() {
        return studentHeader;
    }

    public boolean getSelect() {
        return select;
    }
}
