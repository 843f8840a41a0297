/*
 * Adapts the IIOModel request calls to one HttpUtil instance and passes each caller's
 * XRequestCallBack straight through, so every result arrives through that callback. The JSON post
 * wraps the body as a UTF-8 string entity before sending it.
 */
package melvelor.teacher.notice.mvp.data;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;

import melvelor.teacher.common.utils.HttpUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

/**
 * 业务类
 */

public class IOModel implements IIOModel {

    private Context mContext;
    private final HttpUtil httpUtil;


    public IOModel(Context context) {
        // Keeps the application context rather than the one passed in, so holding this model does
        // not keep an activity alive.
        this.mContext = context.getApplicationContext();
        httpUtil = new HttpUtil();
    }

    /**
     * 发送get请求
     */
    @Override
    public void getNetRequest(String url, XRequestCallBack callBack) {
        httpUtil.sendTokenGetAsyncRequest(url, callBack);
    }

    /**
     * 发送无参数post 请求
     */
    @Override
    public void postNetNoJsonRequest(String url, XRequestCallBack callBack) {
        httpUtil.sendToKenPostAsyncRequest(url, callBack);
    }

    /**
     * post 提交 json数据
     */
    @Override
    public void postNetJsonRequest(String url, String json, XRequestCallBack callBack) {
        try{
            // With a null or empty json string nothing is sent, and the callback is never invoked.
            if (!TextUtils.isEmpty(json)) {

                RequestParams requestParams = new RequestParams();

                // 将json数据保存在 requestParams中
                requestParams.setBodyEntity(new StringEntity(json, "UTF-8"));

                httpUtil.sendToKenPostAsyncRequest(url, requestParams, callBack);
            }
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is rejected, the error is only printed and the callback again receives
            // nothing.
            e.printStackTrace();
        }
    }

    /**
     * 不带 token 的 post 提交 json数据，未实现
     */
    @Override
    public void postNetNoTokenJsonRequest(String url, String json,XRequestCallBack callBack) {

    }


}
