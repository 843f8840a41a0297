/*
 * Plain holder pairing a GuideTargetId with a GuideContentId, both Strings that are null until
 * set.
 */
package melvelor.teacher.teaching.mvp.model;

public class AddGuideContentModel {
    private String GuideTargetId;
    private String GuideContentId;

    public String getGuideTargetId() {
        return GuideTargetId;
    }

    public void setGuideTargetId(String guideTargetId) {
        GuideTargetId = guideTargetId;
    }

    public String getGuideContentId() {
        return GuideContentId;
    }

    public void setGuideContentId(String guideContentId) {
        GuideContentId = guideContentId;
    }
}
