/*
 * Helpers for working with other installed apps: checking whether a package exists, building its
 * launcher Intent, getting a Context for it, starting it, and reporting where it appears among
 * running tasks. A lazily built singleton holds the application context. openPackage combines
 * getPackageContext with getAppOpenIntentByPackageName, and fails unless both succeed.
 */
package com.eldevio.common.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

public class PackageAppUtils {

    private Context context;

    private static volatile PackageAppUtils instance;

    public static PackageAppUtils getInstance(Context context) {
        if (null == instance) {
            synchronized (PackageAppUtils.class) { //同步锁
                if (null == instance) {
                    // The constructor itself switches to the application context, so any Context
                    // passed on the first call is safe to keep.
                    instance = new PackageAppUtils(context);
                }
            }
        }
        return instance;
    }

    private PackageAppUtils(Context mContext) {
        this.context = mContext.getApplicationContext();
    }

    /**
     * 检查应用信息
     * @param packageName
     */
    public boolean checkPackInfo(String packageName) {
        // Reports true only when the package manager knows the name. A NameNotFoundException
        // leaves packageInfo null, which becomes false.
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 根据包名获取启动页路径
     * @param packageName
     * @return
     */
    @SuppressLint("WrongConstant")
    public Intent getAppOpenIntentByPackageName(String packageName){
        PackageManager pm = context.getPackageManager();
        // Looks for activities that match MAIN plus LAUNCHER, which are the home-screen entry
        // points of all installed apps.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed because the Intent may be started from a non-Activity context, as
        // openPackage does.
        resolveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        List<ResolveInfo> apps = pm
                .queryIntentActivities(resolveIntent,
                        PackageManager.GET_ACTIVITIES);

        String className = null;
        // The first launcher activity found in the package wins. When none matches, className
        // stays null and the method returns null.
        for (int i = 0; i < apps.size(); i++) {
            ResolveInfo ri = apps.get(i);
            if (ri.activityInfo.packageName.equals(packageName)) {
                className = ri.activityInfo.name;
                break;
            }
        }
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        resolveIntent.setComponent(new ComponentName(packageName, className));
        return resolveIntent;
    }

    /**
     * 获取应用上下文
     * @param packageName
     * @return
     */
    public Context getPackageContext(String packageName) {
        Context pkgContext = null;
        // The app's own package reuses the stored context. For any other package, a missing
        // package yields null.
        if (context.getPackageName().equals(packageName)) {
            pkgContext = context;
        } else {
            try {
                pkgContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return pkgContext;
    }

    /**
     * 根据包名打开应用
     * @param packageName
     * @return
     */
    public boolean openPackage(String packageName) {
        Context pkgContext = getPackageContext(packageName);
        Intent intent = getAppOpenIntentByPackageName(packageName);
        // Launches only when both lookups succeed. Otherwise it returns false without starting
        // anything.
        if (pkgContext != null && intent != null) {
            pkgContext.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 获取应用运行的状态
     * 栈顶 ：1
     * 在栈里 ：2
     * 不在栈里 ：3
     *
     * */
    public static int getAppStatus(Context context, String packageName) {
        // getRunningTasks(20) looks at no more than 20 tasks, with the most recent task first.
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        //20表示取的最大的任务数，info.topActivity表示当前正在运行的Activity
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
        //判断程序是否在栈顶
        if (!list.isEmpty() && list.get(0).topActivity.getPackageName().equals(packageName)) {
            // Returns 1 when the package owns the top activity of the first task. Returns 2 when
            // it owns the top activity of any listed task, and 3 otherwise, which includes an
            // empty list.
            return 1;
        } else {
            //判断程序是否在栈里
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.topActivity.getPackageName().equals(packageName)) {
                    return 2;
                }
            }
        }
        //栈里找不到，返回3
        return 3;
    }
}
