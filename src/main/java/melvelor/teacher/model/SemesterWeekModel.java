/*
 * Holds one semester week and its start and end times as public strings.
 */
package melvelor.teacher.model;

public class SemesterWeekModel {
	public String week;
	public String weekStartTime;
	public String weekEndTime;

}
