/*
 * Holds one video in a course's catalogue. It has fields for id, name, cover, path, completion,
 * last and total seconds and a current-course flag, plus two client-only booleans, isSel and
 * isPlay. VCourseDetailVideoSetAdapter sets those two in changeCourseSel and changePlayStatus. It
 * reads them while binding to colour the selected name and show the playing badge, and both start
 * false.
 */
package melvelor.teacher.v_course.mvp.model;

public class LessonVideoModel {

    /**
     * 标识，不用赋值
     */
    private String Id;
    /**
     * 视频名称
     */
    private String VideoName;
    /**
     * 封面
     */
    private String CoverImg;
    /**
     * 视频路径
     */
    private String VideoPath;
    /**
     * 学习完成状态:枚举:0未完成 1已完成
     */
    private int IsComplete;
    /**
     * 最后学习秒
     */
    private int LastSecond;
    /**
     * 视频总秒数
     */
    private int TotalSecond;
    /**
     * 是否是当前课程  是：1   否：其他
     * 用于播放加进度条显示百分比
     */
    private int IsCurrent;
    /**
     * 是否正在选中
     */
    private boolean isSel;
    /**
     * 播放状态
     */
    private boolean isPlay;

    /**
     * Set true in changeCourseSel for rows whose id matches and false for all the rest.
     */
    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public int getIsComplete() {
        return IsComplete;
    }

    public void setIsComplete(int isComplete) {
        IsComplete = isComplete;
    }

    public int getLastSecond() {
        return LastSecond;
    }

    public void setLastSecond(int lastSecond) {
        LastSecond = lastSecond;
    }

    public int getTotalSecond() {
        return TotalSecond;
    }

    public void setTotalSecond(int totalSecond) {
        TotalSecond = totalSecond;
    }

    /**
     * Only the value 1 means current; any other value, including the default 0, means not current.
     */
    public int getIsCurrent() {
        return IsCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        IsCurrent = isCurrent;
    }
}
