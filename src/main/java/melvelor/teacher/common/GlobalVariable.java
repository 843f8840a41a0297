/*
 * Reads and writes the teacher app's persisted session and settings values through SPUtils, with
 * each value addressed by a store name and a key. Most methods come in get/set pairs on one store
 * and key, and each key is either a literal or a string resource resolved through the held Context
 * on every call. Most values sit in the "login_info" store; others sit in "login_path",
 * "share_first", literal stores and stores named by resources. The SPUtils getters cast the result
 * to the type of their default, so each key must be written with that type. Token and API URL are
 * not stored here but forwarded to the GlobalCommonVariable singleton.
 */
package melvelor.teacher.common;

import android.content.Context;
import android.text.TextUtils;

import com.eldevio.common.GlobalCommonVariable;
import com.eldevio.common.utils.SPUtils;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;

public class GlobalVariable {
    /**
     * Shared instance, created on the first getGlobalVariable call and never reset afterwards.
     */
    private static GlobalVariable globalVariable;
    /**
     * Used both for the SPUtils calls and for resolving resource key names; the singleton holds
     * the context returned by BaseApplication.getContext().
     */
    private Context mContext;
    /**
     * Store name used by most session values, including the login flags, teacher details and the
     * Tc values.
     */
    private final String shareName = "login_info";
    /**
     * Store that this class only reads, for the file URL and the chat connection values; no method
     * here writes to it, so those getters return their defaults unless the values are written
     * elsewhere.
     */
    private final String sharePath = "login_path";
    /**
     * Store that holds only the first-login flag, kept apart from "login_info".
     */
    private final String shareFirst = "share_first";

