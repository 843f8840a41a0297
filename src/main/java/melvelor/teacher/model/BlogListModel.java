/*
 * Holds one row of a growth story list: id, title, cover, date, view count, author id, name and
 * photo, and like and comment counts. Every accessor reads or overwrites its field directly with
 * no checks. It mirrors part of BlogDetailModel without the template, music, link, flags or
 * sections.
 */
package melvelor.teacher.model;

import java.io.Serializable;

/**
 * 成长故事列表实体类
 * 
 */
public class BlogListModel implements Serializable {
	/**
	 * All ten fields are Strings or ints, so Java serialization of a row needs nothing beyond this
	 * class.
	 */
	private String Id; // 成长故事id
	private String Title; // 成长故事标题
	private String CoverImg; // 封面图片url
	private String AddTime; // 成长故事日期 yyyy-MM-dd
	/**
	 * Unset counts read as 0, since int fields default to zero.
	 */
	private int ViewNum; // 浏览人次
	private String AdderId; // 教师id
	private String AdderName; // 教师名称
	private String HeaderPhoto; // 头像路径
	private int GoodNum; // 赞数目
	private int CommentNum; // 评论数目

	public BlogListModel() {
		super();
	}

	public void setId(String id) {
		Id = id;
	}

	public String getId() {
		return Id;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTitle() {
		return Title;
	}

	public void setCoverImg(String coverImg) {
		CoverImg = coverImg;
	}

	public String getCoverImg() {
		return CoverImg;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setViewNum(int viewNum) {
		ViewNum = viewNum;
	}

	public int getViewNum() {
		return ViewNum;
	}

	public void setAdderId(String adderId) {
		AdderId = adderId;
	}

	public String getAdderId() {
		return AdderId;
	}

	public void setAdderName(String adderName) {
		AdderName = adderName;
	}

	public String getAdderName() {
		return AdderName;
	}

	public void setHeaderPhoto(String headerPhoto) {
		HeaderPhoto = headerPhoto;
	}

	public String getHeaderPhoto() {
		return HeaderPhoto;
	}

	public void setGoodNum(int goodNum) {
		GoodNum = goodNum;
	}

	public int getGoodNum() {
		return GoodNum;
	}

	public void setCommentNum(int commentNum) {
		CommentNum = commentNum;
	}

	public int getCommentNum() {
		return CommentNum;
	}

}
