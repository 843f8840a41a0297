/*
 * Holds the detail record of one teaching-research session: its name, host, number of
 * participants, content, progress flags, comment and viewpoint counts, summary and attachments. It
 * is a plain holder with no logic, and it does not implement Parcelable, so it cannot be written
 * to a Parcel as is. Each field has a direct getter and setter.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.List;

//二、【获取教研信息 详情】相关参数
public class TeachingInfoModel {
    private String Id;//教研ID
    private String TeachingName;//教研名称
    private String CompereId;//主持人ID
    private String HeadPhoto;//教研主持人头像
    private String NickName;//教研主持人名称
    private int TeacherNum;//教研人员总数
    private String AddDate;//添加日期
    /**
     * Content is a single string whose note lists several parts separated by |. Nothing here
     * splits it, so parsing is up to the reader.
     */
    private String Content;//内容|主持人|人员|日期
    /**
     * Status, IsFinish and IsComment are separate ints that default to 0 when unset. IsFinish and
     * IsComment read 0 as no, while for Status 0 falls outside its listed codes.
     */
    private int Status;//1 主页完成  2 分组完成  3 分组完成
    private int IsFinish;//主持人在主页 是否点击 完成 按钮 1 是 0 否
    private int IsComment;//是否评论过（只有点完成或结束 才可以评论） 0 没有 1 评论过
    private int ViewPointNum;//观点总数
    private String Summary;//总结
    /**
     * SummaryDate is a plain string beside Summary; the setters do not link them, so setting one
     * does not update the other.
     */
    private String SummaryDate;//总结时间
    /**
     * Attachment list that stays null until set. getFiles returns this same list, so a caller's
     * edits change the model.
     */
    private List<FileDataModel> files;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTeachingName() {
        return TeachingName;
    }

    public void setTeachingName(String teachingName) {
        TeachingName = teachingName;
    }

    public String getCompereId() {
        return CompereId;
    }

    public void setCompereId(String compereId) {
        CompereId = compereId;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public int getTeacherNum() {
        return TeacherNum;
    }

    public void setTeacherNum(int teacherNum) {
        TeacherNum = teacherNum;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getIsFinish() {
        return IsFinish;
    }

    public void setIsFinish(int isFinish) {
        IsFinish = isFinish;
    }

    public int getIsComment() {
        return IsComment;
    }

    public void setIsComment(int isComment) {
        IsComment = isComment;
    }

    public int getViewPointNum() {
        return ViewPointNum;
    }

    public void setViewPointNum(int viewPointNum) {
        ViewPointNum = viewPointNum;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getSummaryDate() {
        return SummaryDate;
    }

    public void setSummaryDate(String summaryDate) {
        SummaryDate = summaryDate;
    }

    public List<FileDataModel> getFiles() {
        return files;
    }

    public void setFiles(List<FileDataModel> files) {
        this.files = files;
    }
}
