/*
 * Plain holder of a viewpoint's text, its TeachingId, its AdderId and its attached files. It has
 * getters and setters only, and every field stays null until set.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.List;

public class AddViewPointModel {
    private String Id;
    private String AdderId;
    private String Content;
    private String TeachingId;
    /**
     * Named in lower case, unlike the other fields. The list reference is stored and returned as
     * is, without a copy.
     */
    private List<FileDataModel> files;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getTeachingId() {
        return TeachingId;
    }

    public void setTeachingId(String teachingId) {
        TeachingId = teachingId;
    }

    public List<FileDataModel> getFiles() {
        return files;
    }

    public void setFiles(List<FileDataModel> files) {
        this.files = files;
    }
}
