package com.melvelor.httpupload;

/**
 * Base of the upload threads: run() does the subclass's upload once; isStopUpload() asks it to
 * stop, which the subclass's loops read through isStop.
 */
public abstract class HttpUploadThread extends Thread {
    protected volatile boolean isStop = false;
    private boolean isVideo;

    public abstract void HttpURLUploadThreadMethod();

    @Override
    public void run() {
        HttpURLUploadThreadMethod();
    }

    public void isStopUpload() {
        isStop = true;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
