/*
 * Rescales display metrics so that layout units map onto a 375×667 design: density becomes screen
 * pixels divided by the design width or height. init builds one instance from the Application.
 * That instance saves the device density and scaledDensity, computes width-based and height-based
 * targets, and writes the width-based set into the application's metrics. setActivityDensity
 * writes either set into an activity's metrics; it is reached through getInstance, which returns
 * null until init has run.
 */
package com.eldevio.editor.module.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

/**
 * UI 屏幕密度适配
 */
public class DensityUtil {

    //设计图尺寸
    private static final int DESIGN_DENSITY_WIDTH = 375;
    private static final int DESIGN_DENSITY_HEIGHT = 667;

    /**
     * Device values captured once, before any overwrite. scaledDensity divided by density is the
     * user's font scale, and that ratio is reapplied to each target.
     */
    private float defaultDennsity, defaultScaledDensity;
    /**
     * SW values come from screen width over 375, and SH values from screen height over 667.
     */
    private int targetSWDensityDpi, targetSHDensityDpi;
    private float targetSWDensity, targetSWScaledDensity, targetSHDensity, targetSHScaledDensity;
    private DisplayMetrics appDisplayMetrics;

    @SuppressLint("StaticFieldLeak")
    private static DensityUtil mInstance;

    /**
     * Double-checked locking: only the first call that finds no instance builds one. Later calls
     * are ignored, even when they pass another Application.
     */
    public static void init(Application application){
        if (mInstance == null){
            synchronized (DensityUtil.class){
                if (mInstance == null){
                    mInstance = new DensityUtil(application);
                }
            }
        }
    }

    public static DensityUtil getInstance(){
        return mInstance;
    }

    private DensityUtil(Application application){
        setApplicationDensity(application);
    }

    /**
     * 设置xml宽度适配属性
     */
    private void setApplicationDensity(@NonNull Application application){
        appDisplayMetrics = application.getResources().getDisplayMetrics();
        // Defaults are read only while still 0. The lines below overwrite density and
        // scaledDensity in these metrics, so a later read would return the targets instead of the
        // device values.
        if (defaultDennsity == 0){
            //默认手机densilty、scaledDensity
            defaultDennsity = appDisplayMetrics.density;
            defaultScaledDensity = appDisplayMetrics.scaledDensity;
            //字体缩放变化时刷新 scaledDensity
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    // Only defaultScaledDensity is refreshed here; the target values already
                    // computed stay unchanged.
                    if (configuration != null && configuration.fontScale > 0){
                        defaultScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }
                @Override
                public void onLowMemory() {

                }
            });
        }

        //目标宽尺寸density、densityDpi、scaledDensity
        targetSWDensity = appDisplayMetrics.widthPixels / (float) DESIGN_DENSITY_WIDTH;
        // Keeps the font-scale ratio. A width of 1080 gives 1080/375 = 2.88. With default density
        // 3.0 and scaledDensity 3.3, the scaled value becomes 1.1 × 2.88 = 3.168, and densityDpi
        // is (int)(160 × 2.88) = 460.
        targetSWScaledDensity = (defaultScaledDensity / defaultDennsity) * targetSWDensity;
        targetSWDensityDpi = (int) (160 * targetSWDensity);

        //获取状态栏高度（结果未使用）
        getStatusBarHeight(application);

        //目标高尺寸density、densityDpi、scaledDensity
        targetSHDensity = appDisplayMetrics.heightPixels / (float) DESIGN_DENSITY_HEIGHT;
        // A height of 1920 gives 1920/667 ≈ 2.879, so densityDpi is (int)460.6 = 460.
        targetSHScaledDensity = (defaultScaledDensity / defaultDennsity) * targetSHDensity;
        targetSHDensityDpi = (int) (160 * targetSHDensity);

        // Only the width-based set is applied to the application metrics; the height-based set is
        // used only by setActivityDensity.
        appDisplayMetrics.density = targetSWDensity;
        appDisplayMetrics.densityDpi = targetSWDensityDpi;
        appDisplayMetrics.scaledDensity = targetSWScaledDensity;

    }

    public void setActivityDensity(@NonNull Activity activity, Orientation orientation){
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // A null orientation throws NullPointerException at the switch. DENSITY_VERTICAL applies
        // the height-based set, and DENSITY_HORIZONTAL the width-based one.
        switch (orientation){
            case DENSITY_VERTICAL:
                displayMetrics.density = targetSHDensity;
                displayMetrics.densityDpi = targetSHDensityDpi;
                displayMetrics.scaledDensity = targetSHScaledDensity;
                
                break;
            case DENSITY_HORIZONTAL:
                displayMetrics.density = targetSWDensity;
                displayMetrics.densityDpi = targetSWDensityDpi;
                displayMetrics.scaledDensity = targetSWScaledDensity;
                break;
        }
    }

    private boolean checkExistNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources resources = context.getResources();
        //获取是否存在虚拟导航键
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the framework has no such bool, which leaves the default
        // false.
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id);
        }
        //判断是否被隐藏
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored. "1"
            // forces no bar and "0" forces one. Any other value, or a logged reflection failure,
            // keeps the resource result.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }

    /**
     * 获取虚拟导航键高度
     * */
    private int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);
            // The real height includes system bars, while getHeight reports the smaller app area,
            // so the difference is the bar height: 2340 − 2210 = 130. A reflection failure leaves
            // 0.
            navigationBarHeight = metrics.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return navigationBarHeight;
    }

    /**
     * 获取状态栏高度
     * @return 状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        // A missing framework dimen gives id 0, so the method returns 0.
        if (id > 0) {
            statusBarHeight = resources.getDimensionPixelSize(id);
        }
        return statusBarHeight;
    }

    public enum Orientation{
        DENSITY_HORIZONTAL, //宽适配
        DENSITY_VERTICAL    //高适配
    }


}
