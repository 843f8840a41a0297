/*
 * Carries the fields of one enrollment entry (activity, teacher, intro text, video path and URL)
 * plus a local resource id, with plain getters and setters and no conversion or checks.
 */
package melvelor.teacher.choose.model;

public class AddEnrollModel {
    /**
     *  ActivityId	是	string	活动编号
     TeacherId	是	string	被报名人
     ShowIntro	否	string	报名介绍
     VideoPath	否	string	视频路径
     Url	否	string	系统Url
     */
    private String ActivityId;
    private String TeacherId;
    private String ShowIntro;
    private String VideoPath;
    private String Url;

    public String getLocalSourceId() {
        return localSourceId;
    }

    public void setLocalSourceId(String localSourceId) {
        this.localSourceId = localSourceId;
    }

    /**
     * localSourceId sits outside the table above and is stored independently of VideoPath; nothing
     * in this class links the two.
     */
    private String localSourceId;//本地资源ID

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getShowIntro() {
        return ShowIntro;
    }

    public void setShowIntro(String showIntro) {
        ShowIntro = showIntro;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
