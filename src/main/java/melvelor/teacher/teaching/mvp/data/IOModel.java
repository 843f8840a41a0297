/*
 * Sends this module's network requests and file uploads, passing each call on to HttpUtil or to an
 * xUtilsUpload instance together with the caller's callback, which receives the result.
 */
package melvelor.teacher.teaching.mvp.data;

import android.content.Context;
import android.text.TextUtils;

import com.melvelor.common.UploadFileModel;
import com.lidroid.xutils.http.RequestParams;

import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.upload.xutilsupload.xUtilsUpload;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

/**
 * 用于操作网络请求的模型
 */
public class IOModel implements IIOModel {
    private Context mContext;

    private final HttpUtil httpUtil;

    public IOModel(Context context) {

        // Keeps the application context rather than the one passed in, so the model does not hold
        // on to the caller's context.
        this.mContext = context.getApplicationContext();
        this.httpUtil = new HttpUtil();
    }

    /**
     * 发送网络请求(Get)
     */
    @Override
    public void getNetRequest(String url, XRequestCallBack requestCallBack) {
        // GET requests go through HttpUtil's token-carrying GET sender.
        httpUtil.sendTokenGetAsyncRequest(url, requestCallBack);
    }

    @Override
    public void postNetNoJsonRequest(String url, XRequestCallBack requestCallBack) {
        httpUtil.sendToKenPostAsyncRequest(url,requestCallBack);
    }

    @Override
    public void postNetJsonRequest(String url, String json, XRequestCallBack requestCallBack) {
        try {
            // When json is null or empty no request is sent and the callback is never invoked.
            if (!TextUtils.isEmpty(json)) {
                RequestParams requestParams = new RequestParams();
                // The JSON text becomes the raw request body, encoded as UTF-8.
                requestParams.setBodyEntity(new StringEntity(json, "UTF-8"));
                httpUtil.sendToKenPostAsyncRequest(url,requestParams, requestCallBack);
            }
        } catch (UnsupportedEncodingException e) {
            // Only the encoding failure is caught here. It is logged and the callback is not
            // invoked.
            e.printStackTrace();
        }
    }

    @Override
    public void postNetNoTokenJsonRequest(String url, String json, XRequestCallBack requestCallBack) {

    }

    @Override
    public void postUserHeadPhoto(UploadFileModel file, XRequestCallBack requestCallBack) {
        // Each upload gets a new xUtilsUpload that reports to the given callback.
        new xUtilsUpload(file, requestCallBack).xUtilsUploadFile();
    }
}
