/*
 * Holds a short discussion entry: ID, content, cover image, a pin flag, a display string and a
 * creation time. All are plain fields with getters and setters.
 */
package melvelor.teacher.teaching.mvp.model;

public class DiscussListModel {

    private String DiscussId;                //交流分享ID
    private String DiscussContent;           //交流分享内容
    private String CoverImg;               //交流分享覆盖封面
    /**
     * Pinned is 1 and not pinned is 2, so the 0 a new object starts with is neither.
     */
    private int IsTop;              //是否置顶（1:置顶；2不置顶）
    /**
     * This is kept as one preformatted String, so any counts inside it cannot be read back as
     * numbers from this object.
     */
    private String ShowInfo;           //展示信息
    private String AddDate;           //创建时间

    public String getDiscussId() {
        return DiscussId;
    }

    public void setDiscussId(String discussId) {
        DiscussId = discussId;
    }

    public String getDiscussContent() {
        return DiscussContent;
    }

    public void setDiscussContent(String discussContent) {
        DiscussContent = discussContent;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

    public String getShowInfo() {
        return ShowInfo;
    }

    public void setShowInfo(String showInfo) {
        ShowInfo = showInfo;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }
}
