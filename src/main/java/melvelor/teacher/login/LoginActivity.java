/*
 * Runs the teacher login screen: it reads a user name and password, requires the agreement
 * checkbox (or agreement in a confirm dialog), and turns the server's login status into the main
 * screen, a verification-code screen, an error toast or an upgrade path. When the global API URL
 * is empty, a soft-info request runs first and saves the API, file and chat server settings under
 * sharePath. It then either continues the login or opens password recovery, as chosen by
 * isBtnLogin. The password is MD5-hashed with ApiHttpSign and posted as Gson-built JSON along with
 * device and version details. On creation the activity also fetches the server time and stores its
 * offset from the device clock, and a single loading dialog covers the login requests.
 */
package melvelor.teacher.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.SPUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.txt.CSSTextView;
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
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MyService;
import melvelor.teacher.common.consign.TeacherInfoConsign;
import melvelor.teacher.common.utils.AppUtils;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.common.widget.LoadingDilaog;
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
import melvelor.teacher.more.BindPhoneActivity;
import melvelor.teacher.more.YearBookWebActivity;
import melvelor.teacher.sqlitedal.UserSqliteDal;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag for the login URL, result and error logs written around validLogin.
     */
    private static final String TAG = "LOGIN_ACTIVITY";

    private boolean isLogin = true;//是否登录

    /**
     * Tells getSoftInfo what to do once the settings are saved: true, set by protocolPost, goes on
     * to validLogin; false, set by the forgot-password click, opens BindPhoneActivity instead.
     */
    private boolean isBtnLogin = true;

    private EditText evUserName;
    private EditText evPassword;
    private Button btnLogin;
    private TextView tvForgetPassword;
    private TextView tvVersion;

    private LoadingDilaog pDialog;
    private ImageView iv;

    private String userName;
    /**
     * Holds the trimmed password text until it is replaced by its MD5 hash just before validLogin,
     * either in protocolPost or in getSoftInfo, so each attempt hashes it once.
     */
    private String passWord;
    private String deviceID;//设备ID
    private String deviceName;//设备名称
    private String systemVersion;//操作系统版本
    /**
     * Preference store name read from resources in onCreate; saveSoftInfoModel writes server and
     * chat settings into it and the status 9 dialog clears it.
     */
    private String sharePath;//保存登录信息使用的路径

    /**
     * Preference file and key under which getTimespanAsyncTask stores the server clock offset as a
     * string.
     */
    private String FILE_NAME = "saveSignInfo";
    private String saveTimeOffTicks = "saveTimeOffTicks";
    /**
     * Created lazily by the user-name watcher and then reused on every keystroke; the login result
     * branches create their own instances.
     */
    private UserSqliteDal userSqliteDal = null;

    private ImageViewPlus headerPhoto;//用户头像

    // 成长用户协议及隐私政策
    private CheckBox mCheckGrowingAgreement;
    private CSSTextView mTvGrowingAgreement;

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so these run ahead of
        // super.onCreate and initView, which calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        // initView must run first because setEvent attaches a watcher to evUserName, which is only
        // assigned inside initView.
        initView();
        setEvent();

        // The device ID is cached here for saveSoftInfoModel; validLogin reads the device model
        // again on its own.
        DeviceModel deviceModel = AppUtils.getDeviceModel(this);

        deviceID = deviceModel.DeviceId;
        deviceName = deviceModel.deviceName;
        systemVersion = deviceModel.SystemVersion;

        Resources resources = this.getResources();
        sharePath = resources.getString(R.string.Shared_preferences_login_path);

        int currenYear = DateUtil.getToYear();

        StringBuffer sbVersion = new StringBuffer();
        // Joins version name and code with a dot before the current year, e.g. name 2.1 and code
        // 35 give V2.1.35.
        sbVersion.append("版本号 V" + BaseApplication.AppVersionName + "." + BaseApplication.AppVersionCode + " © " + currenYear + " ExampleSoft");
        tvVersion.setText(String.valueOf(sbVersion));

        // Fires the server time request once per creation; its result is only stored and nothing
        // here waits for it.
        getTimespanAsyncTask();

    }

    private void setEvent() {
        evUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The photo is looked up for the exact text typed so far, so the avatar changes on
                // every keystroke; an empty result falls back to the default header drawable.
                if (userSqliteDal == null) {
                    userSqliteDal = new UserSqliteDal(LoginActivity.this);
                }
                String photo = userSqliteDal.getUserPhoto(s.toString());
                if (photo.isEmpty()) {
                    headerPhoto.setImageResource(R.drawable.icon_login_default_header);
                } else {
                    ImageLoaderEngine.getInstance().displayImage(photo, headerPhoto);
                }
            }
        });
    }

    /**
     * Shared by both input fields: the login button is marked selected only while both fields are
     * non-empty. The text is not trimmed, so a field holding only spaces counts as filled here,
     * though protocolPost later rejects it.
     */
    TextWatcher textWatcher = new TextWatcher() {
        String userName;
        String password;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        userName = evUserName.getText().toString();
        password = evPassword.getText().toString();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            btnLogin.setSelected(false);
        } else {
            btnLogin.setSelected(true);
        }
        }
    };


    //初始化布局文件
    private void initView() {
        setContentView(R.layout.activity_login);

        evUserName = (EditText) findViewById(R.id.login_eUserName);
        evPassword = (EditText) findViewById(R.id.login_ePassWord);
        // Both fields share textWatcher; evUserName gets a second, avatar watcher in setEvent
        // after this method returns.
        evUserName.addTextChangedListener(textWatcher);
        evPassword.addTextChangedListener(textWatcher);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvForgetPassword = (TextView) findViewById(R.id.login_tvForgetPwd);
        tvVersion = (TextView) findViewById(R.id.version_number);
        headerPhoto = (ImageViewPlus) findViewById(R.id.img_login_user_photo);

        btnLogin.setOnClickListener(listener);
        tvForgetPassword.setOnClickListener(listener);

        mCheckGrowingAgreement = (CheckBox) findViewById(R.id.check_growing_agreement);
        mTvGrowingAgreement = (CSSTextView) findViewById(R.id.tv_growing_agreement);
        mTvGrowingAgreement.setOnClickListener(this);
        // The label is built by appending the agreement text and then colouring that same
        // substring before the closing bracket is appended.
        mTvGrowingAgreement.append("在成长用户协议及隐私政策");
        mTvGrowingAgreement.setTextArrColor("在成长用户协议及隐私政策", Color.parseColor("#39C1B8"));
        mTvGrowingAgreement.append("》");
        // The checkbox starts from the global agreement flag and writes each change back to it.
        boolean agreement = GlobalVariable.getGlobalVariable().getAgreement();
        mCheckGrowingAgreement.setChecked(agreement);
        mCheckGrowingAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GlobalVariable.getGlobalVariable().setAgreement(isChecked);
            }
        });
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The API URL is read on each click; an empty value selects the soft-info path in both
            // branches below.
            final String apiUrl = GlobalVariable.getGlobalVariable().getApiUrl();
            switch (view.getId()) {
                case R.id.btn_login:
                    // The click is ignored when ClickUtils reports it as a rapid repeat of the
                    // login button.
                    if (!ClickUtils.isFastDoubleClick(R.id.btn_login)) {
                        // Login proceeds at once only when the agreement is ticked. Otherwise the
                        // confirm dialog either ticks the box and runs the same protocolPost, or
                        // opens the agreement page without logging in.
                        if (mCheckGrowingAgreement.isChecked()) {
                            protocolPost(apiUrl);
                            MobSDK.submitPolicyGrantResult(true, null);
                        } else {
                            LoginProtocolConfirmDialogFragment protocolConfirmDialogFragment = new LoginProtocolConfirmDialogFragment();
                            protocolConfirmDialogFragment.setProtocolConfirmListener(new LoginProtocolConfirmDialogFragment.onProtocolConfirmListener() {
                                @Override
                                public void agreeProtocol() {
                                    mCheckGrowingAgreement.setChecked(true);
                                    MobSDK.submitPolicyGrantResult(true, null);
                                    protocolPost(apiUrl);
                                }

                                @Override
                                public void openProtocol() {
                                    startActivity(new Intent(LoginActivity.this, YearBookWebActivity.class)
                                            .putExtra(YearBookWebActivity.YEAR_BOOK_HTML_URL, "http://www.examplesoft.example/agreement.html")
                                            .putExtra(YearBookWebActivity.YEAR_BOOK_STUDENT_NAME, "在成长用户协议及隐私政策"));
                                }
                            });
                            protocolConfirmDialogFragment.show(getSupportFragmentManager(), "protocolConfirmDialogFragment");
                        }
                    }
                    break;
                case R.id.login_tvForgetPwd:
                    // Marks any soft-info request as password recovery, so getSoftInfo opens
                    // BindPhoneActivity rather than logging in.
                    isBtnLogin = false;
                    // With a known API URL the recovery screen opens directly. Otherwise the
                    // settings are fetched first, with no loading dialog shown on this path.
                    if (!apiUrl.isEmpty()) {
                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                        intent.putExtra("from_page", "找回密码");
                        startActivity(intent);
                        return;
                    } else {
                        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
                        String oldGetPhoneUrl = SoftMethod.getSoftInfoById(BaseApplication.AppID, AppUtils.getVersionCode(LoginActivity.this), teacherId, 0);
                        getSoftInfo(oldGetPhoneUrl);
                    }
                    break;
            }
        }
    };

    /**
     * Checks the trimmed fields and shows a toast for the first empty one. Then it shows the
     * loading dialog and either posts the login directly or fetches settings first, and
     * getSoftInfo posts the login afterwards.
     */
    private void protocolPost(String apiUrl) {
        isLogin = false;
        isBtnLogin = true;
        userName = evUserName.getText().toString().trim();
        passWord = evPassword.getText().toString().trim();


        if (userName.isEmpty()) {
            Toast.makeText(this, "请输入用户名！", Toast.LENGTH_SHORT).show();
        } else if (passWord.isEmpty()) {
            Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
        } else {
            showDialog();


            if (!apiUrl.isEmpty()) {
                String url = LaunchMethod.validLogin();
                // Hashing happens only on this direct branch; the other branch leaves passWord
                // plain for getSoftInfo to hash.
                passWord = ApiHttpSign.MD5(passWord);
                validLogin(url, userName, passWord);
            } else {
                String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
                String oldGetPhoneUrl = SoftMethod.getSoftInfoById(BaseApplication.AppID, AppUtils.getVersionCode(LoginActivity.this), teacherId, 0);
                getSoftInfo(oldGetPhoneUrl);
            }


        }
    }

    /**
     * Requests the app's server settings. On status 1 it parses the data with a Gson whose
     * StringNullAdapter handles strings, saves it, then follows isBtnLogin. A null parse result or
     * another status closes the dialog, and a network failure shows the network toast and closes
     * it.
     */
    private void getSoftInfo(String url) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.oldSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (resultModel.getResponseStatus() == 1) {
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = builder.create();
                    SoftInfoModel softInfoModel = gson.fromJson(resultModel.getData(), new TypeToken<SoftInfoModel>() {
                    }.getType());
                    if (softInfoModel != null) {
                        saveSoftInfoModel(softInfoModel);
                        // passWord still holds the plain trimmed text set by protocolPost here, so
                        // hashing it now gives the same value as the direct branch.
                        if (isBtnLogin) {
                            String url = LaunchMethod.validLogin();
                            passWord = ApiHttpSign.MD5(passWord);
                            validLogin(url, userName, passWord);

                        } else {
                            Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                            intent.putExtra("from_page", "找回密码");
                            startActivity(intent);
                        }

                    } else {
                        closeDialog();
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    closeDialog();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
            }
        });
    }

    /**
     * The API and file URLs are always written. Chat login name, password, server IP and port,
     * plus the cached device ID, are written only when the response includes a chat server.
     */
    private void saveSoftInfoModel(SoftInfoModel softInfoModel) {
        SPUtils.put(this, sharePath, "pref_item_api_url", softInfoModel.getApiUrl());
        SPUtils.put(this, sharePath, "pref_item_file_url", softInfoModel.getFileUrl());
        if (softInfoModel.getChatServer() != null) {
            ChatServerModel chatServerModel = softInfoModel.getChatServer();
            SPUtils.put(this, sharePath, "key_chat_login_name", chatServerModel.getLoginName());
            SPUtils.put(this, sharePath, "key_chat_login_pwd", chatServerModel.getLoginPwd());
            SPUtils.put(this, sharePath, "key_chat_server_ip", chatServerModel.getServerIP());
            SPUtils.put(this, sharePath, "key_chat_server_port", chatServerModel.getServerPort());
            SPUtils.put(this, sharePath, "key_chat_device_id", deviceID);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the GetVerificationCode start in validLogin. An extra
        // close_loglin of "1" finishes this screen, "0" only logs, and any other value or a
        // missing bundle leaves it open.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {

                String close_loginAct = bundle.getString("close_loglin");
                if (!TextUtils.isEmpty(close_loginAct)) {
                    if ("1".equals(close_loginAct)) {
                        finish();
                        Log.d("loginActivity", close_loginAct);
                    } else if ("0".equals(close_loginAct)) {
                        Log.d("loginActivity", close_loginAct);
                    }
                }
            }
        }
    }

    /**
     * 保存登录信息
     *
     * @param teacherLoginModel
     */
    private void saveLoginInfo(TeacherLoginModel teacherLoginModel) {

        // Stores the login model locally, marks the user as logged in with auto-login on, and
        // records the user name and password as currently typed in the fields rather than the
        // hashed value sent to the server.
        TeacherInfoConsign.saveTeacherLoginModelToLocal(teacherLoginModel);

        /**是否已经登录**/
        GlobalVariable.getGlobalVariable().setIsLogin(true);
        //是否自动登录
        GlobalVariable.getGlobalVariable().setIsAutoLogin(true);

        GlobalVariable.getGlobalVariable().setUserName(evUserName.getText().toString());
        GlobalVariable.getGlobalVariable().setPwd(evPassword.getText().toString());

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
     * Serialises a ValidLoginModel into JSON and posts it as a UTF-8 body. The model holds the app
     * ID, device ID, name and OS version, a version string such as 2.1.35, the user name and the
     * password as passed in. Callers pass the MD5 hash. If encoding throws, the trace is printed
     * and the request is still sent without the body.
     */
    protected void validLogin(String url, String userName, String password) {
        RequestParams params = new RequestParams();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        final Gson gson = builder.create();
        ValidLoginModel validLoginModel = new ValidLoginModel();

        DeviceModel deviceModel = AppUtils.getDeviceModel(LoginActivity.this);
        validLoginModel.setAppId(BaseApplication.AppID);
        validLoginModel.setDeviceId(deviceModel.DeviceId);
        validLoginModel.setDeviceName(deviceModel.deviceName);
        validLoginModel.setOSName(deviceModel.SystemVersion);
        validLoginModel.setVersionName(BaseApplication.AppVersionName + "." + BaseApplication.AppVersionCode);
        validLoginModel.setUserName(userName);
        validLoginModel.setPassword(password);
        String s = gson.toJson(validLoginModel);
        try {
            params.setBodyEntity(new StringEntity(s, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
Log.e(TAG, "登录地址:" + url);
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.oldSignPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The loading dialog is closed as soon as any response arrives, before the status
                // is read, so every branch below runs with it dismissed.
                closeDialog();
                String result = responseInfo.result.trim();
Log.e(TAG, "登录结果:" + result);
                HttpResultModel httpResultModel = new HttpResultModel(result);
                if (httpResultModel.getResponseStatus() == 1) {
                    TeacherLoginModel teacherLoginModel = gson.fromJson(httpResultModel.getData(), new TypeToken<TeacherLoginModel>() {
                    }.getType());
                    if (teacherLoginModel != null) {
                        // The login status chooses the next step; values other than 0 to 4 and 9
                        // fall through with no message or navigation.
                        switch (teacherLoginModel.getLoginStatus()) {
                            case 0:
                                /**用户名不存在**/
                                ToastUtils.shortToastMessage("用户名不存在");
                                break;
                            case 1:
                                /**密码错误,没有超过3次**/
                                ToastUtils.shortToastMessage("密码错误,输入错误3次将被锁定");
                                break;
                            case 2:
                                /**登录成功**/
                                saveLoginInfo(teacherLoginModel);
                                /**开启心跳服务**/
                                Intent startIntent = new Intent(LoginActivity.this, MyService.class);
                                startService(startIntent);
                                new UserSqliteDal(LoginActivity.this).addUserInfo(teacherLoginModel, evUserName.getText().toString());
                                Intent intent = new Intent(LoginActivity.this, BaseMainActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case 3:
                                /** 设备未绑定需要，填写验证码**/
                                saveLoginInfo(teacherLoginModel);
                                new UserSqliteDal(LoginActivity.this).addUserInfo(teacherLoginModel, evUserName.getText().toString());
                                Intent intents = new Intent(LoginActivity.this, GetVerificationCode.class);
                                startActivityForResult(intents, 0);
                                break;
                            case 4:
                                /**密码错误3次被锁定**/
                                ToastUtils.shortToastMessage("密码错误3次被锁定，" + teacherLoginModel.getUnLockTime() + "分钟后再试");
                                break;
                            case 9:
                                // The dialog's confirm button clears both the login-info store and
                                // sharePath, and turns off the global chat flag. It then hands
                                // over to another package or its download page.
                                new DialogCustom(LoginActivity.this).setRight("确定").setTitle("温馨提示").setMsg("当前版本暂不支持，点击确定将自动跳转指定版本").setActionLister(new DialogCustom.ActionLister() {
                                    @Override
                                    public void onRightClick(Dialog dailog) {
                                        //清除本地登录信息
                                        Resources resources = getResources();
                                        String strLoginShare = resources.getString(R.string.Shared_preferences_login_info);
                                        SPUtils.clear(LoginActivity.this, strLoginShare);
                                        SPUtils.clear(LoginActivity.this, sharePath);
                                        GlobalVariable.getGlobalVariable().setEnterChat(false);

                                        // 本地已安装
                                        if (PackageInfoManager.checkInstalled(LoginActivity.this, "com.melvelor.teacher")) {

                                            Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage("com.melvelor.teacher");
                                            startActivity(launchIntentForPackage);
                                            dailog.dismiss();
                                            finish();
                                        } else {
                                            // 获取新数据接口地址并跳转到升级页面
                                            String url = SoftMethod.getNewSoftInfo(BaseApplication.New_AppId);
                                            getNewSoftInfo(url);
                                        }

                                    }
                                }).show();

                                break;
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    Log.e(TAG, "onSuccess: "+httpResultModel.getResponseStatus() );
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e(TAG, "登录异常:" + error.toString());
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
            }
        });
    }

    /**
     * Parses the reply with JsonUtil into OldSoftInfoEntity. Only status 1 with a non-empty
     * download path opens that path with ACTION_VIEW and finishes this screen. Other replies show
     * a toast, and a network failure is only logged.
     */
    private void getNewSoftInfo(String url) {

        HttpUtil httpUtil = new HttpUtil();
        httpUtil.oldSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String resultJson = responseInfo.result.trim();
                // These logs use SplashActivity's simple name as their tag, not this class's TAG.
                Log.e(SplashActivity.class.getSimpleName(), "最新软件版本:" + resultJson);
                OldSoftInfoEntity oldSoftInfoEntity = (OldSoftInfoEntity) JsonUtil.fromJson(resultJson, new OldSoftInfoEntity());
                if (oldSoftInfoEntity.getResponseStatus() == 1) {
                    if (oldSoftInfoEntity.getData() != null && !TextUtils.isEmpty(oldSoftInfoEntity.getData().getDownloadPath())) {
                        Uri uri = Uri.parse(oldSoftInfoEntity.getData().getDownloadPath());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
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
            public void onFailure(HttpException error, String msg) {
                Log.e(SplashActivity.class.getSimpleName(), "登录异常:" + error.getMessage());
            }
        });
    }

    /**
     * 获取时间戳
     */
    private void getTimespanAsyncTask() {
        // The request goes through a plain xUtils HttpUtils rather than the signed HttpUtil used
        // by the login calls, and a failure only shows the network toast.
        String path = ApiHttpSign.getAbsoluteApiUrl();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, path, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Data is read as a JSON array whose first element is the server time as
                    // yyyy-MM-dd HH:mm:ss. With lenient parsing off, an out-of-range field such as
                    // month 13 throws ParseException and nothing is stored.
                    JSONArray jsonArray = new JSONArray(jsonObject.get("Data").toString());
                    SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    dft.setLenient(false);
                    Date date = dft.parse(jsonArray.getString(0));

                    Calendar gCal = Calendar.getInstance();
                    gCal.setTime(date);
                    long timeInMillis = gCal.getTimeInMillis();

                    TimeZone tz = TimeZone.getDefault();
                    // The device time minus the zone's raw offset is subtracted from the parsed
                    // time. A parsed 10,000,000 ms, device 9,000,000 ms and raw offset 3,600,000
                    // ms give 10,000,000 - 5,400,000 = 4,600,000. getRawOffset excludes daylight
                    // saving.
                    long timeSpan = timeInMillis - (System.currentTimeMillis() - tz.getRawOffset());
                    // Stored as a decimal string, so readers must parse it back to a long.
                    SPUtils.put(LoginActivity.this, FILE_NAME, saveTimeOffTicks, timeSpan + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorNetWorkToast();
            }
        });
    }

    /**
     * One dialog instance is created on first use and shown again on later attempts.
     */
    private void showDialog() {
        if (pDialog == null)
            pDialog = new LoadingDilaog(this, R.style.dialogP);
        pDialog.show();
    }

    /**
     * Does nothing before a dialog exists, as on the password-recovery path, which never shows
     * one.
     */
    private void closeDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses a showing loading dialog, and the same press still goes to super, so the
        // default back handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only the agreement label registers this activity as its click listener; it opens the
        // agreement page, as the confirm dialog's link does.
        switch (v.getId()) {
            case R.id.tv_growing_agreement:
                startActivity(new Intent(LoginActivity.this, YearBookWebActivity.class)
                        .putExtra(YearBookWebActivity.YEAR_BOOK_HTML_URL, "http://www.examplesoft.example/agreement.html")
                        .putExtra(YearBookWebActivity.YEAR_BOOK_STUDENT_NAME, "在成长用户协议及隐私政策"));
                break;
            default:
                break;
        }
    }
}
