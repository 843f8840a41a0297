/*
 * Builds the full request URLs for the teaching-plan and record endpoints of the server API; the
 * methods only return strings and do not contact the server. Each method joins the current base
 * URL from the shared GlobalVariable singleton to a fixed endpoint path. Where a method takes
 * arguments, it fills the query string through String.format. String arguments pass through
 * Uri.encode first, so spaces, ampersands or equals signs inside a value stay within that one
 * parameter. Int arguments are inserted as plain decimal text. The class keeps no state, so calls
 * can be made in any order.
 */
package melvelor.teacher.teachermanage.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public class TeachPlanMethod {

    /**
     * The base URL is looked up on every call rather than cached, so a base URL changed in
     * GlobalVariable applies to the next URL built.
     */
    private static String getApiUrl(){
        return GlobalVariable.getGlobalVariable().getApiUrl();
    }


    /**
     * Example: yearId "a b" and classId "c&d" give ...GetWeekList?yearId=a%20b&classId=c%26d, so
     * the ampersand cannot start a new parameter.
     */
    public static String getWeekList(String yearId,String classId){
        return String.format(getApiUrl() + "/api/TeachPlan/GetWeekList?yearId=%s&classId=%s",Uri.encode(yearId),Uri.encode(classId));
    }

    public static String getTeachWeekInfo(String weekId,String classId,String teacherId){
        return String.format(getApiUrl() + "/api/TeachPlan/GetTeachWeekInfo?weekId=%s&classId=%s&teacherId=%s",Uri.encode(weekId),Uri.encode(classId),Uri.encode(teacherId));
    }

    /**
     * startDate is encoded like any other text: '/' or ':' in it become percent escapes, while '-'
     * and '.' are kept as they are.
     */
    public static String getLastWeekInfo(String yearId,String classId,String startDate){
        return String.format(getApiUrl() + "/api/TeachPlan/GetLastWeekInfo?yearId=%s&classId=%s&startDate=%s",Uri.encode(yearId),Uri.encode(classId),Uri.encode(startDate));
    }

    /**
     * This overload sends only classId and date. The five-argument overload of the same name calls
     * the same endpoint with field, item and a date range instead.
     */
    public static String getAppraiseStudentList(String classId,String date){
        return String.format(getApiUrl() + "/api/Record/GetAppraiseStudentList?classId=%s&date=%s",Uri.encode(classId),Uri.encode(date));
    }

    public static String getRecordAppraiseDetail(String recordId,String classId){
        return String.format(getApiUrl() + "/api/Record/GetRecordAppraiseDetail?recordId=%s&classId=%s",Uri.encode(recordId),Uri.encode(classId));
    }

    /**
     * In this String paging overload, startNum and endNum are percent-encoded like the other
     * values, so "0" and "20" give startNum=0&endNum=20.
     */
    public static String getRecordList(String activityId,String searchContent,String classId,String teacherId,String startNum,String endNum){
        return String.format(getApiUrl() + "/api/Record/GetRecordList?activityId=%s&searchContent=%s&classId=%s&teacherId=%s&startNum=%s&endNum=%s",Uri.encode(activityId),Uri.encode(searchContent),Uri.encode(classId),Uri.encode(teacherId),Uri.encode(startNum),Uri.encode(endNum));
    }

    public static String getRecordInfo(String recordId,String teacherId){
        return String.format(getApiUrl() + "/api/Record/GetRecordInfo?recordId=%s&teacherId=%s",Uri.encode(recordId),Uri.encode(teacherId));
    }

    public static String getHomeRecordInfo(String recordId,String teacherId){
        return String.format(getApiUrl() + "/api/Record/GetHomeRecordInfo?recordId=%s&teacherId=%s",Uri.encode(recordId),Uri.encode(teacherId));
    }

    public static String getActivityInfo(String activityId,String classId,String teacherId,String activityDate){
        return String.format(getApiUrl() + "/api/TeachPlan/GetActivityInfo?activityId=%s&classId=%s&teacherId=%s&activityDate=%s",Uri.encode(activityId),Uri.encode(classId),Uri.encode(teacherId),Uri.encode(activityDate));
    }

    /**
     * Java picks this overload when ints are passed. %S upper-cases the formatted value, but an
     * int has only digits and a possible minus sign. So 0 and 20 still render as
     * startNum=0&endNum=20, the same URL the String overload builds for "0" and "20".
     */
    public static String getRecordList(String activityId,String searchContent,String classId,String teacherId,int startNum,int endNum){
        return String.format(getApiUrl() + "/api/Record/GetRecordList?activityId=%s&searchContent=%s&classId=%s&teacherId=%s&startNum=%S&endNum=%S",Uri.encode(activityId),Uri.encode(searchContent),Uri.encode(classId),Uri.encode(teacherId),startNum,endNum);
    }

    /**
     * Methods without parameters return the bare endpoint with no query string.
     */
    public static String getRecommendTagList(){
        return getApiUrl() + "/api/Record/GetRecommendTagList";
    }

    /**
     * Uses the same int paging as the int getRecordList; %S again leaves the digits unchanged.
     */
    public static String getRecordListByDate(String activityId,String activityDate,String classId,String teacherId,int startNum,int endNum){
        return String.format(getApiUrl() + "/api/Record/GetRecordListByDate?activityId=%s&activityDate=%s&classId=%s&teacherId=%s&startNum=%S&endNum=%S",Uri.encode(activityId),Uri.encode(activityDate),Uri.encode(classId),Uri.encode(teacherId),startNum,endNum);
    }

    public static String getTeachThemeInfo(String themeId){
        return String.format(getApiUrl() + "/api/TeachPlan/GetTeachThemeInfo?themeId=%s",Uri.encode(themeId));
    }

    public static String getAppraiseGroupList(String schoolId,String classId){
        return String.format(getApiUrl() + "/api/Record/GetAppraiseGroupList?schoolId=%s&classId=%s",Uri.encode(schoolId),Uri.encode(classId));
    }

    /**
     * Delete endpoints carry their single id in the query string, encoded like any other value.
     */
    public static String delRecord(String recordId){
        return String.format(getApiUrl() + "/api/Record/DelRecord?recordId=%s",Uri.encode(recordId));
    }

    public static String delActivity(String activityId){
        return String.format(getApiUrl() + "/api/TeachPlan/DelActivity?activityId=%s",Uri.encode(activityId));
    }

    public static String delStudentAppraise(String appraiseId){
        return String.format(getApiUrl() + "/api/Record/DelStudentAppraise?appraiseId=%s",Uri.encode(appraiseId));
    }

    public static String addTeachNote(){
        return getApiUrl() + "/api/TeachPlan/AddTeachNote";
    }

    public static String UpdateTeachNote(){
        return getApiUrl() + "/api/TeachPlan/UpdateTeachNote";
    }

    public static String delTeachNote(String noteId){
        return String.format(getApiUrl() + "/api/TeachPlan/DelTeachNote?noteId=%s",Uri.encode(noteId));
    }

    public static String addRecord(){
        return getApiUrl() + "/api/Record/AddRecord";
    }

    public static String updateRecord(){
        return  getApiUrl() + "/api/Record/UpdateRecord";
    }

    public static String addActivity(){
        return getApiUrl() + "/api/TeachPlan/AddActivity";
    }

    public static String addTeachWeek(){
        return getApiUrl() + "/api/TeachPlan/AddTeachWeek";
    }

    public static String updateActivity(){
        return getApiUrl() + "/api/TeachPlan/UpdateActivity";
    }

    public static String getActivityListForSelect(String classId,String searchName){
        return String.format(getApiUrl() + "/api/TeachPlan/GetActivityListForSelect?classId=%s&searchName=%s",Uri.encode(classId),Uri.encode(searchName));
    }

    public static String getActivityForUpdate(String activityId){
        return String.format(getApiUrl() + "/api/TeachPlan/GetActivityForUpdate?activityId=%s",Uri.encode(activityId));
    }

    public static String getHomeTaskStudentList(String classId,String weekPlanActivityId,String date){
        return String.format(getApiUrl() + "/api/Record/GetHomeTaskStudentList?classId=%s&weekPlanActivityId=%s&date=%s",Uri.encode(classId),Uri.encode(weekPlanActivityId),Uri.encode(date));
    }

    public static String addAppraise(){
        return getApiUrl() + "/api/Record/AddAppraise";
    }

    public static String getTargetStatusList(String teachNoteId,String activityId,String classId){
        return String.format(getApiUrl() + "/api/TeachPlan/GetTargetStatusList?teachNoteId=%s&activityId=%s&classId=%s",Uri.encode(teachNoteId),Uri.encode(activityId),Uri.encode(classId));
    }

    public static String updateTargetStatus(){
        return getApiUrl() + "/api/TeachPlan/UpdateTargetStatus";
    }

    public static String getGuideListForSelect(){
        return getApiUrl() + "/api/TeachPlan/GetGuideListForSelect";
    }

    public static String getActivityListByDate(String classId,String date){
        return String.format(getApiUrl() + "/api/TeachPlan/GetActivityListByDate?classId=%s&date=%s",Uri.encode(classId),Uri.encode(date));
    }

    public static String updateShareStatus(){
        return getApiUrl() + "/api/Record/UpdateShareStatus";
    }

    public static String getRecordForUpdate(String recordId,String teacherId){
        return String.format(getApiUrl() + "/api/Record/GetRecordForUpdate?recordId=%s&teacherId=%s",Uri.encode(recordId),Uri.encode(teacherId));
    }

    /**
     * All five values are encoded and sent under fixed keys. Because String.format fills
     * placeholders by position, the arguments must stay in the same order as the keys.
     */
    public static String getAppraiseStudentList(String classId,String fieldId,String itemId,String startDate,String endDate){
        return String.format(getApiUrl() + "/api/Record/GetAppraiseStudentList?classId=%s&fieldId=%s&itemId=%s&startDate=%s&endDate=%s",Uri.encode(classId),Uri.encode(fieldId),Uri.encode(itemId),Uri.encode(startDate),Uri.encode(endDate));
    }

    public static String getRecordTypeList(String classId){
        return String.format(getApiUrl() + "/api/Record/GetRecordTypeList?classId=%s",Uri.encode(classId));
    }

    /**
     * tag, classId and firstDate are encoded, while searchType and onePageNum go in as plain
     * numbers. For example, searchType 1 and onePageNum 20 give searchType=1 and onePageNum=20.
     */
    public static String getClassPhotoAndVideoList(String tag,String classId,int searchType,String firstDate,int onePageNum){
        return String.format(getApiUrl() + "/api/Record/GetClassPhotoAndVideoList?tag=%s&classId=%s&searchType=%s&firstDate=%s&onePageNum=%s",Uri.encode(tag),Uri.encode(classId),searchType,Uri.encode(firstDate),onePageNum);
    }

    /**
     * There are ten placeholders filled by position. Swapping two String arguments still compiles
     * but sends each value under the other's key, so callers must follow this exact order.
     */
    public static String getRecordListByStudentId(String studentId,String classId,String teacherId,String fieldId,String itemId,String levelId,String startDate,String endDate,int startNum,int endNum){
        return String.format(getApiUrl() + "/api/Record/GetRecordListByStudentId?studentId=%s&classId=%s&teacherId=%s&fieldId=%s&itemId=%s&levelId=%s&startDate=%s&endDate=%s&startNum=%s&endNum=%s",Uri.encode(studentId),Uri.encode(classId),Uri.encode(teacherId),Uri.encode(fieldId),Uri.encode(itemId),Uri.encode(levelId),Uri.encode(startDate),Uri.encode(endDate),startNum,endNum);
    }
}
