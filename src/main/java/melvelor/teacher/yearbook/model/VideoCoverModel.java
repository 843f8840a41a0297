/*
 * Pairs a file id with a cover image path and its width and height, stored as plain get/set
 * fields. Width and height default to 0 when never set, so any ratio computed from them needs both
 * set first.
 */
package melvelor.teacher.yearbook.model;

public class VideoCoverModel {

    private String FileId;
    private String PhotoPath;
    private int Width;
    private int Height;

    public String getFileId() {
        return FileId;
    }

    public void setFileId(String FileId) {
        this.FileId = FileId;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String PhotoPath) {
        this.PhotoPath = PhotoPath;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int Width) {
        this.Width = Width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int Height) {
        this.Height = Height;
    }
}
