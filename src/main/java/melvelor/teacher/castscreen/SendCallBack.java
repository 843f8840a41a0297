/*
 * Callback contract between the socket client and its owner, covering connection state changes,
 * send results, disconnect, incoming text and errors; SocketConnectionServices implements it.
 */
package melvelor.teacher.castscreen;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface SendCallBack {

//    定义Client的状态常量
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_CONNECT_FAILED = 3;
    public static final int STATE_DISCONNECT = 4;

//    定义数据报支持的状态常量
    public static final int SEND_SUCCESS = 5;
    public static final int SEND_ERROR = 6;

    /**
     * IntDef with SOURCE retention only lets lint check that onConnect receives one of these four
     * codes; nothing of it remains at runtime.
     */
    @IntDef({

            STATE_CONNECTING,
            STATE_CONNECTED,
            STATE_CONNECT_FAILED,
            STATE_DISCONNECT

    })
    @Retention(RetentionPolicy.SOURCE)
    @interface ClientState {

    }

    void onConnect(@ClientState int state);

    @IntDef({

            SEND_SUCCESS,
            SEND_ERROR
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface sendState{

    }

    void onSend(@sendState int state);

    void onDisconnect();

    void onRead(String message);

    void onError(Exception e);
}
