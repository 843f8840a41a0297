package com.eldevio.common.mvp.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前网络请求的基本实体类
 */
public class HttpResultModel {
    /**
     * Data : 值 为任意数 为Object 类型
     * ErrorMessage : 服务返回的信息
     * ResponseStatus : 服务返回的Code码  【1 为正常请求数据】
     */

    private Object Data;
    private String ErrorMessage;
    private int ResponseStatus;

    public HttpResultModel(){}

    /**
     * Fields are read in the order Data, ErrorMessage, ResponseStatus, and parsing stops at the
     * first failure. A missing ErrorMessage is left null and does not stop ResponseStatus
     * from being read.
     */
    public HttpResultModel(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            setData(jsonObject.get("Data"));
            setErrorMessage(jsonObject.optString("ErrorMessage", null));
            setResponseStatus(jsonObject.getInt("ResponseStatus"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将字符串转为对象
     *
     * @param httpString
     * @return
     */
    public static HttpResultModel strToHttpResultModel(String httpString) {
        // Starts from defaults (Data null, ResponseStatus 0), so unparsable text yields status 0.
        HttpResultModel httpResultModel = new HttpResultModel();
        try {
            JSONObject jsonObject = new JSONObject(httpString);
            httpResultModel.setData(jsonObject.get("Data"));
            httpResultModel.setErrorMessage(jsonObject.optString("ErrorMessage", null));
            httpResultModel.setResponseStatus(jsonObject.getInt("ResponseStatus"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return httpResultModel;
    }

    public void setResponseStatus(int responseStatus) {
        ResponseStatus = responseStatus;
    }

    public int getResponseStatus() {
        return ResponseStatus;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getData() {
        // A JSON null value equals null here and gives "". Objects and arrays come back as their
        // JSON text.
        return (Data == null || Data.equals(null)) ? "" : Data.toString();
    }

    public void setData(Object data) {
        Data = data;
    }
}
