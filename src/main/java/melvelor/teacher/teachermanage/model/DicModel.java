/*
 * A Parcelable pair of an id and a display name that also carries an Object tag. A Parcel has no
 * single call used here for an arbitrary Object, so writeToParcel first writes a type code for the
 * tag and then its value. The Parcel constructor reads that code and picks the matching reader.
 */
package melvelor.teacher.teachermanage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * @Title: DicModel
 */

public class DicModel implements Parcelable {

    private String Id;

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    private String DisplayName;

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    private Object Tag;

    public Object getTag() {
        return Tag;
    }

    public void setTag(Object tag) {
        Tag = tag;
    }

    /**
     * Only writeToParcel sets this field; the reading constructor uses a local instead, so on a
     * rebuilt instance the field stays 0.
     */
    private int TagType;

    public DicModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.DisplayName);
        // The type codes are 1 Integer, 2 Double, 3 String, 4 Float, 5 Long and 6 Date as
        // milliseconds. For example, a Tag of Integer 7 writes 1 and then 7, and reading gives
        // back Integer 7.
        if (Tag instanceof Integer){
            TagType=1;
            dest.writeInt(TagType);
            dest.writeInt((int)Tag);
        }else if (Tag instanceof Double){
            TagType=2;
            dest.writeInt(TagType);
            dest.writeDouble((double)Tag);
        }else if (Tag instanceof String){
            TagType=3;
            dest.writeInt(TagType);
            dest.writeString((String)Tag);
        }else if (Tag instanceof Float){
            TagType=4;
            dest.writeInt(TagType);
            dest.writeFloat((float) Tag);
        }else if (Tag instanceof Long){
            TagType=5;
            dest.writeInt(TagType);
            dest.writeLong((long) Tag);
        }else if (Tag instanceof Date){
            TagType=6;
            dest.writeInt(TagType);
            dest.writeLong(Tag==null?-1:((Date)Tag).getTime());
        }else {
            TagType=0;
            dest.writeInt(TagType);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected DicModel(Parcel in) {
        this.Id = in.readString();
        this.DisplayName = in.readString();
        // A code that matches no branch, including 0, leaves Tag null.
        int tagType=in.readInt();
        if (tagType==1){
            this.Tag=in.readInt();
        }else if (tagType==2){
            this.Tag=in.readDouble();
        }else if (tagType==3){
            this.Tag=in.readString();
        }else if (tagType==4){
            this.Tag=in.readFloat();
        }else if (tagType==5){
            this.Tag=in.readLong();
        }else if (tagType==6){
            long time=in.readLong();
            this.Tag=time==-1?null:new Date(time);
        }
    }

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
