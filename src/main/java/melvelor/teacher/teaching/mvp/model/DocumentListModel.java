/*
 * Describes one resource as a list row: id, file name, type code, author, display text, creation
 * date, review status, a has-file flag and a score. Each field has a plain getter and setter with
 * no checks. Status and HasFile therefore accept any int, even though only the codes noted beside
 * them have meaning. DocumentType is a free string whose known codes are listed beside the field.
 */
package melvelor.teacher.teaching.mvp.model;

public class DocumentListModel {
    private String DocumentId;//资源id
    private String DocumentName;//文件名称
    private String DocumentType;//资源类型；doc：word文档pdf：pdf  excel：excel  ppt：ppt image：图片 compress：压缩包 other：其他
    private String AuthorName;//作者名称
    private String ShowInfo;
    private String AddDate; // 创建日期
    private int Status;//状态 0：未通过1：通过2：待审核
    private int HasFile;// 是否有文件 0:没有 1:有

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    /**
     * Score is an int with no bounds check, and an unset value reads as 0, the int default.
     */
    private int Score;//得分

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getHasFile() {
        return HasFile;
    }

    public void setHasFile(int hasFile) {
        HasFile = hasFile;
    }
}
