/*
 * Builds a Uri for a local file, using a FileProvider content Uri from Android 7.0 onward and a
 * plain file Uri below that.
 */
package com.eldevio.common;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件Uri：7.0及以上通过应用的FileProvider（authority为"包名.fileprovider"）生成
 */
public class FileProviderUtils {
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider.getUriForFile throws IllegalArgumentException when the file is not
            // under one of that provider's configured paths.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
