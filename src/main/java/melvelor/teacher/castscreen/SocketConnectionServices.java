/*
 * Android service that owns the single socket client to the PC and relays its events to the UI.
 * onCreate stores the instance in a static field and creates a TcpClient with the service as its
 * callback, so any class can reach the client through getmLClient. Connection and send results
 * from the client are turned into BusMessages strings on EventBus, which
 * SelectePushLocalPhotoActivity listens for. Binding is not supported, and the service is started
 * with the intent from getIntent.
 */
package melvelor.teacher.castscreen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.eldevio.common.utils.SPUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GetResourcesUtils;

public class SocketConnectionServices extends Service implements  SendCallBack{

    private static final String TAG = melvelor.teacher.castscreen.SocketConnectionServices.class.getName() ;

    private static SocketConnectionServices mSocketConnectionServices;
    public LClient mLClient;

    public static Intent getIntent(Context context){

        return new Intent(context,SocketConnectionServices.class)
                .setAction("castScreenServices");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSocketConnectionServices = SocketConnectionServices.this;
        mLClient = new TcpClient(SocketConnectionServices.this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static LClient getmLClient(){

        // Goes through the static instance, so the service must have been created first; after
        // onDestroy this returns null because the client field is cleared.
        return mSocketConnectionServices.mLClient;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != mLClient){

            mLClient.disConnect();
            mLClient = null;

            // Also clears the stored PC name in shared preferences, so the saved connection name
            // is reset along with the client.
            SPUtils.put(SocketConnectionServices.this,
                    GetResourcesUtils.getResourcesString(SocketConnectionServices.this, R.string.key_new_app_info),
                    GetResourcesUtils.getResourcesString(SocketConnectionServices.this,R.string.key_socket_connection_pc_name),
                    "");
        }
    }

    @Override
    public void onConnect(int state) {

        switch (state){
            case STATE_CONNECTING:
                EventBus.getDefault().post(new BusMessages("MESSAGE_SOCKET_CONNECTION_WAIT"));
                break;
            case STATE_CONNECTED:

                // A successful connection posts no event; instead the client starts reading
                // messages from the server.
                mLClient.readServerSendMessage();
                break;
            case STATE_CONNECT_FAILED:
                EventBus.getDefault().post(new BusMessages("MESSAGE_SOCKET_CONNECTION_FAILURE"));
                break;
            case STATE_DISCONNECT:
                EventBus.getDefault().post(new BusMessages("MESSAGE_SOCKET_CONNECTION_DISCONNECT"));
                break;
        }
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onRead(String message) {

    }

    @Override
    public void onSend(int state) {
        switch (state){
            case SEND_SUCCESS:
                EventBus.getDefault().post(new BusMessages("MESSAGE_SEND_SUCCESS"));
                break;
            case SEND_ERROR:
                EventBus.getDefault().post(new BusMessages("MESSGE_SEND_ERROR"));
                break;
        }
    }

    @Override
    public void onError(Exception e) {

    }

}
