/*
 * Sends GET and POST requests to the service through one shared xUtils HttpUtils client. Relative
 * paths are built into URLs that carry a sign value kept in shared preferences. Asynchronous
 * requests go through sendAfterSign: while no sign is stored, it first fetches one from the sign
 * endpoint, stores it and then sends the original request; otherwise getAbsoluteApiUrl fills the
 * stored sign into the URL. The synchronous variants rely on sign() instead, which fetches and
 * stores a missing sign on the calling thread. Paths starting with http: or https: skip the sign
 * and are sent as given.
 */
package melvelor.teacher.common;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HttpUtil {
    /**
     * Format with two slots, sign first and path second: with sign "abc" and path "User/List" it
     * yields the host followed by /api/abc/User/List. The host comes from the melvelor.apiHost
     * system property when that is set.
     */
    private final String API_URL = System.getProperty("melvelor.apiHost", "http://api.service.example") + "/api/%s/%s";// 链接地址

    /**
     * This URL is absolute, so getAbsoluteApiUrl and sendAfterSign pass it through unchanged and
     * fetching the sign never needs a sign itself, which keeps sign() from calling itself again.
     */
    private final String API_SING_URL = System.getProperty("melvelor.apiHost", "http://api.service.example") + "/Common/GetSign";// 链接地址

    com.lidroid.xutils.HttpUtils httpUtils;
    /**
     * Milliseconds, handed to the HttpUtils constructor as the client's timeout.
     */
    private final int DEFAULT_CONN_TIMEOUT = 15000; // 设置连接超时为15秒

    public HttpUtil(){
        httpUtils = new com.lidroid.xutils.HttpUtils(DEFAULT_CONN_TIMEOUT);
    }

    public void sendGetRequest(String methodUrl, RequestCallBack<String> callBack) {
        // When the sign must be fetched first, the request is sent later from the fetch callback,
        // so nothing more is done here.
        if (sendAfterSign(HttpRequest.HttpMethod.GET, methodUrl, null, callBack)) {
            return;
        }
        String url = getAbsoluteApiUrl(methodUrl);
        httpUtils.send(HttpRequest.HttpMethod.GET,url,callBack);
    }

    /**
     * 获得公网URL
     *
     * @param partUrl
     * @return
     */
    public String getAbsoluteApiUrl(String partUrl) {
        // Only the scheme prefix decides. sign() is evaluated only for relative paths, and it can
        // block on a network fetch when no sign is stored.
        return partUrl.startsWith("http:")||partUrl.startsWith("https:") ? partUrl : String.format(API_URL,sign() ,
                partUrl);
    }

    /**
     * Refreshes the stored sign whether or not one exists; the sign URL is absolute, so
     * sendGetRequest sends it directly. On failure nothing is stored, so any earlier value stays
     * in place.
     */
    public void getSign(){
        sendGetRequest(API_SING_URL,new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        SPUtils.put(BaseApplication.getContext(), GetResourcesUtils.getResourcesString(BaseApplication.getContext(),R.string.Shared_preferences_login_path), GetResourcesUtils.getResourcesString(BaseApplication.getContext(), R.string.key_UrlSign), responseInfo.result.toString());
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }

    public  void sendPostRequest(String methodUrl,RequestParams params,RequestCallBack<String> callBack){
        if(params!=null)
        {
            // The header is set before sendAfterSign so it travels with the params even when the
            // request waits for the sign; with null params the POST goes without it.
            params.addHeader("Content-Type", "application/json");
        }
        if (sendAfterSign(HttpRequest.HttpMethod.POST, methodUrl, params, callBack)) {
            return;
        }
        String url = getAbsoluteApiUrl(methodUrl);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callBack);
    }

    /**
     * While no sign is stored, fetches it and sends the request once it has come (a failed fetch
     * goes to callBack); false when the request can go at once.
     */
    private boolean sendAfterSign(final HttpRequest.HttpMethod method, final String methodUrl, final RequestParams params, final RequestCallBack<String> callBack) {
        // An absolute URL, or a non-empty sign already stored, lets the caller send at once.
        if (methodUrl.startsWith("http:") || methodUrl.startsWith("https:") || SPUtils.get(BaseApplication.getContext(),
                GetResourcesUtils.getResourcesString(BaseApplication.getContext(),R.string.Shared_preferences_login_path),
                GetResourcesUtils.getResourcesString(BaseApplication.getContext(),R.string.key_UrlSign),"").toString().length() > 0) {
            return false;
        }
        httpUtils.send(HttpRequest.HttpMethod.GET, API_SING_URL, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SPUtils.put(BaseApplication.getContext(), GetResourcesUtils.getResourcesString(BaseApplication.getContext(),R.string.Shared_preferences_login_path), GetResourcesUtils.getResourcesString(BaseApplication.getContext(), R.string.key_UrlSign), responseInfo.result.toString());
                // Builds the URL from the fresh response rather than through getAbsoluteApiUrl, so
                // it does not depend on re-reading the stored value; method, params and callBack
                // are the final parameters captured by this callback.
                httpUtils.send(method, String.format(API_URL, responseInfo.result, methodUrl), params, callBack);
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                callBack.onFailure(error, msg);
            }
        });
        // True tells the caller that the fetch callback now owns the request, so it must not be
        // sent again.
        return true;
    }

    public String sendPostSyncRequest(String methodUrl,RequestParams params) {
        String result = "";
        if(params!=null)
        {
            params.addHeader("Content-Type", "application/json");
        }
        String url = getAbsoluteApiUrl(methodUrl);
        ResponseStream responseStream;
        try {
            // Blocks until the response arrives, so this must not run on the main thread; an
            // HttpException makes the method return null instead of the empty string.
            responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.POST, url,params);
            result = getStreamString(responseStream.getBaseStream());
            return result;
        } catch (HttpException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public String sendGetSyncRequest(String methodUrl) {
        String result = "";
        String url = getAbsoluteApiUrl(methodUrl);
        ResponseStream responseStream;
        try {
            responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.GET, url);
            result = getStreamString(responseStream.getBaseStream());
            return result;
        } catch (HttpException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    public String getStreamString(InputStream tInputStream) {
        if (tInputStream != null) {
            try {
                BufferedReader tBufferedReader = new BufferedReader(new InputStreamReader(
                        tInputStream));
                StringBuffer tStringBuffer = new StringBuffer();
                String sTempOneLine = new String("");
                // readLine drops line terminators, so a multi-line body comes back joined with no
                // newlines.
                while ((sTempOneLine = tBufferedReader.readLine()) != null) {
                    tStringBuffer.append(sTempOneLine);
                }
                return tStringBuffer.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The stream is closed whether reading succeeded or failed; a read failure falls
                // through to return null.
                try {
                    tInputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return null;
    }

    public String  sign() {
        String UrlSign = SPUtils.get(BaseApplication.getContext(),
                GetResourcesUtils.getResourcesString(BaseApplication.getContext(),R.string.Shared_preferences_login_path),
                GetResourcesUtils.getResourcesString(BaseApplication.getContext(),R.string.key_UrlSign),"").toString();
        // If the fetch fails and returns null, nothing is stored and the empty sign is returned,
        // so the next call tries again.
        if(UrlSign.length()==0)
        {
            // Only the synchronous requests come here with no sign stored (sendAfterSign fetches it
            // for the others); they run off the main thread, so they wait for it.
            String fetched = sendGetSyncRequest(API_SING_URL);
            if (fetched != null) {
                SPUtils.put(BaseApplication.getContext(), GetResourcesUtils.getResourcesString(BaseApplication.getContext(),R.string.Shared_preferences_login_path), GetResourcesUtils.getResourcesString(BaseApplication.getContext(), R.string.key_UrlSign), fetched);
                UrlSign = fetched;
            }
        }
        return UrlSign;
    }

}
