/*
 * Holds one day's attendance figures: the date, an int status, sign-in and sign-out times and a
 * duty name, all stored exactly as set with no parsing or validation.
 */
package melvelor.teacher.model;

public class DayAttendStatisticModel {
    private String Date;
    /**
     * Stays 0 when unset; the class assigns no meaning to its values.
     */
    private int AttendStatus;
    private String SignInTime;
    /**
     * Times are plain text, so comparing them needs parsing by the caller.
     */
    private String SignOutTime;
    private String DutyName;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getAttendStatus() {
        return AttendStatus;
    }

    public void setAttendStatus(int attendStatus) {
        AttendStatus = attendStatus;
    }

    public String getSignInTime() {
        return SignInTime;
    }

    public void setSignInTime(String signInTime) {
        SignInTime = signInTime;
    }

    public String getSignOutTime() {
        return SignOutTime;
    }

    public void setSignOutTime(String signOutTime) {
        SignOutTime = signOutTime;
    }

    public String getDutyName() {
        return DutyName;
    }

    public void setDutyName(String dutyName) {
        DutyName = dutyName;
    }
}
