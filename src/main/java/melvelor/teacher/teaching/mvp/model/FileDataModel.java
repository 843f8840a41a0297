/*
 * Holds one file's metadata and lets Android carry it between components as a Parcelable. It has
 * six strings (Id, DynamicId, FileName, Thumbnail, FilePath, Extension), six ints and three
 * boolean flags. writeToParcel and the protected Parcel constructor must handle the fields in the
 * same order and with the same types, because a Parcel stores values by position and not by name.
 * CREATOR calls that constructor when a Parcel is read back. The getters and setters store and
 * return values without checking them.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileDataModel implements Parcelable {

    /**
     * Written to the Parcel as the last byte, after isLocal and isPlay, even though it is declared
     * first; a new instance starts false.
     */
    private boolean isServerSource;

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    /**
     * Has no logic attached here; it is parcelled as one byte, 1 for true and 0 for false.
     */
    private boolean isPlay;

    public String getExtension() {
        return Extension;
    }

    public void setExtension(String extension) {
        Extension = extension;
    }

    /**
     * Parcelled after OrderNum and before the three flag bytes, not with the other strings at the
     * start of the layout.
     */
    private String Extension;
    private boolean isLocal;

    public boolean isServerSource() {
        return isServerSource;
    }

    public void setServerSource(boolean serverSource) {
        isServerSource = serverSource;
    }

    private String Id;
    private String DynamicId;
    private String FileName;
    private String Thumbnail;
    private String FilePath;
    private int FileType;
    /**
     * An int, so whatever unit it holds, no value above Integer.MAX_VALUE (2,147,483,647) can be
     * stored.
     */
    private int FileSize;
    private int FileSecond;
    private int FileWidth;
    private int FileHeight;
    private int OrderNum;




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



    /**
     * Leaves every string null, every int 0 and every flag false until the setters are called.
     */
    public FileDataModel(){

    }

    @Override
    public int describeContents() {
        // Returns 0 because no written field is a file descriptor, and that is the only content
        // flag Parcelable defines.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the Parcel layout: each write needs a matching read at the same
        // position in FileDataModel(Parcel), so adding or moving a field means changing both
        // together.
        dest.writeString(this.Id);
        dest.writeString(this.DynamicId);
        dest.writeString(this.FileName);
        dest.writeString(this.Thumbnail);
        dest.writeString(this.FilePath);
        dest.writeInt(this.FileType);
        dest.writeInt(this.FileSize);
        dest.writeInt(this.FileSecond);
        dest.writeInt(this.FileWidth);
        dest.writeInt(this.FileHeight);
        dest.writeInt(this.OrderNum);
        dest.writeString(this.Extension);
        // Each flag goes out as a single byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isLocal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isServerSource ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. For example, the sixth read
     * is FileType because FileType was the sixth write. A mismatch would not fail; it would shift
     * every later field.
     */
    protected FileDataModel(Parcel in) {
        this.Id = in.readString();
        this.DynamicId = in.readString();
        this.FileName = in.readString();
        this.Thumbnail = in.readString();
        this.FilePath = in.readString();
        this.FileType = in.readInt();
        this.FileSize = in.readInt();
        this.FileSecond = in.readInt();
        this.FileWidth = in.readInt();
        this.FileHeight = in.readInt();
        this.OrderNum = in.readInt();
        this.Extension = in.readString();
        this.isLocal = in.readByte() != 0;
        this.isPlay = in.readByte() != 0;
        this.isServerSource = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name to rebuild instances; newArray only allocates a
     * null-filled array of the requested size.
     */
    public static final Parcelable.Creator<FileDataModel> CREATOR = new Parcelable.Creator<FileDataModel>() {
        @Override
        public FileDataModel createFromParcel(Parcel source) {
            return new FileDataModel(source);
        }

        @Override
        public FileDataModel[] newArray(int size) {
            return new FileDataModel[size];
        }
    };
}
