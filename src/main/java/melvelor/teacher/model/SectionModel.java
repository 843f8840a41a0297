/*
 * Holds one section of a dynamic, linked to it by BlogId, with a type, text, file path, thumbnail,
 * order number and add date. It can be serialized and does no validation.
 */
package melvelor.teacher.model;

import java.io.Serializable;

public class SectionModel implements Serializable {
	private String Id;
	private String BlogId;// 动态Id
	/**
	 * A bare int with no values defined here, so its meaning rests on whoever sets it.
	 */
	private int SectionType;
	private String Content;
	private String FilePath;
	private String Thumbnail;
	/**
	 * Defaults to 0, and nothing here enforces unique or consecutive values among sections.
	 */
	private int OrderNum;
	private String AddDate;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getBlogId() {
		return BlogId;
	}

	public void setBlogId(String blogId) {
		BlogId = blogId;
	}

	public int getSectionType() {
		return SectionType;
	}

	public void setSectionType(int sectionType) {
		SectionType = sectionType;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getFilePath() {
		return FilePath;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	public int getOrderNum() {
		return OrderNum;
	}

	public void setOrderNum(int orderNum) {
		OrderNum = orderNum;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}
	
}
