/*
 * Serializable holder for one answer option: an id, an order title, content text, and two booleans
 * for the selected and wrong-selection states.
 */
package melvelor.teacher.model;

import java.io.Serializable;

public class AnswerModel implements Serializable {
    private String AnswerId;
    private String OrderTitle;
    private String Content;
    /**
     * Both flags are primitives, so a new answer starts unselected and not marked wrong. They are
     * serialized with the data fields, so a deserialized copy keeps its selection state.
     */
    private boolean isSelect;

    private boolean wrongSelect;

    public void setAnswerId(String answerId) {
        AnswerId = answerId;
    }

    public String getAnswerId() {
        return AnswerId;
    }

    public void setOrderTitle(String orderTitle) {
        OrderTitle = orderTitle;
    }

    public String getOrderTitle() {
        return OrderTitle;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getContent() {
        return Content;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isWrongSelect() {
        return wrongSelect;
    }

    public void setWrongSelect(boolean wrongSelect) {
        this.wrongSelect = wrongSelect;
    }
}
