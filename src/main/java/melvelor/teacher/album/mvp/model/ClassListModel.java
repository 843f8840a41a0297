/*
 * Describes a class by Id and display name, together with a list of Tag entries. Each Tag has its
 * own id, name, int Tag value and isCheck flag, and both levels are Parcelable. The outer
 * writeToParcel stores the tags with writeList. The Parcel constructor restores them with readList
 * using the Tag class loader, through which each entry is rebuilt by Tag.CREATOR.
 */
package melvelor.teacher.album.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ClassListModel implements Parcelable {

    private String Id;
    private String DisplayName;
    private List<Tag> Tag;

    /**
     * The outer list field and this class's own int field share this name. Inside this class, Tag
     * in a type position means the nested class, while this.Tag means the int.
     */
    public static class Tag implements Parcelable {

        private String Id;
        private String DisplayName;
        private int Tag;
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getDisplayName() {
            return DisplayName;
        }

        public void setDisplayName(String DisplayName) {
            this.DisplayName = DisplayName;
        }

        public int getTag() {
            return Tag;
        }

        public void setTag(int Tag) {
            this.Tag = Tag;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Id);
            dest.writeString(this.DisplayName);
            dest.writeInt(this.Tag);
            // isCheck goes out as one byte: 1 for true, 0 for false. The Parcel constructor turns
            // any nonzero byte back to true, so the flag survives a round trip.
            dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        }

        public Tag() {
        }

        protected Tag(Parcel in) {
            this.Id = in.readString();
            this.DisplayName = in.readString();
            this.Tag = in.readInt();
            this.isCheck = in.readByte() != 0;
        }

        public static final Creator<Tag> CREATOR = new Creator<Tag>() {
            @Override
            public Tag createFromParcel(Parcel source) {
                return new Tag(source);
            }

            @Override
            public Tag[] newArray(int size) {
                return new Tag[size];
            }
        };
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String DisplayName) {
        this.DisplayName = DisplayName;
    }

    public List<Tag> getTag() {
        return Tag;
    }

    public void setTag(List<Tag> Tag) {
        this.Tag = Tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.DisplayName);
        // writeList puts each entry's class name before its fields. This costs more bytes than
        // writeTypedList, but it lets readList rebuild entries without a creator argument.
        dest.writeList(this.Tag);
    }

    public ClassListModel() {
    }

    protected ClassListModel(Parcel in) {
        this.Id = in.readString();
        this.DisplayName = in.readString();
        // Starts from a fresh ArrayList because readList only appends to the list it is given. If
        // a null list was written, the result is this empty list rather than null.
        this.Tag = new ArrayList<Tag>();
        in.readList(this.Tag, Tag.class.getClassLoader());
    }

    public static final Creator<ClassListModel> CREATOR = new Creator<ClassListModel>() {
        @Override
        public ClassListModel createFromParcel(Parcel source) {
            return new ClassListModel(source);
        }

        @Override
        public ClassListModel[] newArray(int size) {
            return new ClassListModel[size];
        }
    };
}
