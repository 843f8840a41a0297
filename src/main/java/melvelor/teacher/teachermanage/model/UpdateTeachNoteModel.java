/*
 * Groups the values a teaching note update carries: record id, note title, note content and a list
 * of target status entries. It only stores what the setters receive, with no checks or defaults,
 * so any field not set stays null.
 */
package melvelor.teacher.teachermanage.model;

import java.util.ArrayList;

public class UpdateTeachNoteModel {

    /**
     * 记录ID
     */
    private String Id;
    /**
     * 笔记标题
     */
    private String NoteTitle;
    /**
     * 笔记内容
     */
    private String NoteContent;
    /**
     * 目标状况集合
     */
    private ArrayList<TargetStatusModel> TargetStatusList;

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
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

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this model directly.
     */
    public ArrayList<TargetStatusModel> getTargetStatusList() {
        return TargetStatusList;
    }

    public void setTargetStatusList(ArrayList<TargetStatusModel> targetStatusList) {
        TargetStatusList = targetStatusList;
    }
}
