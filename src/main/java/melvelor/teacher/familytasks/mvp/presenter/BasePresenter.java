/*
 * Base for presenters, providing one Gson instance, an IO model bound to the application context,
 * null and empty checks, and JSON helpers. The constructor builds the shared state that the helper
 * methods then read.
 */
package melvelor.teacher.familytasks.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;
import com.eldevio.common.utils.StringNullAdapter;

import melvelor.teacher.familytasks.mvp.data.IIOModel;
import melvelor.teacher.familytasks.mvp.data.IOModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePresenter {

    /**
     * 全局上下文
     */
    protected Context mContext;

    protected Gson mGson;
    protected IIOModel mIIOModel;
    public BasePresenter(Context mContext) {
        // Keeps only the application context, so a presenter holds no reference to a short-lived
        // Activity. A null argument throws a NullPointerException here.
        this.mContext = mContext.getApplicationContext();
        // 初始化json 转换工具
        GsonBuilder builder = new GsonBuilder();
        // Every String field that Gson reads or writes goes through StringNullAdapter.
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        mGson = builder.create();
        mIIOModel = new IOModel(this.mContext);
    }

    /**
     * 判断多个对象是不是为空 返回true就是存在空
     * @param objects
     * @return
     */
    protected boolean isObjectsNull(Object... objects) {
        // 防止数组为空 直接返回true
        if(objects == null || objects.length == 0)
            return true;
        // 如果有一个对象为空 则返回true
        for (int i = 0; i < objects.length; i++) {
            if(objects[i] == null)
                return true;
        }
        return false;
    }

    /**
     * 判断多个文本中是否存在空文本
     * @param texts
     * @return
     */
    protected boolean isTextsIsEmpty(String... texts) {
        // 防止数组为空 直接返回true
        if(texts == null || texts.length == 0)
            return true;
        // 如果有一个对象为空 则返回true
        for (int i = 0; i < texts.length; i++) {
            if(TextUtils.isEmpty(texts[i]))
                return true;
        }
        return false;
    }

    protected <T> ArrayList<T> getFromGsonDatas(String json, Class<T> tClass) {
        if (isObjectNull(mGson))
            return null;
        // A Class object cannot express ArrayList<T>, so the parameterized type is built at
        // runtime. This lets Gson create elements of tClass instead of generic maps.
        return mGson.fromJson(json, $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, tClass));
    }

    protected <T> T getFromGsonDatas(Class<T> tClass, String json) {
        if (isObjectNull(mGson))
            return null;
        return mGson.fromJson(json, tClass);
    }

    /**
     * Expects a JSON object whose "data" value holds a "token" string. For example,
     * {"data":{"token":"abc"}} yields "abc".
     */
    protected String fromToToken(String json) {
        if (isTextsIsEmpty(json))
            return "";
        String token = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString turns a nested object into its text, so "data" works whether it is an
            // object or a string containing JSON.
            JSONObject data = new JSONObject(jsonObject.getString("data"));
            token = data.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return token;
    }

    protected boolean isObjectNull(Object object) {
        return object == null;
    }
}
