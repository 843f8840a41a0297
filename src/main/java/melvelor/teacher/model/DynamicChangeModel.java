/*
 * Mutable holder whose objectId selects the item to update. The meaning of each type value is not
 * defined in this class.
 */
package melvelor.teacher.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 动态的评论数、点赞变化，发给列表页更新对应一项
 */
public class DynamicChangeModel implements Serializable {
    private String objectId;
    private int type;
    /**
     * commentNum and praiseCount default to 0 when never set, so a receiver cannot tell an unset
     * count from a real zero.
     */
    private int commentNum;
    private int praiseCount;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * this model.
     */
    private ArrayList<String> userNameList;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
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

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public ArrayList<String> getUserNameList() {
        return userNameList;
    }

    public void setUserNameList(ArrayList<String> userNameList) {
        this.userNameList = userNameList;
    }
}
