/*
 * Plain holder for one signed-in user's id, name, head photo and sign date, all kept as strings
 * with simple accessors.
 */
package melvelor.teacher.home.model;

public class ExamSignUserModel {

    /**
     * UserId : xxx
     * UserName : uxxxx
     * HeadPhoto : xxxxx
     * SignDate : date
     */

    private String UserId;
    private String UserName;
    private String HeadPhoto;
    /**
     * SignDate stays as text; nothing here parses it or checks its format.
     */
    private String SignDate;

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setHeadPhoto(String HeadPhoto) {
        this.HeadPhoto = HeadPhoto;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setSignDate(String SignDate) {
        this.SignDate = SignDate;
    }

    public String getSignDate() {
        return SignDate;
    }
}
