/*
 * Holds one attachment's metadata and is the element type of AddNoticeModel's FileList. Each field
 * has a getter and setter, with no validation or derived values.
 */
package melvelor.teacher.notice.mvp.model;

/**
 * 附件文件模型
 */

public class AccessoryFileModel {

    private String Id;//文件Id
    private String DynamicId;//动态Id
    private String FileName;//文件名称
    private String Thumbnail;//缩略图
    private String FilePath;//文件地址
    /**
     * FileType is a bare int; no constants or checks here limit which values it takes.
     */
    private int FileType;//文件类型
    /**
     * Size, duration and dimensions are ints that default to 0, so an unset field reads the same
     * as a real zero.
     */
    private int FileSize;//文件大小
    private int FileSecond;//播放时长
    private int FileWidth;//文件宽
    private int FileHeight;//文件高
    /**
     * OrderNum records the attachment's position, but nothing here sorts by it or keeps it unique.
     */
    private int OrderNum;//排列序号

    /**
     * Defaults to false and is read through isVoicePlay() and written through setVoicePlay(). Both
     * method names drop the field's own prefix.
     */
    private boolean isVoicePlay;  //  语音播放

    public boolean isVoicePlay() {
        return this.isVoicePlay;
    }

    public void setVoicePlay(boolean voicePlay) {
        isVoicePlay = voicePlay;
    }


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDynamicId() {
        return DynamicId;
    }

    public void setDynamicId(String dynamicId) {
        DynamicId = dynamicId;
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

    public int getFileSize() {
        return FileSize;
    }

    public void setFileSize(int fileSize) {
        FileSize = fileSize;
    }

    public int getFileSecond() {
        return FileSecond;
    }

    public void setFileSecond(int fileSecond) {
        FileSecond = fileSecond;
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

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }
}
