/*
 * Exposes the inherited closeKeybord under the name hintKeyBoard for an Activity.
 */
package melvelor.teacher.common.utils;

import android.app.Activity;

/**
 * 软键盘的打开与关闭（见com.eldevio.common.utils.KeyBoardUtils）
 */
public class KeyBoardUtils extends com.eldevio.common.utils.KeyBoardUtils {
    /** 隐藏当前界面的软键盘 */
    public static void hintKeyBoard(Activity activity) {
        closeKeybord(activity);
    }
}
