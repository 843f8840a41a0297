/*
 * Carries one note written against an activity: ids for the note, the activity, the class and the
 * adder, a title, body text, the activity date and a list of TargetStatusModel entries. It only
 * holds values and checks none of them, so the caller decides which fields must be filled before
 * the note is used.
 */
package melvelor.teacher.teachermanage.model;

import java.util.ArrayList;

/**
 * @Title: AddTeachNoteModel
 * @Console:添加流程笔记Model
 */

public class AddTeachNoteModel {

    private String Id;
    private String ActivityId;
    private String NoteTitle;
    private String NoteContent;
    private String ActivityDate;
    private String AdderId;
    private String ClassId;
    /**
     * The list is kept as given, so a null list stays null, and it shares any changes the caller
     * later makes to it.
     */
    private ArrayList<TargetStatusModel> TargetStatusList;

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setNoteTitle(String noteTitle) {
        NoteTitle = noteTitle;
    }

    public String getNoteTitle() {
        return NoteTitle;
    }

    public void setNoteContent(String noteContent) {
        NoteContent = noteContent;
    }

    public String getNoteContent() {
        return NoteContent;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getClassId() {
        return ClassId;
    }

    public ArrayList<TargetStatusModel> getTargetStatusList() {
        return TargetStatusList;
    }

    public void setTargetStatusList(ArrayList<TargetStatusModel> targetStatusList) {
        TargetStatusList = targetStatusList;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String activityDate) {
        ActivityDate = activityDate;
    }
}
