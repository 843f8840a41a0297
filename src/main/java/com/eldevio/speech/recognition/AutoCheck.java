/*
 * Checks, before recognition starts, that the recording and internet permissions are granted, that
 * the recognition parameters hold the needed keys, and that the recording output's folder exists
 * or can be made. checkAsr fills the shared error list and then posts a message with what 100 and
 * this object. The result is therefore read on the handler's thread through obtainErrorMessage,
 * which joins whatever the list holds at that moment.
 */
package com.eldevio.speech.recognition;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 识别前的自检：权限、参数与录音输出目录。结果以 what=100、obj=本对象 发给 handler，
 * 由 obtainErrorMessage 取出问题描述。
 */
public class AutoCheck {

    private final Context context;
    private final Handler handler;
    private final boolean enableOffline;
    /**
     * Cleared at the start of each checkAsr, then given one entry per problem found.
     */
    private final List<String> errors = new ArrayList<>();

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
        this.enableOffline = enableOffline;
    }

    public void checkAsr(final Map<String, Object> params) {
        errors.clear();
        for (String perm : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET}) {
            if (context.checkCallingOrSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                errors.add("缺少权限 " + perm);
            }
        }
        if (!params.containsKey("pid")) {
            errors.add("缺少参数 pid");
        }
        // decoder is required only when offline recognition was enabled in the constructor.
        if (enableOffline && !params.containsKey("decoder")) {
            errors.add("离线识别缺少参数 decoder");
        }
        Object outfile = params.get("outfile");
        if (outfile != null) {
            File dir = new File(outfile.toString()).getParentFile();
            // A bare file name such as "a.pcm" has no parent and is reported as not writable; a
            // missing folder counts only if mkdirs cannot create it.
            if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
                errors.add("录音输出目录不可写 " + outfile);
            }
        }
        Message msg = handler.obtainMessage(100, this);
        handler.sendMessage(msg);
    }

    /**
     * @return the problems found, one per line; empty when the check passed
     */
    public String obtainErrorMessage() {
        StringBuilder sb = new StringBuilder();
        for (String e : errors) {
            sb.append(e).append('\n');
        }
        if (sb.length() > 0) {
            android.util.Log.w("AutoCheck", sb.toString());
        }
        return sb.toString();
    }
}
