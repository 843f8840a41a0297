/*
 * Runs the launch screen: it asks for storage and phone-state permissions, then shows a cached
 * splash image and works out the clock offset against the server. After that it fetches the app's
 * version info, which may force an update, refreshes the splash image and chooses between the
 * guide, the login screen, an automatic login and the main screen. Control moves through chained
 * asynchronous callbacks: getTimeSpanAsyncTask leads to getSoftInfo, then login and validLogin,
 * and any failure falls back to getSoftError. Every forward navigation first calls sleepTime,
 * which measures from startTime, so the splash stays visible for at least three seconds.
 */
package melvelor.teacher.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.SPUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mob.MobSDK;

import melvelor.teacher.R;
import melvelor.teacher.apisign.ApiHttpSign;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.common.GetResourcesUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MyService;
import melvelor.teacher.common.consign.TeacherInfoConsign;
import melvelor.teacher.common.utils.AppUtils;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.GrowingUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.download.DownloadFileDal;
import melvelor.teacher.home.model.OldSoftInfoEntity;
import melvelor.teacher.home.ui.DialogCustom;
import melvelor.teacher.home.util.JsonUtil;
import melvelor.teacher.home.util.PackageInfoManager;
import melvelor.teacher.method.LaunchMethod;
import melvelor.teacher.method.SoftMethod;
import melvelor.teacher.model.ChatServerModel;
import melvelor.teacher.model.DeviceModel;
import melvelor.teacher.model.SoftInfoModel;
import melvelor.teacher.model.TeacherLoginModel;
import melvelor.teacher.model.ValidLoginModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 欢迎
 */
