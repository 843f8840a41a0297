/*
 * Builds signed API request URLs. The four-argument constructor stores a URL template, an app id
 * and a secret key through SPUtils in the FILE_NAME store, and it sets the static context and
 * HttpUtils. The static methods rely on those, so that constructor must run before any of them.
 * splicingApiSignUrl needs a stored server time offset. Without one, it starts
 * getTimespanAsyncTask and returns "", and a later call gets the signed URL once the offset is
 * saved. The signed URL adds app id, MD5 sign and offset-adjusted timestamp as path segments
 * before the query.
 */
package melvelor.teacher.apisign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.eldevio.common.utils.SPUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiHttpSign {

	//静态 存入缓存key
	static String FILE_NAME="saveSignInfo";
	/**
	 * Key names for the values kept in the FILE_NAME store; the time offset is saved as a decimal
	 * string.
	 */
	public static String saveUrlName="saveUrlName";
	public static String saveAppId="saveAppId";
	public static String saveSecretKey="saveSecretKey";
	public static String saveTimeOffTicks="saveTimeOffTicks";
	
	/**
	 * Static and shared by every instance. The last four-argument construction replaces both.
	 */
	static HttpUtils utils;
	static Context mContext;
	
	  public ApiHttpSign() {
	        super();
	    }

	  public ApiHttpSign(Context inContext,String inUrlName, String inAppId,String inSecretKey) {
		  mContext  =inContext;
		  SPUtils.put(mContext, FILE_NAME, saveUrlName, inUrlName);
		  SPUtils.put(mContext, FILE_NAME, saveAppId, inAppId);
		  SPUtils.put(mContext, FILE_NAME, saveSecretKey, inSecretKey);
		  utils = new HttpUtils();
	  }
	//获取服务器时间 并且保存时间差到本地
	protected static void getTimespanAsyncTask() {
		// 设置异步请求
		String url =getAbsoluteApiUrl();
		// The offset is saved only in onSuccess. A failure just logs, so the next
		// splicingApiSignUrl call starts the request again.
		utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
            @SuppressLint("SimpleDateFormat")
			public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
					JSONObject result = new JSONObject(responseInfo.result);
					// Expects a "Data" array whose first element is a "yyyy-MM-dd HH:mm:ss"
					// string. A missing element or a bad date throws, the exception is printed,
					// and nothing is saved.
					JSONArray data = new JSONArray(result.get("Data").toString());
					
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					simpleDateFormat.setLenient(false);
					Date date = simpleDateFormat.parse(data.getString(0));
					Calendar calendar = Calendar.getInstance();
					
					//服务器时间
					calendar.setTime(date);   
					//时间调整值：服务器时间 -（系统当前时间 - 时区偏移）
					long timespan =calendar.getTimeInMillis() - (System.currentTimeMillis() - TimeZone.getDefault().getRawOffset());
					
					SPUtils.put(mContext, FILE_NAME, saveTimeOffTicks, timespan+"");
				}catch (JSONException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.d("aa", msg);
			}

		});
	}

	//获取接口请求的url 地址 (拼接前缀)
	@SuppressLint("NewApi") 
	public static String getAbsoluteApiUrl() {
		 String ApiUrlName = SPUtils.get(mContext, FILE_NAME, saveUrlName, "").toString();
		 String ApiAppId = SPUtils.get(mContext, FILE_NAME, saveAppId, "").toString();
		 
		String sURLName = ApiUrlName;; //连接请求接口  
		if(sURLName.isEmpty()){
			return "";
		}
		// The stored URL is used as a format pattern, so a "%s" in it is replaced by the app id.
		String Url = String.format(sURLName,ApiAppId);
		return Url;
	}

	//获得 签名
    public static String getSign(String paramUrl){
    	//key=SecretKey+url(从/api/开始、去掉斜杠的编码路径,包含参数)
    	
		  Uri uri = Uri.parse(paramUrl);
		  //获取编码路径
		   String myEncodedPath = uri.getEncodedPath();
    	
		   String apiUrlPath = myEncodedPath.substring(myEncodedPath.indexOf("/api/"));
		   String apiUrlPath_Nul ="";
			if (uri.getEncodedQuery() != null ) {
				apiUrlPath_Nul = apiUrlPath.replace("/", "").replace("\\", "") + "?" + uri.getEncodedQuery();
			}else{
				apiUrlPath_Nul = apiUrlPath.replace("/", "").replace("\\", "");
			}
		   
		   // Both the secret key and the path are lowercased, so the sign does not depend on
		   // letter case. The MD5 of the joined string is the sign.
		   String Key = SPUtils.get(mContext, FILE_NAME, saveSecretKey, "").toString().toLowerCase()
				  + apiUrlPath_Nul.toLowerCase();
		   String signMd5 = MD5(Key);
		   return signMd5;
    }
    
    //获取appid
    protected static String getAppid() {
		 String ApiAppId = SPUtils.get(mContext, FILE_NAME, saveAppId, "").toString();
		 return ApiAppId;
	}
    
    public static String MD5(String inData) {

		char[] hexdigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			// getBytes uses the platform default charset, so non-ASCII input hashes differently if
			// that charset differs.
			byte[] btInput = inData.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得摘要
			byte[] md = mdInst.digest();
			// 把摘要转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];

			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is sign-extended to int before the shift, and the mask keeps four bits.
				// Example: 0xAB gives 0xA then 0xB, written as "ab", for 32 hex chars in total.
				str[k++] = hexdigits[byte0 >>> 4 & 0xf];
				str[k++] = hexdigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns null instead of a digest.
			return null;
		}
	}

    //根据Api接口返回需要请求接口路径
    //url api接口地址
    @SuppressLint("NewApi") 
    public static String splicingApiSignUrl(String inUrl){
		String ApiAppId = getAppid();
		String timeTicksTime = SPUtils.get(mContext, FILE_NAME, saveTimeOffTicks, "").toString();
		if(timeTicksTime.isEmpty()){
			getTimespanAsyncTask();
			// The first call without an offset returns "", and callers must handle this empty URL.
			return "";
		}
		
		long timeTicks = Long.parseLong(timeTicksTime);
		// The timestamp is the device clock plus the stored offset, in milliseconds.
		long time =  System.currentTimeMillis()+timeTicks;
		
		String secretKey =  ""; 
		Uri uri = Uri.parse(inUrl);
		//用于计算签名的地址
		StringBuffer urlToSign =new StringBuffer();
		urlToSign.append(uri.getScheme());
		urlToSign.append("://");
		urlToSign.append(uri.getEncodedAuthority());
		urlToSign.append(uri.getEncodedPath());
		urlToSign.append("/");
		urlToSign.append(ApiAppId);
		urlToSign.append("/");
		urlToSign.append(secretKey);
		urlToSign.append("/");
		urlToSign.append(time);
		if (uri.getEncodedQuery() != null && uri.getEncodedQuery().length() > 0) {
			urlToSign.append("?");
			urlToSign.append(uri.getEncodedQuery());	
		}

		String sign =getSign(urlToSign.toString());
		
		//带签名的请求地址
		StringBuffer str =new StringBuffer();
		str.append(uri.getScheme());
		str.append("://");
		str.append(uri.getEncodedAuthority());
		str.append(uri.getEncodedPath());
		str.append("/");
		str.append(ApiAppId);
		str.append("/");
		str.append(sign);
		str.append("/");
		str.append(time);
		if (uri.getEncodedQuery() != null && uri.getEncodedQuery().length() > 0) {
			str.append("?");
			str.append(uri.getEncodedQuery());
		}
		return str.toString();
		
    }
}
