/*
 * Holds one course record's detail as a plain mutable bean. It has text fields for ids, names,
 * date and summary, plus lists of courseware files, photos, videos, appraisals, drawboard images
 * and courseware pages. Every setter stores the reference it is given and every getter returns
 * that same reference, so changing a fetched list also changes the model. Nothing is checked or
 * computed, and any field never set stays null.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

public class CourseRecordDetailModel {
    private String CoursewareId;
    /**
     * Kept as a separate string from CoursewareId; nothing here links the two or checks that
     * either is present.
     */
    private String CourseRecordId;
    private String ThemePath;
    private String CourseName;
    private String SubjectName;
    private String GradeName;
    /**
     * Held as raw text, so no date parsing or format check happens in this class; callers that
     * compare or sort dates must parse it themselves.
     */
    private String CourseRecordDate;
    private ArrayList<CoursewareFileModel> ResList;
    private String CourseSummary;
    /**
     * Shares the PhotoModel element type with DrawboardList, so the two lists are told apart only
     * by which field holds them.
     */
    private ArrayList<PhotoModel> RecordPhotoList;
    private ArrayList<VideoModel> RecordVideoList;
    private ArrayList<CourseAppraiseModel> AppraiseList;
    private ArrayList<PhotoModel> DrawboardList;
    /**
     * Element type is CoursewarePageModel, which carries an OrderNum; this class keeps the list in
     * whatever order it was set and does not sort it.
     */
    private ArrayList<CoursewarePageModel> PageList;

    public void setCoursewareId(String coursewareId) {
        CoursewareId = coursewareId;
    }

    public String getCoursewareId() {
        return CoursewareId;
    }

    public void setCourseRecordId(String courseRecordId) {
        CourseRecordId = courseRecordId;
    }

    public String getCourseRecordId() {
        return CourseRecordId;
    }

    public void setThemePath(String themePath) {
        ThemePath = themePath;
    }

    public String getThemePath() {
        return ThemePath;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setCourseRecordDate(String courseRecordDate) {
        CourseRecordDate = courseRecordDate;
    }

    public String getCourseRecordDate() {
        return CourseRecordDate;
    }

    public void setResList(ArrayList<CoursewareFileModel> resList) {
        ResList = resList;
    }

    public ArrayList<CoursewareFileModel> getResList() {
        return ResList;
    }

    public void setCourseSummary(String courseSummary) {
        CourseSummary = courseSummary;
    }

    public String getCourseSummary() {
        return CourseSummary;
    }

    public void setRecordPhotoList(ArrayList<PhotoModel> recordPhotoList) {
        RecordPhotoList = recordPhotoList;
    }

    public ArrayList<PhotoModel> getRecordPhotoList() {
        return RecordPhotoList;
    }

    public void setRecordVideoList(ArrayList<VideoModel> recordVideoList) {
        RecordVideoList = recordVideoList;
    }

    public ArrayList<VideoModel> getRecordVideoList() {
        return RecordVideoList;
    }

    public void setAppraiseList(ArrayList<CourseAppraiseModel> appraiseList) {
        AppraiseList = appraiseList;
    }

    public ArrayList<CourseAppraiseModel> getAppraiseList() {
        return AppraiseList;
    }

    public void setDrawboardList(ArrayList<PhotoModel> drawboardList) {
        DrawboardList = drawboardList;
    }

    public ArrayList<PhotoModel> getDrawboardList() {
        return DrawboardList;
    }

    public void setPageList(ArrayList<CoursewarePageModel> pageList) {
        PageList = pageList;
    }

    public ArrayList<CoursewarePageModel> getPageList() {
        return PageList;
    }
}
