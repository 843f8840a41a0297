/*
 * Plain holder for a reply id, reply content, teacher id, discussion id, an anonymity int and a
 * list of FileDataModel attachments, with direct accessors and no logic.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.List;

public class AddDiscussReplyModel {
    private String ReplyId;
    private String ReplyContent;
    private String TeacherId;
    private String DiscussId;
    private int IsAnonymous;
    /**
     * Kept as the caller's list instance and null until set. Unlike AddDiscussModel, this class is
     * not Parcelable.
     */
    private List<FileDataModel> FileList;

    public String getReplyId() {
        return ReplyId;
    }

    public void setReplyId(String replyId) {
        ReplyId = replyId;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String replyContent) {
        ReplyContent = replyContent;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getDiscussId() {
        return DiscussId;
    }

    public void setDiscussId(String discussId) {
        DiscussId = discussId;
    }

    public int getIsAnonymous() {
        return IsAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        IsAnonymous = isAnonymous;
    }

    public List<FileDataModel> getFileList() {
        return FileList;
    }

    public void setFileList(List<FileDataModel> fileList) {
        FileList = fileList;
    }
}
