/*
 * Child row of an expandable list that extends ChildItem. It holds one content point with its id,
 * its text, an int status and an int modify flag.
 */
package melvelor.teacher.observation.mvp.model;

import com.eldevio.common.widget.recyclerview.ChildItem;

public class SentimentContentDesModel extends ChildItem {
    private String ContentDesId;
    private String ContentDes;
    private int Status;
    /**
     * setStatus does not read this flag, so any check on it has to happen wherever the status is
     * changed.
     */
    private int CanModify;

    public String getContentDesId() {
        return ContentDesId;
    }

    public void setContentDesId(String contentDesId) {
        ContentDesId = contentDesId;
    }

    public String getContentDes() {
        return ContentDes;
    }

    public void setContentDes(String contentDes) {
        ContentDes = contentDes;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getCanModify() {
        return CanModify;
    }

    public void setCanModify(int canModify) {
        CanModify = canModify;
    }


}
