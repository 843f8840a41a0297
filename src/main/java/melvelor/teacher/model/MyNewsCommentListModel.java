/*
 * Mutable holder for a change on a comment page; the numeric codes of type are interpreted outside
 * this class, and commentNum travels alongside the change.
 */
package melvelor.teacher.model;

import java.io.Serializable;

/**
 * 评论页的一次变化：type为操作，id为父评论，model为评论内容
 */
public class MyNewsCommentListModel implements Serializable {
    private String id;
    private int type;
    private int commentNum;
    /**
     * Stays null until setModel is called, so a receiver has to check it before reading the
     * comment.
     */
    private NewsCommentListModel model;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public NewsCommentListModel getModel() {
        return model;
    }

    public void setModel(NewsCommentListModel model) {
        this.model = model;
    }
}
