/*
 * Holds one drawing board entry for a course: id, photo name, full photo path, thumbnail path, a
 * description, an IsManage int and the date added. Each accessor reads or overwrites its field
 * with no checks, so strings stay null and IsManage reads 0 until set.
 */
package melvelor.teacher.model;

public class CourseDrawboardListModel {
	private String Id;
	private String PhotoName;
	private String PhotoPath;
	private String Thumbnail;
	private String Des;
	private int IsManage;
	private String AddDate;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getPhotoName() {
		return PhotoName;
	}

	public void setPhotoName(String photoName) {
		PhotoName = photoName;
	}

	public String getPhotoPath() {
		return PhotoPath;
	}

	public void setPhotoPath(String photoPath) {
		PhotoPath = photoPath;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	public String getDes() {
		return Des;
	}

	public void setDes(String des) {
		Des = des;
	}

	public int getIsManage() {
		return IsManage;
	}

	public void setIsManage(int isManage) {
		IsManage = isManage;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

}
