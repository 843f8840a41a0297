/*
 * Adds Serializable to TeacherClassModel without new fields or behavior.
 */
package melvelor.teacher.model;

import melvelor.teacher.teacherService.TeacherClassModel;

import java.io.Serializable;

public class MyTeacherClassModel extends TeacherClassModel implements Serializable{

}
