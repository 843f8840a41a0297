/*
 * Groups one activity as a ParentItem, with its id, type name, name and the ContentDesModel
 * children in ContentDesList, plus two local flags, isHide and isAllObs. Fields declared after the
 * accessors behave the same as those declared above them.
 */
package melvelor.teacher.observation.mvp.model.course;

import com.eldevio.common.widget.recyclerview.ParentItem;

import java.util.List;

public class PlanActivityModel extends ParentItem {

    private String ActivityId;
    private String ActivityTypeName;
    private String ActivityName;
    private boolean isHide;

    /**
     * Both flags start false and change only through their setters; nothing here derives isAllObs
     * from the children's counts.
     */
    public boolean isAllObs() {
        return isAllObs;
    }

    public void setAllObs(boolean allObs) {
        isAllObs = allObs;
    }

    private boolean isAllObs;

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getActivityTypeName() {
        return ActivityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        ActivityTypeName = activityTypeName;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<ContentDesModel> getContentDesList() {
        return ContentDesList;
    }

    public void setContentDesList(List<ContentDesModel> contentDesList) {
        ContentDesList = contentDesList;
    }

    private List<ContentDesModel> ContentDesList;

}
