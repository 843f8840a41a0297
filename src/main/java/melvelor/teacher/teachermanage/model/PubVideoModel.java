/*
 * Plain holder for one published video: id, name, thumbnail path, playback address, an
 * upload-source flag and a sort value. It mirrors PubPhotoModel, with a video name and URL in
 * place of the photo name and path, and RecordModel holds these in a list.
 */
package melvelor.teacher.teachermanage.model;

/**
 * 我的视频
 *
 */

public class PubVideoModel {
    private String Id; //Id
    private String VideoName;//名称
    private String Thumbnail; //缩略图路径
    private String Mp4Url;//播放地址
    /**
     * An int flag rather than a boolean; nothing here checks which values are allowed.
     */
    private int IsManage; //是否为管理员上传
    /**
     * Defaults to 0 when unset.
     */
    private int OrderNum;//排序

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public void setId(String value)
    {
        Id = value;
    }
    public String getId()
    {
        return Id;
    }

    public void setVideoName(String value)
    {
        VideoName = value;
    }
    public String getVideoName()
    {
        return VideoName;
    }

    public void setThumbnail(String value)
    {
        Thumbnail = value;
    }
    public String getThumbnail()
    {
        return Thumbnail;
    }

    public void setMp4Url(String value)
    {
        Mp4Url = value;
    }
    public String getMp4Url()
    {
        return Mp4Url;
    }

    public void setIsManage(int value)
    {
        IsManage = value;
    }
    public int getIsManage()
    {
        return IsManage;
    }
}
