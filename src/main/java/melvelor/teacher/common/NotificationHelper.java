/*
 * Posts a plain title-and-text notification under one fixed ID. On Android 8.0 and above, the
 * constructor first registers a high-importance "channel_push" channel, so each later post can
 * name that channel. Every call to initNotification reuses the same ID, so a new post replaces the
 * one already shown rather than adding another.
 */
package melvelor.teacher.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import melvelor.teacher.R;

public class NotificationHelper {
    private Context mContext;//上下文context
    private final NotificationManager mManager;//系统通知管理
    private int idTag;//notification ID

    /**
     * Construct before calling initNotification, because the channel that API 26+ posts depend on
     * is created here.
     */
    public NotificationHelper(Context context, int idTag) {
        this.mContext = context;
        this.idTag = idTag;
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        //适配Android8.0
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel("channel_push", "推送消息", NotificationManager.IMPORTANCE_HIGH);
            mManager.createNotificationChannel(channel);
        }
    }

    public void initNotification(String title, String content){
        // The check is strictly greater, so on JELLY_BEAN (API 16) and below nothing is posted at
        // all.
        if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN ){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26+ the builder must name a channel, and "channel_push" matches the one
                // registered in the constructor.
                Notification.Builder builder = new Notification.Builder(mContext, "channel_push");
                builder.setSmallIcon(R.drawable.ic_launcher);
                // A null title or content is shown as an empty string rather than passed through.
                builder.setContentTitle((title==null?"":title));
                builder.setContentText((content==null?"":content));
                mManager.notify(idTag, builder.build());
            }else {
                Notification.Builder builder = new Notification.Builder(mContext);
                builder.setSmallIcon(R.drawable.ic_launcher);
                builder.setContentTitle((title==null?"":title));
                builder.setContentText((content==null?"":content));
                mManager.notify(idTag, builder.build());
            }
        }
    }
}
