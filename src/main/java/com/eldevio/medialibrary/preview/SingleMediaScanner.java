/*
 * Asks the system media scanner to index one file path. The constructor connects, the connected
 * callback starts the scan, and scan completion disconnects, so each instance scans its path once.
 * disconnect() ends the connection early when the caller goes away before the scan finishes.
 */
package com.eldevio.medialibrary.preview;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scans one file into the media store; disconnect when the screen goes away.
 */
public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection connection;
    private final String path;

    public SingleMediaScanner(Context context, String path) {
        this.path = path;
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }

    public void disconnect() {
        if (connection.isConnected()) {
            connection.disconnect();
        }
    }
}
