// Stand-in for FFmpeg-Android-Java (com.github.hiteshsondhi88.libffmpeg): the ffmpeg binary is native and not shipped here.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

import java.io.File;

/** Where the ffmpeg binary lives: "ffmpeg" in the app's files folder, or in binaryDir if given. */
class FileUtils {
    static final String FFMPEG_FILE_NAME = "ffmpeg";

    static String getFFmpeg(Context context, String binaryDir) {
        File dir = binaryDir != null ? new File(binaryDir) : context.getFilesDir();
        return new File(dir, FFMPEG_FILE_NAME).getAbsolutePath();
    }
}
