/*
 * Mutable holder that pairs a notice id and a teacher id with an int notice type; the setters
 * store values as given and do no validation.
 */
package melvelor.teacher.model;

/**
 * 标记查看公告消息
 */
public class AddNoticeViewModel {
    private String NoticeId;
    /**
     * 消息类型1学校公告2班级消息
     */
    private int NoticeType;
    /**
     * An unset NoticeType reads as 0, since the field is a primitive int.
     */
    private String TeacherId;

    public String getNoticeId() {
        return NoticeId;
    }

    public void setNoticeId(String noticeId) {
        NoticeId = noticeId;
    }

    public int getNoticeType() {
        return NoticeType;
    }

    public void setNoticeType(int noticeType) {
        NoticeType = noticeType;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }
}
