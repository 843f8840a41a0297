/*
 * Holds a user's center profile: identity, photo, phone, background, intro, a verify flag and
 * three counters. It is a plain bean with getters and setters and no logic.
 */
package melvelor.teacher.teaching.mvp.model;

/**
 * 10035
 * string
 * 用户隐私背景
 * Background	string
 */

public class UserCenterInfoModel {
    /**
     * UserId :
     * UserName :
     * UserPhoto :
     * UserPhone :
     * Background :
     * Intro :
     * IsVerify : 0
     * FollowNum : 0
     * FansNum : 0
     * NewAlertNum : 0
     */

    private String UserId;
    private String UserName;
    private String UserPhoto;
    private String UserPhone;
    /**
     * Background is stored as a string, like UserPhoto, and is null until set.
     */
    private String Background;
    private String Intro;
    /**
     * IsVerify is an int rather than a boolean, and nothing here limits its values.
     */
    private int IsVerify;
    /**
     * FollowNum, FansNum and NewAlertNum are plain int counters that start at 0. The setters do
     * not reject negative values, and nothing here increments them.
     */
    private int FollowNum;
    private int FansNum;
    private int NewAlertNum;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String UserPhoto) {
        this.UserPhoto = UserPhoto;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String UserPhone) {
        this.UserPhone = UserPhone;
    }

    public String getBackground() {
        return Background;
    }

    public void setBackground(String Background) {
        this.Background = Background;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public int getIsVerify() {
        return IsVerify;
    }

    public void setIsVerify(int IsVerify) {
        this.IsVerify = IsVerify;
    }

    public int getFollowNum() {
        return FollowNum;
    }

    public void setFollowNum(int FollowNum) {
        this.FollowNum = FollowNum;
    }

    public int getFansNum() {
        return FansNum;
    }

    public void setFansNum(int FansNum) {
        this.FansNum = FansNum;
    }

    public int getNewAlertNum() {
        return NewAlertNum;
    }

    public void setNewAlertNum(int NewAlertNum) {
        this.NewAlertNum = NewAlertNum;
    }
}
