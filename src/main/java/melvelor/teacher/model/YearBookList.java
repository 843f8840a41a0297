/*
 * Serializable summary of one student's yearbook: ids, name, cover image, book url and two int
 * flags. Every field is a String or an int, so an instance serializes without any further
 * requirement on its contents.
 */
package melvelor.teacher.model;

import java.io.Serializable;

public class YearBookList implements Serializable {

    private String YearbookId;

    private String YearbookName;

    //年册图片地址
    private String CoverImg;

    //年册地址(如果存在表示该学生的年册已完成制作)
    private String BookUrl;

    private String StudentId;

    //是否开始制作年册
    private int IsStartMake;

    //IsUploadVideo(是否上传了视频1是/0否)
    private int IsUploadVideo;

    public void setYearbookId(String YearbookId) {
        this.YearbookId = YearbookId;
    }

    public String getYearbookId() {
        return YearbookId;
    }

    public void setYearbookName(String YearbookName) {
        this.YearbookName = YearbookName;
    }

    public String getYearbookName() {
        return YearbookName;
    }

    public void setCoverImg(String CoverImg) {
        this.CoverImg = CoverImg;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setBookUrl(String BookUrl) {
        this.BookUrl = BookUrl;
    }

    /**
     * By the field comment, a non-null book url means that the student's yearbook is finished;
     * null is returned until a url is set.
     */
    public String getBookUrl() {
        return BookUrl;
    }

    public void setIsStartMake(int isStartMake) {
        this.IsStartMake = isStartMake;
    }

    /**
     * Int flag for whether making has started; it returns 0 when it was never set.
     */
    public int getIsStartMake() {
        return IsStartMake;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    /**
     * By the field comment, this returns 1 for uploaded and 0 for not uploaded; an object that was
     * never set reports 0.
     */
    public int getIsUploadVideo() {
        return IsUploadVideo;
    }

    public void setIsUploadVideo(int uploadVideo) {
        IsUploadVideo = uploadVideo;
    }
}
