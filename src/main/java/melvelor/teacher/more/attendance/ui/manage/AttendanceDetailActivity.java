/*
 * Declares an empty class with no members, fields or behavior.
 */
package melvelor.teacher.more.attendance.ui.manage;

public class AttendanceDetailActivity {
}
