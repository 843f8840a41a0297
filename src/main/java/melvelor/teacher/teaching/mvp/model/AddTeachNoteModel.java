/*
 * Plain holder for a teaching note: its content, the ActivityId and ClassId it belongs to, and its
 * AdderId. It has getters and setters only.
 */
package melvelor.teacher.teaching.mvp.model;

public class AddTeachNoteModel {
    private String Id;
    private String ActivityId;
    private String NoteContent;
    private String AdderId;
    /**
     * No field is validated, and each one stays null until its setter is called.
     */
    private String ClassId;


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getNoteContent() {
        return NoteContent;
    }

    public void setNoteContent(String noteContent) {
        NoteContent = noteContent;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }
}
