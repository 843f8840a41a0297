/*
 * Holds one class activity: date, title, sender name and id, a display time, an IsManage int, and
 * the list of ClassActivitySectionModel parts that form its body. Accessors read and overwrite
 * fields directly.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

public class ClassActivityModel {

	private String AddDate;
	private String Title;
	private String SenderName;
	private String ShowTime;
	private String SenderId;
	private int IsManage;
	/**
	 * Null until setSectionList is called. The setter keeps the caller's ArrayList, not a copy, so
	 * both sides share later edits.
	 */
	private ArrayList<ClassActivitySectionModel> SectionList;

	public void setTitle(String title) {
		Title = title;
	}

	public String getTitle() {
		return Title;
	}

	public void setSenderName(String senderName) {
		SenderName = senderName;
	}

	public String getSenderName() {
		return SenderName;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setSenderId(String senderId) {
		SenderId = senderId;
	}

	public String getSenderId() {
		return SenderId;
	}

	public void setShowTime(String showTime) {
		ShowTime = showTime;
	}

	public String getShowTime() {
		return ShowTime;
	}

	public void setSectionList(
			ArrayList<ClassActivitySectionModel> sectionList) {
		SectionList = sectionList;
	}

	public ArrayList<ClassActivitySectionModel> getSectionList() {
		return SectionList;
	}

	public void setIsManage(int isManage) {
		IsManage = isManage;
	}

	public int getIsManage() {
		return IsManage;
	}

}
