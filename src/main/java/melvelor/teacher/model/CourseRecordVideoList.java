/*
 * Holds one video entry as a plain mutable bean with id, name, thumbnail, MP4 address,
 * description, author id and add date, plus two int fields; it has no logic beyond storing and
 * returning values.
 */
package melvelor.teacher.model;

public class CourseRecordVideoList {
    private String Id;
    private String VideoName;
    private String Thumbnail;
    /**
     * Stored as given; nothing checks that it is a well-formed or reachable address.
     */
    private String Mp4Url;
    private String Des;
    /**
     * IsFavorite and IsManage are ints, not booleans, and stay 0 until set; this class gives no
     * meaning to any particular value.
     */
    private int IsFavorite;
    private int IsManage;
    /**
     * AddDate is kept as unparsed text.
     */
    private String AddDate;
    private String AdderId;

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

    public int getIsFavorite() {
        return IsFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        IsFavorite = isFavorite;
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

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }
}
