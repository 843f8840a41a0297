/*
 * Holds one class group photo: its id, address, date, thumbnail and source path and the adding
 * teacher. It also carries fields that the comments mark as local (a group id and a file id) and
 * two layout values, a proportion flag and a width-to-height ratio. The accessors store and return
 * values unchanged.
 */
package melvelor.teacher.model;

/**
 * 班级集体照
 */
public class YearBookClassPhotoModel {

    //班级集体照Id
    private String Id;

    //班级集体照地址
    private String Address;

    //拍照时间
    private String PhotoDate;

    //班级集体照缩略图地址
    private String Thumbnail;

    //班级集体照源地址
    private String PhotoPath;

    //照片添加者Id
    private String TeacherId;

    //本地的照片分组
    private String goupId;

    //本地图片的唯一标识
    private String fileId;

    /**
     * Set to false explicitly, which is the same as the boolean default, so a new photo starts
     * with the flag cleared.
     */
    private boolean isProportionRight=false;

    //HGriView图片的宽高比
    private double WHScale;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getAddress() {
        return Address;
    }

    public void setPhotoDate(String PhotoDate) {
        this.PhotoDate = PhotoDate;
    }

    public String getPhotoDate() {
        return PhotoDate;
    }

    public void setThumbnail(String Thumbnail) {
        this.Thumbnail = Thumbnail;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setPhotoPath(String PhotoPath) {
        this.PhotoPath = PhotoPath;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setTeacherId(String TeacherId) {
        this.TeacherId = TeacherId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    /**
     * Returns 0.0 until setWHScale is called, because nothing here computes the ratio from the
     * image size.
     */
    public double getWHScale() {
        return WHScale;
    }

    public void setWHScale(double WHScale) {
        this.WHScale = WHScale;
    }

    /**
     * The accessor names keep the field's spelling, goupId.
     */
    public String getGoupId() {
        return goupId;
    }

    public void setGoupId(String goupId) {
        this.goupId = goupId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public boolean isProportionRight() {
        return isProportionRight;
    }

    public void setProportionRight(boolean proportionRight) {
        isProportionRight = proportionRight;
    }

}
