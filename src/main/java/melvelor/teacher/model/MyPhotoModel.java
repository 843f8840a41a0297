/*
 * Describes one photo or video in a personal or class album. It can be passed between Android
 * components as a Parcelable or written as a Serializable. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order and type, because a Parcel
 * holds no field names. The platform calls CREATOR to rebuild instances. The Specified flags
 * travel beside addDate, isFavorite and isManage to say whether those values were set.
 */
package melvelor.teacher.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 个人相册数据模型
 * 
 */
public class MyPhotoModel implements Parcelable, Serializable {
    /**
     * 上传个人相册时间
     */
    public String addDate;
    /**
     * 上传时间addDate是否确定
     */
    public boolean addDateSpecified;
    /**
     * 上传人Id
     */
    public String adderId;
    /**
     * 相片说明
     */
    public String des;
    /**
     * Id
     */
    public String id;
    /**
     * 是否收藏
     */
    public int isFavorite;
    /**
     * 是否收藏isFavorite是否确定
     */
    public boolean isFavoriteSpecified;
    /**
     * 是否管理
     */
    public int isManage;
    /**
     * 是否管理isManage是否确定
     */
    public boolean isManageSpecified;
    /**
     * 相片展示名称
     */
    public String photoName;
    /**
     * 相片路径
     */
    public String photoPath;
    /**
     * 相片缩略图
     */
    public String thumbnail;
    /*
     * 是否视频
     */
    public boolean isVideo;
    /*
     * 是否标准比例
     */
    public boolean isRightProportion;
    /*
     * 宽高比例
     */
    public double wHScale;
    /*
     * 排序值
     */
    public int orderNum;
    /*
     * 是否班级相册 记录是班级相册还是个人相册
     */
    public boolean isClassPhoto;

    public MyPhotoModel() {
    }

    protected MyPhotoModel(Parcel in) {
        addDate = in.readString();
        // Each boolean is read back from one byte: any non-zero byte gives true, matching the 1 or
        // 0 written in writeToParcel.
        addDateSpecified = in.readByte() != 0;
        adderId = in.readString();
        des = in.readString();
        id = in.readString();
        isFavorite = in.readInt();
        isFavoriteSpecified = in.readByte() != 0;
        isManage = in.readInt();
        isManageSpecified = in.readByte() != 0;
        photoName = in.readString();
        photoPath = in.readString();
        thumbnail = in.readString();
        isVideo = in.readByte() != 0;
        isRightProportion = in.readByte() != 0;
        // Read as a double at exactly this point. Adding a field before it on only one side shifts
        // every later read.
        wHScale = in.readDouble();
        orderNum = in.readInt();
        isClassPhoto = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addDate);
        dest.writeByte((byte) (addDateSpecified ? 1 : 0));
        dest.writeString(adderId);
        dest.writeString(des);
        dest.writeString(id);
        dest.writeInt(isFavorite);
        dest.writeByte((byte) (isFavoriteSpecified ? 1 : 0));
        dest.writeInt(isManage);
        dest.writeByte((byte) (isManageSpecified ? 1 : 0));
        dest.writeString(photoName);
        dest.writeString(photoPath);
        dest.writeString(thumbnail);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeByte((byte) (isRightProportion ? 1 : 0));
        dest.writeDouble(wHScale);
        dest.writeInt(orderNum);
        dest.writeByte((byte) (isClassPhoto ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<MyPhotoModel> CREATOR = new Creator<MyPhotoModel>() {
        @Override
        public MyPhotoModel createFromParcel(Parcel in) {
            return new MyPhotoModel(in);
        }

        @Override
        public MyPhotoModel[] newArray(int size) {
            // The platform uses this to size arrays of parcelled photos; the entries start out
            // null.
            return new MyPhotoModel[size];
        }
    };
}
