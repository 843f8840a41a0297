/*
 * Reads JSON text two ways: Gson maps a whole string onto an entity class, and each parse helper
 * pulls one named field out with org.json. The helpers return a fixed default on failure instead
 * of throwing.
 */
package melvelor.teacher.home.util;

import com.google.gson.Gson;

import melvelor.teacher.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Only the runtime class of baseEntity is used; the passed instance is not filled in, and Gson
     * returns a new object of that class.
     */
    public static BaseEntity fromJson(String json, BaseEntity baseEntity) {
        Gson gson = new Gson();
        return gson.fromJson(json,baseEntity.getClass());
    }

    /**
     * Malformed JSON, a missing key or a wrong value type all end in the catch, so callers get "",
     * 0, 0.0 or false and cannot tell failure from a real value.
     */
    public static String parsingKey(String json,String key){
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            value = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }


    public static int parsKey(String json,String key){
        int value = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            value = jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static Double parsKeyDouble(String json, String key){
        Double value = 0.0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            value = jsonObject.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean parsKeyBoolean(String json, String key){
        boolean value = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            value = jsonObject.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
