/*
 * Describes one content item under an activity plan, as a ChildItem: plan and content ids, its
 * text, observed, not observed and total counts, and the ObserveStudentModel entries behind them.
 * PlanActivityModel keeps a list of these as its ContentDesList.
 */
package melvelor.teacher.observation.mvp.model.course;

import com.eldevio.common.widget.recyclerview.ChildItem;

import java.util.List;

public class ContentDesModel extends ChildItem {

    private String ActivityPlanId;
    private String ContentDesId;
    private String ContentDes;
    /**
     * The counts are floats, so whole numbers up to 2^24 are held exactly and larger ones can lose
     * precision.
     */
    private float ObservedCount;
    private float NoObservedCount;
    /**
     * No setter keeps TotalCount equal to ObservedCount plus NoObservedCount; each setter writes
     * only its own field.
     */
    private float TotalCount;
    private List<ObserveStudentModel> ObserveStudentList;

    public String getActivityPlanId() {
        return ActivityPlanId;
    }

    public void setActivityPlanId(String activityPlanId) {
        ActivityPlanId = activityPlanId;
    }

    public String getContentDesId() {
        return ContentDesId;
    }

    public void setContentDesId(String contentDesId) {
        ContentDesId = contentDesId;
    }

    public String getContentDes() {
        return ContentDes;
    }

    public void setContentDes(String contentDes) {
        ContentDes = contentDes;
    }

    public float getObservedCount() {
        return ObservedCount;
    }

    public void setObservedCount(float observedCount) {
        ObservedCount = observedCount;
    }

    public float getNoObservedCount() {
        return NoObservedCount;
    }

    public void setNoObservedCount(float noObservedCount) {
        NoObservedCount = noObservedCount;
    }

    public float getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(float totalCount) {
        TotalCount = totalCount;
    }

    /**
     * Returns the same list that was set, not a copy, or null if none was set.
     */
    public List<ObserveStudentModel> getObserveStudentList() {
        return ObserveStudentList;
    }

    public void setObserveStudentList(List<ObserveStudentModel> observeStudentList) {
        ObserveStudentList = observeStudentList;
    }
}
