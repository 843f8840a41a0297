/*
 * Implements the data-layer calls by passing each one to a single HttpUtil created with the model.
 * GET requests and POST requests without a body go straight through. A JSON POST first wraps the
 * string as a UTF-8 body in xUtils RequestParams. Results come back only through the caller's
 * XRequestCallBack, never as return values.
 */
package melvelor.teacher.familytasks.mvp.data;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;

import melvelor.teacher.common.utils.HttpUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

/**
 * 数据层模型实现        <br/>
 */

public class IOModel implements IIOModel {
    private Context mContext;
    private final HttpUtil httpUtil;

    public IOModel(Context mContext) {
        // Keeps the application context rather than the one passed in, so holding this model does
        // not keep an Activity alive.
        this.mContext = mContext.getApplicationContext();
        httpUtil = new HttpUtil();
    }

    @Override
    public void getNetRequest(String url, XRequestCallBack Callback) {
        httpUtil.sendTokenGetAsyncRequest(url, Callback);
    }

    @Override
    public void postNetNoJsonRequest(String url, XRequestCallBack Callback) {
        httpUtil.sendToKenPostAsyncRequest(url, Callback);
    }

    @Override
    public void postNetJsonRequest(String url, String json, XRequestCallBack Callback) {
        try {
            // A null or empty json sends no request, and the callback is never called, so a caller
            // waiting on it gets no notification.
            if (!TextUtils.isEmpty(json)) {
                RequestParams params = new RequestParams();
                StringEntity entity = new StringEntity(json, "UTF-8");
                params.setBodyEntity(entity);
                httpUtil.sendToKenPostAsyncRequest(url, params, Callback);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postNetNoTokenJsonRequest(String url, String json, XRequestCallBack Callback) {
    }
}
