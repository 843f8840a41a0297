/*
 * Serializable record for one file in a workbook. It mixes fields filled from server data with
 * client-side state: download progress, upload and selection flags, class size, and the owning
 * book's id and name. Serializing an instance also serializes its CommentInfo, which is why
 * WorkbookCommentModel is Serializable too. Each field is read and written only through its own
 * getter and setter, and the class ties no two fields together. For example, setting isUpload
 * leaves isWaitUpload unchanged, and setting isSel leaves isSelect unchanged.
 */
package melvelor.teacher.works.model;

import java.io.Serializable;

public class WorkbookFileModel implements Serializable{
    private String FileId;
    private int FileType;
    private String FilePath;
    private String Thumbnail;
    private int SourceType;//文件来源
    private String FileIntro;
    private String StudentId;
    private String StudentName;
    private String StudentHeader;
    private String AddDate;
    /**
     * Stored as an int, not a boolean, with no values defined here; compare it against the codes
     * the caller uses.
     */
    private int  IsExcellent;
    /**
     * Stays null until set, so code reading getCommentInfo() has to allow for a file with no
     * comment.
     */
    private WorkbookCommentModel CommentInfo;
    /**
     * Kept on the model so a list row can redraw it as it changes. Nothing here clamps it, so
     * keeping it in a range such as 0 to 100 is up to whoever sets it.
     */
    private int fileDownloadProgress;
    /**
     * An int code with no values defined here; its meaning rests entirely on the callers that set
     * and read it.
     */
    private int typeDownload;// 文件下载类型
    private int studentNum;//班级人数
    private boolean isUpload;//是否已上传
    private boolean isWaitUpload;//是否待上传
    private boolean isSelect;//是否选中

    /**
     * isSel is a separate flag from isSelect. Each has its own field and accessors, and the two
     * can hold different values at the same time.
     */
    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    private boolean isSel;

    /**
     * Copies of the owning book's id and name held on each file. Nothing here keeps them in step
     * with the BookId and BookName of WorkbookInfoModel.
     */
    private String bookId;
    private String bookName;

    public void setFileId(String FileId) {
        this.FileId = FileId;
    }

    public String getFileId() {
        return FileId;
    }

    public void setFileType(int FileType) {
        this.FileType = FileType;
    }

    public int getFileType() {
        return FileType;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setThumbnail(String Thumbnail) {
        this.Thumbnail = Thumbnail;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setSourceType(int SourceType) {
        this.SourceType = SourceType;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setFileIntro(String FileIntro) {
        this.FileIntro = FileIntro;
    }

    public String getFileIntro() {
        return FileIntro;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentHeader(String StudentHeader) {
        this.StudentHeader = StudentHeader;
    }

    public String getStudentHeader() {
        return StudentHeader;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setIsExcellent(int IsExcellent) {
        this.IsExcellent = IsExcellent;
    }

    public int getIsExcellent() {
        return IsExcellent;
    }

    public void setCommentInfo(WorkbookCommentModel CommentInfo) {
        this.CommentInfo = CommentInfo;
    }

    public WorkbookCommentModel getCommentInfo() {
        return CommentInfo;
    }

    public int getFileDownloadProgress() {
        return fileDownloadProgress;
    }

    public void setFileDownloadProgress(int fileDownloadProgress) {
        this.fileDownloadProgress = fileDownloadProgress;
    }

    public int getTypeDownload() {
        return typeDownload;
    }

    public void setTypeDownload(int typeDownload) {
        this.typeDownload = typeDownload;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public boolean isWaitUpload() {
        return isWaitUpload;
    }

    public void setWaitUpload(boolean waitUpload) {
        isWaitUpload = waitUpload;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
}
