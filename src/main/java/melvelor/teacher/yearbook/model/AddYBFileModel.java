/*
 * Carries one yearbook file entry: ids, name, type, storage path, order and placement. These are
 * plain fields with get/set pairs and no checks, so unset Strings stay null and unset ints stay 0.
 */
package melvelor.teacher.yearbook.model;

/**
 * 文件：
 * {\
 * FileId:文件ID
 * ,\
 * SourceId:原始资源ID
 * ,\
 * BookId:艺术册ID
 * ,\
 * FileName:文件名称
 * ,\
 * FileType:文件类型(1图片2视频)
 * ,\
 * FilePath:文件保存路径
 * ,\
 * OrderNum:排序号
 * ,\
 * FileWidth:宽度
 * ,\
 * FileHeight:高度
 * ,\
 * LeftX:图片左X坐标
 * ,\
 * TopY:图片上Y坐标
 * ,\
 * AdderId:添加者ID
 * }
 */
public class AddYBFileModel {
    private  String FileId;
    private  String SourceId;
    private  String BookId;
    private  String FileName;
    /**
     * Stored as a plain int, so any value is accepted, and the meanings listed above are not
     * enforced here.
     */
    private  int FileType;
    private  String FilePath;
    /**
     * Because 0 is also the default, an unset order number cannot be told apart from an explicit
     * 0.
     */
    private  int OrderNum;
    /**
     * Width, height and the left/top coordinates are whole numbers, and this class fixes no unit
     * or range for them.
     */
    private  int FileWidth;
    private  int FileHeight;
    private  int LeftX;
    private  int TopY;
    /**
     * The adder id is kept as given, with no check that it is present.
     */
    private  String AdderId;

    public String getFileId() {
        return FileId;
    }

    public void setFileId(String fileId) {
        FileId = fileId;
    }

    public String getSourceId() {
        return SourceId;
    }

    public void setSourceId(String sourceId) {
        SourceId = sourceId;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public int getFileType() {
        return FileType;
    }

    public void setFileType(int fileType) {
        FileType = fileType;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public int getFileWidth() {
        return FileWidth;
    }

    public void setFileWidth(int fileWidth) {
        FileWidth = fileWidth;
    }

    public int getFileHeight() {
        return FileHeight;
    }

    public void setFileHeight(int fileHeight) {
        FileHeight = fileHeight;
    }

    public int getLeftX() {
        return LeftX;
    }

    public void setLeftX(int leftX) {
        LeftX = leftX;
    }

    public int getTopY() {
        return TopY;
    }

    public void setTopY(int topY) {
        TopY = topY;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }
}
