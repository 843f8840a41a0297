/*
 * Holds one group member: two ids under the HX prefix, user and student ids, the student name, a
 * display name, head photo, phone and an IsTeacher int. Each is exposed through a plain getter and
 * setter with no validation and no derived values.
 */
package melvelor.teacher.model;

/**
 * 群成员数据模型
 * 
 */
public class GroupUserModel {
	private String HXId;
	private String HXUsername;
	private String UserId;
	private String StudentId;
	private String StudentName;
	/**
	 * Kept apart from StudentName; nothing here fills one from the other.
	 */
	private String ShowName;
	private String HeadPhoto;
	private String Phone;
	/**
	 * Starts at 0 until set; callers decide what each value means.
	 */
	private int IsTeacher;

	public void setHXId(String HXId) {
		this.HXId = HXId;
	}

	public String getHXId() {
		return this.HXId;
	}

	public void setHXUsername(String HXUsername) {
		this.HXUsername = HXUsername;
	}

	public String getHXUsername() {
		return this.HXUsername;
	}

	public void setUserId(String UserId) {
		this.UserId = UserId;
	}

	public String getUserId() {
		return this.UserId;
	}

	public void setStudentId(String StudentId) {
		this.StudentId = StudentId;
	}

	public String getStudentId() {
		return this.StudentId;
	}

	public void setStudentName(String StudentName) {
		this.StudentName = StudentName;
	}

	public String getStudentName() {
		return this.StudentName;
	}

	public void setShowName(String ShowName) {
		this.ShowName = ShowName;
	}

	public String getShowName() {
		return this.ShowName;
	}

	public void setHeadPhoto(String HeadPhoto) {
		this.HeadPhoto = HeadPhoto;
	}

	public String getHeadPhoto() {
		return this.HeadPhoto;
	}

	public void setIsTeacher(int IsTeacher) {
		this.IsTeacher = IsTeacher;
	}

	public int getIsTeacher() {
		return this.IsTeacher;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getPhone() {
		return Phone;
	}

}
