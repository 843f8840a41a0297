package melvelor.teacher.album.mvp;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 * Static builders that only produce endpoint URLs and perform no request; the POST variants return
 * a bare path, and their payload is supplied by the caller.
 */
public final class AlbumMethod {

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private AlbumMethod() {
    }

    /**
     * The base URL is read from GlobalVariable on every call and never cached here, so a changed
     * API address applies to the next URL built. The trailing "/" is added because every path
     * below starts with "api/" and no leading slash.
     */
    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /**
     * 修改相册（post method）
     *
     * @return url
     */
    public static String postUpdateAlbum() {
        return getApiUrl() + "api/ClassAlbum/UpdateClassAlbum";
    }

    /**
     * 添加相册（post method）
     *
     * @return url
     */
    public static String postAddAlbum() {
        return getApiUrl() + "api/ClassAlbum/AddClassAlbum";
    }

    /**
     * 删除动态（post method）
     *
     * @return url
     */
    public static String postDelMood() {
        return getApiUrl() + "api/ClassAlbum/DelMood";
    }

    /**
     * 删除相册（post method）
     *
     * @return url
     */
    public static String postDelClassAlbum() {
        return getApiUrl() + "api/ClassAlbum/DelClassAlbum";
    }

    /**
     * 转移相册（post method）
     *
     * @return url
     */
    public static String postTransferAlbum() {
        return getApiUrl() + "api/ClassAlbum/TransferAlbum";
    }

    /**
     * 获取相册列表(get method)
     *
     * @param classId classId
     * @param teacherId teacherId
     * @return url
     */
    public static String getClassAlbumList(String classId, String teacherId) {
        // Every String argument goes through Uri.encode, which returns null for null, so a null id
        // is sent as the literal text "null" rather than throwing.
        return String.format(getApiUrl() + "api/ClassAlbum/GetClassAlbumList?classId=%s&teacherId=%s", Uri.encode(classId), Uri.encode(teacherId));
    }

    /**
     * 删除动态（get method）
     *
     * @param moodId moodId
     * @return url
     */
    public static String delMood(String moodId) {
        return String.format(getApiUrl() + "api/ClassAlbum/DelMood?moodId=%s", Uri.encode(moodId));
    }

    /**
     * 删除照片和视频（post method）
     *
     * @param teacherId teacherId
     * @return url
     */
    public static String postDelPhotoAndVideo(String teacherId) {
        // Marked as POST, but teacherId still travels in the query string and must be encoded here
        // like the GET parameters.
        return String.format(getApiUrl() + "api/ClassAlbum/DelPhotoAndVideo?teacherId=%s", Uri.encode(teacherId));
    }

    /**
     * 获取集团园班级选择值列表(get method)
     *
     * @param schoolId schoolId
     * @return url
     */
    public static String getClassListForSelect(String schoolId, String teacherId) {
        return String.format(getApiUrl() + "api/ClassAlbum/GetClassListForSelect?schoolId=%s&teacherId=%s", Uri.encode(schoolId), Uri.encode(teacherId));
    }

    /**
     * 获取动态信息列表
     *
     * @param classId classId
     * @param startNum 动态起始行
     * @param endNum 动态结束行
     * @return url
     */
    public static String getClassBlogList(String classId, int startNum, int endNum) {
        // The int arguments go through %s, which uses Integer.toString, so the digits do not
        // depend on the default locale the way %d's can; startNum 0 and endNum 19 give
        // "&startNum=0&endNum=19".
        return String.format(getApiUrl() + "api/Blog/GetClassBlogList?classId=%s&startNum=%s&endNum=%s", Uri.encode(classId), startNum, endNum);
    }

    /**
     * 获取咔嚓有约列表(get method)
     *
     * @param classId classId
     * @param teacherId teacherId
     * @param startNum startNum
     * @param endNum endNum
     * @return url
     */
    public static String getDynamicAlbumList(String classId, String teacherId, int startNum, int endNum) {
        return String.format(getApiUrl() + "api/DynamicAlbum/GetDynamicAlbumList?classId=%s&teacherId=%s&startNum=%s&endNum=%s", Uri.encode(classId), Uri.encode(teacherId), startNum, endNum);
    }

    /**
     * 获取咔嚓有约信息(get method)
     *
     * @param albumId albumId
     * @return url
     */
    public static String getDynamicAlbumInfoForUpdate(String albumId) {
        return String.format(getApiUrl() + "api/DynamicAlbum/GetDynamicAlbumInfoForUpdate?albumId=%s", Uri.encode(albumId));
    }

    /**
     * 修改咔嚓有约模板
     *
     * @param albumId albumId
     * @param templateId templateId
     * @return url
     */
    public static String postUpdateDynamicAlbumTemplate(String albumId, String templateId) {
        // Both ids are passed in the query string and not in a body, so they are encoded here.
        return String.format(getApiUrl() + "api/DynamicAlbum/UpdateDynamicAlbumTemplate?albumId=%s&templateId=%s", Uri.encode(albumId), Uri.encode(templateId));
    }

