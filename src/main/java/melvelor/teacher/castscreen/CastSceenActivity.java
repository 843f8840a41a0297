/*
 * Drives the cast-screen page. It starts the socket service in onCreate and stops it in onDestroy,
 * and it follows the connection state through EventBus messages. Every button but connect is
 * blocked until a success message sets isConnected. Connecting and sending both run on
 * SocketSendMessagePool, using the service's shared LClient. Screen sync asks for capture
 * permission, stores the projection in ScreenSynchronizeServices, posts a start message and sends
 * the stream address to the PC as StartScreen. Pressing it again posts a stop message and sends
 * EndScreen. The PC's name arrives as an EventData tagged "PUSH_TYPE", and the page shows it and
 * saves it.
 */
package melvelor.teacher.castscreen;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldevio.common.utils.SPUtils;
import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.castscreen.method.ClientToServerMessage;
import melvelor.teacher.castscreen.method.ClientToServerMessageType;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GetResourcesUtils;
import melvelor.teacher.theme.ToolBarBaseActivity;

/**
 * 投屏: connects to the PC program at the given address (Wi-Fi only) through
 * SocketConnectionServices, shows the PC's name, and from there opens the photo push and the
 * remote control, or mirrors the screen (MJPEG stream of ScreenSynchronizeServices, whose address
 * is sent to the PC).
 */
