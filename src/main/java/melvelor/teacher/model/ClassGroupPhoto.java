/*
 * Holds one class group photo as three strings: its id, the file path and a thumbnail path, each
 * read and set directly without checks.
 */
package melvelor.teacher.model;

public class ClassGroupPhoto {
	private String Id;
	private String FilePath;
	private String Thumbnail;
	public void setId(String id) {
		Id = id;
	}
	public String getId() {
		return Id;
	}
	public void setFilePath(String filePath) {
		FilePath = filePath;
	}
	public String getFilePath() {
		return FilePath;
	}
	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}
	public String getThumbnail() {
		return Thumbnail;
	}
}
