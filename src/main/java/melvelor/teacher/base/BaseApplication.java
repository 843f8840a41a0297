/*
 * Runs process-wide startup and acts as a static hub for the rest of the app. onCreate stores the
 * instance and application context in static fields. It then initialises analytics, the components
 * in MODULE_LIST, the native compressor, the network receiver, the background services, request
 * signing, the chat database, the push channels and the casting SDK. The static getters and toast
 * helpers depend on those fields, so they work only after onCreate has run. Foreground state comes
 * from a count of started activities plus onTrimMemory, and changes are posted on EventBus as
 * "typeApplicationPuse" and "typeApplicationResumed". Push notifications raise a launcher badge
 * count, which is cleared when the app returns to the foreground.
 */
package melvelor.teacher.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.multidex.MultiDex;

import com.baidu.mobstat.StatService;
import com.melvelor.common.HttpSign;
import com.melvelor.common.UploadFileSetting;
import com.github.hiteshsondhi88.libffmpeg.Compressor;
import com.github.hiteshsondhi88.libffmpeg.InitListener;
import com.hpplay.common.log.LeLog;
import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.eldevio.common.IComponentApplication;
import com.eldevio.editor.module.utils.DensityUtil;
import com.eldevio.common.utils.LogcatUtils;
import com.eldevio.common.utils.SPUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.apisign.ApiHttpSign;
import melvelor.teacher.castscreen.AppData;
import melvelor.teacher.castscreen.PreferencesHelper;
import melvelor.teacher.castscreen.ScreenSynchronizeServices;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GetResourcesUtils;
import melvelor.teacher.common.mybroadcastreceiver.NetworkBroadcastReceiver;
import melvelor.teacher.common.phonelocal.record.CameraPreview;
import melvelor.teacher.download.DownloadService;
import melvelor.teacher.method.SoftMethod;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.push.PushDistributeUtils;

