/*
 * Adds a check for whether a key is present in a named private preferences file, without reading
 * its value.
 */
package melvelor.teacher.common;

import android.content.Context;

/**
 * SharedPreferences存取（见com.eldevio.common.utils.SPUtils）
 */
public class SPUtils extends com.eldevio.common.utils.SPUtils {
    /** 文件fileName中是否存有key */
    public static boolean contains(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).contains(key);
    }
}
