/*
 * Holds one row of a news list: id, title, summary, banner and cover images, style, view and
 * comment counts, url and active date. A fixed serialVersionUID keeps serialized copies readable
 * as long as field changes stay compatible. Every field is a plain getter and setter pair.
 */
package melvelor.teacher.model;

import java.io.Serializable;

public class NewsListModel implements Serializable {
    /**
     * Changing this value makes earlier serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 9201261576094558836L;
    private String NewsId;
    private String Title;
    private String Summary;
    /**
     * Banner and CoverImg are separate image strings; nothing here falls back from one to the
     * other.
     */
    private String Banner;
    private String CoverImg;
    private int NewsStyle;
    private int ViewNum;
    private int CommentNum;
    private String NewsUrl;
    private String ActiveDate;

    public int getViewNum() {
        return ViewNum;
    }

    public void setViewNum(int viewNum) {
        ViewNum = viewNum;
    }

    public void setNewsId(String NewsId) {
        this.NewsId = NewsId;
    }

    public String getNewsId() {
        return this.NewsId;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    public String getSummary() {
        return this.Summary;
    }

    public void setBanner(String Banner) {
        this.Banner = Banner;
    }

    public String getBanner() {
        return this.Banner;
    }

    public void setCoverImg(String CoverImg) {
        this.CoverImg = CoverImg;
    }

    public String getCoverImg() {
        return this.CoverImg;
    }

    public void setNewsStyle(int NewsStyle) {
        this.NewsStyle = NewsStyle;
    }

    public int getNewsStyle() {
        return this.NewsStyle;
    }

    public void setCommentNum(int CommentNum) {
        this.CommentNum = CommentNum;
    }

    public int getCommentNum() {
        return this.CommentNum;
    }

    public void setNewsUrl(String NewsUrl) {
        this.NewsUrl = NewsUrl;
    }

    public String getNewsUrl() {
        return this.NewsUrl;
    }

    public void setActiveDate(String ActiveDate) {
        this.ActiveDate = ActiveDate;
    }

    public String getActiveDate() {
        return this.ActiveDate;
    }

}
