// Stand-in for xUtils 2 (com.lidroid.xutils): HTTP through HttpURLConnection. send() and download() run on a small
// thread pool and deliver onStart/onLoading/onSuccess/onFailure on the main thread (a Handler on the main Looper) to
// the app that asked; sendSync() blocks and returns the body as a stream. A status of 300 or more is a failure (HttpException with the
// status as its code). No response cache: every request reaches the server.
package com.lidroid.xutils;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {
    private static final ExecutorService SHARED_POOL = pool(3);
    private static final Pattern CHARSET = Pattern.compile("charset=\"?([\\w.-]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)", Pattern.CASE_INSENSITIVE);

    private final int timeout;
    private ExecutorService pool = SHARED_POOL;

    public HttpUtils() {
        this(15000);
    }

    /** connTimeout (ms) bounds both connecting and each read. */
    public HttpUtils(int connTimeout) {
        timeout = connTimeout;
    }

    /** Accepted for the callers' sake; this stand-in keeps no cache. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiryMillis) {
        return this;
    }

    public HttpUtils configRequestThreadPoolSize(int size) {
        pool = pool(size);
        return this;
    }

    public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    @SuppressWarnings("unchecked")
    public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        execute(callBack, new HttpHandler<>(), progress -> {
            HttpURLConnection conn = open(method, url, params, null, progress);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                copy(in, body, conn.getContentLengthLong(), 0, progress);
                return new ResponseInfo<>((T) body.toString(charset(conn).name()), conn.getResponseCode());
            } finally {
                conn.disconnect();
            }
        });
    }

    public ResponseStream sendSync(HttpMethod method, String url) throws HttpException {
        return sendSync(method, url, null);
    }

    public ResponseStream sendSync(HttpMethod method, String url, RequestParams params) throws HttpException {
        try {
            return new ResponseStream(open(method, url, params, null, null).getInputStream());
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    /**
     * Saves url to target. autoResume: a partly written target is continued with a Range request (a 416 answer means
     * it is complete). autoRename: the file takes the name the server gives in Content-Disposition.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<>();
        execute(callBack, handler, progress -> {
            File file = new File(target);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            long have = autoResume && file.isFile() ? file.length() : 0;
            HttpURLConnection conn = open(HttpMethod.GET, url, null, have > 0 ? "bytes=" + have + "-" : null, progress);
            try {
                if (conn.getResponseCode() == 416) return new ResponseInfo<>(file, 416);
                boolean append = conn.getResponseCode() == 206;
                long length = conn.getContentLengthLong();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                    copy(in, out, length < 0 ? -1 : length + (append ? have : 0), append ? have : 0, progress);
                }
                Matcher name = FILE_NAME.matcher(String.valueOf(conn.getHeaderField("Content-Disposition")));
                if (autoRename && name.find()) {
                    File renamed = new File(file.getParentFile(), new File(name.group(1)).getName());
                    if (!renamed.exists() && file.renameTo(renamed)) file = renamed;
                }
                return new ResponseInfo<>(file, conn.getResponseCode());
            } finally {
                conn.disconnect();
            }
        });
        return handler;
    }

    /** Connects and sends the request; a status of 300 or more is thrown as HttpException. */
    private HttpURLConnection open(HttpMethod method, String url, RequestParams params, String range, Progress progress)
            throws IOException, HttpException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setRequestMethod(method.name());
        if (range != null) conn.setRequestProperty("Range", range);
        if (params != null) params.applyTo(conn);
        if (params != null && params.hasBody()) {
            long total = params.getContentLength();
            try (OutputStream out = conn.getOutputStream()) {
                params.writeBody(out, current -> { if (progress != null) progress.loading(total, current, true); });
            }
        } else if (method == HttpMethod.POST) {
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(0);
            conn.getOutputStream().close();
        }
        int status = conn.getResponseCode();
        if (status >= 300 && status != 416) {
            String message = conn.getResponseMessage();
            conn.disconnect();
            throw new HttpException(status, message);
        }
        return conn;
    }

    private static void copy(InputStream in, OutputStream out, long total, long current, Progress progress) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
            progress.loading(total, current += n, false);
        }
    }

    private static Charset charset(HttpURLConnection conn) {
        Matcher m = CHARSET.matcher(String.valueOf(conn.getContentType()));
        return m.find() && Charset.isSupported(m.group(1)) ? Charset.forName(m.group(1)) : Charset.forName("UTF-8");
    }

    private interface Progress {
        void loading(long total, long current, boolean uploading);
    }

    private interface Job<T> {
        ResponseInfo<T> run(Progress progress) throws IOException, HttpException;
    }

    /** Runs job on the pool; the callbacks go to the main thread, onLoading at most every 100 ms and once at the end. */
    private <T> void execute(RequestCallBack<T> callBack, HttpHandler<T> handler, Job<T> job) {
        Handler main = new Handler(Looper.getMainLooper());
        Application app = ActivityThread.currentApplication();
        post(main, app, callBack::onStart);
        pool.execute(() -> {
            long[] last = {0};
            Progress progress = (total, current, uploading) -> {
                if (handler.isCancelled()) throw new IllegalStateException("cancelled");
                long now = System.nanoTime() / 1_000_000;
                if (now - last[0] < 100 && current != total && total >= 0) return;
                last[0] = now;
                post(main, app, () -> { if (!handler.isCancelled()) callBack.onLoading(total, current, uploading); });
            };
            try {
                ResponseInfo<T> info = job.run(progress);
                post(main, app, () -> { if (!handler.isCancelled()) callBack.onSuccess(info); });
            } catch (HttpException e) {
                post(main, app, () -> { if (!handler.isCancelled()) callBack.onFailure(e, e.getMessage()); });
            } catch (IOException | RuntimeException e) {
                HttpException error = new HttpException(e);
                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                post(main, app, () -> { if (!handler.isCancelled()) callBack.onFailure(error, message); });
            }
        });
    }

    /** Posts {@code r} to the main thread for the app that asked: an answer that comes after the host started a new app (a new test), or while it starts one, is dropped. */
    private static void post(Handler main, Application app, Runnable r) {
        main.post(() -> {
            if (ActivityThread.currentActivityThread() != null && ActivityThread.currentApplication() == app) r.run();
        });
    }

    private static ExecutorService pool(int size) {
        return Executors.newFixedThreadPool(size, r -> {
            Thread t = new Thread(r, "xutils-http");
            t.setDaemon(true);
            return t;
        });
    }
}
