/*
 * Builds the settings request URL for the about screen from the API base URL held in
 * GlobalVariable, adding a trailing slash.
 */
package melvelor.teacher.more.about;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public class AboutMethod {


    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /**
     * 获取设置信息
     */
    public static String getSettingInfo(String teacherId, String appId) {
        // Uri.encode escapes both ids, so characters such as & or spaces cannot split the query
        // string.
        return String.format(getApiUrl() + "api/Set/GetSettingInfo?teacherId=%s&iAppId=%s", Uri.encode(teacherId), Uri.encode(appId));
    }


}
