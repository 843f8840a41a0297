/*
 * Parent row of an expandable list that extends ParentItem. It holds one observation content item
 * with its sub-points as ContentDesModel entries. isAllObs is a plain boolean kept alongside the
 * other fields, and it stays false until it is set.
 */
package melvelor.teacher.observation.mvp.model;

import com.eldevio.common.widget.recyclerview.ParentItem;

import melvelor.teacher.observation.mvp.model.course.ContentDesModel;

import java.util.List;

public class ObserveContentDesModel extends ParentItem {
    private boolean isAllObs;
    private String ContentId;        //内容ID
    private String Content;          //内容
    private List<ContentDesModel> ContentDesList; //该内容下面的细分点集合

    public boolean isAllObs() {
        return isAllObs;
    }

    public void setAllObs(boolean allObs) {
        isAllObs = allObs;
    }

    public String getContentId() {
        return ContentId;
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public List<ContentDesModel> getContentDesList() {
        return ContentDesList;
    }

    public void setContentDesList(List<ContentDesModel> contentDesList) {
        ContentDesList = contentDesList;
    }
}
