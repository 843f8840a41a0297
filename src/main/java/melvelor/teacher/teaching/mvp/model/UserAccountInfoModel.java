/*
 * Holds a user's id, name, photo path and school id as a plain bean with no logic.
 */
package melvelor.teacher.teaching.mvp.model;

/***
 * 用户在云平指定的家校中信息model
 */
public class UserAccountInfoModel {


    /**
     * UserId : 39a5aa13-11e6-42f4-ab49-f87600db16ad
     * UserName :
     * UserPhoto : /UploadFiles/0e6d17d0-de68-4e76-ae6d-730089569116.jpg
     * SchoolId : 2a97c88b-dd9a-4836-98e7-0d5b99ca77f4
     */

    private String UserId;
    private String UserName;
    /**
     * In the sample, UserPhoto is a relative path rather than a full URL; this class stores it
     * unchanged.
     */
    private String UserPhoto;
    private String SchoolId;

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

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }
}
