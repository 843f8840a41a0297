/*
 * Implements the model interface by passing each request to its own HttpUtil, so every request it
 * sends carries the token header.
 */
package com.eldevio.common.mvp.data;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

/**
 * model 的实现类
 */
public class IOModelImpI implements IIOModel {

    private Context mContext;
    private final HttpUtil mHttpUtil;

    /**
     * Each model builds one HttpUtil that all its requests share.
     */
    public IOModelImpI(Context mContext) {
        this.mContext = mContext.getApplicationContext();
        this.mHttpUtil = new HttpUtil();
    }

    @Override
    public void getNetRequest(String url, XRequestCallBack requestCallBack) {
        mHttpUtil.sendTokenGetAsyncRequest(url, requestCallBack);
    }

    @Override
    public void postNetNoJsonRequest(String url, XRequestCallBack requestCallBack) {
        // Sends a POST with no body through the token-only overload.
        mHttpUtil.sendToKenPostAsyncRequest(url, requestCallBack);
    }

    @Override
    public void postNetJsonRequest(String url, String jsonData, XRequestCallBack requestCallBack) {
        try {
            // An empty or null jsonData sends nothing and leaves the callback uncalled.
            if (!TextUtils.isEmpty(jsonData)) {
                RequestParams params = new RequestParams();
                StringEntity se = null;
                // The body is the JSON text encoded as UTF-8; HttpUtil adds the Content-Type and
                // Auth headers.
                se = new StringEntity(jsonData, "UTF-8");
                params.setBodyEntity(se);
                mHttpUtil.sendToKenPostAsyncRequest(url, params, requestCallBack);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postNetNoTokenJsonRequest(String url, String jsonData, XRequestCallBack requestCallBack) {

    }
}
