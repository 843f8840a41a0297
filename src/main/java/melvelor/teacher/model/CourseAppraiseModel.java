/*
 * Holds a student's id, name, header photo and appraisal text with plain accessors. It has the
 * same fields as CourseAppraiseListModel, and neither class converts to the other.
 */
package melvelor.teacher.model;

public class CourseAppraiseModel {
	private String StudentId;
	private String StudentName;
	private String HeaderPhoto;
	private String AppraiseContent;

	public void setStudentId(String studentId) {
		StudentId = studentId;
	}

	public String getStudentId() {
		return StudentId;
	}

	public void setStudentName(String studentName) {
		StudentName = studentName;
	}

	public String getStudentName() {
		return StudentName;
	}

	public void setHeaderPhoto(String headerPhoto) {
		HeaderPhoto = headerPhoto;
	}

	public String getHeaderPhoto() {
		return HeaderPhoto;
	}

	public void setAppraiseContent(String appraiseContent) {
		AppraiseContent = appraiseContent;
	}

	public String getAppraiseContent() {
		return AppraiseContent;
	}
}
