/*
 * Holds one photo of a dynamic: Id, name, thumbnail and full path, Des text, an int IsManage value
 * and an add date kept as a string. Values are stored as given with no parsing, so AddDate is
 * never read as a date here.
 */
package melvelor.teacher.album.mvp.model;

public class AlbumClassDynamicPhotoModel {
    private String Id;
    private String PhotoName;
    private String Thumbnail;
    private String PhotoPath;
    private String Des;
    private int IsManage;
    private String AddDate;
    /**
     * An in-memory selection flag kept next to the data. It defaults to false and changes only
     * through setSelect.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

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
