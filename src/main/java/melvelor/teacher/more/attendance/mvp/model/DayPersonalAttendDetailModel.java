/*
 * Holds one teacher's attendance for a single day: the work-time name, sign count and time range,
 * up to three sign-in/sign-out pairs, a remark, a scheduling flag and the managers list. The pairs
 * are separate SignInModel and SignOutModel fields rather than a list, so a day holds at most
 * three, and unused slots stay null. SignModel can wrap any one of these slots so that sign-ins
 * and sign-outs share a single list.
 */
package melvelor.teacher.more.attendance.mvp.model;

import java.util.List;

/**
 * 个人考勤-日view->Model
 */
public class DayPersonalAttendDetailModel {
    //实排类型
    private String WorktimeName;
    //签到次数
    private int SignCount;
    //签到时间
    private String SignTimeRange;
    //第一次签到
    private SignInModel FirstSignIn;
    //第一次签退
    private SignOutModel FirstSignOut;
    //第二次签到
    private SignInModel SecondSignIn;
    //第二次签退
    private SignOutModel SecondSignOut;
    //第三次签到
    private SignInModel ThirdSignIn;
    //第三次签退
    private SignOutModel ThirdSignOut;
    //考勤备注
    private String SignRecord;
    //是否排班
    private int IsArrangeWorktime;
    //管理者列表
    private List<AttendGroupMangerModel> ManagerList;

    public String getWorktimeName() {
        return WorktimeName;
    }

    public void setWorktimeName(String worktimeName) {
        WorktimeName = worktimeName;
    }

    /**
     * SignCount is stored on its own; nothing here ties it to how many pair slots are non-null.
     */
    public int getSignCount() {
        return SignCount;
    }

    public void setSignCount(int signCount) {
        SignCount = signCount;
    }

    public String getSignTimeRange() {
        return SignTimeRange;
    }

    public void setSignTimeRange(String signTimeRange) {
        SignTimeRange = signTimeRange;
    }

    public SignInModel getFirstSignIn() {
        return FirstSignIn;
    }

    public void setFirstSignIn(SignInModel firstSignIn) {
        FirstSignIn = firstSignIn;
    }

    public SignOutModel getFirstSignOut() {
        return FirstSignOut;
    }

    public void setFirstSignOut(SignOutModel firstSignOut) {
        FirstSignOut = firstSignOut;
    }

    public SignInModel getSecondSignIn() {
        return SecondSignIn;
    }

    public void setSecondSignIn(SignInModel secondSignIn) {
        SecondSignIn = secondSignIn;
    }

    public SignOutModel getSecondSignOut() {
        return SecondSignOut;
    }

    public void setSecondSignOut(SignOutModel secondSignOut) {
        SecondSignOut = secondSignOut;
    }

    public SignInModel getThirdSignIn() {
        return ThirdSignIn;
    }

    public void setThirdSignIn(SignInModel thirdSignIn) {
        ThirdSignIn = thirdSignIn;
    }

    public SignOutModel getThirdSignOut() {
        return ThirdSignOut;
    }

    public void setThirdSignOut(SignOutModel thirdSignOut) {
        ThirdSignOut = thirdSignOut;
    }

    public String getSignRecord() {
        return SignRecord;
    }

    public void setSignRecord(String signRecord) {
        SignRecord = signRecord;
    }

    /**
     * Stored as an int rather than a boolean; this class gives its values no meaning.
     */
    public int getIsArrangeWorktime() {
        return IsArrangeWorktime;
    }

    public void setIsArrangeWorktime(int isArrangeWorktime) {
        IsArrangeWorktime = isArrangeWorktime;
    }

    /**
     * Returns the stored list itself, which is null if it was never set.
     */
    public List<AttendGroupMangerModel> getManagerList() {
        return ManagerList;
    }

    public void setManagerList(List<AttendGroupMangerModel> managerList) {
        ManagerList = managerList;
    }
}
