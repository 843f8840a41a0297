package com.github.hiteshsondhi88.libffmpeg;

/**
 * Callback for clients to get response from FFmpeg command line execution
 */
public interface CompressListener {
    /**
     * Callers get success, failure and progress as plain message strings.
     */
    void onExecSuccess(String message);

    /**
     * Failure carries only a message, with no exception or exit code.
     */
    void onExecFail(String message);

    void onExecProgress(String message);
}
