/*
 * Holds a task's full detail as a bean: text fields, int flags, dates as strings, the teacher's
 * id, photo and name, a LimitClass string, and four separate FileModel lists. Each accessor reads
 * or writes one field directly with no checks. Unset lists come back null and unset flags come
 * back 0.
 */
package melvelor.teacher.familytasks.mvp.model;

import java.util.ArrayList;

/**
 * 任务详情对象    <br/>
 */

public class HomeworkInfoModel {

    /**
     * This class shares Id, WorkName, dates, Intro, Status, IsStatistics, UnitName and the teacher
     * fields with HomeworkListModel. It adds Content, IsSingle, IsManage, LimitClass and the
     * attachment lists, but has no CompleteNum.
     */
    private String Id;
    private String WorkName;
    private String Content;
    private int IsSingle;
    private int IsManage;
    private int IsStatistics;
    private String UnitName;
    /**
     * Both dates are plain strings; nothing here parses them or checks that StartDate comes before
     * EndDate.
     */
    private String StartDate;
    private String EndDate;
    private String Intro;
    /**
     * Status is a bare int; this class gives no meaning to its values, so readers must interpret
     * it themselves.
     */
    private int Status;
    private String TeacherId;
    private String HeadPhoto;
    private String TeacherName;
    /**
     * LimitClass is a single String, unlike the list fields; any structure inside it is not parsed
     * here.
     */
    private String LimitClass;
    /**
     * Attachments are split across four lists rather than one. Each setter stores the list
     * reference it is given, so a caller that later mutates the list changes what the getter
     * returns.
     */
    private ArrayList<FileModel> PhotoVideoList;
    private ArrayList<FileModel> VoiceList;
    private ArrayList<FileModel> LinkList;
    private ArrayList<FileModel> FileList;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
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

    public void setIsSingle(int IsSingle) {
        this.IsSingle = IsSingle;
    }

    public int getIsSingle() {
        return IsSingle;
    }

    public void setIsStatistics(int IsStatistics) {
        this.IsStatistics = IsStatistics;
    }

    public int getIsStatistics() {
        return IsStatistics;
    }

    public void setUnitName(String UnitName) {
        this.UnitName = UnitName;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public String getIntro() {
        return Intro;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getStatus() {
        return Status;
    }

    public void setTeacherId(String TeacherId) {
        this.TeacherId = TeacherId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setHeadPhoto(String HeadPhoto) {
        this.HeadPhoto = HeadPhoto;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setTeacherName(String TeacherName) {
        this.TeacherName = TeacherName;
    }

    public String getTeacherName() {
        return TeacherName;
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

    public int getIsManage() {
        return IsManage;
    }

    /**
     * IsManage and LimitClass have their accessors after the file lists, with lower-case parameter
     * names assigned without this.
     */
    public void setIsManage(int isManage) {
        IsManage = isManage;
    }

    public String getLimitClass() {
        return LimitClass;
    }

    public void setLimitClass(String limitClass) {
        LimitClass = limitClass;
    }
}
