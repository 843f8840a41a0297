/*
 * Mutable holder for one file in a yearbook, keyed by class and semester, with a file name, a path
 * and the adding teacher's id. All six fields are strings that are set and read without
 * validation, so unset ones are null.
 */
package melvelor.teacher.model;

/**
 * 电子纪念册文件
 */
public class AddYearbookFileModel {

    /**
     * ID
     */
    private String Id;
    /**
     * 班级Id
     */
    private String ClassId;
    /**
     * 学期Id
     */
    private String SemesterId;
    /**
     * 文件名称
     */
    private String FileName;
    /**
     * 文件路径
     */
    private String FilePath;
    /**
     * 添加老师Id
     */
    private String TeacherId;

    public void setId(String id) {
        this.Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setClassId(String classId) {
        this.ClassId = classId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setSemesterId(String semesterId) {
        this.SemesterId = semesterId;
    }

    public String getSemesterId() {
        return SemesterId;
    }

    public void setFileName(String fileName) {
        this.FileName = fileName;
    }

    public String getFileName() {
        return FileName;
    }

    /**
     * FileName and FilePath are set separately, so nothing keeps the name matching the last
     * segment of the path.
     */
    public void setFilePath(String filePath) {
        this.FilePath = filePath;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setTeacherId(String teacherId) {
        this.TeacherId = teacherId;
    }

    public String getTeacherId() {
        return TeacherId;
    }
}
