package melvelor.teacher.castscreen;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.WindowManager;

import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * State shared by the screen stream: the queue of JPEG frames that the HTTP server sends, the
 * window manager (rotation, size) and the index page that a browser opens.
 */
public class AppData {
    private final Context context;
    private final WindowManager windowManager;
    private final ConcurrentLinkedDeque<byte[]> imageQueue = new ConcurrentLinkedDeque<>();
    private String indexHtmlPage = "";

    public AppData(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public WindowManager getWindowsManager() {
        return windowManager;
    }

    /** Frames, newest last; the server sends the newest and drops the rest. */
    public ConcurrentLinkedDeque<byte[]> getImageQueue() {
        return imageQueue;
    }

    /** Adds a frame, keeping at most the last five. */
    public void addImage(byte[] jpeg) {
        if (jpeg == null) return;
        imageQueue.add(jpeg);
        while (imageQueue.size() > 5) imageQueue.pollFirst();
    }

    public void initIndexHtmlPage(Context context) {
        indexHtmlPage = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>屏幕同步</title></head>"
                + "<body style=\"margin:0;background:#000\"><img src=\"/stream.mjpeg%s\" style=\"width:100%%\"></body></html>";
    }

    /** The index page; the stream link carries the PIN when one is asked for. */
    public String getIndexHtml(String pinQuery) {
        return String.format(indexHtmlPage, pinQuery == null ? "" : pinQuery);
    }

    /** The stream address on the Wi-Fi, e.g. "http://192.168.1.5:8080". */
    public String getServerAddress(int port) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        return "http://" + (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF) + ":" + port;
    }
}
