/*
 * Plain mutable holder for one teacher entry: an id, a display name, a head-photo string and a
 * count. Each field is read and written through a getter and setter with no validation, and unset
 * fields keep Java's null or zero.
 */
package melvelor.teacher.teaching.mvp.model;

public class ViewPointTeacherListModel {

    private String Id;
    private String TeacherName;
    private String HeadPhoto;
    private int ViewPointNum;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public int getViewPointNum() {
        return ViewPointNum;
    }

    public void setViewPointNum(int viewPointNum) {
        ViewPointNum = viewPointNum;
    }
}
