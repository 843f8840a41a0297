/*
 * Holds the review result attached to a resource: reviewer name and photo, the score, the review
 * text and a display time string, each with a plain getter and setter. ShowTime is stored as text,
 * so this class does no date formatting.
 */
package melvelor.teacher.teaching.mvp.model;

public class DocumentScoreModel {
    private String VerifierHeadPhoto;//审核人头像
    private String VerifierName;//审核人名称
    private int Score;//评分
    private String VerifyContent;//审核内容
    private String ShowTime;//显示审核时间


    public String getVerifierName() {
        return VerifierName;
    }

    public void setVerifierName(String verifierName) {
        VerifierName = verifierName;
    }

    public String getVerifierHeadPhoto() {
        return VerifierHeadPhoto;
    }

    public void setVerifierHeadPhoto(String verifierHeadPhoto) {
        VerifierHeadPhoto = verifierHeadPhoto;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public String getVerifyContent() {
        return VerifyContent;
    }

    public void setVerifyContent(String verifyContent) {
        VerifyContent = verifyContent;
    }
}
