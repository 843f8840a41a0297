/*
 * Adds signed-URL requests on top of the base HTTP helper: each oldSign call passes the URL
 * through ApiHttpSign.splicingApiSignUrl and sends it on a separate xUtils client, with the
 * response going to the given callback.
 */
package melvelor.teacher.common.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import melvelor.teacher.apisign.ApiHttpSign;

/**
 * App的Http请求：带Token的请求见父类；oldSign*为旧接口，地址按ApiHttpSign加appId、签名和时间戳
 */
public class HttpUtil extends com.eldevio.common.mvp.data.HttpUtil {
    /**
     * One client per HttpUtil, with a 15000 ms timeout, used only by the signed requests here.
     */
    private final HttpUtils mSignUtils = new HttpUtils(15000);

    /** 签名地址的 Get 请求 */
    public void oldSignGetAsyncRequest(String requestURL, RequestCallBack<String> requestCallBack) {
        mSignUtils.send(HttpRequest.HttpMethod.GET, ApiHttpSign.splicingApiSignUrl(requestURL), requestCallBack);
    }

    /** 签名地址的 Post 请求，body 为 json */
    public void oldSignPostAsyncRequest(String requestURL, RequestParams requestParams, RequestCallBack<String> requestCallBack) {
        // The header is added to the caller's params object, so the same params still carry it if
        // reused.
        requestParams.addHeader("Content-Type", "application/json");
        mSignUtils.send(HttpRequest.HttpMethod.POST, ApiHttpSign.splicingApiSignUrl(requestURL), requestParams, requestCallBack);
    }

    /** 签名地址的 Post 请求，无 body */
    public void oldSignPostNoParamAsyncRequest(String requestURL, RequestCallBack<String> requestCallBack) {
        oldSignPostAsyncRequest(requestURL, new RequestParams(), requestCallBack);
    }
}
