/*
 * Builds yearbook endpoint URLs from the shared base address, covering class photos, student and
 * teacher videos, teacher files and words, and file layout changes. Query values are escaped with
 * Uri.encode and placed with String.format. One method is the exception: it appends an id straight
 * onto the path.
 */
package melvelor.teacher.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public class YearBookMethod {
    /**
     * Looked up on each call, so every URL reflects the base GlobalVariable holds at that moment.
     */
    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl();
    }

    public static String getYearbookListUrl(String teacherId, String classId) {
        // The classId argument is sent under the query key classSemeterId, not classId.
        return String.format(getApiUrl() + "/api/Yearbook/GetYearbookIndex?teacherId=%s&classSemeterId=%s",
                Uri.encode(teacherId),
                Uri.encode(classId));
    }

    /**
     * 得到学年列表
     */
    public static String getYearbookSemesterListUrl(String teacherId) {
        return String.format(getApiUrl() + "/api/Yearbook/GetYearbookClassList?teacherId=%s",
                Uri.encode(teacherId));
    }

    /**
     * 根据studentId和YearbookId来获取孩子视频和老师视频
     */
    public static String getYearBookSemesterVideo(String studentId, String yearbookId) {
        // studentId comes first and yearbookId second. Swapping the arguments would send each id
        // under the other key without any error.
        return String.format(getApiUrl() + "/api/Yearbook/GetYearbookStudentVideo?studentId=%s&yearbookId=%s",
                Uri.encode(studentId),
                Uri.encode(yearbookId));
    }

    /**
     * 新增老师视频
     */
    public static String AddYearbookTeacherVideo() {
        // Methods without parameters return the base plus a fixed path and carry no query string.
        return getApiUrl() + "/api/Yearbook/AddYearbookTeacherVideo";
    }

    /**
     * 删除老师视频
     */
    public static String delYearbookTeacherVideo(String id){
        return String.format(getApiUrl()+"/api/Yearbook/DelYearbookTeacherVideo?id=%s",
                Uri.encode(id));

    }

    /**
     * 删除孩子视频
     */
    public static String delYearbookChildVideo(String videoId) {
        // Unlike the teacher-video delete, this URL uses the key videoId rather than id.
        return String.format(getApiUrl() + "/api/Yearbook/DelStudentVideo?videoId=%s",
                Uri.encode(videoId));
    }


    public static String updateYearBookClassPhoto() {
        return getApiUrl() + "/api/Yearbook/UpdateYearBookClassPhoto";
    }

    /**
     * 删除班级合影接口
     */
    public static String delClassGroupPhoto(String id) {
        return String.format(getApiUrl() + "/api/Yearbook/DelYearBookClassPhoto?id=%s",
                Uri.encode(id));
    }


    public static String addYearbookChildVideo() {
        return getApiUrl() + "/api/Yearbook/AddYearbookChildVideo";
    }

    public static String updateClassPhotoAddress() {
        return getApiUrl() + "/api/Yearbook/UpdateClassPhotoAddress";
    }

    public static String updateClassPhotoDate() {
        return getApiUrl() + "/api/Yearbook/UpdateClassPhotoDate";
    }


    public static String addYearbookTeacherFile() {
        return getApiUrl() + "/api/Yearbook/AddYearbookTeacherFile";
    }

    /**
     * 删除老师的文件接口
     */
    public static String delYearbookTeacherFile(String id) {
        return String.format(getApiUrl() + "/api/Yearbook/DelYearbookTeacherFile?id=%s",Uri.encode(id));
    }


    public static String addYearbookTeacherWord() {
        return getApiUrl() + "/api/Yearbook/AddYearbookTeacherWord";
    }

    public static String updateYearbookPhoto() {
        return getApiUrl() + "/api/Yearbook/UpdateYearbookPhoto";
    }

    public static String postAddYBFile(){
        return getApiUrl()+"/api/Yearbook/AddYBFile";
    }

    public static String postUpdateYBFile(){
        return getApiUrl()+"/api/Yearbook/UpdateYBFile";
    }

    public static String postDelYBFile(String id){
        // The id is appended as a path segment with no Uri.encode or String.format, so it must
        // already be URL-safe. Id "12" gives .../DelYBFile/12, and a null id gives
        // .../DelYBFile/null.
        return getApiUrl()+"/api/Yearbook/DelYBFile/"+id;
    }

    public static String postChangeYBFileLayout(){
        return getApiUrl()+"/api/Yearbook/ChangeYBFileLayout";
    }

    public static String postChangeVideoCover(){
        return getApiUrl()+"/api/Yearbook/ChangeVideoCover";
    }


}
