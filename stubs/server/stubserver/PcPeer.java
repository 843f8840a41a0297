// Stands in for the PC cast-screen program (stubs/server), which can't be had here: a TCP server on
// a free port of 127.0.0.1 that speaks the client's framing (4-byte little-endian length, then the
// DES-hex text of a JSON message; a file follows its header as length-prefixed chunks). It keeps
// every message and file the phone sends, answers the client info with its ServerInfo (connected,
// its name), and can send a control type to the phone.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import melvelor.teacher.castscreen.DesCryptoTools;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PcPeer {
    private final ServerSocket server;
    private final String name;
    private volatile Socket socket;
    /** The messages received, decoded: {"MessageType":n,"MessageContent":"..."}. */
    public final List<JsonObject> messages = new CopyOnWriteArrayList<>();
    /** Files received by name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private PcPeer(String name) throws IOException {
        this.name = name;
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::serve, "pc-peer");
        t.setDaemon(true);
        t.start();
    }

    public static PcPeer start(String name) throws IOException {
        return new PcPeer(name);
    }

    public int port() {
        return server.getLocalPort();
    }

    private void serve() {
        try {
            socket = server.accept();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                JsonObject msg = new JsonParser().parse(DesCryptoTools.decode(
                        new String(frame(in), StandardCharsets.UTF_8))).getAsJsonObject();
                int type = msg.get("MessageType").getAsInt();
                String content = msg.has("MessageContent") ? msg.get("MessageContent").getAsString() : "";
                if (type == 0) {        // SendClientInfo
                    JsonObject info = new JsonObject();
                    info.addProperty("ConnectState", 1);
                    info.addProperty("ServerName", name);
                    send(0, info.toString());
                } else if (type == 1) { // SendFile: the header, then its chunks
                    JsonObject header = new JsonParser().parse(content).getAsJsonObject();
                    ByteArrayOutputStream file = new ByteArrayOutputStream();
                    while (file.size() < header.get("FileSize").getAsInt()) file.write(frame(in));
                    files.put(header.get("FileName").getAsString(), file.toByteArray());
                }
                messages.add(msg);
            }
        } catch (IOException | RuntimeException e) {
            // the phone closed the connection, or the peer was stopped
        }
    }

    private static byte[] frame(DataInputStream in) throws IOException {
        byte[] len = new byte[4];
        in.readFully(len);
        byte[] data = new byte[len[0] & 0xff | (len[1] & 0xff) << 8 | (len[2] & 0xff) << 16 | (len[3] & 0xff) << 24];
        in.readFully(data);
        return data;
    }

    /** Sends a ServerToClientMessage of this type and content to the phone. */
    public synchronized void send(int type, String content) throws IOException {
        JsonObject msg = new JsonObject();
        msg.addProperty("MessageType", type);
        msg.addProperty("MessageContent", content);
        byte[] data = DesCryptoTools.encode(new Gson().toJson(msg)).getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(new byte[]{(byte) data.length, (byte) (data.length >> 8), (byte) (data.length >> 16), (byte) (data.length >> 24)});
        out.write(data);
        out.flush();
    }

    public void stop() throws IOException {
        if (socket != null) socket.close();
        server.close();
    }
}
