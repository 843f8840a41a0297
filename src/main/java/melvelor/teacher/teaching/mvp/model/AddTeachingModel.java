/*
 * Plain holder for a teaching record: its name and content, the adder, the StudioId and a list of
 * teachers. It has only getters and setters.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.List;

public class AddTeachingModel {
    private String Id;
    private String TeachingName;
    private String Content;
    private String AdderId;
    private String StudioId;
    /**
     * A list of DicModel entries, passed by reference through its getter and setter, and null
     * until set.
     */
    private List<DicModel> TeacherList;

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

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    public String getStudioId() {
        return StudioId;
    }

    public void setStudioId(String studioId) {
        StudioId = studioId;
    }

    public List<DicModel> getTeacherList() {
        return TeacherList;
    }

    public void setTeacherList(List<DicModel> teacherList) {
        TeacherList = teacherList;
    }
}
