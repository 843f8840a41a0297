/*
 * Plain holder for one row of the teaching-research list: ID, name, teacher photo and name, and
 * the number of participating teachers. Each field has a getter and setter, and there is no other
 * logic.
 */
package melvelor.teacher.teaching.mvp.model;

//四、【获取教研列表】相关参数
public class TeachingListModel {
    private String Id;//教研ID
    private String TeachingName;//教研名称
    private String HeadPhoto;//老师头像
    private String NickName;//老师名称
    /**
     * An int, so it reads as 0 when never set.
     */
    private int TeacherNum;//参加老师数量


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTeachingName() {
        return TeachingName;
    }

    public void setTeachingName(String teachingName) {
        TeachingName = teachingName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public int getTeacherNum() {
        return TeacherNum;
    }

    public void setTeacherNum(int teacherNum) {
        TeacherNum = teacherNum;
    }

}
