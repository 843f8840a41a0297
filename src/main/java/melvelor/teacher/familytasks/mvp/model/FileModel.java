/*
 * Describes one attached file as a bean: string ids, name, thumbnail and path, integer type, size,
 * duration, width, height and order number, plus a boolean voice-play flag. The accessors store
 * and return values without validation, and unset ints read as 0.
 */
package melvelor.teacher.familytasks.mvp.model;

/**
 * 返回文件对象    <br/>
 */

public class FileModel {

    private String Id;
    private String DynamicId;
    private String FileName;
    private String Thumbnail;
    private String FilePath;
    private int FileType;
    /**
     * FileSize and the other int fields hold at most Integer.MAX_VALUE, 2147483647, and a larger
     * value cannot be stored in them.
     */
    private int FileSize;
    private int FileSecond;
    private int FileWidth;
    private int FileHeight;
    private int OrderNum;
    /**
     * Its accessors are isVoicePlay and setVoicePlay, so under JavaBeans naming the bean property
     * is voicePlay, not isVoicePlay. This matters to any tool that maps properties by bean name.
     */
    private boolean isVoicePlay;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public void setDynamicId(String DynamicId) {
        this.DynamicId = DynamicId;
    }

    public String getDynamicId() {
        return DynamicId;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setThumbnail(String Thumbnail) {
        this.Thumbnail = Thumbnail;
    }

    public String getThumbnail() {
        return Thumbnail;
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

    public void setFileSize(int FileSize) {
        this.FileSize = FileSize;
    }

    public int getFileSize() {
        return FileSize;
    }

    public void setFileSecond(int FileSecond) {
        this.FileSecond = FileSecond;
    }

    public int getFileSecond() {
        return FileSecond;
    }

    public void setFileWidth(int FileWidth) {
        this.FileWidth = FileWidth;
    }

    public int getFileWidth() {
        return FileWidth;
    }

    public void setFileHeight(int FileHeight) {
        this.FileHeight = FileHeight;
    }

    public int getFileHeight() {
        return FileHeight;
    }

    public void setOrderNum(int OrderNum) {
        this.OrderNum = OrderNum;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public boolean isVoicePlay() {
        return isVoicePlay;
    }

    public void setVoicePlay(boolean voicePlay) {
        isVoicePlay = voicePlay;
    }
}
