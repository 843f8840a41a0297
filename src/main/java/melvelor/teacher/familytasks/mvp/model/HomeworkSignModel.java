/*
 * Holds one record tied to a task and a student: WorkId and StudentId, the student's name and
 * photo, a double StatisticsValue with its UnitName, content text, ShowTime and AddDate strings,
 * GoodNum, GoodList, CommentNum and IsGood, and four FileModel attachment lists. Every accessor
 * reads or writes one field directly with no checks. As a result, no counts or lists in the class
 * are kept in step with each other.
 */
package melvelor.teacher.familytasks.mvp.model;

import java.util.ArrayList;

/**
 * 任务签到对象    <br/>
 */

public class HomeworkSignModel {

    private String Id;
    /**
     * WorkId is stored separately from WorkName, and nothing here checks that the two match the
     * same task.
     */
    private String WorkId;
    private String StudentId;
    private String StudentName;
    private String StudentPhoto;
    private int IsStatistics;
    /**
     * StatisticsValue is a double, so a whole number set as 5 reads back as 5.0.
     */
    private double StatisticsValue;
    private String UnitName;
    private String WorkName;
    private String Content;
    private String ShowTime;
    /**
     * GoodNum and GoodList are set independently. Nothing keeps GoodNum equal to GoodList's size,
     * so code changing one must update the other itself.
     */
    private int GoodNum;
    private ArrayList<String> GoodList;
    /**
     * CommentNum is only a count; this class holds no comment entries to check it against.
     */
    private int CommentNum;
    /**
     * IsGood is an int flag like IsStatistics, and reads 0 until set.
     */
    private int IsGood;
    private ArrayList<FileModel> PhotoVideoList;
    private ArrayList<FileModel> VoiceList;
    private ArrayList<FileModel> LinkList;
    /**
     * As with the other three attachment lists, the setter keeps the caller's list reference, so
     * later edits to that list are visible through getFileList.
     */
    private ArrayList<FileModel> FileList;

    /**
     * AddDate and ShowTime are separate strings; the class neither parses nor compares them, and
     * either may be null.
     */
    private String AddDate;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentPhoto(String StudentPhoto) {
        this.StudentPhoto = StudentPhoto;
    }

    public String getStudentPhoto() {
        return StudentPhoto;
    }

    public void setWorkId(String WorkId) {
        this.WorkId = WorkId;
    }

    public String getWorkId() {
        return WorkId;
    }

    public void setIsStatistics(int IsStatistics) {
        this.IsStatistics = IsStatistics;
    }

    public int getIsStatistics() {
        return IsStatistics;
    }

    public void setStatisticsValue(double StatisticsValue) {
        this.StatisticsValue = StatisticsValue;
    }

    public double getStatisticsValue() {
        return StatisticsValue;
    }

    public void setUnitName(String UnitName) {
        this.UnitName = UnitName;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setWorkName(String WorkName) {
        this.WorkName = WorkName;
    }

    public String getWorkName() {
        return WorkName;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getContent() {
        return Content;
    }

    public void setShowTime(String ShowTime) {
        this.ShowTime = ShowTime;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setPhotoVideoList(ArrayList<FileModel> PhotoVideoList) {
        this.PhotoVideoList = PhotoVideoList;
    }

    public ArrayList<FileModel> getPhotoVideoList() {
        return PhotoVideoList;
    }

    public void setVoiceList(ArrayList<FileModel> VoiceList) {
        this.VoiceList = VoiceList;
    }

    public ArrayList<FileModel> getVoiceList() {
        return VoiceList;
    }

    public void setLinkList(ArrayList<FileModel> LinkList) {
        this.LinkList = LinkList;
    }

    public ArrayList<FileModel> getLinkList() {
        return LinkList;
    }

    public void setFileList(ArrayList<FileModel> FileList) {
        this.FileList = FileList;
    }

    public ArrayList<FileModel> getFileList() {
        return FileList;
    }

    /**
     * This setter and the ones after it use lower-case parameter names and assign without this.,
     * which works because the names differ from the fields in case.
     */
    public void setGoodNum(int goodNum) {
        GoodNum = goodNum;
    }

    public int getGoodNum() {
        return GoodNum;
    }

    public ArrayList<String> getGoodList() {
        return GoodList;
    }

    public void setGoodList(ArrayList<String> goodList) {
        GoodList = goodList;
    }

    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }

    public int getCommentNum() {
        return CommentNum;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setIsGood(int isGood) {
        IsGood = isGood;
    }

    public int getIsGood() {
        return IsGood;
    }
}
