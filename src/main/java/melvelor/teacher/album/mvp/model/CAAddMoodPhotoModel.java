/*
 * Describes one photo in a mood entry: id, name, thumbnail and full path, an int order number,
 * width, height and an int Status. All values are stored as given. Nothing checks that OrderNum
 * values are unique or that Width and Height are positive.
 */
package melvelor.teacher.album.mvp.model;

public class CAAddMoodPhotoModel {

    private String PhotoId;
    private String PhotoName;
    private String ThumbnailPath;
    private String PhotoPath;
    /**
     * Plain data only; this class never sorts or renumbers. For example, two photos both set to 1
     * stay tied.
     */
    private int OrderNum;
    private int Width;
    private int Height;
    /**
     * No values are defined for Status here, and it defaults to 0 until setStatus is called.
     */
    private int Status;

    public String getPhotoId() {
        return PhotoId;
    }

    public void setPhotoId(String photoId) {
        PhotoId = photoId;
    }

    public String getPhotoName() {
        return PhotoName;
    }

    public void setPhotoName(String photoName) {
        PhotoName = photoName;
    }

    public String getThumbnailPath() {
        return ThumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        ThumbnailPath = thumbnailPath;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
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
