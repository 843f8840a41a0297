/*
 * Holds a file id, a video flag stored as an int, and a photo path, with get/set pairs only. The
 * flag is not limited to 0 or 1 here.
 */
package melvelor.teacher.yearbook.model;

public class UpdateYearbookPhotoModel {

    private String FileId;
    private int IsVideo;
    private String PhotoPath;

    public void setFileId(String FileId) {
        this.FileId = FileId;
    }

    public String getFileId() {
        return FileId;
    }

    public void setIsVideo(int IsVideo) {
        this.IsVideo = IsVideo;
    }

    public int getIsVideo() {
        return IsVideo;
    }

    public void setPhotoPath(String PhotoPath) {
        this.PhotoPath = PhotoPath;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }
}
