/*
 * Plain holder of a remark's text, its TeachingId, its AdderId and its attached files. It has
 * getters and setters only, and every field stays null until set.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.List;

public class AddRemarkModel {
    private String Id;
    private String TeachingId;
    private String Content;
    private String AdderId;
    /**
     * Named in lower case, unlike the other fields. The getter returns the same list object the
     * setter received, and it is null if the setter was never called.
     */
    private List<FileDataModel> files;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTeachingId() {
        return TeachingId;
    }

    public void setTeachingId(String teachingId) {
        TeachingId = teachingId;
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

    public List<FileDataModel> getFiles() {
        return files;
    }

    public void setFiles(List<FileDataModel> files) {
        this.files = files;
    }
}
