/*
 * Carries the read statistics of one notice as NoticeDynamicPresenter's Gson parses them: title,
 * read and unread counts, the user limit, and per-class and per-user lists. The counts are kept as
 * the server sends them and are not derived from the lists.
 */
package melvelor.teacher.notice.mvp.model;

import java.util.List;

/**
 * 通知单统计实体类
 */
public class ViewStatisticsModel {
	
	/**
	 * 通知控制的最大用户数
	 */
	private int LimitUser;
	
	/**
	 * 标题
	 */
	private String Title;
	
	/**
	 * 已读数
	 */
	private int ReadNum;
	
	/**
	 * 未读数
	 */
	private int UnReadNum;
	
	/**
	 * 控制教班级列表
	 */
	private List<ClassViewModel> ClassList;
	
	/**
	 * 教师列表
	 */
	private List<ViewUserModel> UserList;

	public int getLimitUser() {
		return LimitUser;
	}

	public void setLimitUser(int limitUser) {
		LimitUser = limitUser;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public int getReadNum() {
		return ReadNum;
	}

	public void setReadNum(int readNum) {
		ReadNum = readNum;
	}

	public int getUnReadNum() {
		return UnReadNum;
	}

	public void setUnReadNum(int unReadNum) {
		UnReadNum = unReadNum;
	}

	public List<ClassViewModel> getClassList() {
		return ClassList;
	}

	public void setClassList(List<ClassViewModel> classList) {
		ClassList = classList;
	}

	/**
	 * Holds ViewUserModel entries; null when the response lacks the key.
	 */
	public List<ViewUserModel> getUserList() {
		return UserList;
	}

	public void setUserList(List<ViewUserModel> userList) {
		UserList = userList;
	}
}
