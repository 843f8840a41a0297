/*
 * Holds one dictionary entry of id, display name and tag, and can cross Android component
 * boundaries either through Java serialization or as a Parcelable.
 */
package melvelor.teacher.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DicModel implements Serializable, Parcelable{

    private static final long serialVersionUID = -1495527648188399687L;
    private String Id;
    private String DisplayName;
    private String Tag;

    public void setId(String id) {
        Id = id;
    }
    public String getId() {
        return Id;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }
    public String getDisplayName() {
        return DisplayName;
    }

    public void setTag(String tag) {
        Tag = tag;
    }
    public String getTag() {
        return Tag;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order Id, DisplayName, Tag must match the read order in the Parcel
        // constructor, or the fields will be swapped on the receiving side.
        dest.writeString(Id);
        dest.writeString(DisplayName);
        dest.writeString(Tag);
    }

    public DicModel() {
    }

    protected DicModel(Parcel in) {
        Id = in.readString();
        DisplayName = in.readString();
        Tag = in.readString();
    }

    /**
     * Android's Parcelable mechanism looks up this static field to rebuild single instances and
     * typed arrays.
     */
    public static final Creator<DicModel> CREATOR = new Creator<DicModel>() {
        @Override
        public DicModel createFromParcel(Parcel source) {
            return new DicModel(source);
        }

        @Override
        public DicModel[] newArray(int size) {
            return new DicModel[size];
        }
    };
}
