/*
 * Shows a splash image, asks a web service for app settings and version, then either starts an
 * update or moves on to the guide, login or main screen. onCreate shows any cached splash image
 * and calls softService.GetSoftInfoAsync. softHandler's GetMobileSoftInfo callback then saves the
 * server addresses, refreshes the cached splash image and compares version numbers. If the server
 * version is newer, UpdateManager runs and reports back through handler. Otherwise login() runs,
 * which may call initalLogin so that tc.LoginAsync reports to eventHandler. tc.url is set in that
 * same callback before login() can run, so the login request goes to the address the server
 * returned.
 */
package melvelor.teacher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

import melvelor.teacher.common.GetResourcesUtils;
import melvelor.teacher.common.HttpUtil;
import melvelor.teacher.common.MyService;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.common.SPUtils;
import melvelor.teacher.download.DownloadFileDal;
import melvelor.teacher.login.LoginActivity;
import melvelor.teacher.model.DeviceModel;
import melvelor.teacher.softService.SoftService;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.InLoginModel;
import melvelor.teacher.teacherService.SoftInfoModel;
import melvelor.teacher.teacherService.TeacherLoginModel;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.WS_Enums;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class SplashActivity extends Activity {

    ImageView imgSplash;

    /**
     * Service bound to eventHandler, so every Login reply arrives there; its url is overwritten
     * from the soft-info reply.
     */
    TeacherService tc;
    /**
     * Preference file names read from string resources in onCreate: shareInfo holds user and login
     * keys, sharePath holds server address keys.
     */
    String shareInfo,sharePath;
    /**
     * "prefLogin" preferences, read only for pref_isfirst; a missing key counts as a first run.
     */
    SharedPreferences getPref;
    /**
     * Service bound to softHandler, used once in onCreate for the version and settings request.
     */
    SoftService softService;

    IWsdl2CodeEvents softHandler = new IWsdl2CodeEvents() {
        // Set by the exception callback and read and cleared in Wsdl2CodeEndedRequest, so failure
        // handling depends on the ended callback following the exception.
        Boolean isError = false;
        @Override
        public void Wsdl2CodeStartedRequest() {

        }

        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            isError = true;
        }

        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {
            // Only the GetMobileSoftInfo reply is handled; other method names are ignored.
            if (methodName.equals("GetMobileSoftInfo")) {
                SoftInfoModel info = (SoftInfoModel) Data;

                Log.d("loginTime", "GetSoftInfoAsync结束"+System.currentTimeMillis());
                // The returned URL goes to the global, to tc and to sharePath; the offline
                // fallback in Wsdl2CodeEndedRequest reads key_web_url back from sharePath on a
                // later launch.
                BaseApplication.WebServiceUrl = info.wCFServiceUrl;

                tc.url = info.wCFServiceUrl;
                SPUtils.put(SplashActivity.this,sharePath,getResources().getString(R.string.key_web_url),
                        info.wCFServiceUrl);
                SPUtils.put(SplashActivity.this,sharePath,"pref_item_host",info.pushUrl);
                SPUtils.put(SplashActivity.this,sharePath,getResources()
                        .getString(R.string.key_ServerIP),info.uploadIp);
                SPUtils.put(SplashActivity.this,sharePath,getResources()
                        .getString(R.string.key_Port),info.port);

                //开屏广告
                String splashName = (String) SPUtils.get(SplashActivity.this,
                        GetResourcesUtils.getResourcesString(SplashActivity.this, R.string.key_path_soft_info),
                        GetResourcesUtils.getResourcesString(SplashActivity.this, R.string.key_splash_name),
                        "");
                // Compares the cached file name with the last path segment of launchImage. For
                // launchImage "a/b/ad2.png", urlName is "ad2.png". If the cache also holds
                // "ad2.png", the saved file is shown; otherwise a download starts. With no "/",
                // lastIndexOf gives -1, so the whole string is used.
                if (splashName.length() > 0){
                    if (info.launchImage!=null && !info.launchImage.isEmpty()){
                        String urlName = info.launchImage.substring(info.launchImage.lastIndexOf("/")+1);

                        if (splashName.equals(urlName)){
                            String path = BaseApplication.getContext().getFilesDir().getAbsolutePath();
                            String splashPath = path+"/splash/"+urlName;
                            try {
                                FileInputStream fis = new FileInputStream(splashPath);
                                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                                imgSplash.setImageBitmap(bitmap);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }else {
                            new DownloadFileDal(SplashActivity.this).DownlodSplashImg(info.launchImage);
                        }
                    }else {
                        // The server no longer sends a launch image, so the cached name is cleared
                        // and the file is deleted; the next onCreate then falls back to the
                        // default drawable.
                        SPUtils.put(SplashActivity.this,
                                GetResourcesUtils.getResourcesString(SplashActivity.this, R.string.key_path_soft_info),
                                GetResourcesUtils.getResourcesString(SplashActivity.this,R.string.key_splash_name),
                                "");
                        String path = BaseApplication.getContext().getFilesDir().getAbsolutePath();
                        String splashPath = path + "/splash/" + splashName;

                        File file = new File(splashPath);
                        if (file.exists()){
                            file.delete();
                        }
                    }
                }else {
                    // Nothing is cached yet: download the server image if there is one, otherwise
                    // show the bundled drawable.
                    if (info.launchImage!=null && !info.launchImage.isEmpty()){
                        new DownloadFileDal(SplashActivity.this).DownlodSplashImg(info.launchImage);
                    }else {
                        imgSplash.setImageResource(R.drawable.splash);
                    }
                }

                //添加版本检测
                boolean isMustUpgrade = info.versionNum > BaseApplication.AppVersionCode;

                // isDebug is the constant false, so the branch depends only on isMustUpgrade.
                Boolean isDebug = false;
                if (isMustUpgrade && !isDebug) {
                    File downloadDir = SplashActivity.this.getFilesDir();
                    String filePath= downloadDir.getAbsolutePath() + "/teacher.apk";
                    // handler is passed in so update results come back to this activity: what 0
                    // continues to login(), and any other value finishes it.
                    UpdateManager updateManager = new UpdateManager(
                            SplashActivity.this, info.softUrl,filePath,info.versionNum
                            ,BaseApplication.AppVersionCode, handler);
                    updateManager.checkUpdate();
                } else {
                    Log.d("login", "不升级跳转到主界面!");
                    //判断是否需要自动登录
                    login();
                }
            }
        }

        @Override
        public void Wsdl2CodeEndedRequest() {
            if (isError) {
                isError = false;
                try {
                    // Pauses one second before routing after a failed soft-info request.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Both flags default to the safe path: not logged in, and first run when the key
                // is absent.
                Boolean isLogin = (Boolean) SPUtils.get(SplashActivity.this, shareInfo, "isLogin", false);
                Boolean isFrist = getPref.getBoolean("pref_isfirst",true);
                if (isFrist){
                    // On a first run only the guide is started; finish() below is reached only on
                    // the non-first-run paths.
                    Intent intent = new Intent(SplashActivity.this,GuideActivity.class);
                    startActivity(intent);
                }else {
                    if (isLogin) {
                        // Restores the session globals from preferences written by saveLoginInfo
                        // and the soft-info callback; values never saved come back as "".
                        BaseApplication.TeacherId = (String) SPUtils.get(SplashActivity.this, shareInfo, "teacherId", "");
                        BaseApplication.TeacherPhoto = (String) SPUtils.get(SplashActivity.this, shareInfo, "teacherPhoto", "");
                        BaseApplication.TeacherName = (String) SPUtils.get(SplashActivity.this, shareInfo, "teacherName", "");
                        BaseApplication.WebServiceUrl = (String) SPUtils.get(SplashActivity.this, sharePath,
                                getResources().getString(R.string.key_web_url), "");
                        BaseApplication.ClassId = (String) SPUtils.get(BaseApplication.getContext(), shareInfo, "classID", "");
                        Intent inMain = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(inMain);
                        // Opens the main screen with the cached session and tells the user the
                        // network failed.
                        BaseApplication.showMsgToast("网络连接异常!");
                    }
                    else {
                        //跳转到登录界面
                        Intent inSplan = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(inSplan);
                    }
                    finish();
                }
            }
        }
    };

    /**
     * Receives Login replies for tc and routes by login status.
     */
    IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {
        Boolean isError = false;

        @Override
        public void Wsdl2CodeStartedRequest() {
        }

        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            isError = true;
        }

        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {

            if (methodName.equals("Login")) {
                TeacherLoginModel loginModel = (TeacherLoginModel) Data;
                // Reads the status only when loginStatusSpecified is false; when it is true, the
                // login screen is opened instead.
                if (!loginModel.loginStatusSpecified){
                    Log.d("loginTime", "LoginAsync结束"+System.currentTimeMillis());
                    switch (loginModel.loginStatus) {

                        case 密码错误: {
                            Intent inLogP = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(inLogP);
                            Toast.makeText(SplashActivity.this, loginModel.loginStatus.toString(), Toast.LENGTH_LONG).show();

                            // Clears the stored class and teacher ids after a wrong password, so
                            // the offline fallback restores them as "".
                            SPUtils.remove(SplashActivity.this, shareInfo, "classID");
                            SPUtils.remove(SplashActivity.this, shareInfo, "teacherId");
                            break;
                        }

                        case 用户名不存在: {
                            Intent inLogU = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(inLogU);
                            // For an unknown user name, stored values are left untouched.
                            Toast.makeText(SplashActivity.this, loginModel.loginStatus.toString(), Toast.LENGTH_LONG).show();
                            break;
                        }

                        case 登录成功未验证: {
                            //保存用户信息
                            saveLoginInfo(loginModel);

                            //延时3秒后跳转到登录界面
                            try {
                                // Keeps the splash on screen for three seconds before opening the
                                // login screen for verification.
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Intent inCode = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(inCode);
                            break;
                        }
                        case 登陆成功已验证: {
                            //启动接收服务
                            Intent service = new Intent(SplashActivity.this, MyService.class);
                            // MyService is started before the session is saved and the main screen
                            // opens.
                            startService(service);
                            //保存用户信息
                            saveLoginInfo(loginModel);

                            //跳转到主界面
                            Intent inMain = new Intent(SplashActivity.this, MainActivity.class);
                            // Copies only NotificationType and NotificationKeyId from the
                            // launching intent to the main screen; an absent key is passed on as
                            // null.
                            Bundle bundle = getIntent().getExtras();
                            if (bundle != null) {
                                String type = (String) bundle.get("NotificationType");
                                String keyId = (String) bundle.get("NotificationKeyId");
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("NotificationType", type);
                                bundle2.putString("NotificationKeyId", keyId);
                                inMain.putExtras(bundle2);
                                Log.d("notification1", "type==" + type + "keyId==" + keyId);
                            }
                            Log.d("notification1", "type==" + "keyId==");
                            startActivity(inMain);
                            break;
                        }
                    }
                }
                else {
                    //跳转到登录界面
                    Intent intent = new Intent(SplashActivity.this,LoginActivity.class);
                    startActivity(intent);
                }

                // Every Login reply ends the splash, including statuses that have no case in the
                // switch.
                finish();
            }
        }

        @Override
        public void Wsdl2CodeEndedRequest() {
            // Any failed auto-login opens the login screen.
            if (isError) {
                //自动登录失败，跳转到登录界面
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
            // A live connection clears the error so no toast is shown; only a failure while
            // offline reaches the error toast below.
            if (NetConnectUtils.isConnected(SplashActivity.this)) {
                isError = false;
            }

            if (isError) {
                isError = false;
                BaseApplication.showErrorToast();
            }
        }
    };

    /**
     * Created with the no-argument constructor during activity construction, so it runs on that
     * thread's looper.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 continues to the login decision; any other value ends the activity.
                case 0:
                    login();
                    break;
                default:
                    finish();
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //去掉标题栏及状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar; together with the no-title feature the splash fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setContentView comes after requestWindowFeature, which Android requires to be called
        // before content is added.
        setContentView(R.layout.activity_splash);

        shareInfo = getResources().getString(R.string.Shared_preferences_login_info);
        sharePath = getResources().getString(R.string.Shared_preferences_login_path);
        getPref =getSharedPreferences("prefLogin", MODE_PRIVATE);

        imgSplash = (ImageView)findViewById(R.id.splash_img);

        // Notification extras are stored in globals; a missing boolean is read as false and
        // missing strings as null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            BaseApplication.isNotification = bundle.getBoolean(BaseApplication.NOTIFICATION_FLAG);
            BaseApplication.NotificationKeyId = bundle.getString(BaseApplication.NOTIFICATION_KEY_ID);
            BaseApplication.NotificationType = bundle.getString(BaseApplication.NOTIFICATION_TYPE);
            Log.d("splashactivity", "" +BaseApplication.isNotification);
        }


        // Both handler fields are field initializers, so they already exist when the services are
        // created here.
        tc = new TeacherService(eventHandler);
        softService = new SoftService(softHandler);

        //显示开屏广告
        String splashName = (String) SPUtils.get(this,
                GetResourcesUtils.getResourcesString(this, R.string.key_path_soft_info),
                GetResourcesUtils.getResourcesString(this, R.string.key_splash_name),
                "");
        // The cached image is shown at once, before any network reply; softHandler may replace it
        // later.
        if (!splashName.isEmpty()){
            String path = BaseApplication.getContext().getFilesDir().getAbsolutePath();
            String splashPath = path+"/splash/"+splashName;
            try {
                FileInputStream fis = new FileInputStream(splashPath);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                imgSplash.setImageBitmap(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }else {
            imgSplash.setImageResource(R.drawable.splash);
        }

        //查询app版本信息
        try {
            Log.d("loginTime", "GetSoftInfoAsync开始"+System.currentTimeMillis());
            // Sends the app version code and the teacher-Android platform; an exception thrown
            // while starting the call is only logged.
            softService.GetSoftInfoAsync(BaseApplication.AppVersionCode, true, WS_Enums.E_Plat.教师android,true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new HttpUtil().getSign();
    }

    //判断登录状态，决定是否自动登录
    private void login() {
        // First run goes to the guide; otherwise the isAuto flag, which saveLoginInfo sets to
        // true, decides between auto-login and the login screen.
        Boolean isFrist = getPref.getBoolean("pref_isfirst",true);
        if (isFrist) {
            Intent intent = new Intent(this,GuideActivity.class);
            startActivity(intent);
            finish();
        }else {
            Boolean isAuto = (Boolean) SPUtils.get(SplashActivity.this, shareInfo, "isAuto", false);
            if (isAuto) {

                String username = (String) SPUtils.get(SplashActivity.this, shareInfo, "userName", "");
                // Missing credentials default to "", and the login is still attempted with them.
                String pwd = (String) SPUtils.get(SplashActivity.this, shareInfo, "teacherPwd", "");

               //自动登录到主页面
                initalLogin(username, pwd);
            } else {
                Intent intent = new Intent(this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Builds the login request from device details and the stored credentials; the reply arrives
     * in eventHandler.Wsdl2CodeFinished.
     */
    private void initalLogin(String iUserName, String iPwd){
        try {
            InLoginModel model = new InLoginModel();
            DeviceModel devModel = BaseApplication.getDeviceModel();
            model.deviceId = devModel.DeviceId;
            model.oSName = "android:"+devModel.SystemVersion;
            model.deviceName = devModel.deviceName;
            model.ip = BaseApplication.LOCAL_IP;
            model.password = iPwd;
            // platName is the enum constant's string form, the same platform value the soft-info
            // request sends.
            model.platName = String.valueOf(WS_Enums.E_Plat.教师android);
            model.userName = iUserName;

            Log.d("loginTime", "LoginAsync开始"+System.currentTimeMillis());
            // Runs after the soft-info callback has set tc.url, so the request goes to the server
            // address returned there.
            tc.LoginAsync(model);

        } catch (Exception e) {
            // An exception while building or sending the request is only logged; no screen change
            // follows.
            e.printStackTrace();
        }
    }

    /**
     * Writes the session both to globals and to shareInfo; isLogin and isAuto set to true make the
     * next launch auto-login, or open the main screen offline.
     */
    private void saveLoginInfo(TeacherLoginModel model){

        BaseApplication.TeacherId = model.teacherId;
        BaseApplication.TeacherName = model.teacherName;
        BaseApplication.TeacherPhoto = model.teacherPhoto;

        SPUtils.put(this,shareInfo,"teacherId",model.teacherId);
        // A null photo is stored as "", matching the "" default used when it is read back.
        SPUtils.put(this, shareInfo, "teacherPhoto",model.teacherPhoto == null ? "" : model.teacherPhoto);
        SPUtils.put(this,shareInfo,"teacherName",model.teacherName);
        SPUtils.put(this,shareInfo,"loginStatus",model.loginStatus);
        SPUtils.put(this,shareInfo,"isLogin",true);
        SPUtils.put(this,shareInfo,"isAuto",true);
        // wifiupload is set to true only when the key is absent, so an existing stored choice is
        // kept.
        if (!SPUtils.contains(this,shareInfo,"wifiupload")){
            SPUtils.put(this,shareInfo,"wifiupload",true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The statistics library's onResume and onPause are called as a pair to measure time on
        // this screen.
        StatService.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this); // 统计时长
    }
}
