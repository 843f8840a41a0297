/*
 * Keeps one TCP connection to a screen-cast server and exchanges length-prefixed, encrypted JSON
 * frames over it. connect opens the socket and its data streams, and reports each state through
 * the SendCallBack. The send methods share the output stream under a lock on TcpClient.class.
 * readServerSendMessage posts a RendMessage reader to SocketSendMessagePool; it decodes incoming
 * frames and turns them into EventBus posts. disConnect nulls the shared socket field, which makes
 * isConnected false and ends the reader loop.
 */
package melvelor.teacher.castscreen;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.utils.StringNullAdapter;

import de.greenrobot.event.EventBus;

import melvelor.teacher.castscreen.method.ClientInfo;
import melvelor.teacher.castscreen.method.ClientToServerMessage;
import melvelor.teacher.castscreen.method.ClientToServerMessageType;
import melvelor.teacher.castscreen.method.ClientTypes;
import melvelor.teacher.castscreen.method.ConnectStates;
import melvelor.teacher.castscreen.method.ServerInfo;
import melvelor.teacher.castscreen.method.ServerToClientMessage;
import melvelor.teacher.castscreen.method.ServerToClientMessageType;
import melvelor.teacher.common.EventData;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * 功能:Tcp客户端
 */

public class TcpClient implements LClient {
    /**
     * Volatile so the reader thread sees the null that disConnect writes; isConnected reads it
     * once to get a stable reference.
     */
    private volatile Socket mSocket;
    private DataInputStream mDataInputStream;
    private DataOutputStream mDataOutputStream;
    private int connectType;
    private SendCallBack mSendCallBack;

    /**
     * The callback receives every connection state and send result, so it must not be null.
     */
    public TcpClient(SendCallBack mSendCallBack) {
        this.mSendCallBack = mSendCallBack;
    }

    @Override
    public void connect(String host, int port) {
        // A live connection is torn down first, so the streams and socket fields always belong to
        // a single connection.
        if (isConnected()) disConnect();
        mSendCallBack.onConnect(SendCallBack.STATE_CONNECTING);
        try {
            //创建Socket对象
            do {
                mSocket = new Socket();
                // The 2000 ms limit applies to reads, not to connect; blocking reads then throw
                // SocketTimeoutException every two seconds, which the reader catches or retries.
                mSocket.setSoTimeout(2000); // 设置超时时间
                // With no connect timeout given, this blocks until the system connect succeeds or
                // throws; a failure leaves the loop through the IOException handler below.
                mSocket.connect(new InetSocketAddress(host, port));
            } while (!mSocket.isConnected());
            //获取输入输出流对象
            mDataInputStream = new DataInputStream(mSocket.getInputStream());
            // The streams are created only after the socket is connected; every send and the
            // reader use these two fields.
            mDataOutputStream = new DataOutputStream(mSocket.getOutputStream());
            mSendCallBack.onConnect(SendCallBack.STATE_CONNECTED);
        } catch (IOException e) {
            e.printStackTrace();
            // Any failure while creating the socket or its streams ends here, so callers see
            // STATE_CONNECT_FAILED instead of an exception.
            mSendCallBack.onConnect(SendCallBack.STATE_CONNECT_FAILED);
        }
    }

    public void readerData() {
    }

    /**
     * Reads frames until the connection drops; each frame is a 4-byte length converted by
     * IOUtils.bytesToInt, followed by that many bytes of encrypted UTF-8 text.
     */
    private class RendMessage implements Runnable {

