/*
 * An Android service that runs the screen-casting pipeline. On creation it builds an HTTP server,
 * a notify image generator that supplies a default screen, and a worker thread with a
 * ForegroundServiceHandler, then starts the server. String messages arriving through EventBus on
 * the main thread start or stop streaming, or restart the server. Start and stop are passed to the
 * handler on the worker thread. A static instance exposes the MediaProjectionManager and lets
 * other code read or set the MediaProjection. Stopping a stream may rotate the PIN, which posts a
 * PIN-update message that this same service handles by restarting the server.
 */
package melvelor.teacher.castscreen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import de.greenrobot.event.EventBus;

import melvelor.teacher.base.BaseApplication;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ScreenSynchronizeServices extends Service {

    private static final String TAG = "melvelor.teacher.castscreen.ScreenSynchronizeServices";
    private static final String EXTRA_SERVICE_MESSAGE = "info.dvkr.screenstream.extras.EXTRA_SERVICE_MESSAGE";

    private final String ACTION_NOTIFY_START_STREAM = "info.dvkr.screenstream.action.ACTION_NOTIFY_START_STREAM";
    private final String ACTION_NOTIFY_STOP_STREAM = "info.dvkr.screenstream.action.ACTION_NOTIFY_STOP_STREAM";
    private final String ACTION_NOTIFY_CLOSE_APP = "info.dvkr.screenstream.action.ACTION_NOTIFY_CLOSE_APP";

    private static final int NOTIFICATION_START_STREAMING = 10;
    private static final int NOTIFICATION_STOP_STREAMING = 11;

    private static final String SERVICE_MESSAGE_PREPARE_STREAMING = "SERVICE_MESSAGE_PREPARE_STREAMING";

    /**
     * Set in onCreate and cleared in onDestroy, so the static getters return null while no service
     * is alive.
     */
    private static ScreenSynchronizeServices sInstance;

    private ForegroundServiceHandler mForegroundServiceTaskHandler;
    private HandlerThread mHandlerThread;
    private HttpServer mHttpServer;
    private NotifyImageGenerator mNotifyImageGenerator;
    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;
    private MediaProjection.Callback mProjectionCallback;

    @Nullable
    public static MediaProjectionManager getProjectionManager() {
        return (sInstance == null) ? null : sInstance.mMediaProjectionManager;
    }

    @Nullable
    public static MediaProjection getMediaProjection() {
        return (sInstance == null) ? null : sInstance.mMediaProjection;
    }

    /**
     * Requires a live service: sInstance is used without a null check.
     */
    public static void setMediaProjection(MediaProjection value) {
        sInstance.mMediaProjection = value;
    }

    /**
     * The intent names this class explicitly; the action string is only a label.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, ScreenSynchronizeServices.class).setAction("screenSynchronizeServices");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26 and above, a low-importance channel is created and the service goes to the
        // foreground under id 33 with an icon-only notification. Below API 26, no notification is
        // shown here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(TAG, ScreenSynchronizeServices.class.getSimpleName(), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            startForeground(33, new Notification.Builder(this, TAG).setSmallIcon(getApplicationInfo().icon).build());
        }
        sInstance = this;
        // The setup below runs only when isBuildVersion passes; otherwise these fields stay null
        // and only the EventBus registration happens.
        if (isBuildVersion()){
            BaseApplication.getAppData().initIndexHtmlPage(this);
            mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            mProjectionCallback = new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    // When the projection ends outside this service, the same stop path runs as
                    // for a stop message.
                    if (isBuildVersion()) serviceStopStreaming();
                }
            };
            mHttpServer = new HttpServer();
            // Frames left from an earlier run are cleared before addDefaultScreen is called.
            BaseApplication.getAppData().getImageQueue().clear();
            mNotifyImageGenerator = new NotifyImageGenerator(getApplicationContext());
            mNotifyImageGenerator.addDefaultScreen();
            // The looper exists only after start(), so the handler must be built after this thread
            // starts.
            mHandlerThread = new HandlerThread(ScreenSynchronizeServices.class.getSimpleName(),Process.THREAD_PRIORITY_MORE_FAVORABLE);
            mHandlerThread.start();
            mForegroundServiceTaskHandler = new ForegroundServiceHandler(mHandlerThread.getLooper());
            mHttpServer.start();
        }
        // Registration happens on every API level so that onEventMainThread receives messages;
        // onDestroy unregisters first.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The field is cleared only if it still points to this instance, so a newer instance
        // already in place is kept.
        if (sInstance == this) sInstance = null;
        if (isBuildVersion()){
            // The server is stopped with no notify image. The projection callback is unregistered
            // before stop() so that onStop does not run serviceStopStreaming again. quit() on the
            // thread drops any handler messages still pending.
            mHttpServer.stop(null);
            stopForeground(true);
            if (mMediaProjection != null) {
                mMediaProjection.unregisterCallback(mProjectionCallback);
                mMediaProjection.stop();
            }
            mHandlerThread.quit();
        }
    }

    /**
     * With EventBus, this method name means delivery on the main thread. Messages are matched by
     * string, and unknown strings are ignored.
     */
    public void onEventMainThread(BusMessages messages){
        switch (messages.getMessage()){
            case "MESSAGE_ACTION_STREAMING_START":{
                if (isBuildVersion()) serviceStartStreaming();
                break;
            }
            case "MESSAGE_ACTION_STREAMING_STOP":{
                if (isBuildVersion()) serviceStopStreaming();
                break;
            }
            // The queue is cleared, and the server is stopped with the generator's image for this
            // message. The default screen is added again and the server is started afresh.
            case "MESSAGE_ACTION_HTTP_RESTART":{
                if (isBuildVersion()) {
                    BaseApplication.getAppData().getImageQueue().clear();
                    mHttpServer.stop(mNotifyImageGenerator.getClientNotifyImage("MESSAGE_ACTION_HTTP_RESTART"));
                    mNotifyImageGenerator.addDefaultScreen();
                    mHttpServer.start();
                }
                break;
            }
            // Same restart sequence, triggered by serviceStopStreaming after a PIN change; as the
            // last case it needs no break.
            case "MESSAGE_ACTION_PIN_UPDATE":{
                if (isBuildVersion()) {
                    BaseApplication.getAppData().getImageQueue().clear();
                    mHttpServer.stop(mNotifyImageGenerator.getClientNotifyImage("MESSAGE_ACTION_PIN_UPDATE"));
                    mNotifyImageGenerator.addDefaultScreen();
                    mHttpServer.start();
                }
            }
        }
    }

    /**
     * 判断当前系统是否是5.0及以上
     */
    private boolean isBuildVersion(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? true : false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven by start intents and EventBus messages.
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void serviceStartStreaming() {
        // Start and stop both remove the foreground notification, then queue their work to the
        // handler on the worker thread.
        stopForeground(true);
        mForegroundServiceTaskHandler.obtainMessage(ForegroundServiceHandler.HANDLER_START_STREAMING).sendToTarget();

        // The callback is registered only if setMediaProjection supplied a projection; the null
        // handler means it is called on this thread's looper.
        if (mMediaProjection != null)
            mMediaProjection.registerCallback(mProjectionCallback, null);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void serviceStopStreaming() {
        stopForeground(true);
        mForegroundServiceTaskHandler.obtainMessage(ForegroundServiceHandler.HANDLER_STOP_STREAMING).sendToTarget();

        // The callback is unregistered before stop() so the projection's onStop does not call this
        // method again.
        if (mMediaProjection != null) {
            mMediaProjection.unregisterCallback(mProjectionCallback);
            mMediaProjection.stop();
        }

        BaseApplication.getAppData().getImageQueue().clear();
        mNotifyImageGenerator.addDefaultScreen();

        // The PIN is rotated only when PIN use and auto-change are both on. The posted message
        // leads onEventMainThread to restart the HTTP server.
        if (BaseApplication.getPreferencesHelper().isEnablePin() && BaseApplication.getPreferencesHelper().isAutoChangePin()) {
            BaseApplication.getPreferencesHelper().generateAndSaveNewPin();
            EventBus.getDefault().post(new BusMessages("MESSAGE_ACTION_PIN_UPDATE"));
        }
    }


}
