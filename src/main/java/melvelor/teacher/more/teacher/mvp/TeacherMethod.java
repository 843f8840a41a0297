/*
 * Builds the URLs of the teacher-profile web API as strings; nothing here sends a request. Every
 * method starts from getApiUrl, which reads the base address from GlobalVariable on each call, so
 * a changed base address shows up in the next URL built. Methods that take ids put them into the
 * query string through Uri.encode, except the three delete helpers for training, research and
 * teaching, which append the id to the path. The no-argument methods return a bare route.
 */
package melvelor.teacher.more.teacher.mvp;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public final class TeacherMethod {

    /**
     * Private, so the class serves only as a holder of static builders.
     */
    private TeacherMethod(){

    }

    private static String getApiUrl(){
        // The trailing slash lets every route below begin without one, so base B and route
        // api/Set/X join as B/api/Set/X.
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /**
     * 获取当前教师的基本信息
     */
    public static String getTeacherInfo(String schoolId, String teacherId){
        // Uri.encode escapes characters that would break the query, so a schoolId of "a b" or
        // "a&b" arrives as a%20b or a%26b instead of splitting the parameter.
        return String.format(getApiUrl() + "api/Set/GetTeacherInfo?schoolId=%s&teacherId=%s", Uri.encode(schoolId), Uri.encode(teacherId));
    }

    /**
     * 修改教师基本信息
     */
    public static String postUpdateTeacherInfo(){
        return getApiUrl() + "api/Set/UpdateTeacherInfo";
    }

    /**
     * 获取教师基本信息选项
     */
    public static String getInfoOption(String schoolId){
        return String.format(getApiUrl() + "api/Set/GetInfoOption?schoolId=%s", Uri.encode(schoolId));
    }

    /**
     * 修改教师基本信息
     */
    public static String postUpdateTeacherBaseInfo(){
        return getApiUrl() + "api/Set/UpdateTeacherBaseInfo";
    }

    /**
     * 获取教师奖惩信息列表
     */
    public static String getTeacherPrizeList(String teacherId){
        return String.format(getApiUrl() + "api/Set/GetTeacherPrizeList?teacherId=%s", Uri.encode(teacherId));
    }

    /**
     * 删除奖惩信息
     */
    public static String delTeacherPrizeInfo(String id){
        return String.format(getApiUrl() + "api/Set/DelTeacherPrize?id=%s", Uri.encode(id));
    }

    /**
     * 添加个人奖惩
     */
    public static String addTeacherPrizeInfo(){
        return String.format(getApiUrl() + "api/Set/AddTeacherPrize");
    }

    /**
     * 修改个人奖惩信息
     */
    public static String updateTeacherPrizeInfo(){
        return String.format(getApiUrl() + "api/Set/UpdateTeacherPrize");
    }

    /**
     * 获取工作履历列表
     */
    public static String getWorkHistoryList(String teacherId){
        return String.format(getApiUrl() + "api/Set/GetWorkHistoryList?teacherId=%s", Uri.encode(teacherId));
    }

    /**
     * 删除工作履历信息
     */
    public static String delWorkHistoryInfo(String id){
        return String.format(getApiUrl() + "api/Set/DelWorkHistory?id=%s", Uri.encode(id));
    }

    /**
     * 添加工作履历
     */
    public static String addWorkHistoryInfo(){
        return String.format(getApiUrl() + "api/Set/AddWorkHistory");
    }

    /**
     * 修改工作履历
     */
    public static String updateWorkHistoryInfo(){
        return String.format(getApiUrl() + "api/Set/UpdateWorkHistory");
    }

    /**
     * 获取教师培训记录列表
     */
    public static String getTeacherTrainList(String teacherId){
        return String.format(getApiUrl() + "api/Set/GetTeacherTrainList?teacherId=%s", Uri.encode(teacherId));
    }

    /**
     * 添加教师培训记录
     */
    public static String postAddTeacherTrain(){
        return getApiUrl() + "api/Set/AddTeacherTrain";
    }

    /**
     * 修改教师培训记录
     */
    public static String postUpdateTeacherTrain(){
        return getApiUrl() + "api/Set/UpdateTeacherTrain";
    }

    /**
     * 删除教师培训记录信息
     */
    public static String postDelTeacherTrain(String id){
        // The id becomes the last path segment rather than a query parameter, unlike
        // DelTeacherPrize and DelWorkHistory. Java string concatenation turns a null id into the
        // text null at the end.
        return getApiUrl() + "api/Set/DelTeacherTrain/"+id;
    }

    /**
     * 获取教师科研论文列表信息
     */
    public static String getTeacherResearchList(String teacherId){
        return String.format(getApiUrl() + "api/Set/GetTeacherResearchList?teacherId=%s", Uri.encode(teacherId));
    }

    /**
     * 添加教师科研
     */
    public static String postAddTeacherResearch(){
        return getApiUrl() + "api/Set/AddTeacherResearch";
    }

    /**
     * 修改教师科研信息
     */
    public static String postUpdateTeacherResearch(){
        return getApiUrl() + "api/Set/UpdateTeacherResearch";
    }

    /**
     * 删除教师科研记录信息
     */
    public static String postDelTeacherResearch(String id){
        return getApiUrl() + "api/Set/DelTeacherResearch/"+id;
    }

    /**
     * 获取教师教学信息
     */
    public static String getTeacherTeachingList(String teacherId){
        return String.format(getApiUrl() + "api/Set/GetTeacherTeachingList?teacherId=%s", Uri.encode(teacherId));
    }

    /**
     * 添加教师教学信息
     */
    public static String postAddTeacherTeaching(){
        return getApiUrl() + "api/Set/AddTeacherTeaching";
    }

    /**
     * 修改教学信息
     */
    public static String postUpdateTeacherTeaching(){
        return getApiUrl() + "api/Set/UpdateTeacherTeaching";
    }

    /**
     * 删除教学信息
     */
    public static String postDelTeacherTeaching(String id){
        return getApiUrl() + "api/Set/DelTeacherTeaching/"+id;
    }

    /**
     * 获取文件列表
     */
    public static String getFileList(String objectId){
        return String.format(getApiUrl() + "api/Set/GetFileList?objectId=%s", Uri.encode(objectId));
    }



}
