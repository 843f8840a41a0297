/*
 * Gathers viewing figures for a living entry: two limit codes, view and no-view counts, a
 * percentage and two lists, one of class records and one of UserViewRecordModel entries, each with
 * a plain accessor pair.
 */
package melvelor.teacher.v_course.mvp.model;

import java.util.List;

public class LivingViewModel {
    private int LimitUserType;
    private int LimitOneClass;
    /**
     * ViewCount, NoViewCount and ViewPercentage are set independently; nothing here computes the
     * percentage from the counts or keeps the three consistent.
     */
    private int ViewCount;
    private int NoViewCount;
    private int ViewPercentage;
    private List<ClassViewRecordModel> ClassViewRecordList;
    private List<UserViewRecordModel> UserViewRecordList;

    public int getLimitUserType() {
        return LimitUserType;
    }

    public void setLimitUserType(int limitUserType) {
        LimitUserType = limitUserType;
    }

    public int getLimitOneClass() {
        return LimitOneClass;
    }

    public void setLimitOneClass(int limitOneClass) {
        LimitOneClass = limitOneClass;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }

    public int getNoViewCount() {
        return NoViewCount;
    }

    public void setNoViewCount(int noViewCount) {
        NoViewCount = noViewCount;
    }

    public int getViewPercentage() {
        return ViewPercentage;
    }

    public void setViewPercentage(int viewPercentage) {
        ViewPercentage = viewPercentage;
    }

    public List<ClassViewRecordModel> getClassViewRecordList() {
        return ClassViewRecordList;
    }

    public void setClassViewRecordList(List<ClassViewRecordModel> classViewRecordList) {
        ClassViewRecordList = classViewRecordList;
    }

    public List<UserViewRecordModel> getUserViewRecordList() {
        return UserViewRecordList;
    }

    /**
     * The list reference is stored as given, not copied, so the caller and this object share it.
     */
    public void setUserViewRecordList(List<UserViewRecordModel> userViewRecordList) {
        UserViewRecordList = userViewRecordList;
    }
}
