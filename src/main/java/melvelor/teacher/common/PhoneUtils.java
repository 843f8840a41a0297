/*
 * Opens the system dialer with a given number filled in, started from an Activity.
 */
package melvelor.teacher.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * @description（描述）：手机相关功能的工具类
 */
public class PhoneUtils {

    /**
     * 拨打电话
     *
     * @param activity
     * @param phone
     */
    public static void callPhone(Activity activity, final String phone) {
        // ACTION_DIAL only shows the number in the dialer; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

}
