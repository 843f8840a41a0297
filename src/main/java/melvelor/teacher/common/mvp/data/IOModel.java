/*
 * Implements IIOModel by handing each request and its callback to a single HttpUtil instance, so
 * results arrive through the XRequestCallBack given.
 */
package melvelor.teacher.common.mvp.data;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;

import melvelor.teacher.common.utils.HttpUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class IOModel implements IIOModel {

    private Context mContext;
    private final HttpUtil httpUtil;

    public IOModel(Context context) {
        mContext = context.getApplicationContext();
        httpUtil = new HttpUtil();
    }

    @Override
    public void getNetRequest(String utl, XRequestCallBack xRequestCallBack) {
        httpUtil.sendTokenGetAsyncRequest(utl, xRequestCallBack);
    }

    @Override
    public void postNetNoJsonRequest(String utl, XRequestCallBack xRequestCallBack) {
        httpUtil.sendToKenPostAsyncRequest(utl, xRequestCallBack);
    }

    @Override
    public void postNetJsonRequest(String utl, String jsonBody, XRequestCallBack xRequestCallBack) {
        try {
            // An empty or null body sends nothing and never calls the callback, so the caller gets
            // neither success nor failure.
            if (!TextUtils.isEmpty(jsonBody)) {
                RequestParams requestParams = new RequestParams();
                // The body goes out as a UTF-8 string entity; StringEntity declares the encoding
                // exception, but UTF-8 is always supported.
                StringEntity stringEntity = new StringEntity(jsonBody, "UTF-8");
                requestParams.setBodyEntity(stringEntity);
                httpUtil.sendToKenPostAsyncRequest(utl, requestParams, xRequestCallBack);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postNetNoTokenJsonRequest(String utl, String jsonBody, XRequestCallBack xRequestCallBack) {
    }
}
