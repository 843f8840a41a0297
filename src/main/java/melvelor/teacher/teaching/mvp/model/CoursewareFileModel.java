/*
 * Describes one courseware file by ID, name, thumbnail, path and an integer type. All are plain
 * fields with getters and setters and no checks.
 */
package melvelor.teacher.teaching.mvp.model;

public class CoursewareFileModel {
    private String Id;
    private String FileName;
    private String Thumbnail;
    private String FilePath;
    /**
     * No meanings for the type values are defined here, and an unset object reports 0.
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
