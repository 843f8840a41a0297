/*
 * Application subclass that runs once per process to set up shared services and hold process-wide
 * static state. onCreate stores the application context for the static helpers, registers a
 * connectivity receiver, loads the Wi-Fi-only upload setting, starts DownloadService, configures
 * the image loader, and fills in the local IPv4 address and version fields. The static helpers
 * (toasts, getDeviceModel) read currentContext, so they work only after onCreate has run. The
 * signed-in teacher's login and class data live in public static fields that activities read and
 * write.
 */
package melvelor.teacher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import melvelor.teacher.common.SPUtils;
import melvelor.teacher.download.DownloadService;
import melvelor.teacher.imageshape.MelvelorImageConfig;
import melvelor.teacher.model.DeviceModel;
import melvelor.teacher.teacherService.DynamicModel;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class BaseApplication extends Application {
    public final static String PREF_ISFIRST="pref_isfirst";
    public final static String PREF_LOGIN="prefLogin";
    public final static String PREF_ALBUM_ID="pref_album_id";
    public final static String PREF_ALBUM_NAME="pref_album_name";
    public final static String PREF_ITEM_CLASS_ID="classID";
    public final static String PREF_ITEM_CLASS_NAME="className";
    public final static String PREF_ITEM_CLASS_ISACTIVE="pref_item_class_isactive";
    public final static String PREF_ITEM_TEACHER_ID="teacherId";
    public final static String PREF_ITEM_USERNAME="userName";
    public final static String PREF_ITEM_PWD="teacherPwd";
    public final static String PREF_ITEM_IS_LOGIN="isLogin";
    public final static String PREF_ITEM_TEACHER_NAME="teacherName";
    public final static String PREF_ITEM_LOGIN_STATUS="loginStatus";
    public final static String PREF_ITEM_ISATUTO="isAuto";
    public final static String PREF_ITEM_TEACHER_PHOTO="teacherPhoto";
    public final static String PREF_ITEM_HOST="pref_item_host";
	/**
	 * Blank until it is set; MainActivity saves and restores it together with the session fields.
	 */
	public static String WebServiceUrl = "";
	/**
	 * The melvelor.softServiceUrl system property overrides the built-in default.
	 */
	public static String softServiceUrl = System.getProperty("melvelor.softServiceUrl", "http://softservice.example/SoftService.svc");
	/**
	 * Set in onCreate and read by getContext, getDeviceModel and both toast helpers, so it is null
	 * before the application starts.
	 */
	private static Context currentContext;
	public static String LOCAL_IP = "";
	public static String NotificationType="";
	public static String NotificationKeyId="";
	public static String NOTIFICATION_FLAG = "notification_flag";
    public static String NOTIFICATION_KEY_ID = "notification_key_id";
    public static String NOTIFICATION_TYPE = "notification_type";
    public final static String PREF_ITEM_WIFIUPLOAD = "wifiupload";
	public static boolean isNotification = false;
	public static boolean isHomeSwitch = false;
	public static boolean isAlbumSwitch = false;
	public static boolean isCommunicationSwitch = false;
	public static boolean isEducationSwitch = false;
	
	public static Toast baseToast;
    public static Toast baseToastError;
	
	/**
	 * If the package lookup fails, this stays 0, while AppVersionName falls back to a fixed
	 * string.
	 */
	public static int AppVersionCode = 0;
	public static String AppVersionName = "";
	
	static NetworkBroadcastReceiver mConnectionReceiver;
    public static Boolean S_IsWifiConnection=false;
    public static Boolean S_IsMobileConnection=false;
    public static Boolean S_IsJustWifi = true;


	public static Context getContext() {
		return currentContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first because the DownloadService intent below is built from getContext().
		currentContext = getApplicationContext(); 
	
		new MelvelorImageConfig(getApplicationContext());
	    
	    IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	    
	    mConnectionReceiver = new NetworkBroadcastReceiver();

	    registerReceiver(mConnectionReceiver, intentFilter);

        // Defaults to true, so uploads are Wi-Fi-only until another choice is saved; the cast
        // means the stored entry must be a boolean.
        S_IsJustWifi = (Boolean) SPUtils.get(BaseApplication.this, getResources().getString(R.string.Shared_preferences_login_info), PREF_ITEM_WIFIUPLOAD, true);

		Intent intentDownload = new Intent(getContext(), DownloadService.class);
		startService(intentDownload);

		// By default, placeholders are shown for loading, empty URI and failure. Images are cached
		// on disk but not in memory, down-sampled by powers of two and decoded as RGB_565 (2 bytes
		// per pixel instead of 4).
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.image_load)
		.showImageForEmptyUri(R.drawable.image_empty)
		.showImageOnFail(R.drawable.image_error)
		.cacheInMemory(false).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Loader-wide settings: bitmaps in memory are capped at 1024x768 with one size per image,
		// disk copies are re-encoded as JPEG at quality 70, five worker threads run just below
		// normal priority in FIFO order, and files are named by hash code.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.memoryCacheExtraOptions(1024, 768)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new WeakMemoryCache())
		.discCacheExtraOptions(1024, 768, Bitmap.CompressFormat.JPEG, 70, null)
		.threadPoolSize(5)
		.threadPriority(Thread.NORM_PRIORITY -1)
		.tasksProcessingOrder(QueueProcessingType.FIFO)
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.defaultDisplayImageOptions(defaultOptions).build();

		// Must run before any ImageLoader.getInstance() display call, which is why it sits in
		// Application.onCreate.
		ImageLoader.getInstance().init(config);

		getLocalIpAddress();
		getVersionCode();
		getVersionName();

	}
	
	/**
	 * Builds a new model on each call from the OS release, the device model and the telephony
	 * device id; it needs currentContext, so it works only after onCreate.
	 */
	public static DeviceModel getDeviceModel(){
		DeviceModel model = new DeviceModel();
        TelephonyManager tm = (TelephonyManager)currentContext.getSystemService(Context.TELEPHONY_SERVICE);
         
        model.SystemVersion=android.os.Build.VERSION.RELEASE;
        model.deviceName=android.os.Build.MODEL;
        model.DeviceId=tm.getDeviceId();
		return model;
	}
	
    /**
     * Walks every address of every interface and keeps the last non-loopback IPv4 match, so with
     * several interfaces the result depends on enumeration order. LOCAL_IP stays empty if nothing
     * matches, and keeps its prior value when a SocketException is logged.
     */
    public void getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        LOCAL_IP = inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        	Log.e("WifiPreference IpAddress", ex.toString());
        }
    }
    
	public void getVersionCode(){
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			AppVersionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private void getVersionName(){
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			AppVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			AppVersionName = "1.0.0.0";
		}
		
	}


	/**
	 * Turns the gap between two millisecond timestamps into a Chinese "last refreshed" label.
	 * Under a minute gives "just now", under an hour whole minutes, under 60 hours (the third
	 * bound is 60*60*60*1000) whole hours, and anything longer whole days. Example: a gap of
	 * 150000 gives 150000/60/1000 = 2 minutes; 30 hours shows as 30 hours, not one day.
	 */
	public static String getLastUpdateTime(long now,long lastNow) {
		String data = "";
		long def = now - lastNow;
		if (def < 60 * 1000L) {
			data = "上次刷新：刚刚";
		} else if (def < 60 * 60 * 1000L) {
			// The cast applies to def before the division, which fits here because def is below
			// 3,600,000.
			data = "上次刷新：" + (int) def / 60 / 1000 + "分钟前";
		} else if (def < 60 * 60 * 60 * 1000L) {
			data = "上次刷新：" + (int) def / 60 / 60 / 1000 + "小时前";
		} else {
			// Divides the long first and casts afterwards; for example 259,200,000 ms gives 3
			// days.
			data = "上次刷新：" + (int) (def / 24 / 60 / 60 / 1000) + "天前";
		}
		return data;
	}



	/**
	 * Uses the device's default time zone; a new formatter is made per call.
	 */
	public static String getDate(long dateLong) {
		long time = dateLong;
		// a 10-digit value is taken as seconds
		if (String.valueOf(dateLong).length() == 10) {
			// Example: 1500000000 becomes 1500000000000 ms, while a 13-digit value is used
			// unchanged.
			time=dateLong*1000;
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(time);
		return simpleDateFormat.format(date);
	}
	/**
	 * Creates the toast once with a fixed network-error message and reuses that instance on every
	 * later call.
	 */
	public static void showErrorToast(){
	      if(baseToastError==null){
	        baseToastError=Toast.makeText(currentContext, "网络连接异常!", Toast.LENGTH_SHORT);
	      }
	        baseToastError.show();
	}
	 
	    /**
	     * One cached Toast serves all messages; setText runs every time because makeText only
	     * applied the first call's text.
	     */
	    public static void showMsgToast(String iMsg){
	        if(baseToast==null){
	            baseToast=Toast.makeText(currentContext, iMsg, Toast.LENGTH_SHORT);
	        }
	        baseToast.setText(iMsg);
	        baseToast.show();
	    }
	    /**
	     * Returns true only for MEDIA_MOUNTED; a read-only mount or a missing card gives false.
	     */
	    public static boolean hasSdcard(){
	        String state = Environment.getExternalStorageState();  
	        if(state.equals(Environment.MEDIA_MOUNTED)){  
	            return true;  
	        }else{  
	            return false;  
	        }  
	    }
	
	/**
	 * Process-wide session state. MainActivity saves and restores only TeacherId, TeacherName,
	 * ClassId, SchoolId and UserName when it is recreated.
	 */
	public static DynamicModel commentModel = new DynamicModel();
	public static String uploadHeaderId = "";
	public static String TeacherId = "";
	public static String TeacherName = "";
	public static String UserName = "";
	public static String SchoolId = "";
	public static String ClassId = "";
    public static String TeacherPhoto = "";
    public static String BindPhone = "";
	public static int classActive= 0;
	public static String className = "";


}
