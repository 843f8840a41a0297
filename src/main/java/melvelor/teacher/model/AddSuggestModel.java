/*
 * Mutable holder for a piece of feedback: an app id, a teacher id and free-text content, each set
 * and read unchanged with no length or null checks.
 */
package melvelor.teacher.model;

/**
 * 新增意见
 */
public class AddSuggestModel {
    private String AppId;
    private String TeacherId;
    private String Content;

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getAppId() {
        return AppId;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getContent() {
        return Content;
    }

}
