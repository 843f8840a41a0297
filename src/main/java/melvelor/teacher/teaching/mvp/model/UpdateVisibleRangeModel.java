/*
 * Holds a document id and its new visible range as an int code. The setter accepts any int, and a
 * new instance starts at 0.
 */
package melvelor.teacher.teaching.mvp.model;

public class UpdateVisibleRangeModel {


    /**
     * DocumentId : 令和中
     * VisibleRange : 32
     */

    private String DocumentId;
    private int VisibleRange;

    public String getDocumentId() {
        return DocumentId;
    }

    public void setDocumentId(String DocumentId) {
        this.DocumentId = DocumentId;
    }

    public int getVisibleRange() {
        return VisibleRange;
    }

    public void setVisibleRange(int VisibleRange) {
        this.VisibleRange = VisibleRange;
    }
}
