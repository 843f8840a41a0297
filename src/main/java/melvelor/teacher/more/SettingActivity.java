/*
 * Settings screen for a teacher account: it shows the avatar, name, bound phone and cache size,
 * and keeps the Wi-Fi-only-upload and class-messaging switches in SharedPreferences. Changing the
 * avatar runs through this chain: tap the head image, check permissions, open the cropping picker,
 * return in onActivityResult, confirm the network in judgmentOrSetNetwork, upload in
 * getImageToView, parse the reply in callBack, and finally post the new path in
 * updateTeacherPhoto. The fields cutImgUri, uploadHeaderUrl, uploadDialog and isCamera carry state
 * between those steps, and isCamera must be set before postPermissions because the grant callback
 * reads it. Sign-out clears the push registration, local tables and preference files, stops the
 * two services and returns to login. EventBus is registered in onCreate and unregistered in
 * onDestroy, and the matching events close the screen.
 */
package melvelor.teacher.more;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.melvelor.common.UploadFileModel;
import com.melvelor.common.UploadFileSetting;
import com.melvelor.uploadmodel.UploadJsonDataModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.SPUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.GlideDelCacheAsyncTask;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.medialibrary.LocalFileBundle;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.common.GetResourcesUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MyService;
import melvelor.teacher.common.SystemCamera;
import melvelor.teacher.common.utils.CommonFunction;
import melvelor.teacher.common.utils.GrowingUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.NetConnectUtils;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.login.LoginActivity;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.SettingInfoModel;
import melvelor.teacher.more.about.AboutGrowingActivity;
import melvelor.teacher.newchat.ChatService;
import melvelor.teacher.newchat.sqcontrol.dbcontrol.ChatDbControl;
import melvelor.teacher.push.PushHelper;
import melvelor.teacher.sqlitedal.ClassInformationDal;
import melvelor.teacher.sqlitedal.StudentSqlitDal;
import melvelor.teacher.sqlitedal.UserSqliteDal;
import melvelor.teacher.upload.xutilsupload.xUtilsUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 设置模块
 */
