/*
 * Holds the details of one theme: its ID, name and content, the uploader's ID, name and photo,
 * whether it is public, when it was added, how often it was viewed, whether it may be managed, and
 * its attachments. It is a plain holder with getters and setters only and does not implement
 * Parcelable.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.List;

//二、【获取主题详情】相关参数
public class ThemeDetailModel {
    private String ThemeId;//主题ID
    private String ThemeName;//主题名称
    private String ThemeContent;//主题内容
    private String AdderId;//上传者ID
    private String AutherName;//上传者名称
    private String AutherHeadPhoto;//上传者头像
    /**
     * Public is 1 and not public is 2, so an unset value of 0 matches neither.
     */
    private int IsPublic;//是否公开 1 公开 2不公开
    private String AddDate;//添加日期
    private int ViewCount;//浏览总次数
    /**
     * CanManage uses 1 and 0, unlike IsPublic's 1 and 2, so the two flags cannot be tested with
     * the same check.
     */
    private int CanManage;//是否可以管理 1 是  0否
    /**
     * Stays null until set; getFileList returns the stored list itself, not a copy.
     */
    private List<FileDataModel> FileList;//附件

    public String getThemeId() {
        return ThemeId;
    }

    public void setThemeId(String themeId) {
        ThemeId = themeId;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

    public String getThemeContent() {
        return ThemeContent;
    }

    public void setThemeContent(String themeContent) {
        ThemeContent = themeContent;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    public String getAutherName() {
        return AutherName;
    }

    public void setAutherName(String autherName) {
        AutherName = autherName;
    }

    public String getAutherHeadPhoto() {
        return AutherHeadPhoto;
    }

    public void setAutherHeadPhoto(String autherHeadPhoto) {
        AutherHeadPhoto = autherHeadPhoto;
    }

    public int getIsPublic() {
        return IsPublic;
    }

    public void setIsPublic(int isPublic) {
        IsPublic = isPublic;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }

    public int getCanManage() {
        return CanManage;
    }

    public void setCanManage(int canManage) {
        CanManage = canManage;
    }

    public List<FileDataModel> getFileList() {
        return FileList;
    }

    public void setFileList(List<FileDataModel> fileList) {
        FileList = fileList;
    }

}
