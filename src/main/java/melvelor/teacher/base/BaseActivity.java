/*
 * Gives every activity a runtime-permission flow and a shared progress dialog. requestPermission
 * records the request code and checks the permissions. If all are held, it calls permissionSuccess
 * at once. Otherwise it asks the system for the missing ones, and onRequestPermissionsResult later
 * either calls permissionSuccess or shows a dialog that leads to the app's settings page.
 * Subclasses override permissionSuccess to go on after a grant. showProgressDialog creates one
 * dialog lazily and reuses it, and closeProgressDialog hides it.
 */
package melvelor.teacher.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 所有页面的基类
 */
public class BaseActivity extends AppCompatActivity {

    private final String TAG = "MPermissions";

    /**
     * Each requestPermission call overwrites this, so only results carrying the latest request
     * code reach permissionSuccess or the tips dialog.
     */
    private int REQUEST_CODE_PERMISSION = 0x99; //权限请求码
    /**
     * Stays null until the first showProgressDialog call with non-null content; after that the
     * same dialog is reused.
     */
    private ProgressDialog mDialog;

    /**
     * 请求应用所需权限，Activity或者Fragment可直接调用
     */
    public void requestPermission(String[] permissions, int requestCode) {
        // This is stored before the check because both the immediate success path and the later
        // system callback read it.
        this.REQUEST_CODE_PERMISSION = requestCode;
        if (checkPermissions(permissions)) {
            // When nothing is missing, no system dialog appears and the success callback runs
            // synchronously, inside this call.
            permissionSuccess(REQUEST_CODE_PERMISSION);
        } else {
            List<String> needPermissions =  getDeniedPermissions(permissions);
            // The list can be shorter than the input, so the arrays in the later result callback
            // cover only these entries.
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * 检测是否所有的权限都已经授权
     * @param permissions
     * @return
     */
    private boolean checkPermissions(String[] permissions) {
        // Below Android 6.0, permissions are granted at install time, so every check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            // Stops at the first permission not granted; an empty input array returns true.
            if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取权限集中需要申请权限的列表
     * @param permissions
     * @return
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is kept if it is not granted or if the system reports that a rationale
            // should be shown; an empty input gives an empty list.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 系统请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with any other request code get only the super handling.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (verifyPermissions(grantResults)) {
                permissionSuccess(REQUEST_CODE_PERMISSION);
            } else {
                // A single denied entry, or an empty result array, leads here instead of to
                // permissionSuccess.
                showTipsDialog();
            }
        }
    }

    /**
     * 确认所有的权限是否都已授权
     * @param grantResults
     * @return
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array counts as not granted. The system delivers one when the
        // request is interrupted.
        if (grantResults.length == 0) {
            return false;
        }
        // For example, results {GRANTED, DENIED} return false on the second entry.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示信息
     */
    private void showTipsDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                }).show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:<name>" URI picks this app's own details page in system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 获取权限成功
     */
    public void permissionSuccess(int requestCode){
        // The default only logs; subclasses override this to continue once the permissions are
        // held.
        Log.d(TAG, "获取权限成功=" + requestCode);
    }

    public void permissionFail(int requestCode){
        Log.d(TAG, "获取权限失败=" + requestCode);
    }

    public void showProgressDialog(String content){
        // A null message shows nothing; an empty string still shows the dialog.
        if (content == null) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        // Touching outside cannot dismiss the dialog, but the back key still cancels it because
        // the dialog stays cancelable.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage(content);
        mDialog.show();
    }

    public void closeProgressDialog() {
        // Before any showProgressDialog call this does nothing.
        if (mDialog == null) {
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
