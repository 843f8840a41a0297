/*
 * Holds one class activity: its id, title, class, teacher and a list of sections. It is a mutable
 * holder with one getter and one setter per field and no checks.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

public class AddActivityModel {
    //班级活动ID
    private String ActivityId;
    //班级活动标题
    private String ActivityName;
    //班级ID
    private String ClassId;
    //老师Id
    private String TeacherId;
    //班级活动内容
    private ArrayList<ClassActivitySectionModel> SectionList;

    public void setActivityId(String activityId){
        this.ActivityId = activityId;
    }
    public String getActivityId(){
        return this.ActivityId;
    }

    public void setActivityName(String activityName){
        this.ActivityName = activityName;
    }
    public String getActivityName(){
        return this.ActivityName;
    }

    public void setClassId(String classId){
        this.ClassId = classId;
    }
    public String getClassId(){
        return this.ClassId;
    }

    public void setTeacherId(String teacherId){
        this.TeacherId = teacherId;
    }
    public String getTeacherId(){
        return this.TeacherId;
    }

    /**
     * Stores the list reference as given, without copying, so later changes to the caller's list
     * show up here. The field stays null until this is called.
     */
    public void setSectionList(ArrayList<ClassActivitySectionModel> sectionList){
        this.SectionList = sectionList;
    }
    public ArrayList<ClassActivitySectionModel> getSectionList(){
        return this.SectionList;
    }
}
