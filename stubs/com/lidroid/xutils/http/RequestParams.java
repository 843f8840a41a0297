// Stand-in for xUtils 2 (com.lidroid.xutils): what a request carries besides its URL: headers, and a body that is either
// one HttpEntity (setBodyEntity) or multipart/form-data built from stream parameters (addBodyParameter).
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.LongConsumer;

public class RequestParams {
    private final List<String[]> headers = new ArrayList<>();
    private final List<Object[]> streamParts = new ArrayList<>(); // {name, InputStream, Long length, fileName}
    private final String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
    private HttpEntity bodyEntity;

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public void addBodyParameter(String key, InputStream stream, long length, String fileName) {
        streamParts.add(new Object[]{key, stream, length, fileName});
    }

    /** Puts the headers on conn; with a body, also its Content-Type (unless a header gave one) and length. */
    public void applyTo(HttpURLConnection conn) {
        for (String[] h : headers) conn.addRequestProperty(h[0], h[1]);
        if (!hasBody()) return;
        String type = null;
        if (bodyEntity != null) {
            Header t = bodyEntity.getContentType();
            if (t != null) type = t.getValue();
        } else {
            type = "multipart/form-data; boundary=" + boundary;
        }
        if (type != null && conn.getRequestProperty("Content-Type") == null) conn.setRequestProperty("Content-Type", type);
        conn.setDoOutput(true);
        long length = getContentLength();
        if (length >= 0) conn.setFixedLengthStreamingMode(length); else conn.setChunkedStreamingMode(8192);
    }

    public boolean hasBody() {
        return bodyEntity != null || !streamParts.isEmpty();
    }

    /** Length of the body in bytes, -1 if a part does not know its own. */
    public long getContentLength() {
        if (bodyEntity != null) return bodyEntity.getContentLength();
        long total = closing().length;
        for (Object[] p : streamParts) {
            long len = (Long) p[2];
            if (len < 0) return -1;
            total += partHead(p).length + len + 2;
        }
        return total;
    }

    /** Writes the body to out, reporting the bytes written so far to written. */
    public void writeBody(OutputStream out, LongConsumer written) throws IOException {
        OutputStream counting = new FilterOutputStream(out) {
            long count;

            @Override public void write(int b) throws IOException { out.write(b); written.accept(++count); }

            @Override public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                written.accept(count += len);
            }
        };
        if (bodyEntity != null) {
            bodyEntity.writeTo(counting);
        } else {
            byte[] buf = new byte[8192];
            for (Object[] p : streamParts) {
                counting.write(partHead(p));
                InputStream in = (InputStream) p[1];
                for (int n; (n = in.read(buf)) != -1; ) counting.write(buf, 0, n);
                in.close();
                counting.write("\r\n".getBytes(StandardCharsets.US_ASCII));
            }
            counting.write(closing());
        }
        counting.flush();
    }

    private byte[] partHead(Object[] p) {
        return ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"; filename=\"" + p[3]
                + "\"\r\nContent-Type: application/octet-stream\r\nContent-Transfer-Encoding: binary\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8);
    }

    private byte[] closing() {
        return ("--" + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII);
    }
}
