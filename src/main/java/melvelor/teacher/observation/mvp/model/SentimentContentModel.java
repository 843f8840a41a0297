/*
 * Parent row of an expandable list that extends ParentItem. It holds one sentiment content item
 * whose ContentDesList holds its SentimentContentDesModel child rows.
 */
package melvelor.teacher.observation.mvp.model;

import com.eldevio.common.widget.recyclerview.ParentItem;

import java.util.List;

public class SentimentContentModel extends ParentItem {

    private String ContentId;
    private String Content;
    private List<SentimentContentDesModel> ContentDesList;

    public String getContentId() {
        return ContentId;
    }

    /**
     * The setter parameters share the field names, so this. is needed to assign the field rather
     * than the parameter.
     */
    public void setContentId(String ContentId) {
        this.ContentId = ContentId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public List<SentimentContentDesModel> getContentDesList() {
        return ContentDesList;
    }

    public void setContentDesList(List<SentimentContentDesModel> ContentDesList) {
        this.ContentDesList = ContentDesList;
    }


}
