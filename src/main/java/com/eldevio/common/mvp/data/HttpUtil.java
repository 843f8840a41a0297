/*
 * Sends xUtils HTTP requests that carry the current login token in an Auth header, read from
 * GlobalCommonVariable on every call. All methods share one HttpUtils set up in the constructor
 * with a connection timeout and a cache expiry. When the token is empty, the request is not sent
 * and the callback's onFailure gets an HttpException wrapping the thrown NullPointerException,
 * whose message becomes the failure text.
 */
package com.eldevio.common.mvp.data;

import android.text.TextUtils;

import com.eldevio.common.GlobalCommonVariable;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Http请求封装
 */
public class HttpUtil {

    /**
     * 默认连接超时
     */
    private static final int DEFAULT_CONN_TIMEOUT = 50000;
    private final HttpUtils httpUtils;

    public HttpUtil() {
        // DEFAULT_CONN_TIMEOUT becomes the HttpUtils connection timeout;
        // configCurrentHttpCacheExpiry then sets the cache expiry for this instance.
        httpUtils = new HttpUtils(DEFAULT_CONN_TIMEOUT);
        // 缓存时间
        httpUtils.configCurrentHttpCacheExpiry(500);
    }

    /**
     * 签名 Get请求
     *  @param requestURL
     * @param requestCallBack
     */
    public void sendSignGetAsyncRequest(String requestURL, RequestCallBack<String> requestCallBack) {
        // There is no separate signing step: this sends exactly the same GET as
        // sendTokenGetAsyncRequest.
        sendTokenGetAsyncRequest(requestURL, requestCallBack);
    }

    /**
     * 带Token 的 Post 请求
     *
     * @param requestURL
     * @param requestParams
     * @param requestCallBack
     */
    public void sendToKenPostAsyncRequest(String requestURL, RequestParams requestParams, RequestCallBack<String> requestCallBack) {
        // With null requestParams nothing is sent and the callback is never called.
        if (null != requestParams) {
            try {
                // 添加请求头 Content-Type
                requestParams.addHeader("Content-Type", "application/json");
                String token = GlobalCommonVariable.getGlobalVariable().getToken();
                // A missing token is thrown and caught below, so the request is skipped and the
                // callback gets onFailure. Any other NullPointerException in this block ends the same way.
                if (TextUtils.isEmpty(token)) throw new NullPointerException("获取Token 失败");
                requestParams.addHeader("Auth", token);
                httpUtils.send(HttpRequest.HttpMethod.POST,
                        requestURL, requestParams, requestCallBack);
            } catch (NullPointerException e) {
                e.printStackTrace();
                if (requestCallBack != null) requestCallBack.onFailure(new HttpException(e), e.getMessage());
            }
        }
    }

    /**
     * 带Token 的 Post 请求  data = null
     *
     * @param requestURL
     * @param requestCallBack
     */
    public void sendToKenPostAsyncRequest(String requestURL, RequestCallBack<String> requestCallBack) {

        try {
            // Even without a body, the request is marked as JSON and carries the token.
            RequestParams requestParams = new RequestParams();
            // 添加请求头 Content-Type
            requestParams.addHeader("Content-Type", "application/json");
            String token = GlobalCommonVariable.getGlobalVariable().getToken();
            if (TextUtils.isEmpty(token)) throw new NullPointerException("获取Token 失败");
            requestParams.addHeader("Auth", token);
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    requestURL, requestParams, requestCallBack);
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (requestCallBack != null) requestCallBack.onFailure(new HttpException(e), e.getMessage());
        }
    }


    /**
     * 带Token 的  Get 请求
     *
     * @param requestURL
     * @param requestCallBack
     */
    public void sendTokenGetAsyncRequest(final String requestURL, RequestCallBack<String> requestCallBack) {
        // Unlike the POST methods, this catches every Exception, so any failure while building or
        // sending the request is also reported through onFailure.
        try {
            RequestParams requestParams = new RequestParams();
            String token = GlobalCommonVariable.getGlobalVariable().getToken();
            if (TextUtils.isEmpty(token)) throw new NullPointerException("获取Token 失败");
            requestParams.addHeader("Auth", token);
            httpUtils.send(HttpRequest.HttpMethod.GET, requestURL, requestParams, requestCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            // The null check lets callers pass no callback; the failure is then only printed.
            if (requestCallBack != null) requestCallBack.onFailure(new HttpException(e), e.getMessage());
        }
    }
}
