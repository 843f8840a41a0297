/*
 * Keeps a static list of activities that the activities add and remove themselves. The finish
 * helpers close the ones with a given simple class name, or all of them, and take them off the
 * list.
 */
package melvelor.teacher.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天相关界面的集合：打开新的聊天或群信息前关闭旧的
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 关闭所有聊天界面（newchat.ui.ChatActivity） */
    public static void finishChatActivity() {
        finishByName("ChatActivity");
    }

    /** 关闭所有群信息界面（newchat.ui.ChatGroupInfoActivity） */
    public static void finishGroupInfoActivity() {
        finishByName("ChatGroupInfoActivity");
    }

    public static void finishAll() {
        // Iterates over a copy, so the list can change during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }

    private static void finishByName(String simpleName) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches by simple name only, so a class of that name in any package is closed too.
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activities.remove(activity);
                if (!activity.isFinishing()) activity.finish();
            }
        }
    }
}
