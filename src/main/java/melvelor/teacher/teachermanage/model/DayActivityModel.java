/*
 * Holds one activity as returned for a single day: its id and name, its type's name with start and
 * end times, an original id and a list of field strings. The times stay as Strings, so any
 * formatting or comparison is left to the caller.
 */
package melvelor.teacher.teachermanage.model;

import java.util.ArrayList;

/**
 * @Title: DayActivityModel
 * @Console: 按天获取活动
 */

public class DayActivityModel {

    private String ActivityId;
    private String ActivityName;
    private String ActivityTypeName;
    private String ActivityTypeStartTime;
    private String ActivityTypeEndTime;
    /**
     * This field is spelled OriginalId, while AddActivityModel names its field OrginalId, so
     * copying between the two classes needs the names mapped by hand.
     */
    private String OriginalId;
    /**
     * ActivityTypeModel calls its list FieldIdList, while this one is called FieldList; both hold
     * Strings.
     */
    private ArrayList<String> FieldList;

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityTypeName(String activityTypeName) {
        ActivityTypeName = activityTypeName;
    }

    public String getActivityTypeName() {
        return ActivityTypeName;
    }

    public void setActivityTypeStartTime(String activityTypeStartTime) {
        ActivityTypeStartTime = activityTypeStartTime;
    }

    public String getActivityTypeStartTime() {
        return ActivityTypeStartTime;
    }

    public void setActivityTypeEndTime(String activityTypeEndTime) {
        ActivityTypeEndTime = activityTypeEndTime;
    }

    public String getActivityTypeEndTime() {
        return ActivityTypeEndTime;
    }

    public String getOriginalId() {
        return OriginalId;
    }

    public void setOriginalId(String originalId) {
        OriginalId = originalId;
    }

    public ArrayList<String> getFieldList() {
        return FieldList;
    }

    public void setFieldList(ArrayList<String> fieldList) {
        FieldList = fieldList;
    }
}
