/*
 * Holds one student name with a getter only; nothing here assigns it.
 */
package melvelor.teacher.model;

import java.io.Serializable;

/**
 * 作品集里的学生
 */
public class WorksStudentModel implements Serializable {
    private String Name;

    public String getName() {
        return Name;
    }
}
