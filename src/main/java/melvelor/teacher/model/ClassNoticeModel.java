/*
 * Holds one class notice: id, display time, text content, class name, sender name, date added and
 * an IsManage int. Strings stay null and IsManage reads 0 until set.
 */
package melvelor.teacher.model;

public class ClassNoticeModel {
	private String NoticeId;
	/**
	 * ShowTime and AddDate are separate strings. This class neither derives one from the other nor
	 * parses either.
	 */
	private String ShowTime;
	private String Content;
	private String ClassName;
	private String SenderName;
	private String AddDate;
	private int IsManage;

	public void setNoticeId(String noticeId) {
		NoticeId = noticeId;
	}

	public String getNoticeId() {
		return NoticeId;
	}

	public void setShowTime(String showTime) {
		ShowTime = showTime;
	}

	public String getShowTime() {
		return ShowTime;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getContent() {
		return Content;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getClassName() {
		return ClassName;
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

	public void setIsManage(int isManage) {
		IsManage = isManage;
	}

	public int getIsManage() {
		return IsManage;
	}
}
