/*
 * Opens this app's system detail settings page so the user can grant permissions by hand.
 */
package com.eldevio.common.phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的系统设置页，让用户手动开启权限
 */
public class PhoneOpenPermissions {
    public static void settingPermissionActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // The caller gets control back in onActivityResult with requestCode and must check the
        // permissions again there.
        activity.startActivityForResult(intent, requestCode);
    }
}