    /**
     * Public, so callers can also build instances with their own Context instead of going through
     * getGlobalVariable.
     */
    public GlobalVariable(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * Builds the instance lazily from BaseApplication.getContext(), so that context must already
     * exist when this first runs; every later call returns the same object.
     */
    public static GlobalVariable getGlobalVariable() {
        if (globalVariable == null) {
            globalVariable = new GlobalVariable(BaseApplication.getContext());
        }

        return globalVariable;
    }
    /**
     * 保存教师Id
     * @param teacherId
     */
    public void setTeacherId(String teacherId) {
        // Uses the literal key "teacherId"; removeTeacherId removes the key named by
        // R.string.key_teacher_id, so it clears this value only when that resource text is also
        // "teacherId".
        SPUtils.put(mContext, shareName, "teacherId", teacherId);
    }
    /**
     * 获取教师Id
     * @return
     */
    public String getTeacherId() {
        // Returns "" when no id has been saved; the cast requires the stored value to be a String.
        return (String) SPUtils.get(mContext, shareName, "teacherId", "");
    }

    /**
     * 保存教师姓名
     * @param parentName
     */
    public void setTeacherName(String parentName) {
        SPUtils.put(mContext, shareName, "teacherName", parentName);
    }
    /**
     * 获取教师姓名
     * @return
     */
    public String getTeacherName() {
        return (String) SPUtils.get(mContext, shareName, "teacherName", "");
    }

    /**
     * 保存当前用户手机号
     * @param phone
     */
    public void setTeacherPhone(String phone) {
        // The key text is read from resources on each call, so the setter and getter agree as long
        // as both use R.string.key_teacher_phone.
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_teacher_phone), phone);
    }
    /**
     * 获取当前用户手机号
     * @return
     */
    public String getTeacherPhone() {
        return (String) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_teacher_phone), "");
    }

    /**
     * 保存当前班级的Id
     * @param classId
     */
    public void setActiveClassId(String classId) {
        // Null, "" and the text "null" are all stored as "", so getActiveClassId returns "" for
        // all three; for example setActiveClassId("null") then getActiveClassId() yields "", while
        // "42" is stored unchanged.
        String value = "";
        // isEmpty is checked first, so equals is never called on null.
        if (!TextUtils.isEmpty(classId) && !classId.equals("null")) {
            value = classId;
        }
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_value_active_class_id), value);
    }
    /**
     * 获取当前班级的Id
     * @return
     */
    public String getActiveClassId() {
        return (String) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_value_active_class_id), "");
    }

    /**
     * 班级开始时间
     * @return
     */
    public String getStartDateForClass() {
        // Returns "" until setStartDateForClass stores a value; the date is stored as given, with
        // no format check.
        return (String) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.class_value_start_time), "");
    }
    public void setStartDateForClass(String date) {
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.class_value_start_time), date);
    }

    /**
     * 班级结束时间
     * @return
     */
    public String getEndDateForClass() {
        return (String) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.class_value_end_time), "");
    }
    public void setEndDateForClass(String date) {
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.class_value_end_time), date);
    }

    public void setTeacherPhoto(String photo) {
        // The photo value is stored as given under the R.string.key_teacher_header key.
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_teacher_header), photo);
    }
    public String getTeacherPhoto() {
        return (String) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_teacher_header), "");
    }

    /**
     * Only a getter exists here for "teacherBindPhone"; it returns "" unless that key is written
     * to "login_info" elsewhere.
     */
    public String getBindPhone() {
        return (String) SPUtils.get(mContext, shareName, "teacherBindPhone", "");
    }

    /**
     * 获取班级名称
     * @return
     */
    public String getClassName() {
        return (String) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_value_class_name), "");
    }
    /**
     * 保存班级名称
     * @param className
     */
    public void setClassName(String className) {
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_value_class_name), className);
    }

    public int getClassIsActive(){
        // Returns 0 when unset; the int cast requires the stored value to be an Integer, as
        // setClassIsActive writes.
        return (int) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_value_is_active),0);
    }
    public void setClassIsActive(int classIsAction){
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_value_is_active),classIsAction);
    }

    /**
     * 获取API接口路径
     * @return
     */
    public String getApiUrl() {
        // Not stored locally; each call asks the GlobalCommonVariable singleton.
        return GlobalCommonVariable.getGlobalVariable().getApiUrl();
    }

    /**
     * 获取文件路径
     * @return
     */
    public String getFileUrl() {
        // Read from "login_path" under a literal key; returns "" when absent.
        return (String) SPUtils.get(mContext, sharePath, "pref_item_file_url", "");
    }

    /**
     * 获取登录Im系统帐号
     * @return
     */
    public String getChatLoginName() {
        return (String) SPUtils.get(mContext, sharePath, "key_chat_login_name", "");
    }

    /**
     * 获取登录Im系统密码
     * @return
     */
    public String getChatLoginPwd() {
        return (String) SPUtils.get(mContext, sharePath, "key_chat_login_pwd", "");
    }

    /**
     * 获取服务器地址
     * @return
     */
    public String getChatServerIP() {
        return (String) SPUtils.get(mContext, sharePath, "key_chat_server_ip", "");
    }

    /**
     * 获取服务器端口号
     * @return
     */
    public int getChatServerPort() {
        // Returns 0 when no port is stored.
        return (int) SPUtils.get(mContext, sharePath, "key_chat_server_port", 0);
    }

    /**
     * 获取设备Id
     * @return
     */
    public String getChatDeviceId() {
        return (String) SPUtils.get(mContext, sharePath, "key_chat_device_id", "");
    }

    public String getMyRouteKey() {
        // Unlike the other chat values, the route key is read from "login_info", not "login_path".
        return (String) SPUtils.get(mContext, shareName, "key_chat_route_key", "");
    }

    public boolean IsEnterChat() {
        // Defaults to false until setEnterChat(true) is called.
        return (boolean) SPUtils.get(mContext, shareName, "is_enter_chat", false);
    }
    public void setEnterChat(boolean isEnterChat) {
        SPUtils.put(mContext,shareName,"is_enter_chat",isEnterChat);
    }

    public String getYearId() {
        // The year id lives in "login_info" under a literal key and reads "" when unset.
        return (String) SPUtils.get(mContext, shareName, "pref_item_year_id", "");
    }

    public void setYearId(String value) {
        SPUtils.put(mContext, shareName, "pref_item_year_id", value);
    }

    public void setInTime(String inTime){
        // In and out times are stored as plain strings under separate resource keys.
        SPUtils.put(mContext, shareName,mContext.getResources().getString(R.string.key_teacher_in_school_time), inTime);
    }

    public String getInTime(){
        return (String) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_teacher_in_school_time), "");

    }

    public String getOutTime(){
        return (String) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_teacher_out_school_time), "");
    }

    /**
     * The parameter carries the out time; it is written to the key that getOutTime reads.
     */
    public void setOutTime(String inTime){
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_teacher_out_school_time), inTime);
    }

    public int getGradeLevel() {
        // Returns 0 when no grade level has been saved.
        return (int) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_current_grade_level), 0);
    }

    public void setGradeLevel(int gradeLevel) {
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_current_grade_level), gradeLevel);
    }

    public void setToken(String token) {
        // Null or empty tokens are ignored, so the previous token stays in GlobalCommonVariable;
        // this method cannot clear a token.
        if(TextUtils.isEmpty(token))
            return;
        GlobalCommonVariable.getGlobalVariable().setToken(token);
    }

    public String getToken(){
        return GlobalCommonVariable.getGlobalVariable().getToken();
    }

    public void setCloudIsFirstLogin(String model) {
        // Both the store name and the key come from resources; this class only writes the value,
        // as a String.
        SPUtils.put(mContext,mContext.getResources().getString(R.string.key_cloud), mContext.getResources().getString(R.string.key_value_cloud_is_first_login),model);
    }


    public void setStartDate(String startDate){
        // Null or empty dates are skipped, so an earlier saved date is kept; the appraisal dates
        // live in their own "appraise_start_or_end" store.
        if(TextUtils.isEmpty(startDate))
            return;
        SPUtils.put(mContext,"appraise_start_or_end", "appraise_start_date",startDate);
    }

    public String getStartDate(){
        // Returns "" when no start date has been saved.
        return (String)SPUtils.get(mContext,"appraise_start_or_end", "appraise_start_date","");
    }

    public void setEndDate(String endDate){
        if(TextUtils.isEmpty(endDate))
            return;
        SPUtils.put(mContext,"appraise_start_or_end", "appraise_end_date",endDate);
    }

    public String getEndDate(){
        return (String)SPUtils.get(mContext,"appraise_start_or_end", "appraise_end_date","");
    }

    public void setPushType(int pushType){
        // Push settings use a store named by R.string.key_push; the push type reads 0 when unset.
        SPUtils.put(mContext,mContext.getResources().getString(R.string.key_push), mContext.getResources().getString(R.string.key_value_push_type),pushType);
    }

    public int getPushType(){
        return (int) SPUtils.get(mContext, mContext.getResources().getString(R.string.key_push), mContext.getResources().getString(R.string.key_value_push_type), 0);
    }

    public void setPushIds(String pushIds){
        // Push ids are kept as one string, with no null normalization.
        SPUtils.put(mContext,mContext.getResources().getString(R.string.key_push), mContext.getResources().getString(R.string.key_value_push_ids),pushIds);
    }

    public String getPushIds(){
        return (String) SPUtils.get(mContext, mContext.getResources().getString(R.string.key_push), mContext.getResources().getString(R.string.key_value_push_ids), "");
    }

    public void setModuleListJson(String moduleListJson) {
        // The JSON text is stored unchanged, including null or "null"; parsing is left to the
        // caller.
        SPUtils.put(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_module_list_json), moduleListJson);
    }

    public String getModuleListJson(){
        return (String) SPUtils.get(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_module_list_json), "");
    }

    public void setGradeIds(String gradeIds) {
        // Same normalization as setActiveClassId: null, "" or "null" become "", so
        // setGradeIds(null) followed by getGradeIds() returns "".
        SPUtils.put(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_grade_id_s),
                TextUtils.isEmpty(gradeIds) || gradeIds.equals("null") ? "" : gradeIds);
    }

    public String getGradeIds() {
        return (String) SPUtils.get(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_grade_id_s), "");
    }

    public void setEldevioEditUrl(String eldevioEditUrl) {
        SPUtils.put(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_eldevio_editor_url),
                TextUtils.isEmpty(eldevioEditUrl) || eldevioEditUrl.equals("null") ? "" : eldevioEditUrl);
    }

    public String getEldevioEditUrl() {
        return (String) SPUtils.get(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_eldevio_editor_url), "");
    }

    public void setHtmlViewUrl(String htmlViewUrl){
        SPUtils.put(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_html_view_url),
                TextUtils.isEmpty(htmlViewUrl) || htmlViewUrl.equals("null") ? "" : htmlViewUrl);
    }

    public String getHtmlViewUrl(){
        return (String) SPUtils.get(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_html_view_url), "");
    }

    public void setCurrentSemesterId(String currentSemesterId){
        SPUtils.put(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_current_semester_id),
                TextUtils.isEmpty(currentSemesterId) || currentSemesterId.equals("null") ? "" : currentSemesterId);
    }

    public String getCurrentSemesterId(){
        return (String) SPUtils.get(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_current_semester_id), "");
    }

    public void setCurrentSemesterStartDate(String currentSemesterStartDate){
        SPUtils.put(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_current_semester_start_date),
                TextUtils.isEmpty(currentSemesterStartDate) || currentSemesterStartDate.equals("null") ? "" : currentSemesterStartDate);
    }

    public String getCurrentSemesterStartDate(){
        return (String) SPUtils.get(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_current_semester_start_date), "");
    }

    public void setCurrentSemesterEndDate(String currentSemesterEndDate){
        SPUtils.put(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_current_semester_end_date),
                TextUtils.isEmpty(currentSemesterEndDate) || currentSemesterEndDate.equals("null") ? "" : currentSemesterEndDate);
    }

    public String getCurrentSemesterEndDate(){
        return (String) SPUtils.get(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_current_semester_end_date), "");
    }

    public void setCurrentGradeId(String currentGradeId){
        SPUtils.put(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_current_grade_id),
                TextUtils.isEmpty(currentGradeId) || currentGradeId.equals("null") ? "" : currentGradeId);
    }

    public String getCurrentGradeId(){
        return (String) SPUtils.get(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_current_grade_id), "");
    }

    public void setAgreement(boolean isAgreement){
        // The agreement flag lives in a store named by R.string.key_agreement and reads false
        // until it is set.
        SPUtils.put(mContext, mContext.getResources().getString(R.string.key_agreement),mContext.getResources().getString(R.string.key_value_agreement), isAgreement);
    }

    public boolean getAgreement(){
        return (boolean) SPUtils.get(mContext, mContext.getResources().getString(R.string.key_agreement),mContext.getResources().getString(R.string.key_value_agreement), false);
    }

    public void setSchoolId(String schoolId){
        // As with the other id setters, an absent school id overwrites the old value with ""
        // rather than leaving it in place, unlike setStartDate, which skips empty input.
        SPUtils.put(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_school_id),
                TextUtils.isEmpty(schoolId) || schoolId.equals("null") ? "" : schoolId);
    }

    public String getSchoolId(){
        return (String) SPUtils.get(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_school_id), "");
    }

    public void setSchoolName(String schoolName){
        SPUtils.put(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_school_name),
                TextUtils.isEmpty(schoolName) || schoolName.equals("null") ? "" : schoolName);
    }

    public String getSchoolName(){
        return (String) SPUtils.get(mContext, mContext.getResources().getString(R.string.Shared_preferences_login_info),
                mContext.getResources().getString(R.string.key_school_name), "");
    }

    /**
     * 设置APP登录状态
     *
     * @param loginStatus
     */
    public void setAppLoginStatus(int loginStatus) {
        // The status is stored as an int in "login_info".
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_value_app_login_status), loginStatus);
    }

    /**
     * 获取APP登录状态
     *
     * @return
     */
    public int getAppLoginStatus() {
        // The default of -1 lets callers tell "never set" apart from any stored status, including
        // 0.
        return (int) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_value_app_login_status), -1);
    }

    public void removeTeacherId(){
        // Removes the key named by R.string.key_teacher_id, while setTeacherId writes the literal
        // key "teacherId".
        SPUtils.remove(mContext,shareName,mContext.getResources().getString(R.string.key_teacher_id));
    }

    public void removeClassId(){
        // Removes the key named by R.string.key_value_class_id; setActiveClassId writes
        // R.string.key_value_active_class_id, so this affects the active class id only if both
        // resources hold the same text.
        SPUtils.remove(mContext,shareName,mContext.getResources().getString(R.string.key_value_class_id));
    }
    /**
     * 获取APP自动登录状态
     *
     * @return
     */
    public boolean getAppIsAutoLogin() {
        // Defaults to false, so auto login stays off until setIsAutoLogin(true) is called.
        return (boolean) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_value_is_auto_login), false);
    }

    public boolean getAppIsAutoMust() {
        // Shares its key with setIsMustAuto and reads false when unset.
        return (boolean) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_value_is_must_auto), false);
    }

    /**
     * 获取用户登录密码
     *
     * @return
     */
    public String getUserPwd() {
        // Returns the string saved by setPwd, or "" if nothing has been saved.
        return (String) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_value_user_pwd), "");
    }

    /**
     * 获取用户登录名
     *
     * @return
     */
    public String getUserName() {
        // Returns "" until setUserName has stored a name.
        return (String) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_value_user_name), "");
    }

    /**
     * 设置是否登录
     *
     * @param isLogin
     */
    public void setIsLogin(boolean isLogin) {
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_value_app_is_login), isLogin);
    }

    /**
     * 设置是否是必须到自动登录界面
     *
     * @param isMustAuto
     */
    public void setIsMustAuto(boolean isMustAuto) {
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_value_is_must_auto), isMustAuto);
    }

    /**
     * 获取APP是否已登录
     *
     * @return
     */
    public boolean getIsLogin() {
        return (boolean) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_value_app_is_login), false);
    }

    /**
     * 设置是否自动登录
     *
     * @param isAutoLogin
     */
    public void setIsAutoLogin(boolean isAutoLogin) {
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_value_is_auto_login), isAutoLogin);
    }

    /**
     * 保存用户登录密码
     *
     * @param pwd
     */
    public void setPwd(String pwd) {
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_value_user_pwd), pwd);
    }

    /**
     * 保存用户登录名
     *
     * @param name
     */
    public void setUserName(String name) {
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_value_user_name), name);
    }

    /**
     * 保存APP是否第一次登录
     *
     * @param isFirst
     */
    public void setIsFirstLogin(boolean isFirst) {
        // Written to "share_first" rather than "login_info".
        SPUtils.put(mContext, shareFirst, mContext.getResources().getString(R.string.key_value_app_is_first_login), isFirst);
    }

    /**
     * 获取APP是否第一次登录
     *
     * @return
     */
    public boolean getIsFirstLogin() {
        // Defaults to true, so a device with nothing stored reports a first login until
        // setIsFirstLogin(false) is called.
        return (boolean) SPUtils.get(mContext, shareFirst, mContext.getResources().getString(R.string.key_value_app_is_first_login), true);
    }

    /**
     * 设置腾讯云SDK应用ID
     *
     * @param sdkAppId
     */
    public void setTcSdkAppId(String sdkAppId) {
        // The four Tc values are stored as strings in "login_info", and each is read back with ""
        // as the default.
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_tc_sdk_app_id), sdkAppId);
    }

    /**
     * 获取腾讯云SDK应用ID
     *
     * @return
     */
    public String getTcSdkAppId() {
        return (String) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_tc_sdk_app_id), "");
    }

    /**
     * 设置腾讯云应用ID
     *
     * @param appId
     */
    public void setTcAppId(String appId) {
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_tc_app_id), appId);
    }

    /**
     * 获取腾讯云应用ID
     *
     * @return
     */
    public String getTcAppId() {
        return (String) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_tc_app_id), "");
    }

    /**
     * 设置腾讯云业务ID
     *
     * @param bizId
     */
    public void setTcBizId(String bizId) {
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_tc_biz_id), bizId);
    }

    /**
     * 获取腾讯云业务ID
     *
     * @return
     */
    public String getTcBizId() {
        return (String) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_tc_biz_id), "");
    }

    /**
     * 设置User签名
     */
    public void setTcUserSig(String userSig) {
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_tc_user_sig), userSig);
    }

    /**
     * 获取User签名
     *
     * @return
     */
    public String getTcUserSig() {
        return (String) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_tc_user_sig), "");
    }

    public void setSaveCourseScreenMap(String map) {
        // The map arrives already serialized as a string; this class neither builds nor parses it.
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_value_course_screen_map), map);
    }

    public String getSaveCourseScreenMap() {
        return (String) SPUtils.get(mContext, shareName, mContext.getResources().getString(R.string.key_value_course_screen_map), "");
    }

    /**
     * 保存帮助菜单展开状态
     * @param isExpand
     */
    public void setHelpMenuExpand(String isExpand){
        // The expanded state is kept as a String, not a boolean; getHelpMenuExpand returns "" when
        // nothing is saved.
        SPUtils.put(mContext, shareName, mContext.getResources().getString(R.string.key_value_help_menu_is_expand),isExpand);
    }

    /**
     * 获取帮助菜单展开状态
     * @return
     */
    public String getHelpMenuExpand(){
        return (String)SPUtils.get(mContext,shareName,mContext.getResources().getString(R.string.key_value_help_menu_is_expand),"");
    }

    /**
     * 保存主题引导的当前引导页
     * @param yb_theme_guiding_direction
     */
    public void setYbThemeGuidingDirection(int yb_theme_guiding_direction) {
        // The guide page index lives in its own "guiding_direction" store.
        SPUtils.put(mContext, "guiding_direction", mContext.getResources().getString(R.string.key_value_yb_theme_guiding_direction),yb_theme_guiding_direction);
    }

    /**
     * 获取主题引导的当前引导页
     * @return
     */
    public int getYbThemeGuidingDirection(){
        Object o = SPUtils.get(mContext, "guiding_direction", mContext.getResources().getString(R.string.key_value_yb_theme_guiding_direction), 0);
        // Falls back to 0 when SPUtils returns null, so unboxing cannot throw on a null result; a
        // null read yields 0 and a stored 2 yields 2.
        return o != null ? (int)o : 0;
    }
}
