/*
 * Holds one section of a class activity: an id, text content, a photo URL, an order number and an
 * IsPhoto int, with unchecked accessors.
 */
package melvelor.teacher.model;

public class ClassActivitySectionModel {

	private String SectionId;
	private String Content;
	private String PhotoUrl;
	/**
	 * Stored as given. Nothing here sorts sections by it or checks for duplicate values.
	 */
	private int OrderNum;
	private int IsPhoto;
	public void setSectionId(String sectionId) {
		SectionId = sectionId;
	}
	public String getSectionId() {
		return SectionId;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getContent() {
		return Content;
	}
	public void setPhotoUrl(String photoUrl) {
		PhotoUrl = photoUrl;
	}
	public String getPhotoUrl() {
		return PhotoUrl;
	}
	public void setOrderNum(int orderNum) {
		OrderNum = orderNum;
	}
	public int getOrderNum() {
		return OrderNum;
	}
	public void setIsPhoto(int isPhoto) {
		IsPhoto = isPhoto;
	}
	public int getIsPhoto() {
		return IsPhoto;
	}
}
