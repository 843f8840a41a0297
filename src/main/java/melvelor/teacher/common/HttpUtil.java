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
    private final String API_URL = System.getProperty("melvelor.apiHost", "http://api.service.example") + "/api/%s/%s";// 链接地址

    private final String API_SING_URL = System.getProperty("melvelor.apiHost", "http://api.service.example") + "/Common/GetSign";// 链接地址

    com.lidroid.xutils.HttpUtils httpUtils;
    private final int DEFAULT_CONN_TIMEOUT = 15000; // 设置连接超时为15秒

    public HttpUtil(){
        httpUtils = new com.lidroid.xutils.HttpUtils(DEFAULT_CONN_TIMEOUT);
    }

    public void sendGetRequest(String methodUrl, RequestCallBack<String> callBack) {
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
        return partUrl.startsWith("http:")||partUrl.startsWith("https:") ? partUrl : String.format(API_URL,sign() ,
                partUrl);
    }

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
            params.addHeader("Content-Type", "application/json");
        }
        String url = getAbsoluteApiUrl(methodUrl);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callBack);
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
                while ((sTempOneLine = tBufferedReader.readLine()) != null) {
                    tStringBuffer.append(sTempOneLine);
                }
                return tStringBuffer.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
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
        if(UrlSign.length()==0)
        {
            getSign();
        }
        return UrlSign;
    }

}
