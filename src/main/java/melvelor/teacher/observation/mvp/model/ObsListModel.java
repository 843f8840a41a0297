/*
 * Summarises one observation for a list: its id, date, content, type and completion figures.
 * ObsGroupModel holds a list of these.
 */
package melvelor.teacher.observation.mvp.model;

public class ObsListModel {
    private String Id;
    private String ObsDate;
    private String ObsContent;
    private int ObsType;
    /**
     * CompleteNum and CompleteRate are separate ints, so the rate is not derived from the count
     * here, and whatever is set is returned as it is.
     */
    private int CompleteNum;//完成情况
    private int CompleteRate;//完成率

    public int getCompleteNum() {
        return CompleteNum;
    }

    public void setCompleteNum(int completeNum) {
        CompleteNum = completeNum;
    }

    public String getObsDate() {
        return ObsDate;
    }

    public void setObsDate(String obsDate) {
        ObsDate = obsDate;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getObsContent() {
        return ObsContent;
    }

    public void setObsContent(String obsContent) {
        ObsContent = obsContent;
    }

    public int getObsType() {
        return ObsType;
    }

    public void setObsType(int obsType) {
        ObsType = obsType;
    }

    public int getCompleteRate() {
        return CompleteRate;
    }

    public void setCompleteRate(int completeRate) {
        CompleteRate = completeRate;
    }
}
