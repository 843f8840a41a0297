/*
 * Holds the fields for changing an existing enrollment (its id, intro text, video and thumbnail
 * paths, duration and URL) plus a local resource id. Values are stored and returned unchanged,
 * with no checks.
 */
package melvelor.teacher.choose.model;

public class UpdateEnrollModel {

    /**
     * EnrollId	是	string	报名编号
     ShowIntro	是	string	参赛宣言
     VideoPath	是	string	视频地址
     ThumbnailPath	是	string	缩略图地址
     Duration	总秒数	int 否	视频时长
     Url	是	string	地址
     */
    private String EnrollId;
    private String ShowIntro;
    private String VideoPath;
    private String ThumbnailPath;
    /**
     * Duration is stored as a String, so any conversion to a number is left to callers.
     */
    private String Duration;
    private String Url;

    public String getLocalSourceId() {
        return localSourceId;
    }

    public void setLocalSourceId(String localSourceId) {
        this.localSourceId = localSourceId;
    }

    /**
     * As in AddEnrollModel, localSourceId lies outside the table above, and no code here ties it
     * to VideoPath or ThumbnailPath.
     */
    private String localSourceId;//本地资源ID

    public String getEnrollId() {
        return EnrollId;
    }

    public void setEnrollId(String enrollId) {
        EnrollId = enrollId;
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

    public String getThumbnailPath() {
        return ThumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        ThumbnailPath = thumbnailPath;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
