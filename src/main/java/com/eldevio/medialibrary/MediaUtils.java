/*
 * Asks the system to index media files, either by scanning all of external storage or by scanning
 * a single path. doMediaScan targets the media provider's scanner service by explicit component
 * name. updateMedia uses MediaScannerConnection on API 19 and above, and below that sends a mount
 * broadcast for the file's parent directory.
 */
package com.eldevio.medialibrary;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.io.File;

public final class MediaUtils {
    private final static String VOLUME = "volume";
    private final static String EXTERNAL = "external";

    private MediaUtils() {
    }

    /**
     * Returns silently on null. Otherwise it starts the service through the application context,
     * with the extra volume set to external.
     */
    public static void doMediaScan(Context context) {
        if (context == null) {
            return;
        }
        // 扫描外部存储设备中的媒体文件
        Bundle args = new Bundle();
        args.putString(VOLUME, EXTERNAL);
        android.content.Intent mediaScanIntent = new android.content.Intent();
        mediaScanIntent.putExtras(args);
        mediaScanIntent.setComponent(new ComponentName("com.android.providers.media", "com.android.providers.media.MediaScannerService"));
        context.getApplicationContext().startService(mediaScanIntent);


    }

    public static void updateMedia(Context context, int type, String absPath, MediaScannerConnection.OnScanCompletedListener scanCompletedListener) {
        // Type 0 and any unknown value pick both jpg and mp4, 1 picks only jpg, and 2 picks only
        // mp4. For example, type 5 falls to default and passes both. The array goes in as the
        // mimeTypes argument of scanFile.
        if (Build.VERSION.SDK_INT >= 19) {
            String[] types = null;
            switch (type) {
                case 0:
                    types = new String[]{"jpg", "mp4"};
                    break;
                case 1:
                    types = new String[]{"jpg"};
                    break;
                case 2:
                    types = new String[]{"mp4"};
                    break;
                default:
                    types = new String[]{"jpg", "mp4"};
                    break;
            }
            MediaScannerConnection.scanFile(context, new String[]{absPath}, types, scanCompletedListener);
        } else {
            // Broadcasts for the parent folder, not the file itself; scanCompletedListener is
            // never called on this branch.
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(absPath).getParentFile()));
            context.sendBroadcast(intent);
        }
    }


}
