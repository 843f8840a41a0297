/*
 * Holds one yearbook video entry: an id, name, thumbnail, mp4 url and a category tag, each behind
 * a plain getter and setter with no checks.
 */
package melvelor.teacher.model;

public class YearbookVideoModel {

    //视频Id
    private String Id;

    //视频名称
    private String VideoName;

    //缩略图
    private String Thumbnail;

    //视频地址
    private String Mp4Url;

    //视频分类
    private String Tag;

    public String getId() {
        return Id;
    }

    public void setId(String ID) {
        Id = ID;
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

    /**
     * Returns the url exactly as it was stored; nothing here checks that it points to an mp4 file.
     */
    public String getMp4Url() {
        return Mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        Mp4Url = mp4Url;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }
}
