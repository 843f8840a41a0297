/*
 * Callback for a socket client's connect, failure, disconnect and receive events.
 */
package melvelor.teacher.castscreen;

public interface SocketIOCallback{

    void onConnect(LClient client);//连接成功

    void onConnectFailed(Exception e);//连接失败

    void onDisconnect();//已退出连接

    void onReceive(String msg);//收到消息
}
