/*
 * Tells whether a package is installed by asking the PackageManager for its info; a null or empty
 * name, or any exception from that lookup, gives false.
 */
package melvelor.teacher.home.util;

import android.content.Context;
import android.text.TextUtils;

public class PackageInfoManager {
    public static final String NEW_PACKAGE = "com.melvelor.teacher";
    public static boolean checkInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
