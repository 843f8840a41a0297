/*
 * Holds one album entry: ids, name, cover, photo count, link, GoodNum and CommentNum counts, an
 * IsGood int, template id, add date, a list of PraiseUserNameList names, the creator and an int
 * privacy field. It is a plain mutable bean; counts are stored as given and never recomputed from
 * the lists.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

public class DynamicAlbumListModel {

    private String AlbumId;
    private String AlbumName;
    private String CoverImg;
    /**
     * PhotoNum is stored independently and is not checked against any list of photos.
     */
    private int PhotoNum;
    private String LinkUrl;
    /**
     * GoodNum is not derived from PraiseUserNameList, so the two can disagree if only one is
     * updated.
     */
    private int GoodNum;
    private int CommentNum;
    private int IsGood;
    private String TemplateId;
    private String AddDate;
    /**
     * The getter returns the stored list itself, so adding to it changes this model; it stays null
     * until set.
     */
    private ArrayList<String> PraiseUserNameList;
    private String AdderId;//条目创建人
    /**
     * Held as int, so it is 0 until set.
     */
    private int IsPrivate;//是否为私有

    public void setAlbumId(String albumId) {
        AlbumId = albumId;
    }
    public String getAlbumId() {
        return AlbumId;
    }

    public void setAlbumName(String albumName) {
        AlbumName = albumName;
    }
    public String getAlbumName() {
        return AlbumName;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }
    public String getCoverImg() {
        return CoverImg;
    }

    public void setPhotoNum(int photoNum) {
        PhotoNum = photoNum;
    }

    public int getPhotoNum() {
        return PhotoNum;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setGoodNum(int goodNum) {
        GoodNum = goodNum;
    }
    public int getGoodNum() {
        return GoodNum;
    }

    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }
    public int getCommentNum() {
        return CommentNum;
    }

    public void setIsGood(int isGood) {
        IsGood = isGood;
    }
    public int getIsGood() {
        return IsGood;
    }

    public void setTemplateId(String templateId) {
        TemplateId = templateId;
    }
    public String getTemplateId() {
        return TemplateId;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }
    public String getAddDate() {
        return AddDate;
    }

    public ArrayList<String> getPraiseUserNameList() {
        return PraiseUserNameList;
    }

    public void setPraiseUserNameList(ArrayList<String> praiseUserNameList) {
        PraiseUserNameList = praiseUserNameList;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    public int getIsPrivate() {
        return IsPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        IsPrivate = isPrivate;
    }
}
