// Stand-in for FFmpeg-Android-Java (com.github.hiteshsondhi88.libffmpeg): the ffmpeg binary is native and not shipped here.
package com.github.hiteshsondhi88.libffmpeg;

/** What an ffmpeg run reports: start, each line of its output, success or failure, finish. */
public interface FFmpegExecuteResponseHandler {
    void onStart();

    void onProgress(String message);

    void onSuccess(String message);

    void onFailure(String message);

    void onFinish();
}
