/*
 * Checks the network flags held statically on BaseApplication before an upload, then runs the
 * caller's nextBusiness callback at once, asks the user first, or stops. With wifi-only uploading
 * on and only a mobile connection, it shows a dialog whose action button opens SettingActivity,
 * and it never proceeds. With wifi-only off and only a mobile connection, it asks for confirmation
 * and proceeds only on the confirm button. Every other combination of flags proceeds straight
 * away.
 */
package melvelor.teacher.common.consign;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.more.SettingActivity;

public final class NetConnectConsign {
    private NetConnectConsign(){
    }
    public static void lintNet(Context context,INetConnectListener implement){
        if(BaseApplication.S_IsJustWifi){
            // Example: S_IsJustWifi true, wifi false and mobile false falls to the else branch and
            // proceeds, because the dialog needs the mobile flag set.
            if(!BaseApplication.S_IsWifiConnection && BaseApplication.S_IsMobileConnection){//设置成WiFi访问，但是现在使用的是非WiFi
                // The cancel label sits on the positive button with no listener, so cancelling
                // only closes the dialog; the action label sits on the negative button, which is
                // the one wired to a listener.
                AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage("当前网络处于非WIFI环境，如继续上传请前往设置界面将“仅在WIFI下上传”关闭")
                        .setPositiveButton("取消", null).setNegativeButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(context, SettingActivity.class);
                                context.startActivity(intent);
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }else {
                implement.nextBusiness();
            }
        }else {
            if(!BaseApplication.S_IsJustWifi && !BaseApplication.S_IsWifiConnection && BaseApplication.S_IsMobileConnection){//没有设置成WiFi下上传，且正在使用非WiFi
                AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage("您正在使用非WIFI网络上传图片/视频,会产生手机流量，是否继续上传？")
                        .setPositiveButton("取消", null).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                implement.nextBusiness();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }else if(!BaseApplication.S_IsJustWifi && BaseApplication.S_IsWifiConnection){//正在使用WiFi
                implement.nextBusiness();
            }else{//其他情况
                implement.nextBusiness();
            }
        }
    }

}
