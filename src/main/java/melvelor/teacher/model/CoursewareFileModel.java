/*
 * Describes one courseware file by id, name, thumbnail, path and an int type; it is the element
 * type of CourseRecordDetailModel's resource list and only stores and returns these values.
 */
package melvelor.teacher.model;

public class CoursewareFileModel {
    private String Id;
    private String FileName;
    private String Thumbnail;
    private String FilePath;
    /**
     * Stays 0 when unset; no range is checked.
     */
    private int FileType;

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFileType(int fileType) {
        FileType = fileType;
    }

    public int getFileType() {
        return FileType;
    }
}
