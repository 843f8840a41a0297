/*
 * Describes one recording: its id, name, video length as text, video URL and two int codes for
 * whether it can be deleted and whether it is ready. LivingDetailModel holds a list of these, and
 * values are read and set through plain accessors.
 */
package melvelor.teacher.v_course.mvp.model;

public class LivingRecordModel {
    private String RecordId;
    private String RecordName;
    /**
     * VideoLength is a String, so any arithmetic on it needs parsing first.
     */
    private String VideoLength;
    private String VideoUrl;
    private int CanDelete;
    private int IsReady;

    public String getRecordId() {
        return RecordId;
    }

    public void setRecordId(String recordId) {
        RecordId = recordId;
    }

    public String getRecordName() {
        return RecordName;
    }

    public void setRecordName(String recordName) {
        RecordName = recordName;
    }

    public String getVideoLength() {
        return VideoLength;
    }

    public void setVideoLength(String videoLength) {
        VideoLength = videoLength;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public int getCanDelete() {
        return CanDelete;
    }

    public void setCanDelete(int canDelete) {
        CanDelete = canDelete;
    }

    public int getIsReady() {
        return IsReady;
    }

    public void setIsReady(int isReady) {
        IsReady = isReady;
    }
}
