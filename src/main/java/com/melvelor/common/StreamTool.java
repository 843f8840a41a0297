/*
 * Drains an InputStream completely, either into a byte array or into a String, and closes the
 * stream afterwards.
 */
package com.melvelor.common;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 流解析
 */
public class StreamTool {


    /**
     * 从流中读取byte
     *
     * @param inStream
     * @return
     * @throws Exception
     */
    public static byte[] readInputStream(InputStream inStream) throws Exception {
        // Reads in 1 KB chunks until read returns -1, so the whole stream ends up in memory; an
        // empty stream gives a zero-length array.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        // These closes run only after a full read; if read throws, the exception reaches the
        // caller before they run.
        outputStream.close();
        inStream.close();
        return outputStream.toByteArray();
    }

    /**
     * 读取 inputStream 的方法
     *
     * @param inputStream
     * @return
     */
    public static String InputStreamToString(InputStream inputStream) {
        // Decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            // readLine drops line terminators and lines are appended with nothing between them, so
            // "a\nb" becomes "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // On a read error the text gathered so far is returned, and the finally block still
            // closes the stream.
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
