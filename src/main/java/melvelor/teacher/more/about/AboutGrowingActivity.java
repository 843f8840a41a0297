/*
 * Shows an about screen with the app version, service phone and service hours, and lets the user
 * dial that phone or check for an update. On creation it finds the views, fills the title and
 * version label, then fetches the settings with the URL built by AboutMethod and parses the
 * response into SettingInfoModel. The fetched phone is kept in serverPhone, which the phone-row
 * tap reads. A tap on the update row queries software info; when the response carries a new
 * version, its download path, log and mandatory flag go to UpdateManager, and otherwise a toast
 * says there is no new version.
 */
package melvelor.teacher.more.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.mvp.data.XRequestCallBack;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.AppUtils;
import melvelor.teacher.common.utils.GrowingUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.login.UpdateManager;
import melvelor.teacher.method.SoftMethod;
import melvelor.teacher.model.SoftInfoModel;
import melvelor.teacher.theme.ToolBarBaseActivity;

import java.lang.ref.WeakReference;

/**
 * Des:关于微成长
 */
public class AboutGrowingActivity extends ToolBarBaseActivity implements View.OnClickListener {
    private TextView mTvGrowingPhone;
    private TextView mTvTime;
    private TextView mTxtVersionNumber;
    /**
     * Stays null until the settings request succeeds, so onClick ignores taps on the phone row
     * before then.
     */
    private String serverPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_growing);
        // initViews must run first, because initData writes to the version view and the request
        // callback writes to the phone and time views.
        initViews();
        initData();
    }

    private void initData() {
        if (mTxtTitle != null) {
            // mTxtTitle comes from ToolBarBaseActivity, and "关于" is used only when the activity
            // title is null.
            mTxtTitle.setText(getTitle() != null ? getTitle() : "关于");
        }
        // For example, version name 2.1 and package version code 35 produce "V2.1.35".
        String appVersion = "V" + AppUtils.getVersionName(this) + "." + AppUtils.getPackageVersionCode(this);
        if (mTxtVersionNumber != null)
            mTxtVersionNumber.setText(appVersion);

        getSettingInfo();
    }


    private void getSettingInfo() {
        String url = AboutMethod.getSettingInfo(GlobalVariable.getGlobalVariable().getTeacherId(), BaseApplication.AppID);
        new HttpUtil().sendTokenGetAsyncRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String responseInfo) {
                GsonBuilder gb_user = new GsonBuilder();
                // Registers StringNullAdapter for the String type, so every String field in the
                // model is read through it during parsing.
                gb_user.registerTypeAdapter(String.class, new StringNullAdapter());
                Gson gson = gb_user.create();
                // The whole response body is parsed as the model here, unlike getSoftInfo, which
                // unwraps an HttpResultModel envelope first.
                SettingInfoModel model = gson.fromJson(responseInfo, SettingInfoModel.class);//解析后的实体模型
                // When parsing gives null, the views keep their layout text and serverPhone stays
                // unset.
                if (model != null) {
                    serverPhone = model.getServicePhone();
                    mTvGrowingPhone.setText(model.getServicePhone());
                    mTvTime.setText(model.getServiceTimeRange());
                }

            }
        });
    }


    private void initViews() {
        mTxtVersionNumber = findViewById(R.id.txt_version_number);//版本号
        findViewById(R.id.re_line_update_version).setOnClickListener(this);//版本更新
        RelativeLayout reGrowingPhone = findViewById(R.id.re_growing_phone);//微成长电话
        reGrowingPhone.setOnClickListener(this);
        mTvGrowingPhone = findViewById(R.id.tv_growing_phone);//电话值
        mTvTime = findViewById(R.id.tv_time);//时间
    }

    /**
     * 获取软件更新信息
     */
    private void getSoftInfo(String url){
        HttpUtil request = new HttpUtil();
        request.oldSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is trimmed before HttpResultModel parses it.
                String json = responseInfo.result.trim();
                HttpResultModel model = HttpResultModel.strToHttpResultModel(json);
                // Only status 1 is handled, and any other status returns without a toast.
                if(model.getResponseStatus()==1) {
                    //处理有效数据
                    GsonBuilder gb_user = new GsonBuilder();
                    gb_user.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gb_user.create();
                    SoftInfoModel model2 = gson.fromJson(model.getData(), new TypeToken<SoftInfoModel>() {
                    }.getType());
                    if (model2 != null){
                        if(model2.getNewVersion()!= null){
                            // The downloaded APK is saved as teacher.apk under the directory from
                            // GrowingUtil.getAbsolutePath().
                            String savePath = GrowingUtil.getAbsolutePath() + "/" + "teacher.apk";
                            String uploadLog = model2.getNewVersion().getUploadLog();
                            // The handler passed here holds the activity only through a
                            // WeakReference.
                            UpdateManager um = new UpdateManager(AboutGrowingActivity.this, model2.getNewVersion().getDownloadPath(), savePath,
                                    new MyHandler(AboutGrowingActivity.this), uploadLog, model2.getNewVersion().getIsMust());
                            um.checkUpdate();
                        } else{
                            ToastUtils.shortToastMessage(AboutGrowingActivity.this, "暂无新版本");
                        }
                    } else{
                        ToastUtils.shortToastMessage(AboutGrowingActivity.this, "暂无新版本");
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Shown when the request itself fails, which is separate from the "no new version"
                // toasts above.
                ToastUtils.shortToastMessage(AboutGrowingActivity.this, "检查更新失败，请稍后重试");
            }
        });
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.re_growing_phone) {
            //微成长问题反馈电话号码
            if (TextUtils.isEmpty(serverPhone))
                return;
            // ACTION_DIAL opens the dialer with the number filled in and places no call, so no
            // call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serverPhone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (v.getId() == R.id.re_line_update_version) {
            //版本升级
            String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();//老师id
            // The query carries the app id, the installed version code and the teacher id.
            String url = SoftMethod.getSoftInfoById(BaseApplication.AppID,AppUtils.getVersionCode(this),teacherId,0);
            getSoftInfo(url);
        }
    }

    /**
     * A static nested Handler that keeps the activity only as a WeakReference, so a handler still
     * held by UpdateManager does not keep a finished activity reachable.
     */
    private static class MyHandler extends Handler {
        WeakReference<AboutGrowingActivity> weakReference;

        public MyHandler(AboutGrowingActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
