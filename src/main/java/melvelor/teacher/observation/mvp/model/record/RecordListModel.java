/*
 * Holds one row of the record-table list: an observation record's id, name, class name, adder
 * name, time, publish flag, guide target, student head photos and student count. Each value has a
 * plain getter and setter with no checks or conversion. Nothing is computed, so null strings, a
 * null list and zero ints can all appear.
 */
package melvelor.teacher.observation.mvp.model.record;

import java.util.List;

/**
 * 数字化评价记录表设置里面的List列表Model
 */
public class RecordListModel {
    private String ObsId;//观察记录Id
    private String ObsName;//观察记录名称
    private String ClassName;//班级名称
    private String AdderName;//添加人名称
    private String ObsTime;//时间
    private int IsPublish;// 是否发布
    private String GuideTarget; //指导目标
    /**
     * The getter returns this same list object and the setter keeps the caller's reference, so
     * changes made to the list through either side show up in the model.
     */
    private List<String> StudentHeadPhotos;//学生头像集合
    /**
     * StudentCount is stored on its own and is never derived from the size of StudentHeadPhotos,
     * so the two values can differ.
     */
    private int StudentCount;//学生个数

    public String getObsId() {
        return ObsId;
    }

    public void setObsId(String obsId) {
        ObsId = obsId;
    }

    public String getObsName() {
        return ObsName;
    }

    public void setObsName(String obsName) {
        ObsName = obsName;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getAdderName() {
        return AdderName;
    }

    public void setAdderName(String adderName) {
        AdderName = adderName;
    }

    public String getObsTime() {
        return ObsTime;
    }

    public void setObsTime(String obsTime) {
        ObsTime = obsTime;
    }

    public int getIsPublish() {
        return IsPublish;
    }

    public void setIsPublish(int isPublish) {
        IsPublish = isPublish;
    }

    public String getGuideTarget() {
        return GuideTarget;
    }

    public void setGuideTarget(String guideTarget) {
        GuideTarget = guideTarget;
    }

    public List<String> getStudentHeadPhotos() {
        return StudentHeadPhotos;
    }

    public void setStudentHeadPhotos(List<String> studentHeadPhotos) {
        StudentHeadPhotos = studentHeadPhotos;
    }

    public int getStudentCount() {
        return StudentCount;
    }

    public void setStudentCount(int studentCount) {
        StudentCount = studentCount;
    }
}
