/*
 * Shared base for presenters: it sets up the application context, a Gson instance with a custom
 * String adapter and an IOModel for network calls, and it offers null and empty checks plus JSON
 * helpers. Subclasses use mIIOModel to send requests and mGson to parse the responses into typed
 * models.
 */
package melvelor.teacher.teaching.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;
import com.eldevio.common.utils.StringNullAdapter;

import melvelor.teacher.teaching.mvp.data.IIOModel;
import melvelor.teacher.teaching.mvp.data.IOModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 父级Presenter。
 */
public class BasePresenter  {
    protected IIOModel mIIOModel;
    protected Gson mGson;

    protected Context mContext;

    /**
     * Keeps only the application context, so the presenter does not hold the caller's Activity
     * alive; the Gson and IOModel are created once here and reused by every request a subclass
     * makes.
     */
    public BasePresenter(Context p_Context){
        mContext = p_Context.getApplicationContext();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class,new StringNullAdapter());
        mGson = builder.create();
        mIIOModel = new IOModel(mContext);
    }

    /**
     * 判断objects数组内对象是否为空。
     */
    protected boolean isObjectsNull(Object... objects){
        // A null or zero-length varargs array counts as "null", so callers get true for an empty
        // call as well as for a missing argument.
        if(objects == null||objects.length == 0){
            return true;
        }

        // Stops at the first null, e.g. isObjectsNull(a, null, b) returns true at index 1.
        for(int i = 0;i<objects.length;i++){
            if(objects[i] == null){
                return true;
            }
        }

        return false;
    }

    /**
     * 判断textArrays数组内字符是否为空。
     */
    protected boolean isTextsIsEmpty(String... textArrays){
        if(textArrays == null||textArrays.length == 0){
            return true;
        }

        for(int i = 0;i<textArrays.length;i++){
            // TextUtils.isEmpty treats both null and "" as empty, so isTextsIsEmpty("x", "") is
            // true.
            if(TextUtils.isEmpty(textArrays[i])){
                return true;
            }
        }

        return false;
    }

    /**
     * 解析Gson字符串得到最终需要的结果。
     */
    protected <T> ArrayList<T> getFromGsonDatas(String p_GsonString, Class<T> cls){
        if(isObjectNull(mGson)){
            return null;
        }

        // Builds the runtime type ArrayList<cls> so Gson creates elements of the requested class
        // rather than generic maps; e.g. cls = UserInfoModel gives ArrayList<UserInfoModel>.
        ArrayList<T> list_GsonResult = mGson.fromJson(p_GsonString,
                $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, cls));
        return list_GsonResult;
    }

    /**
     * 解析Gson字符串得到最终需要的结果。
     */
    protected <T> T getFromGsonDatas(Class<T> client, String p_GsonString) {
        if (isObjectNull(mGson)) {
            return null;
        }

        return mGson.fromJson(p_GsonString, client);
    }

    /**
     * 交流得到token值。
     */
    protected String fromToToken(String p_Data){
        // Stays "" when parsing throws, so malformed input gives the same result as empty input.
        String str_Data = "";

        if(isTextsIsEmpty(p_Data)){
            return "";
        }

        try {
            JSONObject obj_Data = new JSONObject(p_Data);
            // The value under "data" is read as text and parsed again, e.g.
            // {"data":"{\"token\":\"abc\"}"} returns "abc"; a missing key throws JSONException and
            // leaves "".
            str_Data = new JSONObject(obj_Data.getString("data")).getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return str_Data;
    }

    protected boolean isObjectNull(Object object){
        if(object == null){
            return true;
        }
        else
            return false;
    }
}
