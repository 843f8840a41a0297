/*
 * Describes one course resource file by id, name, thumbnail, path and an int type. It has the same
 * field set as CoursewareFileModel, but the two are separate types with no conversion between them
 * here.
 */
package melvelor.teacher.model;

public class CourseResListModel {
    private String Id;
    private String FileName;
    private String Thumbnail;
    private String FilePath;
    /**
     * Stays 0 if never set; no value range is enforced.
     */
    private int FileType;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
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
}
