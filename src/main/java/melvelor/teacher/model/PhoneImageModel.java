/*
 * Serializable record for one media item: a local photo or video, an uploaded file, or one section
 * of edited content. It has plain getters and setters, and no field is computed from another.
 * Location is kept as latitude and longitude strings, sizes as longs and pixel dimensions as ints.
 * Which fields a caller fills depends on what the item stands for, and anything left unset reads
 * as null, 0 or false.
 */
package melvelor.teacher.model;

/**
 * 手机本地的一张图片或一段视频（也用于已上传文件和编辑内容的一节）
 */
public class PhoneImageModel implements java.io.Serializable {
    private String id;
    private String photoPath;
    private String thumbnail;
    private String name;
    /**
     * The shooting date is kept as text; no parsing happens here.
     */
    private String shootDate;
    private String latitude;
    private String longitude;
    /**
     * fileType is a plain int code, and its values are not defined in this class.
     */
    private int fileType;
    private long fileSize;
    /**
     * fileTimeSize is a long kept beside fileSize; this class fixes no unit for it.
     */
    private long fileTimeSize;
    private int fileWidth;
    private int fileHeight;
    /**
     * The accessors are getIsSelect and setIsSelect, so bean-style tools see a property named
     * isSelect.
     */
    private boolean isSelect;
    private String contentStr;
    private String blogId;
    /**
     * local is a boolean flag, separate from serverSavePath, which holds a path string; neither is
     * derived from the other.
     */
    private boolean local;
    private String serverSavePath;
    /**
     * waitWifi is held as a String, not a boolean.
     */
    private String waitWifi;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShootDate() {
        return shootDate;
    }

    public void setShootDate(String shootDate) {
        this.shootDate = shootDate;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileTimeSize() {
        return fileTimeSize;
    }

    public void setFileTimeSize(long fileTimeSize) {
        this.fileTimeSize = fileTimeSize;
    }

    public int getFileWidth() {
        return fileWidth;
    }

    public void setFileWidth(int fileWidth) {
        this.fileWidth = fileWidth;
    }

    public int getFileHeight() {
        return fileHeight;
    }

    public void setFileHeight(int fileHeight) {
        this.fileHeight = fileHeight;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getServerSavePath() {
        return serverSavePath;
    }

    public void setServerSavePath(String serverSavePath) {
        this.serverSavePath = serverSavePath;
    }

    /**
     * Returns the stored string, not a boolean, and returns null when it was never set.
     */
    public String isWaitWifi() {
        return waitWifi;
    }

    public void setWaitWifi(String waitWifi) {
        this.waitWifi = waitWifi;
    }
}