public class CastSceenActivity extends ToolBarBaseActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult checks to pick out the answer to the screen-capture
     * prompt.
     */
    private static final int REQUEST_PROJECTION = 1;
    private EditText mEditIp, mEditPort;
    private TextView mTxtState, mTxtAddress;
    /**
     * isConnected follows the socket bus messages. isStreaming is set only after capture
     * permission is granted and cleared by the next press of screen sync, so that one button
     * starts and stops the stream.
     */
    private boolean isConnected, isStreaming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_screen);
        if (mTxtTitle != null) mTxtTitle.setText("投屏");
        mEditIp = findViewById(R.id.edit_pc_ip);
        mEditPort = findViewById(R.id.edit_pc_port);
        mTxtState = findViewById(R.id.txt_connect_state);
        mTxtAddress = findViewById(R.id.txt_stream_address);
        for (int id : new int[]{R.id.btn_connect, R.id.btn_screen_sync, R.id.btn_push_photo, R.id.btn_remote_control})
            findViewById(id).setOnClickListener(this);
        // Registered before the service is started, so state messages the service posts from then
        // on reach this page.
        EventBus.getDefault().register(this);
        startService(SocketConnectionServices.getIntent(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Connect is always allowed; every other button only shows a toast until a success message
        // has set isConnected.
        if (id == R.id.btn_connect) {
            connect();
        } else if (!isConnected) {
            ToastUtils.shortToastMessage("请先连接电脑");
        } else if (id == R.id.btn_push_photo) {
            startActivity(new Intent(this, SelectePushLocalPhotoActivity.class));
        } else if (id == R.id.btn_remote_control) {
            startActivity(new Intent(this, FeaturesRemoteControlActivity.class));
        } else if (id == R.id.btn_screen_sync) {
            // MediaProjection exists only from Lollipop (API 21) on, so older devices get a notice
            // dialog instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                new ScoketConnectionDialog(this, R.style.CustomDialog, ScoketConnectionDialog.TYPE_ANDROID_BUILD_VERSION_SDK_INT).show();
            } else if (isStreaming) {
                // The flag is cleared and the stop is posted before the PC is told EndScreen, and
                // the shown address is blanked.
                isStreaming = false;
                EventBus.getDefault().post(new BusMessages("MESSAGE_ACTION_STREAMING_STOP"));
                send(ClientToServerMessageType.EndScreen.ordinal(), "");
                mTxtAddress.setText("");
            } else {
                // The system prompt's answer comes back in onActivityResult; a null manager leaves
                // the press doing nothing.
                MediaProjectionManager manager = ScreenSynchronizeServices.getProjectionManager();
                if (manager != null) startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_PROJECTION);
            }
        }
    }

    private void connect() {
        final String ip = mEditIp.getText().toString().trim();
        String port = mEditPort.getText().toString().trim();
        // Wi-Fi is checked first; without it a dialog offers the Wi-Fi settings and nothing is
        // sent.
        if (!WifiConnectionUtils.isWifiConnection(this)) {
            ScoketConnectionDialog dialog = new ScoketConnectionDialog(this, R.style.CustomDialog, ScoketConnectionDialog.TYPE_WIFI_NO_CONNECTION);
            dialog.setStatusWifi(() -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
            dialog.show();
            return;
        }
        // TextUtils.isDigitsOnly returns true for an empty string, so the empty check is what
        // rejects a blank port.
        if (TextUtils.isEmpty(ip) || !TextUtils.isDigitsOnly(port) || TextUtils.isEmpty(port)) {
            ToastUtils.shortToastMessage("请输入电脑的IP地址和端口");
            return;
        }
        final int portNum = Integer.parseInt(port);
        final LClient client = SocketConnectionServices.getmLClient();
        // The socket work runs on the pool, because Android forbids network calls on the main
        // thread. Putting both calls in one task keeps the device model going out only after
        // connect returns.
        SocketSendMessagePool.post(() -> {
            client.connect(ip, portNum);
            client.sendClientInfo(Build.MODEL);
        });
    }

    /**
     * Builds the message on the calling thread and hands only the send to the pool.
     */
    private void send(int type, String content) {
        LClient client = SocketConnectionServices.getmLClient();
        ClientToServerMessage message = new ClientToServerMessage();
        message.setMessageType(type);
        message.setMessageContent(content);
        SocketSendMessagePool.post(() -> client.sendMessgae(message));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled prompt or any other request leaves isStreaming false and nothing is sent.
        if (requestCode != REQUEST_PROJECTION || resultCode != RESULT_OK) return;
        // ImageGenerator.start does nothing while the projection is null, so it is stored before
        // the start message is posted.
        ScreenSynchronizeServices.setMediaProjection(ScreenSynchronizeServices.getProjectionManager().getMediaProjection(resultCode, data));
        EventBus.getDefault().post(new BusMessages("MESSAGE_ACTION_STREAMING_START"));
        isStreaming = true;
        PreferencesHelper prefs = melvelor.teacher.base.BaseApplication.getPreferencesHelper();
        String address = melvelor.teacher.base.BaseApplication.getAppData().getServerAddress(prefs.getSeverPort())
                + (prefs.isEnablePin() ? "/?pin=" + prefs.getCurrentPin() : "/");
        mTxtAddress.setText(address);
        send(ClientToServerMessageType.StartScreen.ordinal(), address);
    }

    /**
     * EventBus calls this on the main thread for each BusMessages posted; strings not listed here
     * are ignored.
     */
    public void onEventMainThread(BusMessages messages) {
        switch (messages.getMessage()) {
            case "MESSAGE_SOCKET_CONNECTION_WAIT":
                mTxtState.setText("正在连接…");
                break;
            case "MESSAGE_SOCKET_CONNECTION_SUCCESS":
                isConnected = true;
                mTxtState.setText("已连接");
                break;
            case "MESSAGE_SOCKET_CONNECTION_FAILURE":
                isConnected = false;
                mTxtState.setText("未连接");
                // A failed connection also opens a dialog, which a disconnect does not.
                new ScoketConnectionDialog(this, R.style.CustomDialog, ScoketConnectionDialog.TYPE_SERVER_CONNECTION_EXCESSIVE).show();
                break;
            case "MESSAGE_SOCKET_CONNECTION_DISCONNECT":
                isConnected = false;
                mTxtState.setText("未连接");
                break;
        }
    }

    /**
     * Same handler name, chosen by parameter type. Only events tagged "PUSH_TYPE" are handled, and
     * their value is shown and saved through SPUtils under the two resource strings.
     */
    public void onEventMainThread(EventData<String> eventData) {
        if (eventData == null || !"PUSH_TYPE".equals(eventData.getStrNet())) return;
        mTxtState.setText("已连接：" + eventData.getT());
        SPUtils.put(this, GetResourcesUtils.getResourcesString(this, R.string.key_new_app_info),
                GetResourcesUtils.getResourcesString(this, R.string.key_socket_connection_pc_name), eventData.getT());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered so the bus no longer calls into this finished page, and the service started
        // in onCreate is stopped with it.
        EventBus.getDefault().unregister(this);
        stopService(SocketConnectionServices.getIntent(this));
    }
}
