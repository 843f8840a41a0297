/*
 * Describes one attached file and round-trips through a Parcel. It holds id, name, thumbnail and
 * path strings, an int type, long FileSize and FileSecond values, int width, height and order, and
 * an extension. AddRecordV2Model and RecordDetailModel both keep lists of it, and the record
 * parcels its FileList through the CREATOR here.
 */
package melvelor.teacher.observation.mvp.model.record;

import android.os.Parcel;
import android.os.Parcelable;

public class ObsFileModel implements Parcelable {
    private String Id;
    private String DynamicId;
    private String FileName;
    private String Thumbnail;
    private String FilePath;
    /**
     * The class gives FileType no meaning; it is an int that reads 0 when unset.
     */
    private int FileType;
    /**
     * Both are longs written with writeLong, so they must be read with readLong; reading them as
     * ints would misalign every field after them.
     */
    private long FileSize;
    private long FileSecond;
    private int FileWidth;
    private int FileHeight;
    private int OrderNum;
    private String Extension;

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

    public long getFileSize() {
        return FileSize;
    }

    public void setFileSize(long fileSize) {
        FileSize = fileSize;
    }

    public long getFileSecond() {
        return FileSecond;
    }

    public void setFileSecond(long fileSecond) {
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

    /**
     * Empty constructor for building through setters.
     */
    public ObsFileModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve values go out in declaration order: five strings, FileType as an int, two longs,
        // three ints, then Extension as a string. The constructor reads them back in the same
        // order and with the same types.
        dest.writeString(this.Id);
        dest.writeString(this.DynamicId);
        dest.writeString(this.FileName);
        dest.writeString(this.Thumbnail);
        dest.writeString(this.FilePath);
        dest.writeInt(this.FileType);
        dest.writeLong(this.FileSize);
        dest.writeLong(this.FileSecond);
        dest.writeInt(this.FileWidth);
        dest.writeInt(this.FileHeight);
        dest.writeInt(this.OrderNum);
        dest.writeString(this.Extension);
    }

    /**
     * Strings written as null by writeString come back as null, so missing ids or paths stay null
     * after the round trip.
     */
    protected ObsFileModel(Parcel in) {
        this.Id = in.readString();
        this.DynamicId = in.readString();
        this.FileName = in.readString();
        this.Thumbnail = in.readString();
        this.FilePath = in.readString();
        this.FileType = in.readInt();
        this.FileSize = in.readLong();
        this.FileSecond = in.readLong();
        this.FileWidth = in.readInt();
        this.FileHeight = in.readInt();
        this.OrderNum = in.readInt();
        this.Extension = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR; newArray only sizes an empty array for
     * Parcel's array handling.
     */
    public static final Parcelable.Creator<ObsFileModel> CREATOR = new Parcelable.Creator<ObsFileModel>() {
        @Override
        public ObsFileModel createFromParcel(Parcel source) {
            return new ObsFileModel(source);
        }

        @Override
        public ObsFileModel[] newArray(int size) {
            return new ObsFileModel[size];
        }
    };
}
