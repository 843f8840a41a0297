/*
 * Builds request URLs for the dynamic album API, each prefixed with the base address from
 * GlobalVariable. The listing methods page by index range, using startNum and endNum, rather than
 * by date. String ids are encoded with Uri.encode. Int arguments are formatted as plain numbers,
 * and the add and update endpoints return bare addresses whose data goes in the body.
 */
package melvelor.teacher.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public class DynamicAlbumMethod {

    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl();
    }

    /**
     * 提取幼儿动态相册列表
     * GetDynamicAlbumList
     *
     * @param userId    用户ID
     * @param studentId 幼儿ID
     * @return
     */
    public static String getDynamicAlbumList(String userId, String studentId, int startNum, int endNum) {
        // startNum and endNum are ints, so they are formatted unencoded. For example, 1 and 10
        // give startNum=1&endNum=10.
        return String.format(getApiUrl() + "/api/DynamicAlbum/GetDynamicAlbumList?userId=%s&studentId=%s&startNum=%s&endNum=%s", Uri.encode(userId), Uri.encode(studentId), startNum, endNum);
    }

    /**
     * 获取动态相册模板列表
     * GetDynamicAlbumTemplateList
     *
     * @param startNum
     * @param endNum
     * @return
     */
    public static String getDynamicAlbumTemplateList(int startNum, int endNum) {
        // Needs no user. It pages the shared template list by range only.
        return String.format(getApiUrl() + "/api/DynamicAlbum/GetDynamicAlbumTemplateList?startNum=%s&endNum=%s", startNum, endNum);
    }

    /**
     * 获取动态相册主信息
     * GetDynamicAlbumInfo
     *
     * @param userId
     * @param albumId
     * @return
     */
    public static String getDynamicAlbumInfo(String userId, String albumId) {
        return String.format(getApiUrl() + "/api/DynamicAlbum/GetDynamicAlbumInfo?userId=%s&albumId=%s", Uri.encode(userId), Uri.encode(albumId));
    }

    /**
     * 删除动态相册统一接口
     * DelDynamicAlbum
     *
     * @param AlbumId
     * @return
     */
    public static String delDynamicAlbum(String AlbumId) {
        return String.format(getApiUrl() + "/api/DynamicAlbum/DelDynamicAlbum?albumId=%s", Uri.encode(AlbumId));
    }

    /**
     * 更新动态相册信息
     * UpdateDynamicAlbum
     *
     * @return
     */
    public static String updateDynamicAlbum() {
        // The bare address, with the album data carried in the request body.
        return getApiUrl() + "/api/DynamicAlbum/UpdateDynamicAlbum";
    }


    /**
     * 更换模板
     * UpdateDynamicAlbumTemplate
     *
     * @return
     */
    public static String updateDynamicAlbumTemplate(String albumId, String templateId) {
        // Sends both ids in the query. The new template is chosen by templateId.
        return String.format(getApiUrl() + "/api/DynamicAlbum/UpdateDynamicAlbumTemplate?albumId=%s&templateId=%s", Uri.encode(albumId), Uri.encode(templateId));
    }

    /**
     * 动态相册信息提取（修改用）
     * GetDynamicAlbumInfoForUpdate
     *
     * @return
     */
    public static String getDynamicAlbumInfoForUpdate(String albumId) {
        return String.format(getApiUrl() + "/api/DynamicAlbum/GetDynamicAlbumInfoForUpdate?albumId=%s", Uri.encode(albumId));
    }

    /**
     * 添加动态相册
     * AddDynamicAlbum
     *
     * @return
     */
    public static String addDynamicAlbum() {
        return getApiUrl() + "/api/DynamicAlbum/AddDynamicAlbum";
    }

    /**
     * 更新动态相册隐私
     * UpdateDynamicAlbumPrivacy
     *
     * @return
     */
    public static String updateDynamicAlbumPrivacy(String albumId,int isPublic) {
        // isPublic is inserted as a number exactly as given. Which values the server accepts
        // cannot be seen here.
        return String.format(getApiUrl() + "/api/DynamicAlbum/UpdateDynamicAlbumPrivacy?albumId=%s&isPublic=%s", Uri.encode(albumId),isPublic);
    }

    /**
     * 添加动态相册分享记录
     * AddDynamicAlbumShareRecord
     *
     * @return
     */
    public static String addDynamicAlbumShareRecord(String albumId){
        return String.format(getApiUrl() + "/api/DynamicAlbum/AddDynamicAlbumShareRecord?albumId=%s",Uri.encode(albumId));
    }
}
