/*
 * Builds URLs for launch-time endpoints: the launch image, the login check, SMS and voice codes,
 * phone binding, password changes and the weak-password check. Each method joins the base address
 * from GlobalVariable with a fixed path. Every string argument is percent-encoded with Uri.encode
 * before String.format places it in the query.
 */
package melvelor.teacher.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public class LaunchMethod {

    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl();
    }

    /**
     * The argument is sent under the parameter name iAPPId, not appId.
     */
    public static String getLaunchImage(String appId) {
        return String.format(getApiUrl() + "/api/Launch/GetLaunchImage?iAPPId=%s", Uri.encode(appId));
    }

    /**
     * Returns the bare path with no query string.
     */
    public static String validLogin() {
        return getApiUrl() + "/api/Launch/ValidLogin";
    }

    // 发送短信验证码
    public static String sendPhoneCode(String phone) {
        return String.format(getApiUrl() + "/api/Launch/SendPhoneCode?phone=%s", Uri.encode(phone));
    }

    // 验证手机号是否存在
    public static String isExistPhone(String phone) {
        return String.format(getApiUrl() + "/api/Launch/IsExistPhone?phone=%s", Uri.encode(phone));
    }

    // 发送语音验证码
    public static String sendVoicePhoneCode(String codeId) {
        return String.format(getApiUrl() + "/api/Launch/SendVoicePhoneCode?codeId=%s", Uri.encode(codeId));
    }

    // 验证验证码
    public static String validCode(String codeId, String code) {
        // codeId and code are encoded separately, so a value containing '+' or '&' still arrives
        // as one parameter.
        return String.format(getApiUrl() + "/api/Launch/ValidCode?codeId=%s&code=%s", Uri.encode(codeId), Uri.encode(code));
    }

    // 绑定手机号
    public static String bindTeacherPhone(String codeId, String code, String teacherId) {
        return String.format(getApiUrl() + "/api/Launch/BindTeacherPhone?codeId=%s&code=%s&teacherId=%s",
                Uri.encode(codeId), Uri.encode(code), Uri.encode(teacherId));
    }

    // 修改密码
    public static String updatePasswordDirectly(String phone, String password) {
        return String.format(getApiUrl() + "/api/Launch/UpdatePasswordDirectly?phone=%s&password=%s",
                Uri.encode(phone), Uri.encode(password));
    }

    //修改密码
    public static String updatePassword() {
        // Same path name as MoreMethod.updatePassword, but under /api/Launch instead of /api/Set.
        return getApiUrl() + "/api/Launch/UpdatePassword";
    }

    //检测弱密码
    public static String isWeakPwd(String userId) {
        return String.format(getApiUrl() + "/api/Launch/IsWeakPwd?userId=%s", Uri.encode(userId));
    }
}
