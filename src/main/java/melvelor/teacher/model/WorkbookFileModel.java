/*
 * Describes one file of a workbook page: id, name, path, thumbnail, an int type and an int order
 * number, as serializable plain data.
 */
package melvelor.teacher.model;

import java.io.Serializable;

/**
 * WorkbookPageListModel holds these in its FileList. Because no serialVersionUID is declared,
 * member changes here alter the derived id and break reading back earlier serialized pages.
 */
public class WorkbookFileModel implements Serializable {
    private String FileId;
    private String FileName;
    private String FilePath;
    private String Thumbnail;
    private int FileType;
    /**
     * The order number is only stored. Nothing here sorts, so a list of these keeps the order it
     * was built in unless a caller sorts it by this value.
     */
    private int OrderNum;

    public String getFileId() {
        return FileId;
    }

    public void setFileId(String fileId) {
        FileId = fileId;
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

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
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
