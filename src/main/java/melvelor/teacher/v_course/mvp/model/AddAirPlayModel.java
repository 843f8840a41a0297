/*
 * Holds a teacher id and a video path for adding a video, plus an id the client leaves unset; it
 * has plain accessors and no logic.
 */
package melvelor.teacher.v_course.mvp.model;

public class AddAirPlayModel {

    /**
     * 标识，不需要赋值
     */
    private String Id;
    /**
     * 老师id
     */
    private String UserId;
    /**
     * 视频路径
     */
    private String VideoPath;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }
}
