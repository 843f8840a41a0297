/*
 * Stores and reads single values in a named private SharedPreferences file, choosing the typed
 * accessor from the runtime class of the value in put and of the default in get. A value must be
 * read back with a default of the same type it was written with; other types such as Double are
 * saved as their toString text and come back as String.
 */
package com.eldevio.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取工具，按默认值/存入值的类型读写
 */
public class SPUtils {

    /**
     * Example: put(ctx, f, k, 2.5d) matches none of the typed branches and stores the string
     * "2.5".
     */
    public static void put(Context context, String fileName, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply returns before the value reaches disk, while reads in this process see it at once.
        editor.apply();
    }

    public static Object get(Context context, String fileName, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any non-numeric, non-boolean default ends here, so the key must hold a string; a null
        // default returns null when the key is absent.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void remove(Context context, String fileName, String key) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static void clear(Context context, String fileName) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
