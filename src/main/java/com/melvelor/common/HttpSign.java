/*
 * Keeps the upload service settings (URL pattern, app id, secret key) through HttpSPUtils under
 * share_data_upload_info, and signs and sends HTTP requests with one static xUtils HttpUtils
 * client. The constructor stores the settings, creates the client and asks the server for its time
 * in the background to store a clock offset. getTimespanSync returns that stored offset, or
 * fetches it synchronously when none is stored. getSign hashes the secret key together with the
 * request's /api/ path and query. Context and client are static, so a HttpSign must be constructed
 * before any static method runs, and the latest construction applies to all callers.
 */
package com.melvelor.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.InputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpSign {
    /**
     * Static, so every instance and every static method shares it; each construction replaces it.
     */
    static Context mContext;

    /*存放配置信息sp*/
    public static String saveUrlName="saveUrlName";
    public static String saveAppId="saveAppId";
    public static String saveSecretKey="saveSecretKey";
    public static String saveTimeOffTicks="saveTimeOffTicks";

    /**
     * Null until the constructor runs; the background time fetch and every synchronous request go
     * through this one client.
     */
    static HttpUtils utils;

    public HttpSign(Context context,String urlName,String appId,String secretKey)//可变环境
    {
        mContext=context;
        HttpSPUtils.put(mContext, "share_data_upload_info", saveUrlName, urlName);
        HttpSPUtils.put(mContext, "share_data_upload_info", saveAppId, appId);
        HttpSPUtils.put(mContext, "share_data_upload_info", saveSecretKey, secretKey);
        utils=new HttpUtils();
        //异步获取服务器与本机的时差并保存
        String apiUrl=getAbsoluteApiUrl();
        // Uses the same URL as getTimespanSync. On failure nothing is stored, so any earlier
        // offset stays and getTimespanSync fetches only if none exists.
        utils.send(HttpRequest.HttpMethod.GET, apiUrl, new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {//访问成功
                try {
                    JSONObject jsonResult = new JSONObject(responseInfo.result);
                    // The response must carry a Data field that parses as a JSON array whose first
                    // element is a yyyy-MM-dd HH:mm:ss time.
                    JSONArray m_DataArray = new JSONArray(jsonResult.get("Data").toString());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Non-lenient parsing makes out-of-range fields such as month 13 throw
                    // ParseException instead of rolling over.
                    sdf.setLenient(false);
                    Date mServerDate = sdf.parse(m_DataArray.getString(0));
                    Calendar mServerDateCal = Calendar.getInstance();
                    mServerDateCal.setTime(mServerDate);
                    long dtServer = mServerDateCal.getTimeInMillis();
                    // Example: with a raw zone offset of +8 hours and a server string equal to the
                    // device's local wall time, dtServer equals now and timespan is 28,800,000 ms.
                    long dtDevice = System.currentTimeMillis()  - TimeZone.getDefault().getRawOffset();
                    long timespan = dtServer - dtDevice;

                    HttpSPUtils.put(mContext, "share_data_upload_info", saveTimeOffTicks, timespan+"");

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }
    /**
     * The stored URL is a format pattern; a %s in it is replaced by the stored app id. An empty
     * stored URL gives an empty string, which callers treat as not configured.
     */
    protected static String getAbsoluteApiUrl() {
        String ht =HttpSPUtils.get(mContext, "share_data_upload_info", saveUrlName, "").toString();
        String apId =HttpSPUtils.get(mContext, "share_data_upload_info", saveAppId,"").toString();
        if (ht.isEmpty()) {
            return "";
        }
        String absUrl;
        //用appId替换地址中的占位符

        absUrl=String.format(ht, apId);
        return absUrl;
    }

    //获取时间戳
    public static long getTimespanSync()
    {
        String apiUrl=getAbsoluteApiUrl();
        // Without a configured URL this returns 0 and makes no request.
        if(apiUrl.isEmpty())return 0;

            try {
                String overTime = HttpSPUtils.get(mContext, "share_data_upload_info", saveTimeOffTicks, "").toString();
                // A stored offset always wins, so the blocking request runs only while none has
                // been saved.
                if(!overTime.isEmpty())return Long.parseLong(overTime);
                //同步请求服务器时间
                ResponseStream respStream = utils.sendSync(HttpRequest.HttpMethod.GET, apiUrl);
                String jsonStr = StreamTool.InputStreamToString(respStream);
                JSONObject jsonResult = new JSONObject(jsonStr);
                JSONArray m_DataArray = new JSONArray(jsonResult.get("Data").toString());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.setLenient(false);
                Date mServerDate = sdf.parse(m_DataArray.getString(0));
                Calendar mServerDateCal = Calendar.getInstance();
                mServerDateCal.setTime(mServerDate);
                long dtServer = mServerDateCal.getTimeInMillis();
                // Same calculation as the background fetch in the constructor, so both store
                // comparable values.
                long dtDevice = System.currentTimeMillis()  - TimeZone.getDefault().getRawOffset();
                long timespan = dtServer - dtDevice;
                HttpSPUtils.put(mContext, "share_data_upload_info", saveTimeOffTicks, timespan+"");
                return timespan;
            } catch (HttpException e) {
                e.printStackTrace();
                return 0;
            } catch (JSONException e) {
                e.printStackTrace();
                return 0;
            } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 根据请求地址生成签名
     * @param mUrl
     */
    @SuppressLint("DefaultLocale")
	public static String getSign(String mUrl){
        //隐藏apikey规则
        //取请求路径中/api/开始的部分，去掉‘/’与‘\’；有查询参数时用?拼接；然后依次拼接小写apikey与小写参数后做MD5
            Uri mUrlDecode= Uri.parse(mUrl);

            String pathEncode=mUrlDecode.getEncodedPath();//getEncodedPath:获取:后面的如/api/common/wefwefwe

            // The path must contain /api/; otherwise indexOf gives -1 and substring throws.
            // Example: path /api/common/login with query id=5 becomes apicommonlogin?id=5.
            String paramsStr = pathEncode.substring(pathEncode.indexOf("/api/"));//获取/api/开头部分如api/common/APloginTeacher
            if(mUrlDecode.getEncodedQuery()!=null)//查询条件
            {
                paramsStr=paramsStr.replace("/","").replace("\\","")+"?"+mUrlDecode.getEncodedQuery();
            }
            else
            {
                paramsStr=paramsStr.replace("/","").replace("\\","");
            }

            String apikey=HttpSPUtils.get(mContext, "share_data_upload_info", saveSecretKey,"").toString();

            // The key and the whole path-plus-query string are lowercased before hashing, so the
            // signature does not depend on letter case in the URL.
            String sign=(apikey.toLowerCase()+paramsStr.toLowerCase());
            sign=MD5(sign);
            return sign;
    }

    public static String getAppid()
    {
        return HttpSPUtils.get(mContext,"share_data_upload_info", saveAppId, "").toString();
    }

    /**
     * MD5加密算法
     * @param src
     * @return
     */
    protected static String MD5(String src){

        //定义数组char类型，内容为十六进制字符
        char[] ch = { '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            byte[] str = src.getBytes();
            MessageDigest md5=MessageDigest.getInstance("MD5");
            md5.update(str);
            byte[] bs = md5.digest();
            int n = bs.length;

            // An MD5 digest is 16 bytes, so the result is 32 lowercase hex characters, high nibble
            // first.
            char hexChars[] = new char[n * 2];
            int k = 0;

            for (int i = 0; i < n; i++) {
                byte b = bs[i];
                // The mask keeps only the high nibble even though the byte is sign-extended, e.g.
                // byte 0xA5 (-91) yields 'a' then '5'.
                hexChars[k++] = ch[b >>> 4 & 0xf] ;
                hexChars[k++] = ch[b & 0xf];
            }
            return new String(hexChars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送post同步请求并返回结果
     * @param url
     * @param params
     * @return
     */
    public static String sendPostSyncRequest(String url,RequestParams params) {
        String sResponse = "";
        if(params!=null)
        {
            // The JSON content type is added only when params exist; null params send the request
            // without it.
            params.addHeader("Content-Type", "application/json");
        }

        try {
            ResponseStream respStream = utils.sendSync(HttpRequest.HttpMethod.POST, url, params);
            InputStream is = respStream.getBaseStream();
            sResponse = StreamTool.InputStreamToString(is);
        }catch (HttpException httpex){
            httpex.printStackTrace();
        }

        // Returns an empty string when the request fails.
        return sResponse;
    }

    public static String sendGetSyncRequest(String url,String auth)
    {
        String sResponse = "";
        try {
            RequestParams param=new RequestParams();
            // The caller's token travels in an Auth header; a failed request yields an empty
            // string.
            param.addHeader("Auth",auth);
            ResponseStream respStream = utils.sendSync(HttpRequest.HttpMethod.GET,  url,param);
            InputStream is = respStream.getBaseStream();
            sResponse = StreamTool.InputStreamToString(is);
        }catch (HttpException httpex){
            httpex.printStackTrace();
        }
        return sResponse;
    }
}
