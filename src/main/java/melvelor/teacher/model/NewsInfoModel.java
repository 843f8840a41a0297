/*
 * Holds the detail data of one news article: id, title, cover image, summary, style, view, comment
 * and like counts, the url, an active date, a share flag and a same-class value. It is
 * Serializable so it can be stored or passed whole. Each field has one plain getter and setter.
 */
package melvelor.teacher.model;

import java.io.Serializable;

public class NewsInfoModel implements Serializable {

	private String NewsId;
	private String Title;
	private String CoverImg;
	private String Summary;
	private int NewsStyle;
	private int ViewNum;
	private int CommentNum;
	private int GoodNum;
	private int IsGood;
	private String NewsUrl;
	private String ActiveDate;
	/**
	 * Starts as false, so sharing reads as not allowed unless the value is set.
	 */
	private boolean IsAllowShare; //是否允许分享
	/**
	 * Kept as an int although it reads as a yes or no value; its values are not checked here.
	 */
	private int HasSameClass; //是否有相同班级


	public String getNewsId() {
		return NewsId;
	}

	public void setNewsId(String newsId) {
		NewsId = newsId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getCoverImg() {
		return CoverImg;
	}

	public void setCoverImg(String coverImg) {
		CoverImg = coverImg;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public int getNewsStyle() {
		return NewsStyle;
	}

	public void setNewsStyle(int newsStyle) {
		NewsStyle = newsStyle;
	}

	public int getViewNum() {
		return ViewNum;
	}

	public void setViewNum(int viewNum) {
		ViewNum = viewNum;
	}

	public int getCommentNum() {
		return CommentNum;
	}

	public void setCommentNum(int commentNum) {
		CommentNum = commentNum;
	}

	public int getGoodNum() {
		return GoodNum;
	}

	public void setGoodNum(int goodNum) {
		GoodNum = goodNum;
	}

	public int getIsGood() {
		return IsGood;
	}

	public void setIsGood(int isGood) {
		IsGood = isGood;
	}

	public String getNewsUrl() {
		return NewsUrl;
	}

	public void setNewsUrl(String newsUrl) {
		NewsUrl = newsUrl;
	}

	public String getActiveDate() {
		return ActiveDate;
	}

	public void setActiveDate(String activeDate) {
		ActiveDate = activeDate;
	}

	public boolean isAllowShare() {
		return IsAllowShare;
	}

	/**
	 * The setter drops the is prefix, so bean-style tools see the property name allowShare.
	 */
	public void setAllowShare(boolean allowShare) {
		IsAllowShare = allowShare;
	}

	public int getHasSameClass() {
		return HasSameClass;
	}

	public void setHasSameClass(int hasSameClass) {
		HasSameClass = hasSameClass;
	}

}
