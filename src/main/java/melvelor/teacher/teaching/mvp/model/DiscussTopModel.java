/*
 * Carries a discussion's pin state: its id, an int flag for whether it is pinned, and the pin date
 * as a string, with one getter and setter per field.
 */
package melvelor.teacher.teaching.mvp.model;

/**
 * 讨论置顶实体
 */
public class DiscussTopModel {
    private String DiscussId;//讨论id
    private int IsTop;//是否置顶 0：否1：是
    private String TopDate;//置顶日期
    public String getDiscussId() {
        return DiscussId;
    }
    public void setDiscussId(String discussId) {
        DiscussId = discussId;
    }
    public int getIsTop() {
        return IsTop;
    }
    public void setIsTop(int isTop) {
        IsTop = isTop;
    }
    public String getTopDate() {
        return TopDate;
    }
    public void setTopDate(String topDate) {
        TopDate = topDate;
    }
}
