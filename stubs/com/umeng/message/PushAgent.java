// Stand-in for Umeng push (com.umeng.message): a vendor push service. There is no push server: register() gives this
// device a token of its own (kept in preferences) once UMConfigure.init has run, and from onAppStart() a push reaches
// the app as a broadcast ACTION_MESSAGE whose extra "body" is the message JSON (see UMessage): it goes to the message
// handler; the tap on its notification comes back as ACTION_CLICK and goes to the click handler.
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PushAgent {
    public static final String ACTION_MESSAGE = "com.umeng.message.action.MESSAGE";
    public static final String ACTION_CLICK = "com.umeng.message.action.CLICK";
    public static final String EXTRA_BODY = "body";
    private static PushAgent instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private boolean notificationOnForeground = true, started;
    private int displayNotificationNumber, sound, lights, vibrate;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    public void setNotificationOnForeground(boolean show) { notificationOnForeground = show; }

    public void setDisplayNotificationNumber(int number) { displayNotificationNumber = number; }

    public void setNotificationPlaySound(int mode) { sound = mode; }

    public void setNotificationPlayLights(int mode) { lights = mode; }

    public void setNotificationPlayVibrate(int mode) { vibrate = mode; }

    public void setMessageHandler(UmengMessageHandler handler) { messageHandler = handler; }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) { clickHandler = handler; }

    /** The token of this device, null before register(). */
    public String getRegistrationId() {
        return prefs().getString("device_token", null);
    }

    public void register(final IUmengRegisterCallback callback) {
        final String key = UMConfigure.getAppKey();
        String token = getRegistrationId();
        if (key != null && token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("device_token", token).apply();
        }
        final String result = token;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (key == null) callback.onFailure("-1", "UMConfigure.init was not called");
                else callback.onSuccess(result);
            }
        });
    }

    /** From here on the pushes sent to this app (ACTION_MESSAGE) and the taps on their notifications reach the handlers. */
    public synchronized void onAppStart() {
        if (started) return;
        started = true;
        IntentFilter filter = new IntentFilter(ACTION_MESSAGE);
        filter.addAction(ACTION_CLICK);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                try {
                    UMessage msg = new UMessage(new JSONObject(intent.getStringExtra(EXTRA_BODY)));
                    if (ACTION_CLICK.equals(intent.getAction())) clickHandler.handleMessage(c, msg);
                    else messageHandler.handleMessage(c, msg);
                } catch (JSONException | NullPointerException e) {
                    android.util.Log.w("PushAgent", "not a push message: " + intent, e);
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        else context.registerReceiver(receiver, filter);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }
}
