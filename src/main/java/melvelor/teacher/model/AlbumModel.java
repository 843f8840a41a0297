/*
 * Album column record that is both Serializable and Parcelable, so it can travel through Java
 * serialization or an Android Parcel. It holds a name, cover image, description, photo and video
 * counts, manage and fixed flags, an adder id, and three booleans that record whether PhotoNum,
 * VideoNum and IsManage were supplied. writeToParcel and the protected Parcel constructor must
 * list the fields in identical order.
 */
package melvelor.teacher.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 相册栏目*
 */
public class AlbumModel implements Serializable, Parcelable {

    /**
     * 栏目Id
     */
    private String AlbumId;

    /**
     * 栏目名称
     */
    private String AlbumName;

    /**
     * 栏目封面图片
     */
    private String CoverImg;

    /**
     * 栏目描述
     */
    private String Des;

    /**
     * 图片数量
     */
    private int PhotoNum;


    /**
     * The three Specified flags travel alongside their int values. Because ints default to 0, the
     * flags let a reader tell a supplied 0 from a count that was never set, provided whoever fills
     * the model sets them.
     */
    private boolean PhotoNumSpecified;

    /**
     * 视频数量
     */
    private int VideoNum;

    private boolean VideoNumSpecified;


    private int IsManage;
    private boolean IsManageSpecified;

    /**
     * IsFixed's accessors sit above its declaration. Java lets methods use a field declared later
     * in the class, so this order has no effect.
     */
    public int getIsFixed() {
        return IsFixed;
    }

    public void setIsFixed(int isFixed) {
        IsFixed = isFixed;
    }

    /**
     * 是否固定栏目1是0否
     */
    private int IsFixed;

    public String getAlbumId() {
        return AlbumId;
    }

    public void setAlbumId(String albumId) {
        AlbumId = albumId;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public void setAlbumName(String albumName) {
        AlbumName = albumName;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String des) {
        Des = des;
    }

    public int getPhotoNum() {
        return PhotoNum;
    }

    public void setPhotoNum(int photoNum) {
        PhotoNum = photoNum;
    }

    public int getVideoNum() {
        return VideoNum;
    }

    public void setVideoNum(int videoNum) {
        VideoNum = videoNum;
    }

    /**
     * AdderId is declared further down; as with IsFixed, that placement does not matter to these
     * accessors.
     */
    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    public int getIsManage() {
        return IsManage;
    }

    public void setIsManage(int isManage) {
        IsManage = isManage;
    }

    /**
     * This getter and setManageSpecified below follow a different naming pattern from the PhotoNum
     * and VideoNum flag pairs, so callers must use these exact names.
     */
    public boolean IsManageSpecified() {
        return IsManageSpecified;
    }

    public void setManageSpecified(boolean manageSpecified) {
        IsManageSpecified = manageSpecified;
    }

    public boolean isPhotoNumSpecified() {
        return PhotoNumSpecified;
    }

    public void setPhotoNumSpecified(boolean photoNumSpecified) {
        PhotoNumSpecified = photoNumSpecified;
    }

    public boolean isVideoNumSpecified() {
        return VideoNumSpecified;
    }

    public void setVideoNumSpecified(boolean videoNumSpecified) {
        VideoNumSpecified = videoNumSpecified;
    }

    /**
     * 添加者
     */
    private String AdderId;

    /**
     * Declared explicitly because the Parcel constructor below would otherwise remove the implicit
     * no-argument constructor; code that builds an empty model and fills it through setters relies
     * on it.
     */
    public AlbumModel() {
    }

    @Override
    public int describeContents() {
        // 0 signals that the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: five strings and four ints, interleaved as shown, then the three flags as
        // one byte each, IsManageSpecified first. Each flag becomes byte 1 for true and byte 0 for
        // false.
        dest.writeString(this.AlbumId);
        dest.writeString(this.AlbumName);
        dest.writeString(this.CoverImg);
        dest.writeString(this.Des);
        dest.writeInt(this.PhotoNum);
        dest.writeInt(this.VideoNum);
        dest.writeInt(this.IsManage);
        dest.writeString(this.AdderId);
        dest.writeInt(this.IsFixed);
        dest.writeByte(this.IsManageSpecified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.PhotoNumSpecified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.VideoNumSpecified ? (byte) 1 : (byte) 0);
    }

    protected AlbumModel(Parcel in) {
        this.AlbumId = in.readString();
        this.AlbumName = in.readString();
        this.CoverImg = in.readString();
        this.Des = in.readString();
        this.PhotoNum = in.readInt();
        this.VideoNum = in.readInt();
        this.IsManage = in.readInt();
        this.AdderId = in.readString();
        this.IsFixed = in.readInt();
        // A nonzero byte reads back as true, so a flag written as 1 restores true and one written
        // as 0 restores false. These three reads must stay in the same order as the writes.
        this.IsManageSpecified = in.readByte() != 0;
        this.PhotoNumSpecified = in.readByte() != 0;
        this.VideoNumSpecified = in.readByte() != 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild AlbumModel instances from a Parcel.
     */
    public static final Parcelable.Creator<AlbumModel> CREATOR = new Parcelable.Creator<AlbumModel>() {
        @Override
        public AlbumModel createFromParcel(Parcel source) {
            return new AlbumModel(source);
        }

        @Override
        public AlbumModel[] newArray(int size) {
            return new AlbumModel[size];
        }
    };
}
