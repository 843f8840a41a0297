/*
 * Holds the full detail of one growth story: identity, title, template, cover, author, music,
 * view, like and comment counts, the viewer's like and manage flags, the page link and its
 * sections. Every getter returns its field as stored, and every setter overwrites it with no
 * checks, so nulls and any int values pass through unchanged.
 */
package melvelor.teacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 成长故事详情实体类
 * 
 */
public class BlogDetailModel implements Serializable {
	private String Id; // 成长故事id
	private String Title; // 成长故事标题
	private String TemplateId; // 成长故事模板id
	private String CoverImg; // 封面图片url
	/**
	 * Kept as a String in the noted yyyy-MM-dd form. Nothing here parses or checks it, so a
	 * malformed date reaches whoever reads it unchanged.
	 */
	private String AddTime; // 成长故事日期 格式：yyyy-MM-dd
	private String AdderId; // 教师id
	private String AdderName; // 教师名称
	private String HeaderPhoto; // 教师头像路径
	private String MusicPath; // 音乐路径
	private int ViewNum; // 浏览人次
	/**
	 * Int fields default to 0 until set, so an unset IsGood or IsManage reads as the 0 (no) case.
	 */
	private int IsGood; // 是否点赞 1:是 0:否
	private int GoodNum; // 赞数目
	private int CommentNum; // 评论数目
	private String BlogUrl; // 成长故事网页链接
	private int IsManage; // 是否可管理 1:可管理 0:不可管理
	/**
	 * Null until setSections is called. Java serialization of this object succeeds only if this
	 * list and each SectionModel in it can be serialized too.
	 */
	private List<SectionModel> Sections;

	public BlogDetailModel() {
		super();
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTemplateId() {
		return TemplateId;
	}

	public void setTemplateId(String templateId) {
		TemplateId = templateId;
	}

	public String getCoverImg() {
		return CoverImg;
	}

	public void setCoverImg(String coverImg) {
		CoverImg = coverImg;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getAdderId() {
		return AdderId;
	}

	public void setAdderId(String adderId) {
		AdderId = adderId;
	}

	public String getAdderName() {
		return AdderName;
	}

	public void setAdderName(String adderName) {
		AdderName = adderName;
	}

	public String getHeaderPhoto() {
		return HeaderPhoto;
	}

	public void setHeaderPhoto(String headerPhoto) {
		HeaderPhoto = headerPhoto;
	}

	public String getMusicPath() {
		return MusicPath;
	}

	public void setMusicPath(String musicPath) {
		MusicPath = musicPath;
	}

	public int getViewNum() {
		return ViewNum;
	}

	public void setViewNum(int viewNum) {
		ViewNum = viewNum;
	}

	public int getIsGood() {
		return IsGood;
	}

	public void setIsGood(int isGood) {
		IsGood = isGood;
	}

	public int getGoodNum() {
		return GoodNum;
	}

	public void setGoodNum(int goodNum) {
		GoodNum = goodNum;
	}

	public int getCommentNum() {
		return CommentNum;
	}

	public void setCommentNum(int commentNum) {
		CommentNum = commentNum;
	}

	public String getBlogUrl() {
		return BlogUrl;
	}

	public void setBlogUrl(String blogUrl) {
		BlogUrl = blogUrl;
	}

	public int getIsManage() {
		return IsManage;
	}

	public void setIsManage(int isManage) {
		IsManage = isManage;
	}

	public List<SectionModel> getSections() {
		return Sections;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getSections.
	 */
	public void setSections(List<SectionModel> sections) {
		Sections = sections;
	}
}
