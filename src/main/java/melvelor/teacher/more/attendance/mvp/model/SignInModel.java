/*
 * Holds one sign-in: its time, a status using the shared attendance codes, a photo reference and a
 * manual-sign flag. DayPersonalAttendDetailModel keeps up to three of these.
 */
package melvelor.teacher.more.attendance.mvp.model;

public class SignInModel {
    //签到时间
    private String SignInTime;
    //考勤状态 1.正常，2.早退，3.迟到，4.缺勤，5.出差，6.请假，7.缺卡，8.节假日
    private int SignInStatus;
    //签到照片
    private String SignInPhoto;
    //签入是否是手动签到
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

    public String getSignInTime() {
        return SignInTime;
    }

    public void setSignInTime(String signInTime) {
        SignInTime = signInTime;
    }

    public int getSignInStatus() {
        return SignInStatus;
    }

    public void setSignInStatus(int signInStatus) {
        SignInStatus = signInStatus;
    }

    public String getSignInPhoto() {
        return SignInPhoto;
    }

    public void setSignInPhoto(String signInPhoto) {
        SignInPhoto = signInPhoto;
    }
}
