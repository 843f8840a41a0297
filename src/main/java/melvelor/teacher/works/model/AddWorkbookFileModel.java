/*
 * Plain holder for a file record tied to a workbook and a student, with a name, path, intro text,
 * numeric type and adder id. It implements neither Parcelable nor Serializable, so, unlike the
 * other models here, it cannot go into an Intent or Bundle as it stands. Every field stays null or
 * 0 until its setter is called.
 */
package melvelor.teacher.works.model;

public class AddWorkbookFileModel {
    private String Id;
    private String BookId;
    private String StudentId;
    private String Intro;
    private String FileName;
    private String FilePath;
    /**
     * Stored as a plain int with no values defined here, so callers must agree on what each code
     * means.
     */
    private int FileType;
    private String AdderId;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public void setBookId(String BookId) {
        this.BookId = BookId;
    }

    public String getBookId() {
        return BookId;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public String getIntro() {
        return Intro;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFileType(int FileType) {
        this.FileType = FileType;
    }

    public int getFileType() {
        return FileType;
    }

    public void setAdderId(String AdderId) {
        this.AdderId = AdderId;
    }

    public String getAdderId() {
        return AdderId;
    }
}
