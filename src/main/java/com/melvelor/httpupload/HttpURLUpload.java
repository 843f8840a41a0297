package com.melvelor.httpupload;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts files to the file server as multipart/form-data (one part named "file") with the Auth
 * header, and returns the server's reply text; null when the request fails.
 */
public class HttpURLUpload {
    private static final String BOUNDARY = "----HttpURLUploadBoundary";
    private static HttpURLUpload instence;

    public static synchronized HttpURLUpload getInstence() {
        if (instence == null) {
            instence = new HttpURLUpload();
        }
        return instence;
    }

    /** Uploads the whole file at path to url. */
    public String upload(String path, String url, String token) {
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            return send(url, file.getName(), in, file.length(), token);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Posts data as the "file" part and returns the reply body, or null on an error. */
    static String post(String url, String fileName, byte[] data, String token) {
        return send(url, fileName, new ByteArrayInputStream(data), data.length, token);
    }

    /** Posts length bytes of src as the "file" part and returns the reply body, or null on an error. */
    private static String send(String url, String fileName, InputStream src, long length, String token) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            if (token != null) {
                conn.setRequestProperty("Auth", token);
            }
            String head = "--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n";
            String tail = "\r\n--" + BOUNDARY + "--\r\n";
            conn.setFixedLengthStreamingMode(head.length() + length + tail.length());
            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                out.writeBytes(head);
                byte[] chunk = new byte[8192];
                int r;
                while ((r = src.read(chunk)) != -1) out.write(chunk, 0, r);
                out.writeBytes(tail);
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
