/*
 * Album file record that can be passed between Android components as a Parcelable. writeToParcel
 * flattens its nine fields in a fixed order, and the protected Parcel constructor reads them back
 * in that same order. CREATOR is the entry point Android uses to rebuild instances from a Parcel.
 * Apart from parcelling, the fields are plain get/set values.
 */
package melvelor.teacher.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册文件*
 */
public class AlbumFileModel implements Parcelable {


    /**
     * 相册文件Id
     */
    private String Id;


    /**
     * 文件名称
     */
    private String FileName;

    /**
     * 缩略图
     */
    private String Thumbnail;

    /**
     * 文件路径
     */
    private String FilePath;

    /**
     * 文件描述
     */
    private String Des;

    /**
     * 是否可以管理1是 0否
     */

    private int IsManage;


    /**
     * 添加时间
     */
    private String AddDate;

    /**
     * 添加者Id
     */
    private String AdderId;

    /**
     * 文件类型，0：图片，1：视频
     */
    private int FileType;

    public int getFileType() {
        return FileType;
    }

    public void setFileType(int fileType) {
        FileType = fileType;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public String getDes() {
        return Des;
    }

    public void setDes(String des) {
        Des = des;
    }

    public int getIsManage() {
        return IsManage;
    }

    /**
     * The parameter has the same name as the field, so the assignment needs this. to reach the
     * field; without it the field would stay 0.
     */
    public void setIsManage(int IsManage) {
        this.IsManage = IsManage;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors, which matches what is written
        // here, since only strings and ints go into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is a contract with the Parcel constructor below: seven strings and two ints,
        // with IsManage sixth and FileType last. Adding, removing or reordering a write without
        // the matching read shifts every later slot, so each later field would be read from the
        // wrong position.
        dest.writeString(this.Id);
        dest.writeString(this.FileName);
        dest.writeString(this.Thumbnail);
        dest.writeString(this.FilePath);
        dest.writeString(this.Des);
        dest.writeInt(this.IsManage);
        dest.writeString(this.AddDate);
        dest.writeString(this.AdderId);
        dest.writeInt(this.FileType);
    }

    /**
     * Because this constructor is declared, Java supplies no default one, so code outside this
     * package and its subclasses cannot write new AlbumFileModel() and gets instances through
     * CREATOR.
     */
    protected AlbumFileModel(Parcel in) {
        this.Id = in.readString();
        this.FileName = in.readString();
        this.Thumbnail = in.readString();
        this.FilePath = in.readString();
        this.Des = in.readString();
        this.IsManage = in.readInt();
        this.AddDate = in.readString();
        this.AdderId = in.readString();
        this.FileType = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so renaming
     * it stops these objects from being read back.
     */
    public static final Parcelable.Creator<AlbumFileModel> CREATOR = new Parcelable.Creator<AlbumFileModel>() {
        @Override
        public AlbumFileModel createFromParcel(Parcel source) {
            return new AlbumFileModel(source);
        }

        @Override
        public AlbumFileModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the Parcel machinery to fill.
            return new AlbumFileModel[size];
        }
    };
}
