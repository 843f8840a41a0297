/*
 * A background service that keeps a SignalR hub connection to the push hub open while the device
 * is online. onStartCommand registers a connectivity receiver once and starts the connection if a
 * network is up. After that, the receiver starts the connection on each connected broadcast and
 * disconnects it when the network is lost. MonitoringInformation builds the connection from the
 * API host and teacher id kept in shared preferences, and sends the id as the UserId query string.
 * The connection is static, so it is shared in the process and kept after a disconnect for later
 * starts to reuse.
 */
package melvelor.teacher.common;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import com.eldevio.common.utils.SPUtils;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;

import java.util.Date;
import java.util.List;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

/**
 * @Action 推送
 */
public class MyService extends Service {
    public static final String NOTIFI_KEYID = "notifi_keyid";
    public static final String NOTIFI_DYNAMICTYPE = "notifi_dynamictype";

    /**
     * Prefix that isBackgroundRunning matches against running process names.
     */
    String processName = "melvelor.teacher";
    /**
     * Static, so one connection serves every instance of the service. onDestroy and the receiver
     * only disconnect it; they never clear it, so later starts reuse the same object.
     */
    static HubConnection connection;
    static final String Tag = "Push1111";
    MyNetWorkBroadcast myNetWorkBroadcast;
    /**
     * Set by the receiver from the last connectivity broadcast it received.
     */
    Boolean isNetWork = false;

    /**
     * Returns null, so clients that bind get no interface and the service works only when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Showlog("onBind");
        return null;
    }

    /**
     * May run many times. The receiver is registered only on the first call, because
     * myNetWorkBroadcast is non-null after that. When a network is connected, it creates the
     * connection if needed and starts it unless it already reports Connected. Any exception is
     * logged, and super's return value sets the restart mode.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Showlog("onStartCommand:" + connection);
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            if (myNetWorkBroadcast == null) {
                myNetWorkBroadcast = new MyNetWorkBroadcast();
                registerReceiver(myNetWorkBroadcast,intentFilter);
            }
            ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager != null){
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    if(networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        if(connection == null){
                            MonitoringInformation();
                        }
                        if (connection.getState() != ConnectionState.Connected) {
                            Showlog("等待网络连接connection.start();");
                            connection.start();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("myservice", "onStartCommand发送错误:"+e.toString());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Registers no receivers; those are set up in onStartCommand.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Showlog("onCreate");
        Log.d("myservice", "onCreate");
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("notification");
    }

    /**
     * The receiver is unregistered before the disconnect, so no connectivity broadcast can restart
     * the connection during shutdown. Errors are logged.
     */
    @Override
    public void onDestroy() {
        Log.d(Tag, "onDestroy");
        try {
            unregisterReceiver(myNetWorkBroadcast);
            if(connection != null ){
                connection.disconnect();
                Log.d("myservice", "onDestroy 关闭连接");
            }
        } catch (Exception e) {
            Log.e("myservice", "onDestroy发送错误:" + e.toString());
        }
        super.onDestroy();
    }

