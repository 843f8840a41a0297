/*
 * Mutable holder for creating a workbook: book id and name, cover image, intro, class id, activity
 * id, type name, start date and teacher id, all as strings. Every accessor assigns or returns the
 * field directly, so nulls and empty strings pass through. No field is primitive, so an unset
 * value is always null rather than 0.
 */
package melvelor.teacher.model;

/**
 * 新增儿童档案*
 */
public class AddWorkbookModel {
    /**
     * 儿童档案Id
     */
    private String BookId;

    /**
     * 儿童档案名称
     */
    private String BookName;

    /**
     * 封面图片
     */
    private String CoverImg;

    /**
     * 儿童档案介绍
     */
    private String Intro;

    /**
     * 班级Id
     */
    private String ClassId;

    /**
     * ActivityId, TypeName, StartDate and TeacherId are declared apart from the commented fields.
     * Like those fields, nothing here requires them to be set.
     */
    private String ActivityId;


    private String TypeName;


    /**
     * StartDate is a raw string; no date format is parsed or checked here.
     */
    private String StartDate;

    private String TeacherId;


    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public String getBookName() {
        return BookName;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public String getIntro() {
        return Intro;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setTypeName(String typeName) {
        this.TypeName = typeName;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setClassId(String classId) {
        this.ClassId = classId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setTeacherId(String teacherId) {
        this.TeacherId = teacherId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    public String getStartDate() {
        return StartDate;
    }
}
