/*
 * Describes one stored media file: ids, file name, thumbnail, storage path, type, size, duration,
 * width, height, order number and extension, plus a boolean marking whether the voice is playing.
 * Every field is set and read through plain accessors with no checks.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

public class TeacherAudioModel {

    private String Id;
    /**
     * Both ids are strings, and nothing here checks them for null or empty values.
     */
    private String DynamicId;
    /**
     * 原始文件名称
     */
    private String FileName;
    /**
     * 缩略图
     */
    private String Thumbnail;
    /**
     * 存储Url
     */
    private String FilePath;
    /**
     * 文件类型
     */
    private int FileType;
    /**
     * 文件大小
     */
    private int FileSize;
    /**
     * 文件时长（秒）
     */
    private int FileSecond;
    /**
     * 文件宽度
     */
    private int FileWidth;
    /**
     * 文件高度
     */
    private int FileHeight;
    /**
     * 排序号
     */
    private int OrderNum;
    /**
     * 扩展 后缀名  例如 .jpg
     */
    private String Extension;
    //语音正在播放的状态
    private boolean isVoicePlay;

    /**
     * Unlike the other fields, this flag holds playback state kept on the object rather than file
     * data; its accessors are isVoicePlay and setVoicePlay, and it starts false.
     */
    public boolean isVoicePlay() {
        return isVoicePlay;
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

    /**
     * Held as an int, so sizes above 2,147,483,647 cannot be stored; this class does not set the
     * unit.
     */
    public int getFileSize() {
        return FileSize;
    }

    public void setFileSize(int fileSize) {
        FileSize = fileSize;
    }

    /**
     * Whole seconds only, so a 2.5-second clip must be rounded to 2 or 3 before it is set.
     */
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

    public String getExtension() {
        return Extension;
    }

    public void setExtension(String extension) {
        Extension = extension;
    }
}
