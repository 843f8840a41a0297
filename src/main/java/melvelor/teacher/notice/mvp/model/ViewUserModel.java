/*
 * Describes one user's entry in a notice's read statistics, an element of ViewStatisticsModel's
 * user list: identity, head photo, and whether and when the notice was read. Gson fills the fields
 * by their exact capitalized names.
 */
package melvelor.teacher.notice.mvp.model;

public class ViewUserModel {
	
	/**
	 * 用户ID
	 */
	private String UserId;
	
	/**
	 * 用户类型
	 */
	private int UserType;
	
	/**
	 * 用户头像
	 */
	private String HeadPhoto;
	
	/**
	 * 用户名称
	 */
	private String UserName;
	
	/**
	 * 阅读日期
	 */
	private String ViewDate;
	
	/**
	 * 是否阅读
	 */
	private int IsRead;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public int getUserType() {
		return UserType;
	}

	public void setUserType(int userType) {
		UserType = userType;
	}

	public String getHeadPhoto() {
		return HeadPhoto;
	}

	public void setHeadPhoto(String headPhoto) {
		HeadPhoto = headPhoto;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	/**
	 * ViewDate stays the raw string the server sent; it is not parsed into a date here.
	 */
	public String getViewDate() {
		return ViewDate;
	}

	public void setViewDate(String viewDate) {
		ViewDate = viewDate;
	}

	public int getIsRead() {
		return IsRead;
	}

	public void setIsRead(int isRead) {
		IsRead = isRead;
	}
}
