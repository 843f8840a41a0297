package com.melvelor.common;

import android.content.Context;

import com.eldevio.common.utils.SPUtils;

/**
 * 上传组件的SharedPreferences存取（签名信息等）。Its callers keep text (the time offset as timespan + "") and read
 * it back as text, even with a number default (get(..., 0L) cast to String): so a value reads as text, the default too.
 */
public class HttpSPUtils {
    public static void put(Context context, String fileName, String key, Object object) {
        SPUtils.put(context, fileName, key, object);
    }

    public static Object get(Context context, String fileName, String key, Object defaultObject) {
        return SPUtils.get(context, fileName, key, String.valueOf(defaultObject));
    }
}