public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Filled from a cached file in initScreenData or in getLaunchImage; until then it keeps
     * whatever the layout gives it.
     */
    private ImageView imgSplash;// 开屏页
    private Bitmap bitmap;
    /**
     * Minimum time in milliseconds the splash stays up, counted from startTime; see sleepTime.
     */
    private static final int sleepTime = 3000; //延迟3秒
    private long startTime;
    /**
     * Device details, read in initView and sent with the automatic login request, so initView must
     * run before validLogin.
     */
    private DeviceModel devModel;
    private TextView tvSplash;
    /**
     * Name of the login SharedPreferences file, set in initView; the device id, server URLs and
     * chat settings are written there.
     */
    private String sharePath;
    /**
     * Preferences file and key under which getTimeSpanAsyncTask stores the server clock offset as
     * a string.
     */
    private final String FILE_NAME = "saveSignInfo";
    private final String saveTimeOffTicks = "saveTimeOffTicks";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window's default background so only the splash layout is drawn behind the
        // content.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        // app是否已经启动过
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // When the app is relaunched while its task already exists, the existing screens are
            // brought forward, so this extra splash closes at once and runs none of the startup
            // chain.
            Log.e("SplashActivity", "Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT ... ... ");
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        // Startup goes on only once the permissions are granted, either here or later in
        // onPermissionsGranted.
        postPermissions();
    }

    /**
     * 开始申请权限(读写磁当)
     */
    private void postPermissions() {
        // All three permissions are requested together in each case below; only the rationale text
        // depends on which group is still missing.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};

        // If everything is already granted, startup continues directly and the map used by
        // onPermissionsGranted stays empty.
        if (EasyPermissions.hasPermissions(SplashActivity.this, perms)) {
            initScreenData();
        } else {
            // Storage comes first: if either storage permission is missing, the storage rationale
            // is shown even when phone state is missing too.
            if (!EasyPermissions.hasPermissions(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                EasyPermissions.requestPermissions(SplashActivity.this, getString(R.string.storage_location_rationale), ARC_JINGLE_JANGLE_REQUEST_CODE, perms);
            } else if (!EasyPermissions.hasPermissions(SplashActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                EasyPermissions.requestPermissions(SplashActivity.this, getString(R.string.please_read_phone_state), ARC_JINGLE_JANGLE_REQUEST_CODE, perms);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied with this activity as receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Picks the message from the first denied permission that matches one of the two groups.
        // For example, the list [READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE] gives the phone-state
        // message because the loop breaks at the first entry.
        if (requestCode == ARC_JINGLE_JANGLE_REQUEST_CODE) {
            if (perms.size() > 0) {
                String permMessage = "";
                for (String tempPerm : perms) {
                    if (tempPerm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)||tempPerm.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        permMessage = getString(R.string.go_storage_location_rationale);
                        break;
                    } else if (tempPerm.equals(Manifest.permission.READ_PHONE_STATE)) {
                        permMessage = getString(R.string.go_please_read_phone_state);
                        break;
                    }
                }
                // An empty message means no denied permission matched, so no dialog appears and
                // the splash stays as it is.
                if (!TextUtils.isEmpty(permMessage)) {
                    MyAlertDialog myAlertDialog = new MyAlertDialog();
                    // Both buttons end the activity: Cancel only finishes it, and the settings
                    // button first opens this app's details page in system settings.
                    myAlertDialog.showAlertDialog(SplashActivity.this, "提示：", permMessage, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, "去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 跳到应用详情页面
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null)));
                            finish();
                        }
                    }).show();
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Grants collect in map across callbacks, so the three permissions may arrive in separate
        // results before startup continues.
        if (requestCode == ARC_JINGLE_JANGLE_REQUEST_CODE) {
            if (perms.size() > 0) {
                for (String tp : perms) {
                    map.put(tp, true);
                }
            }
            // Only true is ever stored, so as soon as three keys exist the loop leaves isInit true
            // and startup runs, for example after two grants followed by a third.
            if (map.size() == 3) {
                boolean isInit = false;
                for (boolean isBool : map.values()) {
                    if (!isBool) {
                        break;
                    }
                    isInit = true;
                }
                if (isInit) {
                    initScreenData();
                }
            }
        }
    }


    /**
     * 初始化窗口数据
     */
    private void initScreenData() {
        // initView must come first, because it sets sharePath, imgSplash and tvSplash, which the
        // code below and the later callbacks use.
        initView();
        //读取本地是否有开始背景
        String fileName = (String) SPUtils.get(SplashActivity.this, GetResourcesUtils.getResourcesString(SplashActivity.this, R.string.key_path_soft_info),
                GetResourcesUtils.getResourcesString(SplashActivity.this, R.string.key_splash_name), "");
        Boolean isDownloadFinish = (Boolean) SPUtils.get(SplashActivity.this,
                "key_path_sof_info", GetResourcesUtils.getResourcesString(SplashActivity.this, R.string.key_splash_download_finish), false);
        if (!TextUtils.isEmpty(fileName) && null != isDownloadFinish && isDownloadFinish) {
            // 启动图片存放路径
            String storePath = GrowingUtil.getAbsolutePath() + "/splash/" + fileName;
            //判断文件是否已经存在
            try {
                // A decode failure leaves bitmap null and sets an empty image; only IOException
                // from opening or closing the stream is caught here.
                File file = new File(storePath);
                if (file.exists()) {
                    FileInputStream fis = new FileInputStream(storePath);
                    bitmap = BitmapFactory.decodeStream(fis);
                    fis.close();
                    imgSplash.setImageBitmap(bitmap);
                    tvSplash.setVisibility(View.GONE);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The reference point for sleepTime; time spent loading from here on counts toward the
        // three-second minimum.
        startTime = System.currentTimeMillis();//开始计算滞留时间
        // 获取服务器时间
        getTimeSpanAsyncTask();
        // The first tick runs on this new thread and posts the following ones to handlerCount,
        // whose looper is the main thread because it was created with the activity.
        new Thread(runnableRef).start();

    }

    /**
     * 加载数据(控件初始化)
     */
    private void initView() {
        // Must be set before saveSoftInfoModel, validLogin or the dialog in validLogin write to or
        // clear this file.
        sharePath = this.getResources().getString(R.string.Shared_preferences_login_path);
        imgSplash = (ImageView) findViewById(R.id.splash_img);
        tvSplash = (TextView) findViewById(R.id.tv_splash);
        devModel = AppUtils.getDeviceModel(this);
        int curr = DateUtil.getToYear();
        tvSplash.setText("©" + " " + curr + " SPLASHSOFT.EXAMPLE");
        // Saves the device id in the login preferences so later screens can read it from there.
        SPUtils.put(SplashActivity.this, sharePath, "key_chat_device_id", devModel.DeviceId);
    }

    /**
     * 顺序登录动作(跳转)
     */
    private void login() {
        // 判断是否是第一次登录
        if (GlobalVariable.getGlobalVariable().getIsFirstLogin()) {
            // Holds the thread until the splash has been visible for sleepTime, then moves on to
            // the guide screen for a first launch.
            sleepTime();
            Intent newIntent = new Intent(SplashActivity.this, GuideActivity.class);
            startActivity(newIntent);
            finish();
        } else {
            //获取应用的默认设置，判断应用程序是否自动登录
            if (GlobalVariable.getGlobalVariable().getAppIsAutoLogin()) {
                // Automatic login uses the user name and password held in GlobalVariable;
                // validLogin, not this method, decides where to go next.
                final String userName = GlobalVariable.getGlobalVariable().getUserName();
                // The password is MD5-hashed here, so validLogin receives and sends the hash and
                // never the stored value.
                String md5pwd = ApiHttpSign.MD5(GlobalVariable.getGlobalVariable().getUserPwd());// 密码MD5
                String urlStr = LaunchMethod.validLogin();
                // Reports to MobSDK that the privacy policy was accepted before the login request
                // goes out.
                MobSDK.submitPolicyGrantResult(true, null);
                validLogin(urlStr, userName, md5pwd);
            } else {
                // Without automatic login the user lands on the manual login screen after the
                // minimum splash time.
                sleepTime();
                Intent LoginIntent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(LoginIntent);
                finish();
            }
        }
    }


    /**
     * 把保存的信息拆分到对象里面
     */
    private void saveLoginInfo(TeacherLoginModel saveSchool) {
        // Stores the login result locally and marks the session as logged in with automatic login
        // turned on, which getSoftError later reads as the login flag.
        TeacherInfoConsign.saveTeacherLoginModelToLocal(saveSchool);
        GlobalVariable.getGlobalVariable().setIsLogin(true);   // 设置登录
        GlobalVariable.getGlobalVariable().setIsAutoLogin(true);// 设置自动登录
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 设置滞留时间
     */
    private void sleepTime() {
        // Sleeps only for what is left of the three seconds. For example, if login is reached 1200
        // ms after startTime, it sleeps 3000 − 1200 = 1800 ms; after 3500 ms the result is −500
        // and it does not sleep. The calling thread is blocked while it waits.
        long loadingTime = System.currentTimeMillis() - startTime;
        long currentSleepTime = sleepTime - loadingTime;
        if (currentSleepTime > 0) {
            try {
                Thread.sleep(currentSleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取闪屏图
     */
    void getLaunchImage(String urlStr) {
        // Asks the server for the current splash image path and syncs the local copy: it downloads
        // when there is none or the name differs, shows it when it matches and is complete, and
        // removes it when the server returns no path. Any status other than 1, and any request
        // failure, leave everything as it is.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.oldSignGetAsyncRequest(urlStr, new RequestCallBack<String>() {

            //方法的开始
            @Override
            public void onStart() {
                super.onStart();
            }

            //请求成功后会调的方法
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                //返回信息
                String result = stringResponseInfo.result.trim();
                HttpResultModel model = HttpResultModel.strToHttpResultModel(result);//封装返回值
                int status = model.getResponseStatus();//返回状态:1成功;0失败
                switch (status) {
                    case 1:
                        // Kept in a field; a null or empty value means the server has no splash
                        // image.
                        lunchImagePath = model.getData();
                        // 读取软件SharedPreferences中的，来判断图片是否已经下载
                        String saveImagePath = (String) SPUtils.get(SplashActivity.this, GetResourcesUtils.getResourcesString(SplashActivity.this, R.string.key_path_soft_info),
                                GetResourcesUtils.getResourcesString(SplashActivity.this, R.string.key_splash_name), "");
                        // An empty saved name means no local image is recorded, so a download
                        // starts only if the server sent a path.
                        if (TextUtils.isEmpty(saveImagePath)) {
                            //本地不存在启动图
                            if (!(lunchImagePath == null || lunchImagePath.isEmpty())) {
                                downloadSplashImg(lunchImagePath);// 下载启动图片
                            }
                        } else {
                            // The server no longer provides an image, so the saved name and the
                            // finished flag are reset and the stored file is deleted; the next
                            // launch then shows no cached image.
                            if ((lunchImagePath == null || lunchImagePath.isEmpty())) {//本地存在启动图片而服务器获取地址没有
                                // 清除本地存储的图片信息
                                SPUtils.put(SplashActivity.this, GetResourcesUtils.getResourcesString(SplashActivity.this, R.string.key_path_soft_info),
                                        GetResourcesUtils.getResourcesString(SplashActivity.this, R.string.key_splash_name), "");
                                SPUtils.put(SplashActivity.this, "key_path_sof_info", GetResourcesUtils.getResourcesString(
                                        SplashActivity.this, R.string.key_splash_download_finish), false);
                                String fileName = GrowingUtil.getAbsolutePath() + "/splash/" + saveImagePath;
                                File maxFile = new File(fileName);
                                if (maxFile.exists()) {
                                    maxFile.delete();
                                }
                            } else {//本地存在启动图存在,而服务器获取地址存在(对比图片名称)
                                // Only the part after the last slash is compared with the saved
                                // name. For example, ".../splash/a.png" gives "a.png"; a path with
                                // no slash gives lastIndexOf −1, so the whole string is used.
                                int startIndex = lunchImagePath.lastIndexOf("/");
                                String imgNameStr = lunchImagePath.substring(startIndex + 1);
                                //判断本地图片同服务器图片是否相同，如果相同直接使用，否则重新下载
                                if ((saveImagePath != null) && (saveImagePath.equals(imgNameStr))) {// 本地存在图片信息
                                    // The name matches, but the file is used only if the finished
                                    // flag says the earlier download completed; otherwise it is
                                    // fetched again.
                                    Boolean isDownloadFinish = (Boolean) SPUtils.get(SplashActivity.this,
                                            "key_path_sof_info", GetResourcesUtils.getResourcesString(SplashActivity.this, R.string.key_splash_download_finish), false);
                                    if (null != isDownloadFinish && isDownloadFinish) {
                                        // 启动图片存放路径
                                        String storePath = GrowingUtil.getAbsolutePath() + "/splash/" + imgNameStr;
                                        // The file is opened without an existence check, so a
                                        // missing file ends in the IOException branch and nothing
                                        // is shown.
                                        try {
                                            FileInputStream fis = new FileInputStream(storePath);
                                            bitmap = BitmapFactory.decodeStream(fis);
                                            fis.close();
                                            imgSplash.setImageBitmap(bitmap);
                                            tvSplash.setVisibility(View.GONE);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        downloadSplashImg(lunchImagePath);//下载
                                    }
                                } else {
                                    // A different name means the server changed the image, so the
                                    // new one is downloaded; the old file is not removed here.
                                    downloadSplashImg(lunchImagePath); //图片不同，重新下载
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }


            //请求错误的方法
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Splash path from the last successful getLaunchImage response; empty until then.
     */
    private String lunchImagePath = "";
    /**
     * At most two splash downloads run at once, and the pool keeps its threads when the activity
     * finishes.
     */
    private final ExecutorService mService = Executors.newFixedThreadPool(2);//用于线程了的创建

    /**
     * 线程：下载启动图
     */
    private void downloadSplashImg(final String imageName) {
        // Despite the parameter name, it receives the full server path, which DownloadFileDal
        // fetches on a pool thread away from the caller.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                DownloadFileDal downloadFileDal = new DownloadFileDal(SplashActivity.this);
                downloadFileDal.DownlodSplashImg(imageName);
            }
        };
        mService.execute(runnable);
    }

    /**
     * 获取软件最新信息
     */
    private void getSoftInfo(final String urlStr) {
        // Fetches the current version info and saves the server URLs. It then either starts a
        // required update or goes on to the splash refresh and login. A status other than 1 and a
        // request failure both go to getSoftError.
        HttpUtil httpUtil = new HttpUtil();
        //返回信息
        httpUtil.oldSignGetAsyncRequest(urlStr, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                //返回信息
                String result = stringResponseInfo.result.trim();
                HttpResultModel model = HttpResultModel.strToHttpResultModel(result);//封装返回值
                int status = model.getResponseStatus();//返回状态:1成功;0失败
                switch (status) {
                    case 1:
                        GsonBuilder builder1 = new GsonBuilder();
                        // Gson uses StringNullAdapter for every String field of the parsed model.
                        builder1.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson mGson = builder1.create();
                        SoftInfoModel saveSoft = mGson.fromJson(model.getData(), new TypeToken<SoftInfoModel>() {
                        }.getType());
                        // A null parse result matches neither branch, so nothing further happens
                        // on this path.
                        if (saveSoft != null) {
                            // 将信息拆分到公共变量里面
                            saveSoftInfoModel(saveSoft);
                            // 判断是否有新版更新
                            if (saveSoft.getNewVersion() != null) { //不为空
                                //判断是大版更新还是小版更新(1:大版本更新 0 小版本更新)
                                int isMustInt = saveSoft.getNewVersion().getIsMust();
                                // A server value of 0 becomes mandatory when getAppIsAutoMust is
                                // false. For example, server 0 with the setting false gives 1 and
                                // the update runs; server 0 with the setting true stays 0 and
                                // login goes ahead.
                                if (isMustInt == 0) { // 默认不必须更新
                                    isMustInt = !GlobalVariable.getGlobalVariable().getAppIsAutoMust() ? 1 : 0;
                                } else {//服务器获取更新版本
                                    isMustInt = saveSoft.getNewVersion().getIsMust();
                                }
                                // Only a mandatory update stops here: login is not called, and
                                // UpdateManager reports back through handler, where what 0 resumes
                                // login and any other value finishes the activity.
                                if (isMustInt == 1) { // 必须更新
                                    // The update package path is passed to UpdateManager together
                                    // with the server's original isMust value, not the adjusted
                                    // one.
                                    String newSavePath = GrowingUtil.getAbsolutePath() + "/teacher.apk";
                                    String uploadLog = saveSoft.getNewVersion().getUploadLog();
                                    UpdateManager manager = new UpdateManager(SplashActivity.this, saveSoft.getNewVersion().getDownloadPath(), newSavePath, handler, uploadLog, saveSoft.getNewVersion().getIsMust());
                                    manager.checkUpdate();
                                } else {
                                    //获取服务器的闪图
                                    String urlStr = LaunchMethod.getLaunchImage(BaseApplication.AppID);
                                    // The splash refresh runs in the background while login
                                    // continues at once, so a newly downloaded image shows only on
                                    // a later launch.
                                    getLaunchImage(urlStr);
                                    login();
                                }
                            } else {
                                //获取服务器的闪图
                                String urlStr = LaunchMethod.getLaunchImage(BaseApplication.AppID);
                                getLaunchImage(urlStr);
                                login();
                            }
                        }
                        break;
                    default:
                        // A server-side failure is shown to the user first, then handled the same
                        // way as a network failure.
                        ToastUtils.shortToastMessage("获取服务器数据失败！");
                        getSoftError();
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getSoftError();
            }
        });
    }

    // 保存SoftInfoModel到本地
    private void saveSoftInfoModel(SoftInfoModel saveSchool) {
        // The server URLs are always overwritten; the chat server entries are written only when
        // the response contains them and otherwise keep their earlier values.
        SPUtils.put(SplashActivity.this, sharePath, "pref_item_api_url", saveSchool.getApiUrl()); // 保存的接口Url
        SPUtils.put(SplashActivity.this, sharePath, "pref_item_file_url", saveSchool.getFileUrl()); // 保存的文件Url
        if (null != saveSchool.getChatServer()) {
            ChatServerModel chat = saveSchool.getChatServer();
            SPUtils.put(SplashActivity.this, sharePath, "key_chat_login_name", chat.getLoginName());
            SPUtils.put(SplashActivity.this, sharePath, "key_chat_login_pwd", chat.getLoginPwd());
            SPUtils.put(SplashActivity.this, sharePath, "key_chat_server_ip", chat.getServerIP());
            SPUtils.put(SplashActivity.this, sharePath, "key_chat_server_port", chat.getServerPort());
        }
    }

    // 用户登录验证
    protected void validLogin(String urlStr, String username, String pwd) {
        // Sends the saved credentials and the device details as a JSON body and routes on
        // loginStatus: 0 and 1 return to the login screen with an error, 2 opens the main screen,
        // 3 saves the result but still opens the login screen, and 9 offers to switch to another
        // package. Any other status does nothing.
        RequestParams params = new RequestParams();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        final Gson mGson = builder.create();
        ValidLoginModel model = new ValidLoginModel();
        model.setAppId(BaseApplication.AppID);
        model.setDeviceId(devModel.DeviceId);
        model.setDeviceName(devModel.deviceName);
        model.setOSName(devModel.SystemVersion);
        // The version string joins name and code with a dot. For example, name "2.1" and code 15
        // give "2.1.15".
        model.setVersionName(BaseApplication.AppVersionName + "." + BaseApplication.AppVersionCode);
        model.setUserName(username);
        // Receives the MD5 hash produced in login.
        model.setPassword(pwd);
        String saveStr = mGson.toJson(model);
        try {
            // The JSON is sent as a UTF-8 body; if the encoding is rejected, the request goes out
            // with no body.
            StringEntity entity = new StringEntity(saveStr, "UTF-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtil httpUtil = new HttpUtil();
        //返回信息
        httpUtil.oldSignPostAsyncRequest(urlStr, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String returnStr = responseInfo.result.trim();
                // The response is built with the HttpResultModel constructor here, unlike the
                // static parser used in the other requests.
                HttpResultModel hrModel = new HttpResultModel(returnStr);
                int result = hrModel.getResponseStatus();
                switch (result) {
                    case 1:
                        TeacherLoginModel saveSchool = mGson.fromJson(hrModel.getData(), TeacherLoginModel.class);
                        if (saveSchool != null) {
                            // Statuses 0 and 1 also clear the stored class and teacher ids, so the
                            // login screen starts with no selection.
                            switch (saveSchool.getLoginStatus()) {
                                case 0:
                                    sleepTime();
                                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    GlobalVariable.getGlobalVariable().removeClassId();
                                    GlobalVariable.getGlobalVariable().removeTeacherId();
                                    ToastUtils.shortToastMessage("用户名不存在");
                                    finish();
                                    break;
                                case 1:
                                    sleepTime();
                                    Intent intentA = new Intent(SplashActivity.this, LoginActivity.class);
                                    startActivity(intentA);
                                    ToastUtils.shortToastMessage("密码错误");
                                    GlobalVariable.getGlobalVariable().removeClassId();
                                    GlobalVariable.getGlobalVariable().removeTeacherId();
                                    finish();
                                    break;
                                case 2://登录状态(2)
                                    // On success the service is started and the login data saved
                                    // before the main screen opens, so the main screen sees the
                                    // logged-in state.
                                    Intent newIntent = new Intent(SplashActivity.this, MyService.class);
                                    SplashActivity.this.startService(newIntent);  // 启动服务
                                    saveLoginInfo(saveSchool);//获取登陆信息
                                    sleepTime();
                                    Intent in = new Intent(SplashActivity.this, BaseMainActivity.class);
                                    // Notification type and id that arrived with the launch intent
                                    // are copied into the main screen's intent, so a notification
                                    // tap still reaches its target after the splash.
                                    Bundle bundleT = getIntent().getExtras();
                                    if (bundleT != null) {
                                        String keyType = (String) bundleT.get("NotificationType");
                                        String keyId = (String) bundleT.get("NotificationKeyId");
                                        Bundle newBundle=new Bundle();
                                        newBundle.putString("NotificationType", keyType);
                                        newBundle.putString("NotificationKeyId", keyId);
                                        in.putExtras(newBundle);
                                    }
                                    startActivity(in);
                                    finish();
                                    break;
                                // The login result is saved, which also sets the login and
                                // auto-login flags, yet the user is sent to the login screen.
                                case 3:
                                    saveLoginInfo(saveSchool);//获取登陆信息
                                    sleepTime();
                                    Intent intentG = new Intent(SplashActivity.this, LoginActivity.class);
                                    startActivity(intentG);
                                    finish();
                                    break;
                                // The dialog has only a confirm button; this activity stays open
                                // behind it and sleepTime is not applied.
                                case 9://自定义跳转(9)
                                    new DialogCustom(SplashActivity.this)
                                            .setRight("确定")
                                            .setTitle("温馨提示")
                                            .setMsg("当前版本暂不支持，点击确定将自动跳转指定版本")
                                            .setActionLister(new DialogCustom.ActionLister() {
                                                @Override
                                                public void onRightClick(final Dialog dialog) {
                                                    // Confirming clears both login preference files and
                                                    // the chat flag before switching, so the old session
                                                    // is gone in either branch.
                                                    String result = getResources().getString(R.string.Shared_preferences_login_info);
                                                    SPUtils.clear(SplashActivity.this, result);
                                                    SPUtils.clear(SplashActivity.this, sharePath);
                                                    GlobalVariable.getGlobalVariable().setEnterChat(false);
                                                    // If the target package is installed, its launcher
                                                    // intent is started; otherwise the download link for
                                                    // the new app is fetched and the dialog stays open.
                                                    if (PackageInfoManager.checkInstalled(SplashActivity.this, "com.melvelor.teacher")) {
                                                        Intent teacherIntent = getPackageManager().getLaunchIntentForPackage("com.melvelor.teacher");
                                                        startActivity(teacherIntent);
                                                        dialog.dismiss();
                                                        finish();
                                                    } else {
                                                        String urlStr = SoftMethod.getNewSoftInfo(BaseApplication.New_AppId);
                                                        getNewSoftInfo(urlStr);
                                                    }
                                                }
                                            }).show();
                                    break;
                                default:
                            }
                        }
                        break;
                    default:
                        ToastUtils.shortToastMessage("获取服务器数据失败！");
                        getSoftError();
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getSoftError();

            }
        });
    }

    // 获取最新版本软件信息
    private void getNewSoftInfo(String urlStr) {
        // Fetches the latest release info for the other app and opens its download path in a
        // viewer.
        HttpUtil httpUtil = new HttpUtil();
        //返回信息
        httpUtil.oldSignGetAsyncRequest(urlStr, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                String result = stringResponseInfo.result.trim();
                Log.e(SplashActivity.class.getSimpleName(), "最新软件版本:" + result);
                // JsonUtil fills the given empty entity from the response text.
                OldSoftInfoEntity entity = (OldSoftInfoEntity) JsonUtil.fromJson(result, new OldSoftInfoEntity());
                if (entity.getResponseStatus() == 1) {
                    // The activity closes only when a download path exists; a missing path or a
                    // failed status just shows a toast and the splash stays.
                    if (!(entity.getData() == null || TextUtils.isEmpty(entity.getData().getDownloadPath()))) {
                        Uri uri = Uri.parse(entity.getData().getDownloadPath());
                        // Hands the download link to whatever app handles ACTION_VIEW for that
                        // URI.
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.shortToastMessage("获取服务器数据失败！");
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e(SplashActivity.class.getSimpleName(), "登录异常:" + e.getMessage());
            }
        });
    }

    //跳转页面
    private void getSoftError() {
        // Decides where to go after a network or server failure; the order of checks is first
        // launch, then logged in, then the login screen.
        boolean isAutoLogin = GlobalVariable.getGlobalVariable().getIsLogin();
        boolean isFirst = GlobalVariable.getGlobalVariable().getIsFirstLogin();
        // The minimum splash time is kept on the error path too.
        sleepTime();
        if (isFirst) {
            Intent newIntent = new Intent(SplashActivity.this, GuideActivity.class);
            startActivity(newIntent);
            finish();
        } else if (isAutoLogin) {
            // A logged-in user gets only a network error toast, and the splash stays on screen
            // with no navigation.
            ToastUtils.showErrorNetWorkToast();
        } else {
            Intent LoginIntent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(LoginIntent);
            finish();
        }
    }

    // 获取服务器时间
    private void getTimeSpanAsyncTask() {
        // First step of the network chain: it measures the offset between the server clock and the
        // device, then requests version info whether or not parsing succeeded.
        String urlStr = ApiHttpSign.getAbsoluteApiUrl();
        new HttpUtils().send(HttpRequest.HttpMethod.GET, urlStr, new RequestCallBack<String>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jb = new JSONObject(responseInfo.result);
                    // Expects "Data" to be a JSON array whose first element is a date-time string.
                    JSONArray array = new JSONArray(jb.get("Data").toString());
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Strict parsing rejects out-of-range fields such as month 13 instead of
                    // rolling them over; a failure only skips saving the offset.
                    formatter.setLenient(false);
                    Date dateTime = formatter.parse(array.getString(0));
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dateTime);
                    // The stored value is X − (N − R), where X is the parsed server time, N the
                    // device time and R the zone's raw offset. If the server text matches the
                    // device's local clock, X equals N and the result is R, for example 28800000
                    // for a zone at UTC+8.
                    long timeSpan = calendar.getTimeInMillis() - (System.currentTimeMillis() - TimeZone.getDefault().getRawOffset());
                    // Saved as text under saveTimeOffTicks; each launch that succeeds overwrites
                    // the old value.
                    SPUtils.put(SplashActivity.this, FILE_NAME, saveTimeOffTicks, timeSpan + ""); //保存时间
                } catch (JSONException | ParseException e) {
                    e.printStackTrace();
                }
                //获取最新版本并加载
                String userId = GlobalVariable.getGlobalVariable().getTeacherId();
                // The version request sends the app id, the installed version code and the stored
                // teacher id, with 0 as the last argument.
                String urlStr = SoftMethod.getSoftInfoById(BaseApplication.AppID, AppUtils.getVersionCode(SplashActivity.this), userId, 0);
                getSoftInfo(urlStr);//获取版本信息
            }

            @Override
            public void onFailure(HttpException e, String test) {
                // Only a failed request jumps to the fallback; a successful response always
                // continues to getSoftInfo.
                getSoftError();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the slow-network toast does not appear after the splash has
        // closed.
        handlerCount.removeCallbacks(runnableRef);
    }

    /**
     * 弱引用：解决Handler内存泄漏
     */
    private static class MyHandler extends Handler {
        /**
         * Holds the activity weakly so queued messages do not keep a finished activity in memory.
         */
        private final WeakReference<SplashActivity> weakReference;

        public MyHandler(SplashActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Resolves the weak reference when a message arrives; what 0 continues to login and
            // any other value closes the activity.
            SplashActivity activity = weakReference.get();
            switch (msg.what) {
                case 0:
                    activity.login();
                    break;
                default:
                    activity.finish();
                    break;
            }
        }
    }

    /**
     * Used both when requesting permissions and when filtering the grant and deny callbacks.
     */
    private static final int ARC_JINGLE_JANGLE_REQUEST_CODE = 0;
    /**
     * Created when the activity is built, on the main thread, so its posts run there.
     */
    private final Handler handlerCount = new Handler();
    /**
     * Counts ticks of runnableRef.
     */
    private int count = 0;

    /**
     * Passed to UpdateManager so it can report back.
     */
    Handler handler = new MyHandler(this);
    /**
     * Maps each granted permission to true for onPermissionsGranted.
     */
    private final HashMap<String, Boolean> map = new HashMap<>();

    /**
     * Ticks once a second. The first run increments count to 1 and each repost adds one; the run
     * after count reaches 10 shows a slow-network toast about ten seconds after start, resets
     * count and stops posting.
     */
    private final Runnable runnableRef = new Runnable() {
        @Override
        public void run() {
            if (count == 10) {
                ToastUtils.shortToastMessage("当前网络不佳，请耐心等待");
                count = 0;
                return;
            }
            count++;
            Log.v("runnableRef", "count=" + count);
            handlerCount.postDelayed(runnableRef, 1000);
        }
    };
}
