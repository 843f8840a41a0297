/*
 * Holds one dictionary entry (ID, display name and category tag) plus a boolean isSel. It
 * implements Android's Parcelable, so the whole entry, isSel included, can be written to and
 * rebuilt from a Parcel. writeToParcel and the Parcel constructor must handle the fields in the
 * same order, because a Parcel is read back in sequence.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DicModel implements Parcelable {
    private String Id;//字典ID
    private String DisplayName; //中文名称
    private String Tag; //字典标识（用于字典分类）

    private boolean isSel;

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.DisplayName);
        dest.writeString(this.Tag);
        // isSel is written as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isSel ? (byte) 1 : (byte) 0);
    }

    public DicModel() {
    }

    public DicModel(String id, String displayName, String tag, boolean isSel) {
        Id = id;
        DisplayName = displayName;
        Tag = tag;
        this.isSel = isSel;
    }

    protected DicModel(Parcel in) {
        this.Id = in.readString();
        this.DisplayName = in.readString();
        this.Tag = in.readString();
        // Any nonzero byte reads as true, so the 1 written above comes back as true and the 0 as
        // false.
        this.isSel = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild DicModel instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<DicModel> CREATOR = new Parcelable.Creator<DicModel>() {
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
