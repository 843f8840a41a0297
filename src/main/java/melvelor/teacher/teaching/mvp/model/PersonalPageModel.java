/*
 * Holds a profile page's id, name, intro, head photo and background strings, together with int
 * counters and int indicators. Getters and setters do no checking. No field is derived from
 * another, so each is stored exactly as set and defaults to null or 0.
 */
package melvelor.teacher.teaching.mvp.model;

/**
 * Class Name: PersonalPageModel
 * Package: melvelor.teacher.teaching.mvp.model
 * Description:个人主页对象
 */
public class PersonalPageModel {

    private String Id;
    private String PageName;
    private String Intro;
    private String HeadPhoto;


    private String Background;
    /**
     * Stored as an int; nothing here limits it to 0 and 1.
     */
    private int IsVerify;



    /**
     * These are plain ints set from outside. Changing IsFollow does not adjust FansNum or
     * FollowNum, so a caller that changes one must update the others itself.
     */
    private int FansNum;
    private int FollowNum;
    private int IsFollow;




    /**
     * Five independent content counters, each 0 until set; none is recomputed from any list.
     */
    private int ArticleNum;
    private int QuestionNum;
    private int AnswerNum;
    private int CoursewareNum;
    private int LessonNum;
    /**
     * LimitType and IsAccess sit side by side, but nothing here derives one from the other.
     */
    private int LimitType;
    private int IsAccess;


    private int IsManage;
    public int getIsManage() {
        return IsManage;
    }

    public void setIsManage(int isManage) {
        IsManage = isManage;
    }


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPageName() {
        return PageName;
    }

    public void setPageName(String pageName) {
        PageName = pageName;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public String getBackground() {
        return Background;
    }

    public void setBackground(String background) {
        Background = background;
    }

    public int getIsVerify() {
        return IsVerify;
    }

    public void setIsVerify(int isVerify) {
        IsVerify = isVerify;
    }

    public int getFansNum() {
        return FansNum;
    }

    public void setFansNum(int fansNum) {
        FansNum = fansNum;
    }

    public int getFollowNum() {
        return FollowNum;
    }

    public void setFollowNum(int followNum) {
        FollowNum = followNum;
    }

    public int getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(int isFollow) {
        IsFollow = isFollow;
    }

    public int getArticleNum() {
        return ArticleNum;
    }

    public void setArticleNum(int articleNum) {
        ArticleNum = articleNum;
    }

    public int getQuestionNum() {
        return QuestionNum;
    }

    public void setQuestionNum(int questionNum) {
        QuestionNum = questionNum;
    }

    public int getAnswerNum() {
        return AnswerNum;
    }

    public void setAnswerNum(int answerNum) {
        AnswerNum = answerNum;
    }

    public int getCoursewareNum() {
        return CoursewareNum;
    }

    public void setCoursewareNum(int coursewareNum) {
        CoursewareNum = coursewareNum;
    }

    public int getLessonNum() {
        return LessonNum;
    }

    public void setLessonNum(int lessonNum) {
        LessonNum = lessonNum;
    }

    public int getLimitType() {
        return LimitType;
    }

    public void setLimitType(int limitType) {
        LimitType = limitType;
    }

    public int getIsAccess() {
        return IsAccess;
    }

    public void setIsAccess(int isAccess) {
        IsAccess = isAccess;
    }
}
