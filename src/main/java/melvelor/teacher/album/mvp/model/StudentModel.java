/*
 * Holds one student's id, name, head photo address and album photo count as a plain bean, with no
 * validation or logic.
 */
package melvelor.teacher.album.mvp.model;

/**
 * <p>类 名：StudentModel</p>
 * <p>包 名：melvelor.teacher.album.mvp.model</p>
 * <p>类 注 释: 学生信息模型</p>
 */

public class StudentModel {

    //学生Id
    private String StudentId;
    //学生名字
    private String StudentName;
    //学生头像
    private String HeadPhoto;
    //学生相册照片数量
    private int PhotoCount;

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    /**
     * Returns the stored count as is; it defaults to 0 when never set, so 0 cannot tell an empty
     * album from a missing value.
     */
    public int getPhotoCount() {
        return PhotoCount;
    }

    public void setPhotoCount(int photoCount) {
        PhotoCount = photoCount;
    }

}
