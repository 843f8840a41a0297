/*
 * Mutable holder of a selectable student: id, name, avatar, a sort key, and a select flag read
 * with getSelect and written with setSelect.
 */
package melvelor.teacher.model;

import java.io.Serializable;

/**
 * 可选的收信人（学生），sortLetters为姓名拼音首字母
 */
public class RecipientModel implements Serializable {
    private String studentId;
    private String name;
    private String imgHeader;
    /**
     * Stored exactly as given; this class does not derive it from the name. A caller must set it
     * before grouping or sorting students by letter, or it stays null.
     */
    private String sortLetters;
    /**
     * Defaults to false, so a newly built recipient starts unselected.
     */
    private boolean select;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgHeader() {
        return imgHeader;
    }

    public void setImgHeader(String imgHeader) {
        this.imgHeader = imgHeader;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
