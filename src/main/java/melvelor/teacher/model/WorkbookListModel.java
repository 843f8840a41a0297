/*
 * Describes a workbook in a list: id, name, cover image and an int count of attending students, as
 * serializable plain data.
 */
package melvelor.teacher.model;

import java.io.Serializable;

public class WorkbookListModel implements Serializable{
    private String BookId;
    private String BookName;
    private String CoverImg;
    /**
     * Defaults to 0 when unset, so a missing count reads the same as no students.
     */
    private int AttendStudentNum;
    public void setBookId(String BookId){
        this.BookId = BookId;
    }
    public String getBookId(){
        return this.BookId;
    }
    public void setBookName(String BookName){
        this.BookName = BookName;
    }
    public String getBookName(){
        return this.BookName;
    }
    public void setCoverImg(String CoverImg){
        this.CoverImg = CoverImg;
    }
    public String getCoverImg(){
        return this.CoverImg;
    }
    public void setAttendStudentNum(int AttendStudentNum){
        this.AttendStudentNum = AttendStudentNum;
    }
    public int getAttendStudentNum(){
        return this.AttendStudentNum;
    }
}
