/*
 * Holds the id of a teaching note and its new text, as a plain bean with no logic. Both fields are
 * null until set.
 */
package melvelor.teacher.teaching.mvp.model;

public class UpdateTeachNoteModel {

    /**
     * Id : xxxxxxxxxxxxxxxxx
     * NoteContent : 教学反思测试
     */

    private String Id;
    private String NoteContent;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getNoteContent() {
        return NoteContent;
    }

    public void setNoteContent(String NoteContent) {
        this.NoteContent = NoteContent;
    }
}
