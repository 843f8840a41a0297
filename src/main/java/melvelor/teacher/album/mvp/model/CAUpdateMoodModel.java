/*
 * Holds a mood entry for updating, with the same eleven fields and types as CAAddMoodModel: ids,
 * content and activity text, the share value, and photo and video lists. Every accessor is a
 * direct get or set with no checks. A value left unset stays null, or 0 for IsShareToParent.
 */
package melvelor.teacher.album.mvp.model;

import java.util.List;

public class CAUpdateMoodModel {

    private String MoodId;// 心情Id
    private String Content;// 内容
    private String AlbumId;// 相册Id
    private String ActivityId;// 活动Id
    private String ActivityName;// 活动名称
    private String ActivityTime;// 活动时间
    private String TeacherId;// 老师Id
    private String ClassId;// 班级Id
    private int IsShareToParent;// 是否分享给家长
    /**
     * Reuses the CAAddMood photo and video item types rather than update-specific ones. A change
     * to those classes therefore affects both the add and the update models.
     */
    private List<CAAddMoodPhotoModel> PhotoList;
    private List<CAAddMoodVideoModel> VideoList;

    /**
     * No check that MoodId is set, so an update built without calling setMoodId carries null.
     */
    public String getMoodId() {
        return MoodId;
    }

    public void setMoodId(String moodId) {
        MoodId = moodId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getAlbumId() {
        return AlbumId;
    }

    public void setAlbumId(String albumId) {
        AlbumId = albumId;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getActivityTime() {
        return ActivityTime;
    }

    public void setActivityTime(String activityTime) {
        ActivityTime = activityTime;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public int getIsShareToParent() {
        return IsShareToParent;
    }

    public void setIsShareToParent(int isShareToParent) {
        IsShareToParent = isShareToParent;
    }

    public List<CAAddMoodPhotoModel> getPhotoList() {
        return PhotoList;
    }

    public void setPhotoList(List<CAAddMoodPhotoModel> photoList) {
        PhotoList = photoList;
    }

    public List<CAAddMoodVideoModel> getVideoList() {
        return VideoList;
    }

    public void setVideoList(List<CAAddMoodVideoModel> videoList) {
        VideoList = videoList;
    }
}
