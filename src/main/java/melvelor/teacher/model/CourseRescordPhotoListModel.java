/*
 * Holds one photo entry of a course record as a plain mutable bean; setters store values as given
 * and getters return them unchanged, with no validation.
 */
package melvelor.teacher.model;

public class CourseRescordPhotoListModel {
    private String Id;
    private String PhotoName;
    /**
     * PhotoPath and Thumbnail are separate strings; nothing here derives one from the other, so
     * whoever fills the model must set both.
     */
    private String PhotoPath;
    private String Thumbnail;
    private String Des;
    /**
     * An int rather than a boolean, 0 until set.
     */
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
