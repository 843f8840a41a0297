/*
 * Holds one entry of a work appraisal list: a student's id, name and header photo path, plus the
 * appraisal text, all read and set directly. CourseAppraiseModel declares the same four fields.
 */
package melvelor.teacher.model;

/**
 * 作品评价列表实体类
 * 
 */
public class CourseAppraiseListModel {
	private String StudentId; // 学生id
	private String StudentName; // 学生姓名
	private String HeaderPhoto; // 头像路径
	private String AppraiseContent; // 评价内容

	public String getStudentId() {
		return StudentId;
	}

	public void setStudentId(String studentId) {
		StudentId = studentId;
	}

	public String getStudentName() {
		return StudentName;
	}

	public void setStudentName(String studentName) {
		StudentName = studentName;
	}

	public String getHeaderPhoto() {
		return HeaderPhoto;
	}

	public void setHeaderPhoto(String headerPhoto) {
		HeaderPhoto = headerPhoto;
	}

	public String getAppraiseContent() {
		return AppraiseContent;
	}

	public void setAppraiseContent(String appraiseContent) {
		AppraiseContent = appraiseContent;
	}
}
