/*
 * Holds five string properties of a document list entry behind plain getter and setter pairs, with
 * no validation or logic; every field stays null until set.
 */
package melvelor.teacher.teaching.mvp.model;

public class ActivityDocumentlistModel {
    /**
     * Field names start with a capital letter, and the setters assign them directly, so each
     * getter returns exactly what was last set.
     */
    private String DocumentId;
    private String DocumentName;
    private String DocumentType;
    private String AuthorName;
    private String ShowInfo;
    public String getDocumentId() {
        return DocumentId;
    }

    public void setDocumentId(String documentId) {
        DocumentId = documentId;
    }

    public String getDocumentName() {
        return DocumentName;
    }

    public void setDocumentName(String documentName) {
        DocumentName = documentName;
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public String getShowInfo() {
        return ShowInfo;
    }

    public void setShowInfo(String showInfo) {
        ShowInfo = showInfo;
    }


}
