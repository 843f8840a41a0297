/*
 * Opens the dialer with the number filled in; ACTION_DIAL does not place the call, so it needs no
 * call permission.
 */
package com.eldevio.common.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话：打开拨号界面并填入号码
 */
public class PhoneCallUtils {
    public static void callPhone(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets a non-Activity context such as the application context start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