    /**
     * 获取咔嚓有约模板列表(get method)
     *
     * @param startNum startNum
     * @param endNum endNum
     * @return url
     */
    public static String getDynamicAlbumTemplateList(int startNum, int endNum) {
        return String.format(getApiUrl() + "api/DynamicAlbum/GetDynamicAlbumTemplateList?startNum=%s&endNum=%s", startNum, endNum);
    }

    /**
     * 添加咔嚓有约(post method)
     *
     * @return url
     */
    public static String postAddDynamicAlbum() {
        return getApiUrl() + "api/DynamicAlbum/AddDynamicAlbum";
    }

    /**
     * 修改咔嚓有约(post method)
     *
     * @return url
     */
    public static String postUpdateDynamicAlbum() {
        return getApiUrl() + "api/DynamicAlbum/UpdateDynamicAlbum";
    }

    /**
     * 获取班级学生列表(get method)
     *
     * @param classId classId
     * @return url
     */
    public static String getStudentList(String classId) {
        return String.format(getApiUrl() + "api/ClassAlbum/GetStudentList?classId=%s", Uri.encode(classId));
    }

    /**
     * 获取儿童相册里的相关照片列表(get method)
     *
     * @param classId classId
     * @param studentId studentId
     * @param teacherId teacherId
     * @param firstDate firstDate
     * @param onePageNum onePageNum
     * @return url
     */
    public static String getRelationPhotoListByStudent(String classId, String studentId, String teacherId, String firstDate, String onePageNum) {
        // onePageNum is a String here and is encoded like the ids, unlike the int page sizes
        // elsewhere.
        return String.format(getApiUrl() + "api/ClassAlbum/GetRelationPhotoListByStudent?classId=%s&studentId=%s&teacherId=%s&firstDate=%s&onePageNum=%s", Uri.encode(classId), Uri.encode(studentId), Uri.encode(teacherId), Uri.encode(firstDate), Uri.encode(onePageNum));
    }

    /**
     * 获取班级相册(get method)
     *
     * @param albumId albumId
     * @param classId classId
     * @param teacherId teacherId
     * @param searchType searchType
     * @param firstDate firstDate
     * @param onePageNum onePageNum
     * @return url
     */
    public static String getClassPhotoAndVideoList(String albumId, String classId, String teacherId, String searchType, String firstDate, String onePageNum) {
        return String.format(getApiUrl() + "api/ClassAlbum/GetClassPhotoAndVideoList?albumId=%s&classId=%s&TeacherId=%s&searchType=%s&firstDate=%s&onePageNum=%s", Uri.encode(albumId), Uri.encode(classId), Uri.encode(teacherId), Uri.encode(searchType), Uri.encode(firstDate), Uri.encode(onePageNum));
    }

    /**
     * 添加动态(post method)
     *
     * @return url
     */
    public static String postAddMood() {
        return getApiUrl() + "api/ClassAlbum/AddMood";
    }

    /**
     * 修改动态(post method)
     *
     * @return url
     */
    public static String postUpdateMood() {
        return getApiUrl() + "api/ClassAlbum/UpdateMood";
    }

    /**
     * 获取待修改的动态(get method)
     *
     * @param moodId moodId
     * @return url
     */
    public static String getMoodForUpdate(String moodId) {
        return String.format(getApiUrl() + "api/ClassAlbum/GetMoodForUpdate?moodId=%s", Uri.encode(moodId));
    }

    /**
     * 获取动态列表(get method)
     *
     * @param classId classId
     * @param teacherId teacherId
     * @param startNum startNum
     * @param endNum endNum
     * @return url
     */
    public static String getDynamicList(String searchContent, String classId, String teacherId, int startNum, int endNum) {
        // Uri.encode percent-encodes the free-text search as UTF-8 and turns a space into %20
        // rather than "+", so characters such as "&", "=" or "#" in user input cannot split or cut
        // off the query string.
        return String.format(getApiUrl() + "api/ClassAlbum/GetDynamicList?searchContent=%s&classId=%s&teacherId=%s&startNum=%s&endNum=%s", Uri.encode(searchContent), Uri.encode(classId), Uri.encode(teacherId), startNum, endNum);
    }

    /**
     * 获取动态详情(get method)
     *
     * @param dynamicId dynamicId
     * @param teacherId teacherId
     * @return url
     */
    public static String getDynamicInfo(String dynamicId, String teacherId) {
        return String.format(getApiUrl() + "api/ClassAlbum/GetDynamicInfo?dynamicId=%s&teacherId=%s", Uri.encode(dynamicId), Uri.encode(teacherId));
    }

    /**
     * 获取相册的照片和视频(get method)
     *
     * @param albumId albumId
     * @param firstDate firstDate
     * @param onePageNum onePageNum
     * @return url
     */
    public static String getPhotoAndVideoList(String albumId, String firstDate, int onePageNum) {
        // onePageNum is an int here, so it is formatted directly without encoding.
        return String.format(getApiUrl() + "api/ClassAlbum/GetPhotoAndVideoList?albumId=%s&firstDate=%s&onePageNum=%s", Uri.encode(albumId), Uri.encode(firstDate), onePageNum);
    }

    /**
     * 修改相册封面(post method)
     *
     * @return url
     */
    public static String postUpdateAlbumCoverImg() {
        return getApiUrl() + "api/ClassAlbum/UpdateAlbumCoverImg";
    }

}
