/*
 * Gathers everything about one published review in a single object: the activity's id, name and
 * date; the appraised students, with their count and photo list; the review text; photo and video
 * lists; tags, fields and related students; and the teacher note, class, teacher and share
 * setting. It does not implement Parcelable and holds no logic beyond setters and getters. Every
 * list field stays null until a setter is called.
 */
package melvelor.teacher.teachermanage.model;

import java.util.ArrayList;

/**
 * 发布回顾
 */

public class RecordModel {

    private String Id;
    private String ActivityId;
    private String ActivityName;
    private String ActivityDate;
    /**
     * Stored separately from AppraiseStudentList; nothing here keeps this count equal to that
     * list's size.
     */
    private int AppraiseStudentCount;

    /**
     * Reached only through the getStringStudentPhotoList and setStringStudentPhotoList accessors,
     * whose names differ from this field's name.
     */
    private ArrayList<String> AppraiseStudentPhotoList;
    private ArrayList<StudentAppraiseModel> AppraiseStudentList;

    private String RecordContent;  //回顾记录

    private ArrayList<PubPhotoModel> PhotoList;//照片集合
    private ArrayList<PubVideoModel> VideoList;//视频集合
    /**
     * Reached only through getStringTagList and setStringTagList, whose names differ from this
     * field's name.
     */
    private ArrayList<String> TagList;    //标记集合
    private ArrayList<String> FieldList;    //领域集合
    private ArrayList<RelationStudentModel> RelationStudentList;    //相关学生集合

    private String TeacherNote;//教师备注
    private String ClassId;//班级ID
    private String TeacherId;//老师Id
    /**
     * An int rather than a boolean; the class puts no limit on which values are stored.
     */
    private int IsShareToParent;//是否分享给家长


    public void setId(String value) {
        this.Id = value;
    }

    public String getId() {
        return Id;
    }

    public void setActivityId(String value) {
        this.ActivityId = value;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityName(String value) {
        this.ActivityName = value;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityDate(String value) {
        this.ActivityDate = value;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setAppraiseStudentCount(int value) {
        this.AppraiseStudentCount = value;
    }

    public int getAppraiseStudentCount() {
        return AppraiseStudentCount;
    }


    /**
     * Returns the AppraiseStudentPhotoList field. Like every list getter here, it hands back the
     * stored instance, so changes made by a caller show up in this record.
     */
    public ArrayList<String> getStringStudentPhotoList() {
        return AppraiseStudentPhotoList;
    }

    /**
     * Stores the given list by reference and does not copy it; passing null clears the field.
     */
    public void setStringStudentPhotoList(ArrayList<String> stringStudentPhotoList) {
        this.AppraiseStudentPhotoList = stringStudentPhotoList;
    }

    public void setAppraiseStudentList(ArrayList<StudentAppraiseModel> value) {
        this.AppraiseStudentList = value;
    }

    public ArrayList<StudentAppraiseModel> getAppraiseStudentList() {
        return AppraiseStudentList;
    }

    public void setRecordContent(String value) {
        this.RecordContent = value;
    }

    public String getRecordContent() {
        return RecordContent;
    }

    public void setPhotoList(ArrayList<PubPhotoModel> photoList) {
        PhotoList = photoList;
    }

    public ArrayList<PubPhotoModel> getPhotoList() {
        return PhotoList;
    }

    public void setVideoList(ArrayList<PubVideoModel> videoList) {
        VideoList = videoList;
    }

    public ArrayList<PubVideoModel> getVideoList() {
        return VideoList;
    }

    /**
     * Writes the TagList field. The list is kept by reference, so later changes the caller makes
     * to it are visible here.
     */
    public void setStringTagList(ArrayList<String> stringTagList) {
        this.TagList = stringTagList;
    }

    public ArrayList<String> getStringTagList() {
        return TagList;
    }

    public void setTeacherNote(String value) {
        this.TeacherNote = value;
    }

    public String getTeacherNote() {
        return TeacherNote;
    }

    public void setClassId(String value) {
        this.ClassId = value;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setTeacherId(String value) {
        this.TeacherId = value;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setIsShareToParent(int value) {
        this.IsShareToParent = value;
    }

    public int getIsShareToParent() {
        return IsShareToParent;
    }

    public ArrayList<String> getFieldList() {
        return FieldList;
    }

    public void setFieldList(ArrayList<String> fieldList) {
        FieldList = fieldList;
    }

    public ArrayList<RelationStudentModel> getRelationStudentList() {
        return RelationStudentList;
    }

    public void setRelationStudentList(ArrayList<RelationStudentModel> relationStudentList) {
        RelationStudentList = relationStudentList;
    }
}
