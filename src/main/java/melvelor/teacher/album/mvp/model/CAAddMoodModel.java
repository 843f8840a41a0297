/*
 * Gathers the data for a mood entry: text content, album and activity ids, activity name and time
 * as strings, teacher and class ids, an int IsShareToParent value, and lists of
 * CAAddMoodPhotoModel and CAAddMoodVideoModel items. Its eleven fields and their types match
 * CAUpdateMoodModel one for one, so a field added to one must be added to the other to keep them
 * aligned.
 */
package melvelor.teacher.album.mvp.model;

import java.util.List;

public class CAAddMoodModel {

    /**
     * MoodId has no default and stays null unless setMoodId is called.
     */
    private String MoodId;
    private String Content;
    private String AlbumId;
    private String ActivityId;
    private String ActivityName;
    /**
     * ActivityTime is a string with no parsing, so any format check belongs to the caller.
     */
    private String ActivityTime;
    private String TeacherId;
    private String ClassId;
    private int IsShareToParent;
    /**
     * Both lists are held by reference and may be null. getPhotoList and getVideoList return the
     * same list objects, so adding to them changes this model.
     */
    private List<CAAddMoodPhotoModel> PhotoList;
    private List<CAAddMoodVideoModel> VideoList;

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
}
