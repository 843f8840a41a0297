/*
 * Describes one video in a mood entry with the same shape as CAAddMoodPhotoModel: id, name,
 * thumbnail and video paths, an int order number, width, height and Status. Values are stored
 * unchecked.
 */
package melvelor.teacher.album.mvp.model;

public class CAAddMoodVideoModel {

    private String VideoId;
    private String VideoName;
    private String ThumbnailPath;
    private String VideoPath;
    /**
     * Nothing here orders videos by OrderNum, so a list keeps whatever order it was built in.
     */
    private int OrderNum;
    private int Width;
    private int Height;
    /**
     * Defaults to 0, like the other int fields, until setStatus is called.
     */
    private int Status;

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getThumbnailPath() {
        return ThumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        ThumbnailPath = thumbnailPath;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
