/*
 * Mutable holder for one file in a workbook: the file id, book id, student id, name, path, an int
 * file type, the adder's id, an intro text and an order number. The setters assign values as
 * given. The accessors for Intro and OrderNum sit above the rest but work the same way.
 */
package melvelor.teacher.model;

/**
 * 儿童档案文件
 */
public class AddWorkbookFileModel {
    /**
     * Id
     */
    private String Id;

    /**
     * 儿童档案Id
     */
    private String BookId;

    /**
     * 儿童Id
     */
    private String StudentId;

    /**
     * 文件名称
     */
    private String FileName;

    /**
     * 文件路径
     */
    private String FilePath;

    /**
     * 文件类型1图片10视频
     */
    private int FileType;

    /**
     * 添加人Id
     */
    private String AdderId;

    private String Intro;

    /**
     * OrderNum defaults to 0 when never set, and nothing here keeps values unique among the files
     * of one BookId.
     */
    private int OrderNum;

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setBookId(String bookId) {
        this.BookId = bookId;
    }

    public String getBookId() {
        return BookId;
    }

    public void setStudentId(String studentId) {
        this.StudentId = studentId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setFileName(String fileName) {
        this.FileName = fileName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFilePath(String filePath) {
        this.FilePath = filePath;
    }

    public String getFilePath() {
        return FilePath;
    }

    /**
     * Any int is stored as given, not only the listed types; an unset FileType reads 0.
     */
    public void setFileType(int fileType) {
        this.FileType = fileType;
    }

    public int getFileType() {
        return FileType;
    }

    /**
     * AdderId and StudentId are separate fields, and nothing links either one to BookId.
     */
    public void setAdderId(String adderId) {
        this.AdderId = adderId;
    }

    public String getAdderId() {
        return AdderId;
    }
}
