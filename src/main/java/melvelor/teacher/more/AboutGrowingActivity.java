/*
 * Shows an about screen with the app's version and reacts to taps on two rows. One row opens the
 * phone dialer with a fixed number. The other asks the server for software details; when the reply
 * names a newer version, its download path, upload log and must-update flag go to UpdateManager.
 */
package melvelor.teacher.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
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
 * 功能描述：关于成长关于界面
 */
public class AboutGrowingActivity extends ToolBarBaseActivity implements View.OnClickListener {

    /**
     * Set by initViews. initData skips it when the layout has no view with this id.
     */
    private TextView mTxtVersionNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_growing);
        // initViews must run first, so the version TextView exists before initData writes into it.
        initViews();
        initData();
    }

    private void initData() {
        if (mTxtTitle != null) {
            // Falls back to the fixed title text when the activity has no title of its own.
            String title = getTitle() != null ? getTitle().toString() : "关于";
            mTxtTitle.setText(title);
        }

        // Joins the version name and the package version code. For example, name 2.1 and code 15
        // give V2.1.15.
        String versionNumber = "V" + AppUtils.getVersionName(this) + "." + AppUtils.getPackageVersionCode(this);
        if (mTxtVersionNumber != null) {
            mTxtVersionNumber.setText(versionNumber);
        }

    }

    private void initViews() {
        mTxtVersionNumber = (TextView) findViewById(R.id.txt_version_number);
        // Both rows share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.re_line_update_version).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.re_growing_phone)).setOnClickListener(this);
    }

    /**
     * 获取软件详细信息
     */
    private void getSoftInfo(String url) {

        HttpUtil httpUtil = new HttpUtil();
        // The callback runs when the reply arrives. Only a response status of 1 goes on to parse
        // the data.
        httpUtil.oldSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (resultModel.getResponseStatus() == 1) {
                    // The wrapper's data string is turned into a SoftInfoModel through a
                    // TypeToken.
                    Gson gson = new Gson();
                    //获取数据信息
                    SoftInfoModel softInfoModel = gson.fromJson(resultModel.getData(), new TypeToken<SoftInfoModel>() {
                    }.getType());

                    // A missing model and a model without a new version both end in the same
                    // toast.
                    if (softInfoModel != null) {
                        if (softInfoModel.getNewVersion() != null) {
                            // The downloaded APK is saved as teacher.apk under the directory
                            // GrowingUtil returns.
                            String apkFilePath = GrowingUtil.getAbsolutePath() + "/teacher.apk";
                            String content = softInfoModel.getNewVersion().getUploadLog();
                            // UpdateManager is given the download path, the target file, a handler
                            // that holds this activity only weakly, the upload log as message text
                            // and the must-update flag. checkUpdate then starts the update flow.
                            UpdateManager updateManager = new UpdateManager(AboutGrowingActivity.this, softInfoModel.getNewVersion().getDownloadPath(), apkFilePath,
                                    new MyHandler(AboutGrowingActivity.this), content, softInfoModel.getNewVersion().getIsMust());
                            updateManager.checkUpdate();
                        } else {
                            ToastUtils.shortToastMessage(AboutGrowingActivity.this, "暂无新版本");
                        }
                    } else {
                        ToastUtils.shortToastMessage(AboutGrowingActivity.this, "暂无新版本");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Static, with a WeakReference, so a queued message does not keep the activity alive after it
     * is closed.
     */
    private static class MyHandler extends Handler {
        WeakReference<AboutGrowingActivity> weakReference;

        public MyHandler(AboutGrowingActivity aboutGrowingActivity) {
            weakReference = new WeakReference<AboutGrowingActivity>(aboutGrowingActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.re_growing_phone) {
            // ACTION_DIAL only fills the dialer with the number. The user still places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (v.getId() == R.id.re_line_update_version) {
            String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
            // The query carries the app id, the current version code, the signed-in teacher id and
            // a fixed 0.
            String url = SoftMethod.getSoftInfoById(BaseApplication.AppID, AppUtils.getVersionCode(this), teacherId, 0);
            getSoftInfo(url);
        }
    }
}
