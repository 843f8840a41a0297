/*
 * Holds one category of a day's activities as plain data: an id, a type name, start and end times
 * kept as strings, and the activities that belong to it. OverviewPresenter builds lists of these
 * from a server response with Gson and hands them to the overview view.
 */
package melvelor.teacher.home.mvp.model;

import java.util.List;

/**今日活动分类的实体类*/
public class TodayActivityTypeModel {

    /**
     * Id
     * TypeName
     * StartTime    活动开始时间
     * EndTime      活动结束时间
     * ActivityList 活动列表
     */
    private String Id;
    private String TypeName;
    private String StartTime;
    private String EndTime;
    /**
     * Stays null when nothing sets it; getActivityList returns this same list object, so a caller
     * that changes it changes the model too.
     */
    private List<TodayActivityModel> ActivityList;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public List<TodayActivityModel> getActivityList() {
        return ActivityList;
    }

    public void setActivityList(List<TodayActivityModel> ActivityList) {
        this.ActivityList = ActivityList;
    }
}
