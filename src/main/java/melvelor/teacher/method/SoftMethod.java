/*
 * Builds URLs for server time and software version lookups. Their host comes from the
 * melvelor.softHost system property, with a built-in default, rather than from GlobalVariable.
 * That base ends in '/', so these paths start without one. A property value lacking the trailing
 * slash would join host and path with no separator.
 */
package melvelor.teacher.method;

import android.net.Uri;

public final class SoftMethod {

    private static String softUrl() { // read on each call: a setting points it at this machine
        return System.getProperty("melvelor.softHost", "https://softapi.vendor.example/");
    }

    /**
     * The private constructor keeps the class from being instantiated; it holds only static
     * builders.
     */
    private SoftMethod() {
    }

    public static String GetServerTimeUrl(String appId) {
        return String.format(softUrl() + "api/Time/GetServerTime?appId=%s",
                Uri.encode(appId));
    }

    /**
     * versionNum prints as decimal text after the encoded appId.
     */
    public static String getSoftInfo(String appId, int versionNum) {
        return String.format(softUrl() + "api/Soft/GetSoftInfo?appId=%s&versionNum=%s",
                Uri.encode(appId), versionNum);
    }

    /**
     * versionNum and userType print as decimal text, while appId and userId are encoded.
     */
    public static String getSoftInfoById(String appId, int versionNum, String userId, int userType) {
        return String.format(softUrl() + "api/Soft/GetSoftInfoById?appId=%s&versionNum=%s&userId=%s&userType=%s",
                Uri.encode(appId), versionNum, Uri.encode(userId), userType);
    }

    /**
     * The path is joined by plain concatenation instead of String.format.
     */
    public static String getNewSoftInfo(String appId) {
        return softUrl() + "api/Soft/GetLastestVersion?appId=" + appId;
    }
}
