/*
 * Supplies what every presenter shares: the application context, one Gson instance and an IOModel
 * that performs network calls, all set in the constructor. Helpers check arguments before a
 * request is built, turn JSON text into objects or lists, and pull a token from a response's data
 * object.
 */
package melvelor.teacher.notice.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import melvelor.teacher.notice.mvp.data.IIOModel;
import melvelor.teacher.notice.mvp.data.IOModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePresenter {

    protected Context mContext;

    protected IIOModel mIIOModel;

    protected Gson mGson;

    public BasePresenter(Context context) {
        // Keeps the application context, not the one passed in, so request callbacks holding
        // mContext do not keep an Activity alive.
        this.mContext = context.getApplicationContext();
        this.mGson = new Gson();
        this.mIIOModel = new IOModel(mContext);
    }

    /**
     * 判断对享是否是空
     *
     * @param objects
     * @return
     */
    protected boolean isObjectsNull(Object... objects) {
        if (objects == null || objects.length == 0) {
            return true;
        }
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断文本字符串是否为空
     *
     * @param strings
     * @return
     */
    protected boolean isTextsIsEmpty(String... strings) {
        if (strings == null || strings.length == 0) {
            return true;
        }
        for (int i = 0; i < strings.length; i++) {
            // TextUtils.isEmpty is true for null and for length 0, so ("a", "") gives true, while
            // a single space counts as text.
            if (TextUtils.isEmpty(strings[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取List<T>类型Gson数据
     */
    @SuppressWarnings("unchecked")
    protected <T> ArrayList<T> getFromGsonDatas(String json, Class<T> cls) {
        if (isObjectNull(mGson)) {
            return null;
        }
        // Type erasure hides T at runtime, so the ArrayList<cls> type is built from the class
        // argument; Gson yields null for a null json string.
        Type typeToken = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, cls);
        ArrayList<T> items = (ArrayList<T>) mGson.fromJson(json, typeToken);
        return items;
    }

    /**
     * 获取自定义类对象
     *
     * @param cls
     * @param json
     * @return
     */
    protected <T> T getFromGsonDatas(Class<T> cls, String json) {
        if (isObjectNull(mGson)) {
            return null;
        }
        T item = mGson.fromJson(json, cls);
        return item;
    }

    protected String fromToToken(String json) {
        if (isTextsIsEmpty(json)) {
            return "";
        }
        JSONObject jo;
        String token = "";
        try {
            jo = new JSONObject(json);
            // getString returns the text of data whether it holds a nested object or a JSON
            // string, so both parse; a missing key or bad JSON leaves token as "".
            JSONObject data = new JSONObject((jo.getString("data")));
            token = data.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return token;
    }

    protected boolean isObjectNull(Object object) {
        if (object == null) {
            return true;
        } else {
            return false;
        }
    }
}