import java.text.SimpleDateFormat;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * 当前项目的Application类，启动时按MODULE_LIST初始化实现了IComponentApplication接口的组件
 *
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = BaseApplication.class.getName();

    public static int AppVersionCode = 10000;
    public static String AppVersionName = "";
    /**
     * showMsgToast reuses this single toast, so a new message replaces the text of the current one
     * instead of queuing another toast.
     */
    public static Toast baseToast;
    static Toast baseErrorToast,baseResIdToast;   //Toast
    public static Toast baseToastError;
    public static Toast baseActivityToast; //弹框toast
    /**
     * Set in onCreate; the static getters dereference it, so calling them earlier throws
     * NullPointerException.
     */
    private static BaseApplication mApplication;
    private PreferencesHelper mPreferencesHelper;

    public static String New_AppId = "YOUR_NEW_APP_ID";
    /**
     * AppID and SecretKey go to both signing helpers and to the server-time URL in onCreate.
     */
    public static String AppID = "YOUR_APP_ID";//GUID
    public static String SecretKey = "YOUR_SECRET_KEY";//密钥
    public static Boolean S_IsMobileConnection = false;//当前移动网络是否开启（true=开启；false=关闭）

    /**上传文件设置*/
    public static Boolean S_IsWifiConnection = false;//当前是否为WIFI连接（true=wifi；false=移动网络）
    /**
     * Set from UploadFileSetting at class load, then overwritten in onCreate with the stored
     * preference; both fields are assigned together.
     */
    public static Boolean S_IsJustWifi = UploadFileSetting.S_IsJustWifi;//仅Wifi上传（true=开启；fale=关闭）

    /**
     * 用于模块组件化生命周期执行时Application的初始化
     * 需要在Application的OnCreate中执行
     */
    private static final String[] MODULE_LIST = {
            "com.eldevio.common.BaseApp"
    };

    //获取默认配置
    public static PreferencesHelper getPreferencesHelper(){
        // The helper is created only on API 21+, so on older devices this returns null even after
        // onCreate.
        if(mApplication.mPreferencesHelper == null){
            return null;
        }
        return mApplication.mPreferencesHelper;
    }

    public static AppData getAppData() {
        // mAppData is assigned partway through onCreate, and it is null before that point.
        if(mApplication.mAppData == null){
            return null;
        }
        return mApplication.mAppData;
    }

    public static boolean isNotification = false;//是否收到新的消息通知

    /**
     * Counts activities that are started but not stopped; zero means no activity is visible.
     */
    private int appCount;
    /**
     * Set when the UI is hidden or the last activity stops. The next onActivityStarted reads it to
     * resume chat and clear the badge.
     */
    private boolean isBackground;
    /**
     * Rises by one per delivered notification and is shown on the launcher icon. Returning to the
     * foreground or delBadgeCount resets it to zero.
     */
    private int badgeCount;

    private AppData mAppData;
    public static boolean isUploadYearBook = false;//是否正在上传通信录
    private boolean isRun = false;

    public static boolean isRun(){
        return mApplication.isRun;
    }

    /**
     * Holds the application context, not an activity. It is assigned in onCreate and used by the
     * toast helpers and push callbacks.
     */
    private static Context currentContext;

    public static Context getContext() {
        return currentContext;
    }

    public static final String PREF_ALBUM_NAME = "pref_album_name";
    public static final String PREF_ALBUM_ID = "pref_album_id";
    public static final String PREF_ITEM_WIFIUPLOAD = "wifiupload"; //仅wifi上传开关
    public static final String PREF_ITEM_TEACHER_ID = "teacherId";
    public static final String PREF_ITEM_IS_EXAM = "pref_item_is_exam";//用于控制考试按钮的显隐性
    public static final String PREF_ITEM_HOST = "pref_item_host";//api的主机
    public static final String PREF_ITEM_API_URL = "pref_item_api_url";//api的主机
    public static final String PREF_ITEM_FILE_URL = "pref_item_file_url";//file的主机
    public static final String SCHOOL_GRADE_LEVEL ="school_grade_level";
    public static final String SCHOOL_END_DATE ="school_end_date";
    public static void delBadgeCount(){
        mApplication.badgeCount = 0;
    }

    /**
     * The analytics setup runs before super.onCreate. Everything after the two static assignments
     * can rely on getContext() and the static getters.
     */
    @Override
    public void onCreate() {

        //百度统计初始化
        StatService.setDebugOn(false);
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);
        StatService.setDebugOn(false);
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);
        super.onCreate();
        // This must come before building the DownloadService intent and before the push callbacks,
        // because both call getContext().
        currentContext = getApplicationContext();
        mApplication = this;
        //组件化application初始化
        modulesApplicationInit();
        DensityUtil.init(this);


        // The binary loads asynchronously; startup does not wait, and the outcome is only logged.
        Compressor mCompressor = new Compressor(mApplication);
        mCompressor.loadBinary(new InitListener() {
            @Override
            public void onLoadSuccess() {
                Log.v(TAG, "load library succeed");
            }

            @Override
            public void onLoadFail(String reason) {
                Log.i(TAG, "load library fail:" + reason);
            }
        });

        //注册Application.ActivityLifecycleCallbacks
        registerActivityLifecycleCallbacks(this);

        // 注册网络变化监听广播
        IntentFilter networkIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is kept in a static field and listens for CONNECTIVITY_ACTION broadcasts.
        mConnectionReceiver = new NetworkBroadcastReceiver();
        registerReceiver(mConnectionReceiver, networkIntentFilter);
        // 是否仅wifi上传
        S_IsJustWifi = UploadFileSetting.S_IsJustWifi = isWifiUploadFile();

        // Android 8.0+必须使用此方法启动，不能用startService，否则服务无法运行
        Intent intent = new Intent(BaseApplication.getContext(), DownloadService.class);
        // On API 26+, a service started this way must call startForeground within a short time, or
        // the system stops it with an error.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        }else{
            startService(intent);
        }

        //获取版本号
        getVersionName();

        //实例化服务器时间差的计算方法加入签名验证
        HttpSign httpSign = new HttpSign(BaseApplication.this, SoftMethod.GetServerTimeUrl(AppID), AppID, SecretKey);
        ApiHttpSign apiHttpSign = new ApiHttpSign(BaseApplication.this, SoftMethod.GetServerTimeUrl(AppID), AppID, SecretKey);

        // 初始化缓存视频的位置
        String recoder = " ";
        // Uses the external storage root when it is mounted, otherwise the internal files
        // directory. The cache path is then that base plus "growing/recordVideo/". The initial " "
        // value is always overwritten.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            recoder = Environment.getExternalStorageDirectory() + "/";
        } else {
            recoder = getContext().getFilesDir() + "/";
        }
        CameraPreview.setVideoCachePath(recoder + "growing/recordVideo/");
        // Created before the screen-sync service starts, so getAppData returns non-null from here
        // on.
        mAppData = new AppData(mApplication);
        // PreferencesHelper and the screen-sync service exist only on API 21+, and the same API 26
        // foreground-service rule applies.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mPreferencesHelper = new PreferencesHelper(mApplication);
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(ScreenSynchronizeServices.getIntent(this));
            }else{
                startService(ScreenSynchronizeServices.getIntent(this));
            }
        }

        //初始化数据库
        ChatSqlIoUtils.getInstance(this).init();

        //初始化推送
        initPush();

        // The callback turns on debug mode and sets an option whether or not isSuccess is true.
        LelinkSourceSDK.getInstance().bindSdk(this, "YOUR_LELINK_APP_ID", "YOUR_LELINK_APP_SECRET", new IBindSdkListener() {
            @Override
            public void onBindCallback(boolean isSuccess) {
                LeLog.i("onBindCallback", "--------->" + isSuccess);
                LelinkSourceSDK.getInstance().setDebugMode(true);
                LelinkSourceSDK.getInstance().setOption(1048649, true);
            }
        });
    }


    private boolean isWifiUploadFile(){
        // Reads the "wifiupload" key, the same key as PREF_ITEM_WIFIUPLOAD, from the login-info
        // preferences, with false as the default.
        return (Boolean) SPUtils.get(this, this.getResources().getString(R.string.Shared_preferences_login_info),"wifiupload",false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so that classes in secondary dex files can load before
        // onCreate.
        MultiDex.install(this);

    }

    /**
     * 获取版本号名称
     */
    private void getVersionName() {
        //获取包管理者对象
        PackageManager packageManager = getPackageManager();
        //获取包的信息
        try {
            // Flags of 0 are enough, because only versionName and versionCode are read.
            PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
            //获取版本名称
            AppVersionName = info.versionName;
            //获取版本号
            AppVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            AppVersionName = "1.0.0.0";
        }

    }

    /**
     * 更新时间显示
     *
     * @param timeCul
     * @param timeStart
     */
    public static String getLastUpdateTime(long timeCul, long timeStart) {
        // For example, a gap of 150000 ms gives 150000/60/1000 = 2, so the result is "上次刷新：2分钟前".
        // A negative gap falls into "刚刚". The minute and hour branches cast to int before
        // dividing, which fits because their gaps stay below one day in milliseconds.
        long time = timeCul - timeStart; //计算刷新和发布时间间距毫秒数
        String returnTime = "上次刷新："; //刷新总时间提示

        if (time < 60 * 1000) { //小于1分钟
            returnTime += "刚刚";
        } else if (time < 60 * 60 * 1000) { //小于1小时
            returnTime += (int) time / 60/1000 + "分钟前";
        } else if (time < 24 * 60 * 60 * 1000) {  //小于1天
            returnTime += (int) time / 60 / 60/1000 + "小时前";
        } else {    //大于1天
            // For example, 259200000 ms divided by 24*60*60*1000 gives 3, so the result is "3天前".
            returnTime += (int) (time / 24 / 60 / 60/1000) + "天前";
        }

        return returnTime;
    }

    /**
     * 通过时间戳获取当前时间
     *
     * @param
     * @return
     */
    public static String getDate(long timeStart) {
        // A 10-digit value is taken as seconds and multiplied by 1000; 13-digit millisecond values
        // pass through unchanged.
        if (String.valueOf(timeStart).length() == 10) {
            timeStart = timeStart * 1000;
        }
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = simpleDateFormat.format(timeStart);
        return date;
    }

    public static void showMsgToast(String msg) {
        // The first call creates the centred toast from currentContext. Later calls only swap its
        // text and show it again.
        if(melvelor.teacher.base.BaseApplication.baseToast == null){
            melvelor.teacher.base.BaseApplication.baseToast = Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT);
            melvelor.teacher.base.BaseApplication.baseToast.setGravity(Gravity.CENTER, 0, 0);
        }else{
            melvelor.teacher.base.BaseApplication.baseToast.setText(msg);
            melvelor.teacher.base.BaseApplication.baseToast.setGravity(Gravity.CENTER, 0, 0);
        }
        melvelor.teacher.base.BaseApplication.baseToast.show();

        Log.d("downloads","baseToast="+msg);
    }

    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * The string resource is looked up on every call, so the text follows the current
     * configuration.
     */
    public static void showResIdMsgToast(@StringRes int resId) {
        if(melvelor.teacher.base.BaseApplication.baseResIdToast == null){
            melvelor.teacher.base.BaseApplication.baseResIdToast = Toast.makeText(currentContext, getContext().getResources().getString(resId), Toast.LENGTH_SHORT);
        }else{
            melvelor.teacher.base.BaseApplication.baseResIdToast.setText(getContext().getResources().getString(resId));
        }
        melvelor.teacher.base.BaseApplication.baseResIdToast.setGravity(Gravity.CENTER, 0, 0);
        melvelor.teacher.base.BaseApplication.baseResIdToast.show();
    }

    /*注册网络变化监听广播*/
    static NetworkBroadcastReceiver mConnectionReceiver;


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN arrives when all of the app's UI has left the screen, so this
        // marks the app as in the background and posts the pause event.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            isBackground = true;

            stopChatConnection();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // For example, starting A (1) and B (2), then stopping A (1): the count reaches zero and
        // pauses chat only when B stops.
        appCount++;
        // isBackground starts as false, so the first activity start after launch posts no resume
        // event.
        if (isBackground) {
            startChatConnection();

            // 当消息栏或者手机切入程序后，清除未读数量
            badgeCount = 0;
            ShortcutBadger.removeCount(this);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When the count drops to zero, stopChatConnection sets isBackground, so the next activity
        // start resumes chat.
        appCount--;
        if (appCount == 0) {
            stopChatConnection();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void stopChatConnection() {
        isBackground = true;
        EventBus.getDefault().post(new EventData<>("typeApplicationPuse"));
    }

    private void startChatConnection() {
        isBackground = false;
        EventBus.getDefault().post(new EventData<>("typeApplicationResumed"));
    }


    //初始化推送代理
    private void initPush() {
        //开发者需要显式调用该接口初始化SDK
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        //通道初始化
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // While the app is in the foreground, incoming pushes show no notification.
        mPushAgent.setNotificationOnForeground(false);
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // The custom payload string is handed to the distributor when the user taps the
                // notification.
                String string = msg.custom;//自定义消息的内容
                //分消息，日程，公告，投票推送
                PushDistributeUtils.getInstance(BaseApplication.getContext()).distribute(string);
            }
        };
        mPushAgent.setDisplayNotificationNumber(0);
        //点击通知事件处理
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        // Registration is asynchronous. A non-empty device token is saved under key_push_tokenId,
        // then "TYPE_PUSH_TOKEN_ID" is posted so subscribers can read it.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                LogcatUtils.getInstance().logI("友盟注册成功=== " + s);
                if (s != null && s.length() > 0) {
                    SPUtils.put(BaseApplication.getContext(),
                            GetResourcesUtils.getResourcesString(BaseApplication.getContext(), R.string.Shared_preferences_login_info),
                            GetResourcesUtils.getResourcesString(BaseApplication.getContext(), R.string.key_push_tokenId), s);
                    EventBus.getDefault().post(new EventData<Object>("TYPE_PUSH_TOKEN_ID"));
                }
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
        mPushAgent.setNotificationPlaySound(1);
        mPushAgent.setNotificationPlaySound(0);
        mPushAgent.setNotificationPlayLights(1);
        mPushAgent.setNotificationPlayVibrate(1);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 通知的回调方法（通知送达时会回调）
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
                // Each delivered notification raises the count by one and redraws the launcher
                // badge.
                badgeCount++;
                ShortcutBadger.applyCount(BaseApplication.getContext(), badgeCount);
            }

            /**
             * 自定义消息的回调方法
             */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);
            }


        };
        mPushAgent.setMessageHandler(messageHandler);
        PushAgent.getInstance(this).onAppStart();
        //初始化小米通道
        MiPushRegistar.register(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        //初始化华为通道
        HuaWeiRegister.register(this);
        //初始化oppo通道
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        //初始化vivo通道
        VivoRegister.register(this);
        //初始化魅族通道
        MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");

    }

    //初始化MODULE_LIST中各组件所需的Application级操作
    private void modulesApplicationInit() {
        // Each class needs an accessible no-argument constructor. Instances that do not implement
        // IComponentApplication are skipped, and reflection errors are printed while the loop
        // moves on.
        for (String className : MODULE_LIST) {
            try {
                Class<?> clazz = Class.forName(className);
                Object instanceObj = clazz.newInstance();
                if (instanceObj instanceof IComponentApplication) {
                    ((IComponentApplication) instanceObj).init(this);
                }
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        }

    }


}
