/*
 * Builds URLs for settings, the teacher photo and suggestions from the GlobalVariable base.
 * getSettingInfo and updateTeacherPhoto produce the same URLs as the methods of the same names in
 * MoreMethod.
 */
package melvelor.teacher.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public class SettingMethod {

    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl();
    }

    public static String getSettingInfo(String teacherId, String iAppId) {
        return String.format(getApiUrl() + "/api/Set/GetSettingInfo?teacherId=%s&iAppId=%s",
                Uri.encode(teacherId), Uri.encode(iAppId));
    }

    public static String updateTeacherPhoto(String teacherId, String teacherPhoto) {
        return String.format(getApiUrl() + "/api/Set/UpdateTeacherPhoto?teacherId=%s&teacherPhoto=%s",
                Uri.encode(teacherId), Uri.encode(teacherPhoto));
    }

    /**
     * startNum and endNum pass through unchecked as decimal text; teacherId is encoded.
     */
    public static String getSuggestList(String teacherId, int startNum, int endNum) {
        return String.format(getApiUrl() + "/api/Set/GetSuggestList?teacherId=%s&startNum=%s&endNum=%s",
                Uri.encode(teacherId), startNum, endNum);
    }

    /**
     * Returns the bare path with no query string.
     */
    public static String addSuggest() {
        return getApiUrl() + "/api/Set/AddSuggest";
    }
}
