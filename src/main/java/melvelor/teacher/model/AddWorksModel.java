/*
 * Serializable holder of a class id, a teacher id and a name. The setters store their arguments
 * unchanged with no checks, so null or empty values pass straight through to whatever is
 * submitted.
 */
package melvelor.teacher.model;

import java.io.Serializable;

/**
 * 新建作品集的提交内容（json）
 */
public class AddWorksModel implements Serializable {
    private String ClassId;
    private String TeacherId;
    private String Name;

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        this.ClassId = classId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        this.TeacherId = teacherId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