        @Override
        public void run() {
            // Locking on the class object lets only one reader run at a time, even when
            // readServerSendMessage posts several instances.
            synchronized (RendMessage.class) {
                try {
                    while (isConnected()) {
                        try {
                            //拆包：接收数据的长度
                            byte[] bytUseLength = new byte[4];
                            // readFully waits for all 4 length bytes; an EOF or socket error
                            // throws IOException and ends the whole loop below.
                            mDataInputStream.readFully(bytUseLength);
                            int intUseLength = IOUtils.bytesToInt(bytUseLength, 0);
                            // A negative length cannot size a buffer, so it is treated as a broken
                            // stream and closes the connection.
                            if (intUseLength < 0) {
                                throw new IOException("invalid message length: " + intUseLength);
                            }
                            //拆包：根据长度拆出内容
                            StringBuffer sRead = new StringBuffer();
                            ByteArrayOutputStream content = new ByteArrayOutputStream();
                            // The buffer holds at most 1024 bytes. For a 3000-byte frame it reads
                            // 1024, 1024 and then 952, because each read is capped at the bytes
                            // still left. A zero-length frame skips the loop and yields an empty
                            // string.
                            byte[] b = new byte[Math.min(intUseLength, 1024)];
                            int read = -1;
                            while (intUseLength > 0 && (read = readChunk(b, Math.min(b.length, intUseLength))) != -1) {
                                content.write(b, 0, read);
                                intUseLength = intUseLength - read;
                            }
                            sRead.append(new String(content.toByteArray(), "UTF-8"));
                            //解析服务端发来的json
                            try {
                                // A parse error in one frame only prints a trace, so the loop goes
                                // on to the next frame.
                                jsonServerMessage(sRead);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            sRead.append("");
                        } catch (SocketTimeoutException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    // Any other I/O error disconnects, stops the pool, and posts
                    // MESSAGE_SOCKET_CONNECTION_DISCONNECT so listeners can react.
                    e.printStackTrace();
                    disConnect();
                    SocketSendMessagePool.finish();
                    EventBus.getDefault().post(new BusMessages("MESSAGE_SOCKET_CONNECTION_DISCONNECT"));
                }
            }
        }

        /**
         * Retries a read that timed out for as long as the socket is still connected; it returns
         * the byte count, or -1 at end of stream.
         */
        private int readChunk(byte[] b, int len) throws IOException {
            while (true) {
                try {
                    return mDataInputStream.read(b, 0, len);
                } catch (SocketTimeoutException e) {
                    if (!isConnected()) throw e;
                }
            }
        }

        /**
         * Decrypts the frame text with DesCryptoTools, then parses it as a ServerToClientMessage.
         * It picks a branch by comparing the message type with enum ordinals, so the enum order
         * must match the numbers the server sends.
         */
        private void jsonServerMessage(StringBuffer sRead) {
            if (sRead == null) throw new NullPointerException("没有回执信息");
            // An empty frame, or an empty decode result, is ignored with no event posted.
            if (sRead.length() > 0) {
                //解密服务端传来的数据
                String revcontent = DesCryptoTools.decode(sRead.toString());
                if (revcontent != null && revcontent.length() > 0) {
                    Log.i("xiaoxiao", "readerData: " + revcontent);
                    //解析传来的数据，具体执行命令
                    GsonBuilder gsonb = new GsonBuilder();
                    // Every String field goes through StringNullAdapter, in both parsing and the
                    // send methods.
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson g = gsonb.create();
                    ServerToClientMessage severData = g.fromJson(revcontent, ServerToClientMessage.class);
                    if (severData != null) {
                        Log.i("xiaoxiao", "readerData: " + severData.toString());
                        if (severData.getMessageType() == ServerToClientMessageType.SendServerInfo.ordinal()) {
                            String messageContent = severData.getMessageContent();
                            // Backslashes are stripped from the nested JSON before it is parsed. A
                            // null content throws NullPointerException, which the reader's
                            // RuntimeException handler catches.
                            ServerInfo serverInfo = g.fromJson(messageContent.replace("\\", "").toString(), ServerInfo.class);
                            // The state 已连接 posts success, plus the server name under "PUSH_TYPE"
                            // when one is present; 未连接 posts failure. Any other state posts
                            // nothing.
                            if (serverInfo.getConnectState() == ConnectStates.已连接.ordinal()) {
                                EventBus.getDefault().post(new BusMessages("MESSAGE_SOCKET_CONNECTION_SUCCESS"));
                                if (serverInfo.getServerName() != null)
                                    EventBus.getDefault().post(new EventData<String>(serverInfo.getServerName(), "PUSH_TYPE"));
                            } else if (serverInfo.getConnectState() == ConnectStates.未连接.ordinal()) {
                                EventBus.getDefault().post(new BusMessages("MESSAGE_SOCKET_CONNECTION_FAILURE"));
                            }
                            Log.i("xiaoxiao", "readerData: " + serverInfo.toString());
                        } else if (severData.getMessageType() == ServerToClientMessageType.SendControlType.ordinal()) {
                            String controlType = severData.getMessageContent();
                            try {
                                if (controlType != null) {
                                    // The raw content string is forwarded under
                                    // "SOCKET_CONTROL_TYPE"; a null one is only logged.
                                    EventBus.getDefault().post(new EventData<String>(controlType, "SOCKET_CONTROL_TYPE"));
                                } else {
                                    throw new NullPointerException("controlType为空！");
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

    }


    private void closeDataInputStream(DataInputStream mDataInputStream) throws IOException {
        if (mDataInputStream != null) mDataInputStream.close();
    }


    private void closeDataOutputStream(DataOutputStream mDataOutputStream) throws IOException {
        if (mDataOutputStream != null) mDataOutputStream.close();
    }


    /**
     * 彻底断开Server 连接
     *
     * @return
     */
    @Override
    public synchronized boolean disConnect() {
        // With no socket this returns true and sends no callback, so calling it twice is harmless.
        if (mSocket != null) {
            try {
                closeDataInputStream(mDataInputStream);
                closeDataOutputStream(mDataOutputStream);
                // Nulling the field is what makes isConnected return false, which stops the reader
                // loop and every send.
                mSocket = null;
                mSendCallBack.onConnect(SendCallBack.STATE_DISCONNECT);
            } catch (IOException e) {
                // If closing a stream fails, mSocket stays set, the error goes to onError, and
                // false is returned.
                mSendCallBack.onError(e);
                return false;
            }
        }
        return true;
    }

    /**
     * 是否已经关联Server
     *
     * @return
     */
    @Override
    public boolean isConnected() {
        // The volatile field is copied once so that disConnect nulling it between the check and
        // the call cannot cause a NullPointerException.
        Socket socket = mSocket;
        return socket != null && socket.isConnected();
    }


    @Override
    public void sendMessgae(ClientToServerMessage message) {
        if (message == null)
            return;

        // The shared class lock stops frames from concurrent senders from interleaving on the
        // output stream. When not connected the message is dropped with no callback.
        synchronized (TcpClient.class) {
            if (isConnected()) {
                GsonBuilder gsonb = new GsonBuilder();
                gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                Gson g = gsonb.create();
                String msg = g.toJson(message);
                try {
                    byte[] data = DesCryptoTools.encode(msg).getBytes("UTF-8");
                    // The length prefix counts the encrypted UTF-8 bytes, not characters, matching
                    // how the reader sizes a frame.
                    byte[] length = IOUtils.intToBytes(data.length);
                    mDataOutputStream.write(length);
                    mDataOutputStream.flush();
                    mDataOutputStream.write(data);// 发送数据
                    mDataOutputStream.flush();
                    mSendCallBack.onSend(SendCallBack.SEND_SUCCESS);
                } catch (IOException e) {
                    e.printStackTrace();
                    mSendCallBack.onSend(SendCallBack.SEND_ERROR);
                }
            }
        }
    }

    @Override
    public void sendClientInfo(String name) {
        if (name == null)
            return;
        synchronized (TcpClient.class) {
            if (isConnected()) {
                GsonBuilder gsonb = new GsonBuilder();
                gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                Gson g = gsonb.create();

                // The ClientInfo is serialized to JSON and placed inside the outer message as a
                // string, so it is encoded twice.
                ClientToServerMessage message = new ClientToServerMessage();
                message.setMessageType(ClientToServerMessageType.SendClientInfo.ordinal());
                ClientInfo clientInfo = new ClientInfo();
                clientInfo.setClientName(name);
                clientInfo.setClientTypes(ClientTypes.Android.ordinal());
                message.setMessageContent(g.toJson(clientInfo));

                String msg = g.toJson(message);
                try {
                    byte[] data = DesCryptoTools.encode(msg).getBytes("UTF-8");
                    byte[] length = IOUtils.intToBytes(data.length);
                    mDataOutputStream.write(length);
                    mDataOutputStream.flush();
                    mDataOutputStream.write(data);// 发送数据
                    mDataOutputStream.flush();
                    mSendCallBack.onSend(SendCallBack.SEND_SUCCESS);
                } catch (IOException e) {
                    e.printStackTrace();
                    mSendCallBack.onSend(SendCallBack.SEND_ERROR);
                }
            }
        }
    }

    @Override
    public void sendFileByteList(String path, int fileType) {
        if (path == null || path.isEmpty()) return;
        // Sends a SendFile header frame describing the file, then the file body as frames of at
        // most 1024 bytes, each with its own 4-byte length. Both parts go out under one lock, so
        // no other message can slip in between.
        synchronized (TcpClient.class) {
            if (isConnected()) {
                //文件信息写入jsonMessage
                GsonBuilder gsonb = new GsonBuilder();
                gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                Gson g = gsonb.create();
                TransferFile transferFile = getTranferFile(path, fileType);
                // A missing file gives no TransferFile and reports SEND_ERROR before anything is
                // written.
                if (transferFile == null) {
                    mSendCallBack.onSend(SendCallBack.SEND_ERROR);
                    return;
                }
                String jsonstr = g.toJson(transferFile);
                //发送jsonMessage
                try {
                    ClientToServerMessage message = new ClientToServerMessage();
                    message.setMessageType(ClientToServerMessageType.SendFile.ordinal());
                    message.setMessageContent(jsonstr);
                    String msg = g.toJson(message);
                    byte[] data = DesCryptoTools.encode(msg).getBytes("UTF-8");
                    byte[] length = IOUtils.intToBytes(data.length);
                    mDataOutputStream.write(length);
                    mDataOutputStream.flush();
                    mDataOutputStream.write(data);// 发送数据
                    mDataOutputStream.flush();

                    //读取文件并发送
                    File file = new File(path);
                    // If the file vanishes after the header is sent, no body frames follow, yet
                    // SEND_SUCCESS is still reported.
                    if (file.exists()) {
                        InputStream mInputStream = new FileInputStream(file);
                        try {
                            // This available() count serves only as the denominator of the printed
                            // progress percentage.
                            int fileSize = mInputStream.available();
                            byte[] bytes = new byte[1024];
                            int len = 0;
                            long totalLen = 0;
                            while ((len = mInputStream.read(bytes, 0, bytes.length)) != -1) {
                                byte[] lens = IOUtils.intToBytes(len);
                                mDataOutputStream.write(lens);
                                mDataOutputStream.flush();
                                mDataOutputStream.write(bytes, 0, len);
                                mDataOutputStream.flush();
                                totalLen += len;
                                System.out.println("| " + (100 * totalLen / fileSize) + "% |");
                            }
                        } finally {
                            mInputStream.close();
                        }
                    }
                    mSendCallBack.onSend(SendCallBack.SEND_SUCCESS);
                } catch (IOException e) {
                    mSendCallBack.onSend(SendCallBack.SEND_ERROR);
                }
            } else {
                // Unlike the other send methods, a closed connection here is reported as
                // STATE_DISCONNECT.
                mSendCallBack.onConnect(SendCallBack.STATE_DISCONNECT);
            }
        }
    }

    /**
     * Returns null only when the file does not exist. If reading the size fails, it returns an
     * object with only the name set.
     */
    private TransferFile getTranferFile(String path, int fileType) {
        File file = new File(path);
        TransferFile tf = null;
        if (file.exists()) {
            tf = new TransferFile();
            tf.setFileName(file.getName());
            try {
                FileInputStream sizeStream = new FileInputStream(file);
                int fileSize;
                try {
                    fileSize = sizeStream.available();
                } finally {
                    sizeStream.close();
                }
                tf.setFileSize(fileSize);
                tf.setFileType(fileType);
                tf.setBagSize(1024);
                tf.setBagCont(this.getBagNum(fileSize));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tf;
    }

    /**
     * This is the number of 1024-byte chunks, rounded up. 2500 gives (2500-452)/1024+1 = 3, 2048
     * gives 2, and any size below 1024, including 0, gives 1.
     */
    private int getBagNum(int fileSize) {
        int num = 0;
        if (fileSize < 1024) return ++num;
        if ((fileSize % 1024) == 0) {
            num = fileSize / 1024;
        } else {
            num = (fileSize - (fileSize % 1024)) / 1024 + 1;
        }
        return num;
    }

    @Override
    public void readServerSendMessage() {
        // A reader is queued only while connected; otherwise the call does nothing.
        if (isConnected()) SocketSendMessagePool.post(new RendMessage());
    }

    @Override
    public void unReadMessage() {
        SocketSendMessagePool.finish();
    }


}
