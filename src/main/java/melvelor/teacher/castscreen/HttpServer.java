/*
 * A small HTTP/1.1 server on the port stored in PreferencesHelper. start opens the ServerSocket
 * and one accept thread, and each connection gets its own thread. That thread reads only the
 * request line and checks the PIN. It then answers once and closes, except for the stream, where
 * it keeps the socket and loops writing frames. Open stream sockets are kept in streams so that
 * stop can send each one a last notice frame and close it. Clearing running ends the accept loop
 * and every stream loop, and closing the ServerSocket breaks the accept that is waiting.
 */
package melvelor.teacher.castscreen;

import android.util.Log;

import melvelor.teacher.base.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The screen stream for a browser on the same Wi-Fi: "/" gives the index page, "/stream.mjpeg"
 * the newest frames of AppData's queue as an MJPEG stream. With the PIN on, both need ?pin=PIN.
 */
public class HttpServer {
    private static final String TAG = "HttpServer";
    private static final String BOUNDARY = "mjpegframe";
    private ServerSocket serverSocket;
    /**
     * A copy-on-write list, because stream threads add and remove sockets while stop iterates over
     * it.
     */
    private final List<Socket> streams = new CopyOnWriteArrayList<>();
    /**
     * Volatile so the accept and stream threads see the false that stop writes.
     */
    private volatile boolean running;

    public synchronized void start() {
        // A second start while running does nothing. If the port is taken, the error is logged,
        // the server stays stopped, and getPort still reports -1 for a fresh instance.
        if (running) return;
        try {
            serverSocket = new ServerSocket(BaseApplication.getPreferencesHelper().getSeverPort());
        } catch (IOException e) {
            Log.e(TAG, "start: " + e);
            return;
        }
        running = true;
        // A local copy, so the accept thread keeps its own socket even after stop sets the field
        // to null.
        final ServerSocket server = serverSocket;
        new Thread(() -> {
            while (running) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket), TAG).start();
                } catch (IOException e) {
                    // accept throws once stop closes the socket, which is how this thread ends.
                    break;
                }
            }
        }, TAG).start();
    }

    public int getPort() {
        return serverSocket == null ? -1 : serverSocket.getLocalPort();
    }

    /** Stops; a stream client gets the notify image as its last frame when one is given. */
    public synchronized void stop(byte[] clientNotifyImage) {
        running = false;
        // writeFrame is static synchronized, so this notice frame cannot mix its bytes with a
        // frame that a stream thread is writing at the same moment.
        for (Socket s : streams) {
            try {
                if (clientNotifyImage != null) writeFrame(s.getOutputStream(), clientNotifyImage);
                s.close();
            } catch (IOException ignored) {
            }
        }
        streams.clear();
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException ignored) {
        }
        serverSocket = null;
    }

    private void serve(Socket socket) {
        try {
            // Only the request line is read and headers are ignored. "GET /stream.mjpeg?pin=1234
            // HTTP/1.1" gives path "/stream.mjpeg" and query "?pin=1234"; an empty request falls
            // back to "/".
            String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
            String[] parts = line == null ? new String[0] : line.split(" ");
            String path = parts.length > 1 ? parts[1] : "/";
            String query = path.contains("?") ? path.substring(path.indexOf('?')) : "";
            path = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
            OutputStream out = socket.getOutputStream();
            PreferencesHelper prefs = BaseApplication.getPreferencesHelper();
            // The whole query must equal "?pin=" plus the PIN, so any extra parameter also gets
            // 401.
            if (prefs.isEnablePin() && !query.equals("?pin=" + prefs.getCurrentPin())) {
                respond(out, "401 Unauthorized", "text/plain", "PIN".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/")) {
                // The query is passed on so the page's img link carries the same PIN to the
                // stream.
                respond(out, "200 OK", "text/html; charset=utf-8",
                        BaseApplication.getAppData().getIndexHtml(query).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/stream.mjpeg")) {
                // Returns without closing, because the socket stays open for the stream until
                // stream ends it.
                stream(socket, out);
                return;
            } else {
                respond(out, "404 Not Found", "text/plain", new byte[0]);
            }
            socket.close();
        } catch (IOException e) {
            Log.i(TAG, "serve: " + e);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void stream(Socket socket, OutputStream out) throws IOException {
        out.write(("HTTP/1.1 200 OK\r\nCache-Control: no-cache\r\nConnection: close\r\n"
                + "Content-Type: multipart/x-mixed-replace; boundary=" + BOUNDARY + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        streams.add(socket);
        byte[] last = null;
        try {
            // Polls the newest queued frame and compares references, so the same array is never
            // sent twice. When nothing is new it sleeps 40 ms, which is at most about 25 checks a
            // second.
            while (running && !socket.isClosed()) {
                byte[] frame = BaseApplication.getAppData().getImageQueue().peekLast();
                if (frame != null && frame != last) {
                    writeFrame(out, frame);
                    last = frame;
                } else {
                    Thread.sleep(40);
                }
            }
        } catch (InterruptedException | IOException e) {
            Log.i(TAG, "stream closed: " + e);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        } finally {
            // Removed in finally so that stop no longer writes to a dead socket.
            streams.remove(socket);
        }
    }

    /**
     * One multipart part: boundary line, type and length headers, the JPEG bytes and a CRLF,
     * flushed so the browser swaps in the image at once.
     */
    private static synchronized void writeFrame(OutputStream out, byte[] jpeg) throws IOException {
        out.write(("--" + BOUNDARY + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
        out.write(jpeg);
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /**
     * A single response with Connection: close; the caller closes the socket afterwards.
     */
    private static void respond(OutputStream out, String status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }
}
