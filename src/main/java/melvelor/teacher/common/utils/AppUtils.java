/*
 * Static helpers that read this app's package version, describe the device, and search this app's
 * own tasks for an activity.
 */
package melvelor.teacher.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import melvelor.teacher.model.DeviceModel;

import java.util.List;

/**
 * 版本号、设备型号、App运行状态
 */
public class AppUtils {
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns 0 when the package info lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public static int getPackageVersionCode(Context context) {
        return getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns "" on the same failure.
        return info == null ? "" : info.versionName;
    }

    /** This device as login sends it: id (ANDROID_ID), model name and Android release. */
    public static DeviceModel getDeviceModel(Context context) {
        DeviceModel model = new DeviceModel();
        // All three fields are read fresh on each call; nothing is cached.
        model.DeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        model.deviceName = Build.MODEL;
        model.SystemVersion = Build.VERSION.RELEASE;
        return model;
    }

    /**
     * activity在本App的任务里的状态：1为在最前面，2为在任务里但不在最前面，3为不在（App未运行）
     */
    public static int getAppStatus(Context context, Class<?> activity) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getAppTasks lists only the tasks of the calling app.
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            // Tasks are checked in the order returned, and the first match wins. A result of 2
            // needs the activity to be a task's root while something else is on top, so an
            // activity in the middle of a task gives 3.
            if (info.topActivity != null && info.topActivity.getClassName().equals(activity.getName())) return 1;
            if (info.baseActivity != null && info.baseActivity.getClassName().equals(activity.getName())) return 2;
        }
        return 3;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers turn this null into 0 or "".
            return null;
        }
    }
}
