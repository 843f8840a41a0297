/*
 * Holds one video of a dynamic. It has the same shape as the photo entry, with VideoName and
 * Mp4Url in place of the photo name and path, plus Des text, an int IsManage value and an add date
 * string.
 */
package melvelor.teacher.album.mvp.model;

public class AlbumClassDynamicVideoModel {
    private String Id;
    private String VideoName;
    private String Thumbnail;
    /**
     * Stored as a plain string. Nothing here checks its format or what it points at.
     */
    private String Mp4Url;
    private String Des;
    private int IsManage;
    private String AddDate;
    /**
     * Defaults to false and changes only through setSelect. It is independent of the owning
     * dynamic's isAllSelect value.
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

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getMp4Url() {
        return Mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        Mp4Url = mp4Url;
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
