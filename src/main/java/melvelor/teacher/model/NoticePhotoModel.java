/*
 * Holds one photo attached to a notice: an id, display name, thumbnail and full path. Each is set
 * and read through plain accessors with no checks.
 */
package melvelor.teacher.model;

public class NoticePhotoModel {
	private String Id;
	private String PhotoName;
	private String Thumbnail;
	private String PhotoPath;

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

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	public String getPhotoPath() {
		return PhotoPath;
	}

	public void setPhotoPath(String photoPath) {
		PhotoPath = photoPath;
	}

}
