/*
 * Plain mutable holder for a lesson id, video id, user id and two integer second counts, with one
 * getter and setter per field and no checks on any value.
 */
package com.tencent.liteav.liveroom.model;

public class AddLessonViewModel {

    /**
     * The string fields start as null and the two int fields as 0 until their setters run.
     */
    private String LessonId;
    private String VideoId;
    private int PlaySecond;
    private int LastSecond;
    private String UserId;

    public String getLessonId() {
        return LessonId;
    }

    public void setLessonId(String lessonId) {
        LessonId = lessonId;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public int getPlaySecond() {
        return PlaySecond;
    }

    public void setPlaySecond(int playSecond) {
        PlaySecond = playSecond;
    }

    public int getLastSecond() {
        return LastSecond;
    }

    public void setLastSecond(int lastSecond) {
        LastSecond = lastSecond;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
