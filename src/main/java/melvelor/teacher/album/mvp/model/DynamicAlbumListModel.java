/*
 * Holds one class-album entry as a plain bean: its identity, name and cover image, counts of
 * photos, likes and comments, creator and creation time, and the names of users who liked it.
 * Yes/no states (manager, liked by the current user, private) are kept as ints, not booleans, with
 * 1 and 0 as the field notes describe, so callers compare against those numbers. There is no logic
 * beyond getters and setters, and no validation: any int or null can be stored.
 */
package melvelor.teacher.album.mvp.model;

import java.util.List;

/**
 * <p>类 名：DynamicAlbumListModel</p>
 * <p>包 名：melvelor.teacher.album.mvp.model</p>
 * <p>类 注 释: 班级相册Item模型</p>
 */

public class DynamicAlbumListModel {
    //相册Id
    private String AlbumId;
    //相册名称
    private String AlbumName;
    //封面图片
    private String CoverImg;
    //照片数量
    private int PhotoNum;
    //图片链接地址
    private String LinkUrl;
    // 0普通用户  1管理员用户
    private int IsManage;
    //点赞数量
    private int GoodNum;
    //评论数量
    private int CommentNum;
    //当前用户是否点赞  是1 否0
    private int IsGood;
    //模板Id
    private String TemplateId;
    //添加人Id
    private String AdderId;
    //创建时间
    private String AddDate;
    //是否为隐私模式 1：隐私模式  0：不隐私
    private int IsPrivate;
    //点赞用户姓名列表
    private List<String> GoodUserNameList;

    /**
     * Returns the raw role flag; nothing limits it to 0 or 1, so an unexpected value reaches
     * callers unchanged.
     */
    public int getIsManage() {
        return IsManage;
    }

    public void setIsManage(int isManage) {
        IsManage = isManage;
    }

    public String getAlbumId() {
        return AlbumId;
    }

    public void setAlbumId(String albumId) {
        AlbumId = albumId;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public void setAlbumName(String albumName) {
        AlbumName = albumName;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public int getPhotoNum() {
        return PhotoNum;
    }

    public void setPhotoNum(int photoNum) {
        PhotoNum = photoNum;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public int getGoodNum() {
        return GoodNum;
    }

    public void setGoodNum(int goodNum) {
        GoodNum = goodNum;
    }

    public int getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }

    /**
     * Stored independently of GoodNum; setting one never adjusts the other.
     */
    public int getIsGood() {
        return IsGood;
    }

    public void setIsGood(int isGood) {
        IsGood = isGood;
    }

    public String getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(String templateId) {
        TemplateId = templateId;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public int getIsPrivate() {
        return IsPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        IsPrivate = isPrivate;
    }

    /**
     * Returns the stored list itself, not a copy, and null when never set; changes made through it
     * show up in this object.
     */
    public List<String> getGoodUserNameList() {
        return GoodUserNameList;
    }

    public void setGoodUserNameList(List<String> goodUserNameList) {
        GoodUserNameList = goodUserNameList;
    }
}
