/*
 * Carries the fields needed to update one activity, including its list of targets, as a plain bean
 * with no logic. Field names are spelled exactly as the keys in the sample comment. The
 * IsWholeWeek flag is reachable through two getter/setter pairs that read and write the same
 * field.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.ArrayList;

public class UpdateActivityModel {


    /**
     * Id : 7310c0b7-f53c-49cf-a230-7216a553f9d0
     * ActivityTypeId : ca4d6470-7a66-425a-bfe2-e253d458d383
     * CoursewareId : b2108c24-5927-4183-adf1-1a0698172cfd
     * Targets : [{"TargetId": "743a6115-cf72-4180-a78e-b5eca47b5b20","TargetContent": "string","Clues": "string","IsForceAdd": true}]
     * ActivityDate : 2017-09-10 16:16:04
     * IsWholeWeek : true
     * ActivityName : 测试活动
     * Intro : 活动简拶
     * LastModifier : 1855e5d3-96c8-48ec-8d26-04b9eb40e89a
     */

    private String Id;
    private String ActivityTypeId;
    private String CoursewareId;
    /**
     * The activity date stays a plain string; nothing here parses or checks its format.
     */
    private String ActivityDate;
    /**
     * Backs both isWholeWeek/setWholeWeek and isIsWholeWeek/setIsWholeWeek, so a value set through
     * one pair is visible through the other. Defaults to false on a new instance.
     */
    private boolean IsWholeWeek;
    private String ActivityName;
    private String Intro;
    private String LastModifier;
    /**
     * Holds the entries shown under Targets in the sample, one AddGuideContentModel per entry. It
     * is null until setTargets is called.
     */
    private ArrayList<AddGuideContentModel> Targets;

    public boolean isWholeWeek() {
        return IsWholeWeek;
    }

    public void setWholeWeek(boolean wholeWeek) {
        IsWholeWeek = wholeWeek;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this model.
     */
    public ArrayList<AddGuideContentModel> getTargets() {
        return Targets;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up here.
     */
    public void setTargets(ArrayList<AddGuideContentModel> targets) {
        Targets = targets;
    }

    public String getCoursewareId() {
        return CoursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        CoursewareId = coursewareId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getActivityTypeId() {
        return ActivityTypeId;
    }

    public void setActivityTypeId(String ActivityTypeId) {
        this.ActivityTypeId = ActivityTypeId;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String ActivityDate) {
        this.ActivityDate = ActivityDate;
    }

    public boolean isIsWholeWeek() {
        return IsWholeWeek;
    }

    public void setIsWholeWeek(boolean IsWholeWeek) {
        this.IsWholeWeek = IsWholeWeek;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String ActivityName) {
        this.ActivityName = ActivityName;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public String getLastModifier() {
        return LastModifier;
    }

    public void setLastModifier(String LastModifier) {
        this.LastModifier = LastModifier;
    }


}