public class SettingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "settingActivity";

    /**
     * Request codes passed to startActivityForResult or the picker and camera helpers;
     * onActivityResult switches on them, so each one must stay distinct.
     */
    private static final int FLAG_PHOTO = 0;
    private static final int FLAG_CAMERA = 1;
    private static final int FLAG_CLIP = 2;
    private static final int FlAG_PHONE = 3;
    private static final int FLAG_PWD = 201;

    private LinearLayout llReturn;  // 返回

    private ImageView imgHead;  // 头像
    private TextView tvBindPhone; //绑定手机号
    private TextView tvTeacherName;    // 老师姓名
    private RelativeLayout rtAbout; // 关于'成长营地'
    private TextView tvCache; // 清除缓存
    private RelativeLayout rtClear; // 清除缓存
    private RelativeLayout rtAdvice;    // 意见反馈
    private CheckBox switchWifi; // 用wifi上传-选框
    private CheckBox chCommunicate; //拒绝同班互通信息
    private RelativeLayout llCommunicate;//拒绝同班互通信息
    private RelativeLayout rtPwd;   // 更改密码
    private RelativeLayout rtBindPhone; //绑定手机
    /**
     * Options for the avatar dialog in showFaceDialog; index 0 and index 1 must keep matching the
     * switch cases there.
     */
    private String[] items = new String[]{"选择本地图片", "拍照"};
    private Button btnSignOut;//退出

    /**
     * Name of the login-info preferences file, set in initData; it holds the "wifiupload" flag and
     * is wiped by signOut.
     */
    String shareInfo; // 共享 配件信息文件名称
    /**
     * Picked image path wrapped as a Uri, set from the picker result; getImageToView returns early
     * while it is null.
     */
    private Uri cutImgUri; // 剪切之后 保存的uri

    private SystemCamera systemCamera;  // 系统相机
    String imgSavePath; // 拍照后 保存的照片 路径

    /**
     * Becomes true once the user agrees to turn off Wi-Fi-only upload; after that, the mobile-data
     * confirmation in judgmentOrSetNetwork is skipped for the rest of this activity's life.
     */
    boolean isSet = false;
    private GlideDelCacheAsyncTask glideDelCacheAsyncTask; // 删除缓存任务类

    private String mCompressUrl; // 压缩过的 图片路径

    /**
     * Progress dialog created lazily on the first upload and reused; every success and failure
     * branch of the upload and photo-update callbacks dismisses it.
     */
    ProgressDialog uploadDialog;

    /**
     * Used to build the settings-info and photo-update request URLs.
     */
    private String teacherId;
    private String currentName;
    private String serverName;
    private int serverCode;

    /**
     * Rebuilt on each grant callback from the list of granted permissions, so that callback can
     * check for each required permission by key.
     */
    private HashMap<String, Boolean> map = new HashMap<String, Boolean>();
    /**
     * Chooses both the permission set in postPermissions and the action after a grant: camera when
     * true, picker when false.
     */
    private boolean isCamera = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onEventMainThread close this screen; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_setting);
        initView();
        // initView must run first because both later calls use the views. initData sets the
        // checkbox states before setEvent attaches listeners, so the initial setChecked calls do
        // not write preferences back.
        initData();
        setEvent();
    }

    private void setEvent() {
        chCommunicate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the "refuse same-class messaging" choice under its resource key in the
                // login-info file; initData reads the same key back on the next launch.
                SPUtils.put(SettingActivity.this, GetResourcesUtils.getResourcesString(SettingActivity.this,
                        R.string.Shared_preferences_login_info), GetResourcesUtils.getResourcesString(SettingActivity.this, R.string.key_Communication_check), isChecked);
            }
        });
        rtBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, BindPhoneActivity.class);
                intent.putExtra("from_page", "绑定手机");
                // The new number comes back in onActivityResult under FlAG_PHONE as the "phoneNum"
                // extra.
                startActivityForResult(intent, FlAG_PHONE);
            }
        });
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar can only be changed when the class-active flag equals 1; otherwise
                // the tap does nothing.
                if (GlobalVariable.getGlobalVariable().getClassIsActive() == 1) //班级已激活
                {
                    // Local-picture flow, so postPermissions asks only for storage and ends in
                    // selectPhoto.
                    isCamera = false;
                    // Below API 23, permissions are granted at install time, so the picker opens
                    // directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        postPermissions();
                    } else {
                        selectPhoto();
                    }
                }
            }
        });
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rtAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AboutGrowingActivity.class);
                // SINGLE_TOP reuses the about screen if it is already on top instead of stacking a
                // copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        rtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyAlertDialog().showAlertDialog(SettingActivity.this, "提示", "缓存可以方便您离线浏览，确认要清空缓存吗？",
                        "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //内存中Bitmap加载的cache
                                Glide.get(SettingActivity.this).clearMemory();
                                //清除所有的cache,调用此方法一定要在除了主线程外的其他线程，可以使用AsyncTask
                                glideDelCacheAsyncTask = new GlideDelCacheAsyncTask();
                                // The disk clear runs in the AsyncTask, so the "0K" label is set
                                // at once without waiting for the task to finish.
                                glideDelCacheAsyncTask.execute();
                                tvCache.setText("0K");
                                //注销聊天
                                ChatDbControl dbControl = new ChatDbControl(SettingActivity.this);
                                // Clearing the cache also signs out the chat database, not just
                                // the image caches.
                                dbControl.signOut();
                            }
                        }).show();
            }
        });
        rtAdvice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        switchWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // 当状态改变时，保存到SharedPreferences里并更新上传设置
                SPUtils.put(SettingActivity.this, shareInfo, "wifiupload", b);
                // Both static flags are updated: BaseApplication's is read by
                // judgmentOrSetNetwork, and UploadFileSetting's is the one the upload module
                // keeps.
                BaseApplication.S_IsJustWifi = b;
                UploadFileSetting.S_IsJustWifi = b;
            }
        });
        rtPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, PasswordActivity.class);
                // A result other than canceled for this code finishes this screen and opens login
                // (see onActivityResult).
                startActivityForResult(intent, FLAG_PWD);
            }
        });
        btnSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This must run before signOut, because signOut clears the login-info file that
                // holds the push token id unReistPush reads.
                unReistPush();
                signOut();
                Intent intentChatService = new Intent(SettingActivity.this, ChatService.class);
                SettingActivity.this.stopService(intentChatService);
                Intent lIntent = new Intent(SettingActivity.this, MyService.class);
                SettingActivity.this.stopService(lIntent);
                Intent mIntent = new Intent(SettingActivity.this, LoginActivity.class);
                SettingActivity.this.startActivity(mIntent);
                SettingActivity.this.finish();
                // The main activity is finished through its static instance so the back stack does
                // not return to it after logout.
                BaseMainActivity.instance.finish();
            }
        });
    }

    /**
     * 取消推送注册
     */
    private void unReistPush() {
        // The token defaults to an empty string, so a missing or empty token skips the unregister
        // call.
        String tokenId = (String) SPUtils.get(
                this,
                GetResourcesUtils.getResourcesString(this,
                        R.string.Shared_preferences_login_info),
                GetResourcesUtils.getResourcesString(this,
                        R.string.key_push_tokenId), "");
        if (null != tokenId && tokenId.length() > 0) {
            PushHelper.unResgistPush(tokenId);
        }
    }

    private void initData() {
        teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
        // 初始化头像
        String teacherPhoto = GlobalVariable.getGlobalVariable().getTeacherPhoto();
        // Shows the locally stored photo and name at once; getSettingInfo later overwrites them
        // with the server's values.
        ImageLoaderEngine.getInstance().displayImage(teacherPhoto, imgHead);
        //老师姓名
        String teacherName = GlobalVariable.getGlobalVariable().getTeacherName();
        tvTeacherName.setText(teacherName + "老师");

        // 获取 共享 配件信息文件名称
        shareInfo = getResources().getString(R.string.Shared_preferences_login_info);

        // Created early; takePhoto also recreates it if it is null.
        systemCamera = new SystemCamera(this);

        /**
         * 是否拒绝同班互通消息
         */
        boolean ischeck = Boolean.parseBoolean(SPUtils.get(this,
                GetResourcesUtils.getResourcesString(this, R.string.Shared_preferences_login_info),
                GetResourcesUtils.getResourcesString(this, R.string.key_Communication_check), false).toString());
        chCommunicate.setChecked(ischeck);
        /**
         * 上传开关
         */
        boolean isUploadWifi = (boolean) SPUtils.get(this, shareInfo, "wifiupload", false);
        switchWifi.setChecked(isUploadWifi);
        // Brings the upload module's flag in line with the stored switch value on each open of
        // this screen.
        UploadFileSetting.S_IsJustWifi = isUploadWifi;

        // Asynchronous request; the views update later in its onSuccess.
        getSettingInfo(MoreMethod.getSettingInfo(teacherId, BaseApplication.AppID));

        // 获取 并显示 清除的缓存空间大小
        String formatFileSize = CommonFunction.FormatFileLenghtToStr(getDirectorySize(BaseApplication.getContext().getCacheDir()));
        if (formatFileSize.equals(".00K")) {
            formatFileSize = "0K";
        }
        tvCache.setText(formatFileSize);
    }

    private void initView() {
        llReturn = (LinearLayout) findViewById(R.id.ll_set_return);
        imgHead = (ImageView) findViewById(R.id.img_set_head);
        tvBindPhone = (TextView) findViewById(R.id.tv_set_phone);
        tvTeacherName = (TextView) findViewById(R.id.tv_set_teacher_name);
        rtAbout = (RelativeLayout) findViewById(R.id.rt_set_about_growing);
        tvCache = (TextView) findViewById(R.id.tv_set_clear_cache);
        rtClear = (RelativeLayout) findViewById(R.id.rt_set_clear_cache);
        rtAdvice = (RelativeLayout) findViewById(R.id.rt_set_feedback);
        switchWifi = (CheckBox) findViewById(R.id.tv_set_wifi);
        rtPwd = (RelativeLayout) findViewById(R.id.rt_set_change_password);
        btnSignOut = (Button) findViewById(R.id.setting_btnLogout);
        rtBindPhone = (RelativeLayout) findViewById(R.id.rt_set_phone);
        llCommunicate = (RelativeLayout) findViewById(R.id.rt_set_communicate);
        chCommunicate = (CheckBox) findViewById(R.id.tv_set_communicate);

        // The messaging row is hidden, but its checkbox is still loaded in initData and wired in
        // setEvent.
        llCommunicate.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result except RESULT_CANCELED is handled, including custom result codes.
        if (resultCode != RESULT_CANCELED) { // 获得数据
            switch (requestCode) {
                case FLAG_PHOTO: // 从相册获得 获取图片路径数据
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The picker returns its selection as a parcelable list under
                        // "SEL_FILE_MODEL"; it is limited to one file, so only index 0 is used.
                        ArrayList<FileModel> selList = extras.getParcelableArrayList("SEL_FILE_MODEL");
                        if (selList != null && selList.size() > 0) {
                            FileModel singleModel = selList.get(0);
                            cutImgUri = Uri.parse(singleModel.getFilePath());
                            // Starts the network check, which leads to the upload in
                            // getImageToView.
                            judgmentOrSetNetwork(); // 网络判断
                        }
                    }
                    break;
                case FlAG_PHONE:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        // Reads the extra that BindPhoneActivity returns.
                        String newPhone = bundle.getString("phoneNum");
                        tvBindPhone.setText(newPhone);
                    }
                    break;
                case FLAG_PWD:  // 修改密码返回 finish
                    // A password change makes the user log in again: this screen closes and login
                    // opens.
                    finish();
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                    break;
            }
        }
    }

    /**
     * Handles the avatar file upload. Success needs ResponseStatus "1" and a Data object whose
     * IsSuccess is true; only then is the photo-update request sent, and the dialog stays up until
     * that request answers. Every other branch, including parse exceptions, dismisses the dialog
     * and shows an upload-failed toast.
     */
    RequestCallBack<String> callBack = new RequestCallBack<String>() {
        @Override
        public void onStart() { // 开始
            Log.d("UpdateHeader", "onStart");
        }

        @Override
        public void onLoading(long total, long current,
                              boolean isUploading) { // 上传过程中
            Log.d("UpdateHeader", "onLoading  total:" + total + " current:"
                    + current + "  isUploading:" + isUploading);
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) { // 上传成功
            try {
                JSONObject jsonObject = new JSONObject(responseInfo.result);
                if (jsonObject.getString("ResponseStatus").equals("1")) {
                    String data = jsonObject.getString("Data");
                    GsonBuilder gsonb = new GsonBuilder();
                    // The String adapter is registered so string fields in Data are read through
                    // StringNullAdapter.
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();
                    UploadJsonDataModel jsonModel = gson.fromJson(data, UploadJsonDataModel.class);
                    if (jsonModel != null) {
                        if (jsonModel.getIsSuccess() == true) {
                            // 更新老师头像
                            String url = MoreMethod.updateTeacherPhoto(teacherId, uploadHeaderUrl);
                            updateTeacherPhoto(url);
                        } else {
                            if (uploadDialog != null) {
                                uploadDialog.dismiss();
                                ToastUtils.shortToastMessage("上传失败!");
                            }
                        }
                    } else {
                        if (uploadDialog != null) {
                            uploadDialog.dismiss();
                            ToastUtils.shortToastMessage("上传失败!");
                        }
                    }
                } else {
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                        ToastUtils.shortToastMessage("上传失败!");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                    ToastUtils.shortToastMessage("上传失败!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                    ToastUtils.shortToastMessage("上传失败!");
                }
            }
        }

        @Override
        public void onFailure(HttpException arg0, String arg1) {
            if (uploadDialog != null) {
                uploadDialog.dismiss();
                // A network failure shows "save failed" rather than "upload failed"; the dialog is
                // dismissed only if it exists.
                ToastUtils.shortToastMessage("保存失败!");
            }
        }
    };

    private void signOut() {
        // 停止上传线程
        HttpUploadManage.getInstance(SettingActivity.this).stopUploadThread();

        // 清空学生的班级信息
        new StudentSqlitDal(SettingActivity.this).delStudentList();
        // 清空选班通讯录的班级信息
        ClassInformationDal classInfoDal = new ClassInformationDal(getApplicationContext());
        // Deletes the cached class-selection data for the current teacher id.
        classInfoDal.delSelectLimitModelCache(GlobalVariable.getGlobalVariable().getTeacherId());
        // 清空宝宝班级的的文件路径
        String filepath = getResources().getString(R.string.Shared_preferences_login_path);
        // 清空登录信息
        SPUtils.clear(SettingActivity.this, shareInfo);
        // Both preference files are wiped: the login info (also holding "wifiupload" and the push
        // token) and the login path file.
        SPUtils.clear(SettingActivity.this, filepath);
        // 清空进班
        GlobalVariable.getGlobalVariable().setEnterChat(false);
    }


    /**
     * Recursively sums file lengths in bytes. For example, a folder holding a 100-byte file and a
     * subfolder with a 50-byte file returns 150; a plain file returns its own length.
     */
    private long getDirectorySize(File file) {
        long res = 0;
        if (file.isDirectory()) { // 目录 则获取目录下的大小 递归 文件夹目录
            for (File f : file.listFiles()) {
                res += f.isDirectory() ? getDirectorySize(f) : f.length();
            }
        } else {
            res += file.length();
        }

        return res;
    }


    /**
     * Two-option avatar dialog, refused with a toast when BaseApplication reports no SD card. The
     * camera option checks permission through GrowingUtil below API 23 and goes through
     * postPermissions otherwise; any exception becomes a toast asking the user to check the camera
     * permission.
     */
    private void showFaceDialog() {
        if (!BaseApplication.hasSdcard()) {
            Toast.makeText(this, "未检测到SDCard，暂时不能更换头像！", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("设置头像")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: // 选择本地图片
                                isCamera = false;
                                if (Build.VERSION.SDK_INT >= 23) {
                                    postPermissions();
                                } else {
                                    selectPhoto();
                                }
                                break;
                            case 1: // 拍照
                                try {
                                    isCamera = true;
                                    if (Build.VERSION.SDK_INT < 23) {
                                        GrowingUtil.checkCameraPermissions();
                                        takePhoto();
                                    } else {
                                        postPermissions();
                                    }
                                } catch (Exception e) {
                                    ToastUtils.shortToastMessage("请检查下您是否禁用了照相权限!");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Recreated lazily so the camera path still works if the field was never set.
        if (systemCamera == null) {
            systemCamera = new SystemCamera(this);
        }
        systemCamera.takePhoto(FLAG_CAMERA);
        // The save path is read after takePhoto starts so it matches the file this capture writes.
        imgSavePath = systemCamera.getImgSavePath();
    }

    /**
     * 选择照片
     */
    private void selectPhoto() {
        // Opens the media picker for one image with a 1:1 crop and 800x800 output; the result
        // comes back to onActivityResult under FLAG_PHOTO.
        LocalFileBundle.LocalFileBundleBuilder builder = new LocalFileBundle.LocalFileBundleBuilder();
        builder.setActivity(this)
                .setLoaderType(1)
                .setSelFileNum(1)
                .setImgCutX(1F)
                .setImgCutY(1F)
                .setOutImgHeight(800)
                .setOutImgWidth(800)
                .setSelSingleCut(true)
                .setRequestCode(FLAG_PHOTO)
                .build()
                .startActivityForResult();
    }

    /**
     * 网络判断 wifi上传 和 头像上传
     */
    private void judgmentOrSetNetwork() {
        // Three cases. Wi-Fi-only on, no Wi-Fi and mobile data: offer to turn Wi-Fi-only off, then
        // upload. Wi-Fi-only off, on mobile data and not yet confirmed (isSet false): ask once
        // before uploading. Anything else uploads directly; for example, with no connection at all
        // it reaches getImageToView, which reports the network error itself.
        if (BaseApplication.S_IsJustWifi && !BaseApplication.S_IsWifiConnection &&
                BaseApplication.S_IsMobileConnection) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage("您正在使用非WIFI网络上传图片/视频,会产生手机流量，如执意使用会在设置内把“仅WIFI下上传”开关关闭!")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            isSet = true;
                            BaseApplication.S_IsJustWifi = false;
                            // setChecked runs the switchWifi listener, which also saves the
                            // preference and updates UploadFileSetting.S_IsJustWifi.
                            switchWifi.setChecked(BaseApplication.S_IsJustWifi);
                            SPUtils.put(SettingActivity.this, shareInfo, "wifiupload", BaseApplication.S_IsJustWifi);
                            getImageToView();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (!BaseApplication.S_IsJustWifi && !BaseApplication.S_IsWifiConnection &&
                BaseApplication.S_IsMobileConnection && (!isSet)) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage("您正在使用非WIFI网络上传图片/视频,会产生手机流量，是否继续上传？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getImageToView();
                        }
                    }
                    )
                    .setNegativeButton("取消", null)
                    .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else {
            getImageToView();
        }
    }

    /**
     * Server save path of the latest avatar upload, written in getImageToView and read in
     * callBack.onSuccess.
     */
    String uploadHeaderUrl = ""; // 上传头像的 路径

    private void getImageToView() {
        if (cutImgUri == null) {
            return;
        }

        // Created once and not dismissible by an outside touch, so the upload cannot be hidden by
        // accident.
        if (uploadDialog == null) {
            uploadDialog = new ProgressDialog(this);
            uploadDialog.setMessage("正在上传文件");
            uploadDialog.setCanceledOnTouchOutside(false);
        }

        String selectImagePath = cutImgUri.getPath();
        final Uri imageUri = cutImgUri;

        uploadDialog.show();

        UploadFileModel uploadModel = new UploadFileModel(selectImagePath);
        // The server file name is a random UUID plus the local extension, e.g. "<uuid>.jpg" stored
        // under "/ChildPlat/TeacherHeader/<uuid>.jpg"; the upload URL is built from that path with
        // type 1.
        uploadModel.setServerId(UUID.randomUUID().toString());
        uploadModel.setServerName(uploadModel.getServerId() + "." + uploadModel.getExtensionFile());
        uploadModel.setServerSavePath("/ChildPlat/TeacherHeader/"
                + uploadModel.getServerName());
        uploadModel.setUploadUrl(FileUploadMethod
                .UploadFile(uploadModel.getServerSavePath(), 1));

        uploadHeaderUrl = uploadModel.getServerSavePath();

        // The preview is set right after the upload starts, before the server confirms it, so a
        // failed upload still leaves the local image showing.
        if (NetConnectUtils.isConnected(this)) {
            xUtilsUpload xutilsUpload = new xUtilsUpload(uploadModel, callBack);
            xutilsUpload.xUtilsUploadFile();

            Bitmap photo = BitmapFactory.decodeFile(imageUri.getPath());
            imgHead.setImageBitmap(photo);
        } else {
            // With no connection, the dialog shown above is closed again and a network-error toast
            // is shown.
            if (uploadDialog != null) {
                uploadDialog.dismiss();
                ToastUtils.shortToastMessage("网络连接异常！");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Baidu statistics page tracking needs onResume and onPause to be paired.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Signed GET for the teacher's settings. On status 1, Data is parsed into SettingInfoModel,
     * the views are refreshed, and photo, phone and name are saved in the "login_info" file; a
     * null photo or phone is saved as "", and the name is saved as it comes. The version fields
     * are kept in this activity.
     */
    private void getSettingInfo(String url) {

        HttpUtil util = new HttpUtil();
        util.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {


            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result.trim();
                HttpResultModel model = HttpResultModel.strToHttpResultModel(str);
                if (model.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();
                    SettingInfoModel userModel = gson.fromJson(model.getData(), new TypeToken<SettingInfoModel>() {
                    }.getType());
                    if (userModel != null) {
                        tvBindPhone.setText(userModel.getTeacherPhone());
                        tvTeacherName.setText(userModel.getTeacherName() + "老师");
                        ImageLoaderEngine.getInstance().displayImage(userModel.getTeacherPhoto(), imgHead);

                        SPUtils.put(SettingActivity.this, "login_info", "teacherPhoto",
                                "" + (userModel.getTeacherPhoto() == null ? "" : userModel.getTeacherPhoto()));
                        SPUtils.put(SettingActivity.this, "login_info", "teacherBindPhone",
                                userModel.getTeacherPhone() != null ? userModel.getTeacherPhone() : "");
                        SPUtils.put(SettingActivity.this, "login_info", "teacherName", userModel.getTeacherName());

                        currentName = userModel.getVersionName();
                        // The version number is kept both as text and as an int.
                        serverName = String.valueOf(userModel.getVersionNum());
                        serverCode = userModel.getVersionNum();
                    }
                } else {
                    // A status other than 1 shows a toast, and the views keep their local values.
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();

            }
        });
    }

    /**
     * Token-signed POST that records the uploaded path as the teacher photo. On status 1 the
     * dialog closes, and a non-null Data value is saved both to preferences and to the user table;
     * if Data is null, the dialog closes with no toast. Any other status or a network failure
     * closes the dialog with an error toast.
     */
    private void updateTeacherPhoto(String url) {
        HttpUtil util = new HttpUtil();
        util.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s = responseInfo.result.trim();
                HttpResultModel model = HttpResultModel.strToHttpResultModel(s);
                if (model.getResponseStatus() == 1) {
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                    }
                    if (model.getData() != null) {
                        SPUtils.put(SettingActivity.this, "login_info", "teacherPhoto", "" + model.getData().toString());
                        ToastUtils.shortToastMessage("保存成功");
                        UserSqliteDal userSqliteDal = new UserSqliteDal(SettingActivity.this);
                        userSqliteDal.updateUserPhoto(GlobalVariable.getGlobalVariable().getTeacherId(), model.getData().toString());
                    }
                } else {
                    ToastUtils.shortToastMessage("保存失败");
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventBusModel model) {
        // Event types are matched by enum ordinal; any of these three events closes this screen.
        if (model.getType() == E_Eventbus_Type.修改密码成功.ordinal() ||
                model.getType() == E_Eventbus_Type.从设置找回密码成功.ordinal() ||
                model.getType() == E_Eventbus_Type.手机号重复或已绑定小孩.ordinal()) {
            SettingActivity.this.finish();
        }
    }

    //请求访问权限
    private void postPermissions() {
        // Camera mode asks for storage plus CAMERA, and picker mode for storage only. If
        // everything is already granted, the action runs at once. Otherwise one request with code
        // 0 is made, and its rationale names storage if storage is missing, else the camera. The
        // outcome returns through onRequestPermissionsResult to onPermissionsGranted or
        // onPermissionsDenied.
        String[] perms;
        if (isCamera) {
            perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        } else {
            perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        boolean hasAllPermissions = EasyPermissions.hasPermissions(this, perms);
        if (hasAllPermissions) {//已授权(所有权限都许可了才会返回true)
            if (isCamera) {
                takePhoto();
            } else {
                selectPhoto();
            }
        } else {//没有申请过权限，现在去申请
            /**
             *@param host Context对象
             *@param rationale  权限弹窗上的提示语。
             *@param requestCode 请求权限的唯一标识码
             *@param perms 一系列权限
             */
            if (isCamera) {
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    EasyPermissions.requestPermissions(this, getString(R.string.storage_location_rationale), 0, perms);
                } else if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                    EasyPermissions.requestPermissions(this, getString(R.string.please_permissions_camera), 0, perms);
                }
            } else {
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    EasyPermissions.requestPermissions(this, getString(R.string.storage_location_rationale), 0, perms);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将请求结果传递EasyPermission库处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //当权限被成功申请的时候执行回调
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the code 0 used in postPermissions is handled. The action runs only if every
        // permission it needs is in this granted list; for example, in camera mode a list with
        // only the two storage permissions does not call takePhoto.
        if (requestCode == 0) {
            if (map != null) {
                map.clear();
            } else {
                map = new HashMap<>();
            }
            if (perms.size() > 0) {
                for (String tem : perms) {
                    map.put(tem, true);
                }
            }
            if (map.size() > 0) {
                if (isCamera) {
                    if (map.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE) && map.containsKey(Manifest.permission.READ_EXTERNAL_STORAGE) && map.containsKey(Manifest.permission.CAMERA)) {
                        takePhoto();
                    }
                } else {
                    if (map.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE) && map.containsKey(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        selectPhoto();
                    }
                }
            }
        }
    }

    //当权限申请失败的时候执行的回调
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Ignores requests not made by postPermissions.
        if (requestCode != 0) {
            return;
        }
        if (perms.size() > 0) {
            String permission = "";
            // The first element that is storage or camera picks the message. For example, a denied
            // list of [CAMERA, WRITE_EXTERNAL_STORAGE] shows the camera text, because CAMERA comes
            // first.
            for (String tem : perms) {
                if (tem.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || tem.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    permission = getString(R.string.go_storage_location_rationale);
                    break;
                } else if (tem.equals(Manifest.permission.CAMERA)) {
                    permission = getString(R.string.go_please_permissions_camera);
                    break;
                }
            }
            if (!TextUtils.isEmpty(permission)) {
                new MyAlertDialog().showAlertDialog(this, "提示：", permission, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, "去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system details page so the user can grant the
                        // permission by hand.
                        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", getPackageName(), null)));
                    }
                }).show();
            }
        }
    }
}
