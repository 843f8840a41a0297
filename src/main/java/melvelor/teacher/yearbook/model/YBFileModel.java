/*
 * Describes one file placed in a yearbook: ids, paths, type, rotation, order, two integer
 * rectangles and a selection flag. It can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must list the same fields in the same order, because
 * Parcel reads are positional.
 */
package melvelor.teacher.yearbook.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class YBFileModel implements Parcelable {
    private String FileId;
    private String FileName;
    private String PhotoPath;
    private int FileType;
    private String VideoPath;
    private int Rotate;
    /**
     * Both rectangles are kept by reference as set and are not checked for length.
     */
    private List<Integer> LayoutRect;
    private List<Integer> PhotoRect;
    private int OrderNum;
    private boolean isSel;

    // LayoutRect and PhotoRect are not written to the parcel
    protected YBFileModel(Parcel in) {
        // The only constructor takes a Parcel, so there is no no-arg constructor. Reads follow
        // writeToParcel exactly, so adding or moving a field on one side shifts every later value.
        // Both rectangles come back null.
        FileId = in.readString();
        FileName = in.readString();
        PhotoPath = in.readString();
        FileType = in.readInt();
        VideoPath = in.readString();
        Rotate = in.readInt();
        OrderNum = in.readInt();
        // Any nonzero byte reads as true, while writeToParcel only ever writes 1 or 0.
        isSel = in.readByte() != 0;
    }

    /**
     * The framework looks up this static field by name to rebuild instances and arrays.
     */
    public static final Creator<YBFileModel> CREATOR = new Creator<YBFileModel>() {
        @Override
        public YBFileModel createFromParcel(Parcel in) {
            return new YBFileModel(in);
        }

        @Override
        public YBFileModel[] newArray(int size) {
            // The new array holds only nulls until the caller fills it.
            return new YBFileModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FileId);
        dest.writeString(FileName);
        dest.writeString(PhotoPath);
        dest.writeInt(FileType);
        dest.writeString(VideoPath);
        dest.writeInt(Rotate);
        dest.writeInt(OrderNum);
        dest.writeByte((byte) (isSel ? 1 : 0));
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public String getFileId() {
        return FileId;
    }

    public void setFileId(String fileId) {
        FileId = fileId;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    public int getFileType() {
        return FileType;
    }

    public void setFileType(int fileType) {
        FileType = fileType;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public int getRotate() {
        return Rotate;
    }

    public void setRotate(int rotate) {
        Rotate = rotate;
    }

    public List<Integer> getLayoutRect() {
        return LayoutRect;
    }

    public void setLayoutRect(List<Integer> layoutRect) {
        LayoutRect = layoutRect;
    }

    public List<Integer> getPhotoRect() {
        return PhotoRect;
    }

    public void setPhotoRect(List<Integer> photoRect) {
        PhotoRect = photoRect;
    }
}
