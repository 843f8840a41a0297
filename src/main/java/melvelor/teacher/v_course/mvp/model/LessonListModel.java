/*
 * Holds one row of a course list, the type VCourseSetAdapter binds: id, title, cover image,
 * optional cover tag, study progress text, completion flag, view count and author. Most fields are
 * display-ready strings, so the adapter only swaps null or empty values for an empty string.
 */
package melvelor.teacher.v_course.mvp.model;

public class LessonListModel {

    /**
     * 标识，不用赋值
     */
    private String Id;

    /**
     * 列表的（课程）标题
     */
    private String Title;
    /**
     * 课程封面
     */
    private String CoverImg;
    /**
     * 课程封面标签值，只有录播才有，例：14分34秒
     */
    private String CoverTag;
    /**
     * 学习进度描述信息
     * 例：1/5课  40%
     */
    private String StudyInfo;
    /**
     * 学习完成状态:枚举:0未完成 1已完成
     */
    private int IsComplete;
    /**
     * 播放量
     */
    private String ViewStatistics;
    /**
     * 作者（发布者）
     */
    private String Author;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    /**
     * Null or empty for courses without a tag, and the adapter then hides the tag view.
     */
    public String getCoverTag() {
        return CoverTag;
    }

    public void setCoverTag(String coverTag) {
        CoverTag = coverTag;
    }

    public String getStudyInfo() {
        return StudyInfo;
    }

    public void setStudyInfo(String studyInfo) {
        StudyInfo = studyInfo;
    }

    /**
     * 0 or 1; an unset value reads 0, which means not completed.
     */
    public int getIsComplete() {
        return IsComplete;
    }

    public void setIsComplete(int isComplete) {
        IsComplete = isComplete;
    }

    public String getViewStatistics() {
        return ViewStatistics;
    }

    public void setViewStatistics(String viewStatistics) {
        ViewStatistics = viewStatistics;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }
}
