package com.melvelor.common;

import android.content.Context;

import com.eldevio.common.utils.SPUtils;

/**
 * 上传组件的SharedPreferences存取（签名信息等），按值的类型读写
 */
public class HttpSPUtils {
    public static void put(Context context, String fileName, String key, Object object) {
        SPUtils.put(context, fileName, key, object);
    }

    public static Object get(Context context, String fileName, String key, Object defaultObject) {
        return SPUtils.get(context, fileName, key, defaultObject);
    }
}
