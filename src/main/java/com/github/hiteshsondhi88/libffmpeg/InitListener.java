package com.github.hiteshsondhi88.libffmpeg;

/**
 * Callback for clients to get response from FFmpeg init
 */
public interface InitListener {
    void onLoadSuccess();

    /**
     * Only failure carries a reason; success has no payload.
     */
    void onLoadFail(String reason);
}
