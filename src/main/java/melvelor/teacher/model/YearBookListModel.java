/*
 * Holds one row of a yearbook list: the book id, student name, head photo, book url and a
 * completion flag, each with a plain getter and setter.
 */
package melvelor.teacher.model;

public class YearBookListModel {

    private String BookId;

    private String StudentName;
    // 头像
    private String HeadPhoto;

    private String BookUrl;

    private int IsComplete;

    public void setBookId(String bookId) {
        this.BookId = bookId;
    }

    public String getBookId() {
        return BookId;
    }

    public void setStudentName(String studentName) {
        this.StudentName = studentName;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setHeadPhoto(String headPhoto) {
        this.HeadPhoto = headPhoto;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setBookUrl(String bookUrl) {
        this.BookUrl = bookUrl;
    }

    public String getBookUrl() {
        return BookUrl;
    }

    public void setIsComplete(int isComplete) {
        this.IsComplete = isComplete;
    }

    /**
     * This is an int flag rather than a boolean; an object whose flag was never set returns 0.
     */
    public int getIsComplete() {
        return IsComplete;
    }
}
