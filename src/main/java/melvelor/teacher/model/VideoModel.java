/*
 * Describes a video as serializable plain data: id, name, added date, thumbnail, MP4 link,
 * description and an admin flag. Fields are set and read directly, with no checks.
 */
package melvelor.teacher.model;

import java.io.Serializable;

public class VideoModel implements Serializable {
    /**
     * An explicit serialVersionUID lets earlier serialized copies still be read after compatible
     * member changes. Changing this number makes those copies fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8977861903783241891L;
    private String Id;// 视频ID
    private String VideoName;// 视频名称
    private String AddDate;
    private String Thumbnail;// 视频缩略图
    private String Mp4Url;// 视频链接地址
    private String Des;// 描述
    /**
     * Defaults to 0 when unset, so by the meaning noted beside the field, an unset value reads as
     * not an admin video.
     */
    private int IsManage;//是否管理员视频 1是 0否

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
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
}
