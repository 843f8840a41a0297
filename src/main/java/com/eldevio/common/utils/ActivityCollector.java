/*
 * Tracks live Activities in insertion order together with the class each was registered under.
 * Each addActivity must be matched by removeActivity, since the map keeps strong references;
 * isActivityExist and removeAllActivity read this map.
 */
package com.eldevio.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录已创建未销毁的Activity
 */
public class ActivityCollector {
    private static final Map<Activity, Class<?>> activities = new LinkedHashMap<>();

    public static void addActivity(Activity activity, Class<?> cls) {
        activities.put(activity, cls);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static boolean isActivityExist(Class<?> cls) {
        for (Map.Entry<Activity, Class<?>> e : activities.entrySet()) {
            // Compares class objects by identity, and an Activity that is already finishing counts
            // as gone.
            if (e.getValue() == cls && !e.getKey().isFinishing()) return true;
        }
        return false;
    }

    /** 关闭所有记录的Activity */
    public static void removeAllActivity() {
        // Iterates over a copy, so the map can change during the loop without affecting it.
        List<Activity> list = new ArrayList<>(activities.keySet());
        for (Activity a : list) {
            if (!a.isFinishing()) a.finish();
        }
        // Cleared at once, so later removeActivity calls for these Activities find nothing.
        activities.clear();
    }
}
