/*
 * Describes one day in a student's attendance and duty record: the day and weekday, an overall
 * attendance status, separate sign-in and sign-out flags with their times, and the duty group's
 * name. Every field is a plain value stored and returned as given.
 */
package melvelor.teacher.model;

public class SignAndDutylistModel {
    /**
     * 天
     */
    public void setDay(int value) {
        this.Day = value;
    }

    private int Day;

    public int getDay() {
        return this.Day;
    }

    /**
     * 周几
     */
    public void setWeekName(String value) {
        this.WeekName = value;
    }

    private String WeekName;

    public String getWeekName() {
        return this.WeekName;
    }

    /**
     * 出勤状态（0：未签到，1：满勤，2：缺勤）
     */
    public void setAttendStatus(int value) {
        this.AttendStatus = value;
    }

    /**
     * Only the values 0, 1 and 2 have a meaning in the list above, but any int is accepted.
     */
    private int AttendStatus;

    public int getAttendStatus() {
        return this.AttendStatus;
    }

    /**
     * 是否签到（0：未签到，1：已签到）
     */
    public void setIsSignIn(int value) {
        this.IsSignIn = value;
    }

    /**
     * This flag and SignInTime are set on their own, so a 1 here does not by itself mean a time
     * string is present.
     */
    private int IsSignIn;

    public int getIsSignIn() {
        return this.IsSignIn;
    }

    /**
     * 签到时间(小时：分钟）
     */
    public void setSignInTime(String value) {
        this.SignInTime = value;
    }

    /**
     * Held as hour:minute text, for example "08:05", and never parsed in this class.
     */
    private String SignInTime;

    public String getSignInTime() {
        return this.SignInTime;
    }

    /**
     * 是否签退（0：未签退，1：已签退）
     */
    public void setIsSignOut(int value) {
        this.IsSignOut = value;
    }

    /**
     * Like IsSignIn, this flag does not depend on whether SignOutTime holds a value.
     */
    private int IsSignOut;

    public int getIsSignOut() {
        return this.IsSignOut;
    }

    /**
     * 签退时间(小时：分钟）
     */
    public void setSignOutTime(String value) {
        this.SignOutTime = value;
    }

    private String SignOutTime;

    public String getSignOutTime() {
        return this.SignOutTime;
    }

    /**
     * 值日班名称
     */
    public void setDutyName(String value) {
        this.DutyName = value;
    }

    private String DutyName;

    public String getDutyName() {
        return this.DutyName;
    }

}
