/*
 * Plain holder for one student linked to a review: id, name, head photo and a source-type number.
 * RecordModel keeps a list of these as its related students.
 */
package melvelor.teacher.teachermanage.model;

/**
 * 相关学生集合
 */

public class RelationStudentModel {
    private String StudentId;//学生id
    private String StudentName;//学生姓名
    private String HeadPhoto;//学生头像
    /**
     * An int whose possible values are not defined in this class; it reads as 0 if never set.
     */
    private int DataType;//来源方式

    public void setStudentId(String value) {
        this.StudentId = value;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentName(String value) {
        this.StudentName = value;
    }

    public String getStudentName() {
        return StudentName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public void setDataType(int value) {
        this.DataType = value;
    }

    public int getDataType() {
        return DataType;
    }
}
