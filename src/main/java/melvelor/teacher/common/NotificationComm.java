/*
 * Shows push messages as system notifications and reports whether this app's package has a running
 * task. The constructor gets the NotificationManager and, on Android O and later, registers the
 * channel that every notification built here is posted to, so it must run before
 * setButtonBroadCast. setButtonBroadCast turns a PushModel into a notification whose tap sends a
 * broadcast with the model's key id and dynamic type, and whose id is chosen from that type.
 */
package melvelor.teacher.common;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import melvelor.teacher.R;
import melvelor.teacher.teacherService.PushModel;
import melvelor.teacher.teacherService.WS_Enums;

import java.util.Date;
import java.util.List;

public class NotificationComm {
    //定义状态栏的按钮点击事件对应的Action
    final String STATUS_BAR_COVER_CLICK_ACTION =
            "notification";
    /**
     * Must match the channel registered in the constructor, because the builder posts to the
     * channel by this id.
     */
    final String CHANNEL_ID = "push";
    Context mContext;
    NotificationManager nm;

    int messageNum = 0;
    String processName = "melvelor.teacher";

    public NotificationComm(Context context) {
        mContext = context;
        nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists leaves that channel in place, so
            // each new instance can make this call again.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送通知",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public boolean checkBrowser(){
        ActivityManager am=(ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 tasks and returns true on the first one whose top or base activity
        // belongs to the package; an empty list gives false.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        boolean isAppRunning = false;
        String MY_PKG_NAME = "melvelor.teacher";
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(MY_PKG_NAME) || info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }

    public void setButtonBroadCast(PushModel model) {
        /*
        点击后触发的事件
     */
        Intent buttonIntent = new Intent(STATUS_BAR_COVER_CLICK_ACTION);
        buttonIntent.putExtra("notifi_keyid",model.keyId);
        buttonIntent.putExtra("notifi_dynamictype",model.dynamicType);
        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.growing_flag);
        // 按动态类型区分通知ID
        int notifyId = 0;
        if (model.dynamicType.equals(WS_Enums.E_Dynamic_Type.交流)){
            notifyId = 1;
        }else if(model.dynamicType.equals(WS_Enums.E_Dynamic_Type.班级活动)){
            notifyId = 2;
        }else if(model.dynamicType.equals(WS_Enums.E_Dynamic_Type.班级动态)){
            notifyId = 3;
        }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a tap
        // delivers the latest key id and type.
        PendingIntent pendButtonIntent = PendingIntent.getBroadcast(mContext,
                notifyId,
                buttonIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        long time;
        if(model.addDate!=null){
            // The T between date and time in addDate is replaced by a space so the pattern can
            // parse it; the parsed date is then formatted again and turned into the timestamp used
            // by setWhen.
            Date date = DateUtil.str2Date("yyyy-MM-dd HH:mm:ss", StrUtils.replace(String.valueOf(model.addDate), "T", " "));
            String s = DateUtil.date2Str("yyyy-MM-dd HH:mm:ss", date);//日期转字符串

            time = DateUtil.getTimeStamp("yyyy-MM-dd HH:mm:ss",s);//时间转时间戳
        }else{
            // Without an add date, the notification shows the time it was posted.
            time = System.currentTimeMillis();
        }
        Notification notification = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setLargeIcon(icon) //设置大图标
                .setSmallIcon(R.drawable.notifycation_small_icon) //设置小图标
                .setTicker(model.showContent)//收到信息后状态栏显示的文字信息
                .setContentTitle(model.showName) //设置标题
                .setContentText(model.showContent) //设置详细描述
                .setContentIntent(pendButtonIntent)//pendIntent交给通知管理器管理
                .setAutoCancel(true) //设置点击之后消失
                .setDefaults(Notification.DEFAULT_ALL)//屏幕闪光，声音，震动的设置
                .setWhen(time)//时间
                .build();


        nm.notify(notifyId, notification); //用通知管理器发出通知
    }


}
