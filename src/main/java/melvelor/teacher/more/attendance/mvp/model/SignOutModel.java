package melvelor.teacher.more.attendance.mvp.model;

/**
 * Holds one sign-out: its time, a status using the shared attendance codes, a photo reference and
 * a manual-sign flag. It mirrors SignInModel, and DayPersonalAttendDetailModel keeps up to three
 * of these.
 */
public class SignOutModel {
    //签退时间
    private String SignOutTime;
    //考勤状态 1.正常，2.早退，3.迟到，4.缺勤，5.出差，6.请假，7.缺卡，8.节假日
    private int SignOutStatus;
    //签退照片
    private String SignOutPhoto;
    //签出是否是手动签到
    private int IsManaulSign;

    /**
     * The manual-sign flag is an int, and this class gives its values no meaning.
     */
    public int getIsManaulSign() {
        return IsManaulSign;
    }

    public void setIsManaulSign(int isManaulSign) {
        IsManaulSign = isManaulSign;
    }

    public String getSignOutTime() {
        return SignOutTime;
    }

    public void setSignOutTime(String signOutTime) {
        SignOutTime = signOutTime;
    }

    public int getSignOutStatus() {
        return SignOutStatus;
    }

    public void setSignOutStatus(int signOutStatus) {
        SignOutStatus = signOutStatus;
    }

    public String getSignOutPhoto() {
        return SignOutPhoto;
    }

    public void setSignOutPhoto(String signOutPhoto) {
        SignOutPhoto = signOutPhoto;
    }
}
