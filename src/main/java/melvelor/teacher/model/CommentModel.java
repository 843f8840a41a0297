/*
 * Read-only comment record with a getter for every field and a single setter, for ParentId.
 * ChildComment nests further CommentModel instances, so replies form a tree.
 */
package melvelor.teacher.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一条评论（接口返回的json），ChildComment为回复
 */
public class CommentModel implements Serializable {
    private String CommentId;
    private String ParentId;
    private String SenderName;
    private String SenderPhoto;
    private String Content;
    private String ReplyUserName;
    private String AddDate;
    private String ShowTime;
    /**
     * IsManage and Score are plain ints and read as 0 when never filled.
     */
    private int IsManage;
    private int Score;
    /**
     * The list of replies is null when none were set, so code walking the tree has to check it
     * before iterating.
     */
    private ArrayList<CommentModel> ChildComment;

    public String getCommentId() {
        return CommentId;
    }

    public String getParentId() {
        return ParentId;
    }

    /**
     * The only mutator, which lets a caller change a comment's parent after it is built.
     */
    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getSenderName() {
        return SenderName;
    }

    public String getSenderPhoto() {
        return SenderPhoto;
    }

    public String getContent() {
        return Content;
    }

    public String getReplyUserName() {
        return ReplyUserName;
    }

    public String getAddDate() {
        return AddDate;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public int getIsManage() {
        return IsManage;
    }

    public int getScore() {
        return Score;
    }

    public ArrayList<CommentModel> getChildComment() {
        return ChildComment;
    }
}
