/*
 * Builds request URLs for the class album API on top of the base address from GlobalVariable.
 * Query values are run through Uri.encode, and endpoints that take their data in a request body
 * return the bare address. Photo, video and mixed listings page by a firstDate marker plus a page
 * size.
 */
package melvelor.teacher.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public class ClassAlbumMethod {

    /**
     * Read on every call, so a changed base address applies to the next URL built.
     */
    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl();
    }

    /**
     * 提取班级相册列表
     *
     * @param classId 班级ID
     * @return {@link String}
     */
    public static String getClassAlbumList(String classId) {
        return String.format(getApiUrl() + "/api/ClassAlbum/GetClassAlbumList?classId=%s", Uri.encode(classId));
    }

    /**
     * 提取一个相册中的照片列表
     *
     * @param teacherId
     * @param albumId
     * @param firstDate
     * @param num
     * @return
     */
    public static String getPhotoListByAlbum(String teacherId, String albumId, String firstDate, int num) {
        // num is turned into a String before encoding. Digits come out unchanged, so 20 becomes
        // onePageNum=20.
        return String.format(getApiUrl() + "/api/ClassAlbum/GetPhotoListByAlbum?teacherId=%s&albumId=%s&firstDate=%s&onePageNum=%s", Uri.encode(teacherId), Uri.encode(albumId), Uri.encode(firstDate), Uri.encode(num + ""));
    }

    /**
     * 提取一个相册中的小视频列表
     *
     * @param teacherId
     * @param albumId
     * @param firstDate
     * @param num
     * @return
     */
    public static String getVideoListByAlbum(String teacherId, String albumId, String firstDate, int num) {
        // Same query as the photo list, aimed at the video endpoint.
        return String.format(getApiUrl() + "/api/ClassAlbum/GetVideoListByAlbum?teacherId=%s&albumId=%s&firstDate=%s&onePageNum=%s", Uri.encode(teacherId), Uri.encode(albumId), Uri.encode(firstDate), Uri.encode((num + "")));
    }

    /**
     * 修改相册
     */
    public static String setUpdateAlbum() {
        return getApiUrl() + "/api/ClassAlbum/UpdateAlbum";
    }

    /**
     * 添加相册
     */
    public static String setAddAlbum() {
        return getApiUrl() + "/api/ClassAlbum/AddAlbum";
    }

    /**
     * 删除单张照片
     */
    public static String setDelPhoto() {
        // setDelPhoto, setDelVideo and setPostDelPhotoAndVideo all return the same
        // DelPhotoAndVideo address.
        return getApiUrl() + "/api/ClassAlbum/DelPhotoAndVideo";
    }

    /**
     * 删除单个小视频
     */
    public static String setDelVideo() {
        return getApiUrl() + "/api/ClassAlbum/DelPhotoAndVideo";
    }

    /**
     * 删除相册
     */
    public static String setDelAlbum(String albumId, String USERID) {
        // The USERID argument is sent as teacherId.
        return String.format(getApiUrl() + "/api/ClassAlbum/DelAlbum?albumId=%s&teacherId=%s", Uri.encode(albumId), Uri.encode(USERID));
    }

    /**
     * 获取班级相册照片列表
     *
     * @param albumId    班级相册Id
     * @param searchType 查询类型
     * @param firstDate  信息创建日期
     * @param onePageNum 每页条数
     * @return
     */
    public static String getClassPhotoAndVideoList(String albumId, String searchType, String firstDate,String onePageNum) {
        // Unlike the other list methods, the page size arrives as a String and is encoded like the
        // other values.
        return String.format(getApiUrl() + "/api/ClassAlbum/GetClassPhotoAndVideoList?albumId=%s&searchType=%s&firstDate=%s&onePageNum=%s", Uri.encode(albumId), Uri.encode(searchType), Uri.encode(firstDate),Uri.encode(onePageNum));
    }

    /**
     * 更新班级相册封面图片
     * UpdateCoverImg
     *
     * @param thumbnailPath 缩略图片路径
     * @param albumId      班级相册Id
     * @return
     */
    public static String updateCoverImg(String thumbnailPath,String albumId){
       // Slashes in the thumbnail path are encoded too: a/b.jpg is sent as a%2Fb.jpg.
       return String.format(getApiUrl() + "/api/ClassAlbum/UpdateCoverImg?thumbnailPath=%s&albumId=%s",Uri.encode(thumbnailPath),Uri.encode(albumId));
    }

    /**
     * 提取转存班级主页相册图片、视频到班级相册
     * TransferPhotoAndVideo
     *
     */
    public static String setPostTransferPhotoAndVideo(String classAlbumId){
       // The target album id is sent as albumId in the query.
       return String.format(getApiUrl() + "/api/ClassAlbum/TransferPhotoAndVideo?albumId=%s",Uri.encode(classAlbumId));
    }

    /**
     * 删除(转存)相册图片视频
     * DelPhotoAndVideo
     *
     */
    public static String setPostDelPhotoAndVideo(){
       return getApiUrl() + "/api/ClassAlbum/DelPhotoAndVideo";
    }

}