    /**
     * Builds and configures the connection but does not start it; the callers call start
     * afterwards. It reads the host and teacher id from the preference files named by two string
     * resources. If either value is empty it returns without creating anything, and connection
     * keeps its previous value.
     */
    public void MonitoringInformation() {
        try {
            String address;

            // Registers the Android HTTP component with the SignalR client before any connection
            // is built.
            Platform.loadPlatformComponent(new AndroidPlatformComponent());
            String Login_type = getResources().getString(R.string.Shared_preferences_login_info);
            String path_type = getResources().getString(R.string.Shared_preferences_login_path);
            // The push hub is at the API host, which the login keeps as pref_item_api_url
            // (pref_item_host was the legacy start's name for it).
            String path = (String) SPUtils.get(BaseApplication.getContext(),
                    path_type, BaseApplication.PREF_ITEM_API_URL, "");
            String Info = (String) SPUtils.get(BaseApplication.getContext(),
                    Login_type, "teacherId", "");//老师ID
            // Not used below; the emptiness check and the query string use Info.
            String teacherId = (String) SPUtils.get(BaseApplication.getContext(),Login_type, getResources().getString(R.string.key_teacher_id), "");
            // Returns early when the host or the teacher id is empty.
            if (path.length() == 0 || Info.length() == 0) {
                return;
            }
            address = path;
            // This logger discards all of the client's log output.
            Logger logger = new Logger() {
                @Override
                public void log(String message, LogLevel level) {
                }
            };
            // The teacher id goes into the query string: an id of 42 gives UserId=42.
            String strjson = "UserId=" + Info;//老师ID
            // Passing true for useDefaultUrl makes the client append its default SignalR path to
            // address.
            connection = new HubConnection(address, strjson, true, logger);
            HubProxy myHub = connection.createHubProxy("PushHub");
            // The closed and stateChanged callbacks only write to the log.
            connection.closed(new Runnable() {
                @Override
                public void run() {
                    Showlog("连接断开");
                }
            });
            connection.stateChanged(new StateChangedCallback() {
                @Override
                public void stateChanged(ConnectionState oldState, ConnectionState newState) {
                    Showlog("连接状态改变：" + newState.toString());
                }
            });
            // Logged before any start call, so the id printed is whatever the client holds before
            // it connects.
            Showlog("连接成功Connection ID = " + connection.getConnectionId() + "   host:" + address);

            myHub.on("ReceiveMessage", new SubscriptionHandler1<Object>() {
                @Override
                public void run(Object body) {
                }
            }, Object.class);
        } catch (Exception e) {
            Log.e("myservice", "MonitoringInformation 发送错误:"+e.toString());
        }

    }

    /**
     * Prefixes each message with the current local date and time and logs it under Tag.
     */
    private void Showlog(final String str) {
        Log.i(Tag, (new Date()).toLocaleString() + "：" + str);
    }

    /**
     * The first process whose name starts with processName decides the result, so a name like
     * "melvelor.teacher:remote" also matches. Returns true when that process is neither foreground
     * nor visible, or when the lock screen is showing. Returns false when am is null or nothing
     * matches.
     */
    private boolean isBackgroundRunning() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.startsWith(processName)) {
                boolean isBackground = process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                boolean isLockedState = km.inKeyguardRestrictedInputMode();
                return isBackground || isLockedState;
            }
        }
        return false;
    }

    /**
     * Returns true if any of up to 100 tasks from getRunningTasks has this package as its top or
     * base activity; otherwise false.
     */
    public boolean checkAppRunning() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(100); //检测一百层。。。
        String packageName = "melvelor.teacher";
        for (ActivityManager.RunningTaskInfo info : runningTaskInfoList) {
            //检测栈顶层
            if (info.topActivity.getPackageName().equals(packageName) || info.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An inner class, so it uses the service's system services and sets isNetWork. When online it
     * follows the same connect path as onStartCommand; when the active network is missing or not
     * connected it disconnects the static connection but keeps the object for the next reconnect.
     */
    class MyNetWorkBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            isNetWork = true;
                            Log.d("myservice", "联网建立连接");

                            if (connection == null) {
                                MonitoringInformation();
                                Log.d("myservice", "联网建立连接 connection==null");
                            }
                            if (connection.getState() != ConnectionState.Connected) {
                                connection.start();
                                Log.d("myservice", "联网建立连接 !ConnectionState.Connected");
                            }
                        } else {
                            // A network that exists but is not connected is handled the same way
                            // as no network at all.
                            isNetWork = false;
                            if (connection != null) {
                                connection.disconnect();
                                Log.d("myservice", "断网关闭连接");
                            }
                        }
                    } else {
                        isNetWork = false;
                        if (connection != null) {
                            connection.disconnect();
                            Log.e("myservice", "断网关闭连接");
                        }
                    }
                }
            }catch (Exception e){
                Log.e("myservice", "断网连接发送错误:"+e.toString());
            }
        }
    }
}
