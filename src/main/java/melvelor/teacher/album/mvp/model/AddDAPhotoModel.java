/*
 * Describes one photo by Id, path, thumbnail and an integer order number, and lets Android pass it
 * between components as a Parcel. writeToParcel and the Parcel constructor mirror each other. The
 * CREATOR field is what the platform and typed-list reads use to rebuild instances.
 */
package melvelor.teacher.album.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddDAPhotoModel implements Parcelable {

    private String Id;
    private String PhotoPath;
    private String Thumbnail;
    private int OrderNum;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out as three strings and then one int. The Parcel constructor must read them back
     * in this same order, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.PhotoPath);
        dest.writeString(this.Thumbnail);
        dest.writeInt(this.OrderNum);
    }

    public AddDAPhotoModel() {
    }

    protected AddDAPhotoModel(Parcel in) {
        this.Id = in.readString();
        this.PhotoPath = in.readString();
        this.Thumbnail = in.readString();
        this.OrderNum = in.readInt();
    }

    /**
     * Required by Parcelable. AddDynamicAlbumModel passes it to createTypedArrayList to rebuild
     * its photo list.
     */
    public static final Creator<AddDAPhotoModel> CREATOR = new Creator<AddDAPhotoModel>() {
        @Override
        public AddDAPhotoModel createFromParcel(Parcel source) {
            return new AddDAPhotoModel(source);
        }

        @Override
        public AddDAPhotoModel[] newArray(int size) {
            return new AddDAPhotoModel[size];
        }
    };
}
