/*
 * Holds one complaint and its reply: an ID, the content, a replied flag, the submit time, and the
 * support staff's reply text and reply time. Each field is stored as given through its setter and
 * returned unchanged by its getter.
 */
package melvelor.teacher.model;

public class SuggestModel {
    /**
     * id
     */
    public void setId(String value) {
        this.Id = value;
    }

    private String Id;

    public String getId() {
        return this.Id;
    }

    /**
     * 投诉内容
     */
    public void setContent(String value) {
        this.Content = value;
    }

    private String Content;

    public String getContent() {
        return this.Content;
    }

    /**
     * 是否已经回复
     */
    public void setIsDeal(int value) {
        this.IsDeal = value;
    }

    /**
     * Stored as an int flag; this class sets no meaning for particular values and does not tie it
     * to ReplyContent being present.
     */
    private int IsDeal;

    public int getIsDeal() {
        return this.IsDeal;
    }

    /**
     * 提交时间
     */
    public void setAddDate(String value) {
        this.AddDate = value;
    }

    private String AddDate;

    public String getAddDate() {
        return this.AddDate;
    }

    /**
     * 客服回复内容
     */
    public void setReplyContent(String value) {
        this.ReplyContent = value;
    }

    /**
     * Stays null until set, which is the normal case while no reply has been made.
     */
    private String ReplyContent;

    public String getReplyContent() {
        return this.ReplyContent;
    }

    /**
     * 客服回复时间
     */
    public void setReplyDate(String value) {
        this.ReplyDate = value;
    }

    /**
     * A plain string like AddDate, never parsed or compared in this class.
     */
    private String ReplyDate;

    public String getReplyDate() {
        return this.ReplyDate;
    }

}
