/*
 * Socket client contract for connecting to the cast server, sending messages, client info or
 * files, and reading replies.
 */
package melvelor.teacher.castscreen;

import melvelor.teacher.castscreen.method.ClientToServerMessage;

public interface LClient {
    void connect(String ip, int port);

    boolean disConnect();

    boolean isConnected();

    void sendClientInfo(String msg);

    void sendMessgae(ClientToServerMessage msg);

    void readServerSendMessage();

    void unReadMessage();

    void sendFileByteList(String filePath, int messageTitle);
}
