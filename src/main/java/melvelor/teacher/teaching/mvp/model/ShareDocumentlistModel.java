/*
 * Holds a document's id, name, type, author name, display info and add date as strings, plus an
 * int HasFile. The accessors store and return values unchanged. Unlike SerieslistModel, it does
 * not implement Parcelable, so it cannot be written to a Parcel directly.
 */
package melvelor.teacher.teaching.mvp.model;

public class ShareDocumentlistModel  {

    private String DocumentId;
    private String DocumentName;
    private String DocumentType;
    private String AuthorName;
    private String ShowInfo;
    /**
     * An int rather than a boolean, defaulting to 0; since DocumentType is a free String, nothing
     * here enforces a set of types either.
     */
    private int HasFile;
    private String AddDate;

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

    public int getHasFile() {
        return HasFile;
    }

    public void setHasFile(int hasFile) {
        HasFile = hasFile;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }
}
