/*
 * Carries one viewing-progress record: the course and video watched, the viewer's id, the seconds
 * watched so far (accumulated) and the last position reached, in seconds. It has no logic beyond
 * accessors and toString.
 */
package melvelor.teacher.v_course.mvp.model;

import androidx.annotation.NonNull;

public class AddLessonViewModel {

    /**
     * 课程id
     */
    private String LessonId;
    /**
     *视频id
     */
    private String VideoId;
    /**
     * 学习秒数，主要是累加的
     */
    private int PlaySecond;
    /**
     * 记录最后观看秒数
     */
    private int LastSecond;
    /**
     * 当前学习者的id 老师或学生
     */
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

    @NonNull
    @Override
    public String toString() {
        // Lists all five fields for logging. A null string field prints as the text null inside
        // the quotes, for example LessonId='null'.
        return "AddLessonViewModel{" +
                "LessonId='" + LessonId + '\'' +
                ", VideoId='" + VideoId + '\'' +
                ", PlaySecond=" + PlaySecond +
                ", LastSecond=" + LastSecond +
                ", UserId='" + UserId + '\'' +
                '}';
    }
}
