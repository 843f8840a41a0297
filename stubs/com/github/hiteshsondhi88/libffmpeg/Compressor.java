// Stand-in for FFmpeg-Android-Java (com.github.hiteshsondhi88.libffmpeg): the ffmpeg binary is native and not shipped here.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Runs ffmpeg commands off the main thread and reports to the listener on the main thread.
 * loadBinary reports whether the ffmpeg binary is in place and executable.
 */
public class Compressor {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Compressor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void loadBinary(final InitListener listener) {
        final File binary = new File(FileUtils.getFFmpeg(context, null));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (binary.isFile() && binary.canExecute()) {
                    listener.onLoadSuccess();
                } else {
                    listener.onLoadFail("ffmpeg binary not available at " + binary.getPath());
                }
            }
        });
    }

    public void execCommand(final String cmd, final CompressListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new FFmpegExecute(context, cmd.split(" "), new FFmpegExecuteResponseHandler() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(final String message) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onExecProgress(message);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final String message) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onExecSuccess(message);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String message) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onExecFail(message);
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                    }
                }, Long.MAX_VALUE).startExecute();
            }
        }, "Compressor").start();
    }

    /** Stops whatever ffmpeg run is going on. */
    public void destory() {
        FFmpeg.getInstance(context).killRunningProcesses();
    }
}
