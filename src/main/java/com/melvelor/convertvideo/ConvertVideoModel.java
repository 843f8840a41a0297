package com.melvelor.convertvideo;

/**
 * Body of VideoConvert/AddVideoConvertTask: the uploaded video's id, a display name and its path
 * on the file server.
 */
public class ConvertVideoModel {
    private String VideoId;
    private String VideoName;
    private String VideoPath;

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }
}
