/*
 * Mutable holder for one file attached to a notice: four string fields and two int fields, each
 * read and written through a plain getter and setter with no checks, so null strings pass through
 * unchanged.
 */
package melvelor.teacher.model;

public class AddNoticeFileModel {
    private String Id;
    private String NoticeId;
    private String FileName;
    private String FilePath;
    /**
     * FileType and OrderNum are primitives, so an object whose setter was never called reports 0
     * rather than null, and a reader cannot tell an unset value from an explicit 0.
     */
    private int FileType;
    private int OrderNum;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getNoticeId() {
        return NoticeId;
    }

    public void setNoticeId(String noticeId) {
        NoticeId = noticeId;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public int getFileType() {
        return FileType;
    }

    public void setFileType(int fileType) {
        FileType = fileType;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }
}
