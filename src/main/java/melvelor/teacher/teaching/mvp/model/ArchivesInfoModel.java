/*
 * Holds an archive's name, cover image, teaching count and teaching list, and makes it Parcelable.
 * writeToParcel writes five values in order and the Parcel constructor, reached through CREATOR,
 * reads them back in that order. Unlike a typed list, the teaching list goes through the generic
 * writeList and readList pair.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ArchivesInfoModel implements Parcelable {
    private String Id;
    private String ArchivesName;
    private String CoverImg;
    /**
     * Stored on its own rather than derived from the size of TeachingList, and the class never
     * checks that the two agree.
     */
    private int TeachingNum;
    private List<TeachingListForArchivesModel> TeachingList;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getArchivesName() {
        return ArchivesName;
    }

    public void setArchivesName(String archivesName) {
        ArchivesName = archivesName;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public int getTeachingNum() {
        return TeachingNum;
    }

    public void setTeachingNum(int teachingNum) {
        TeachingNum = teachingNum;
    }

    public List<TeachingListForArchivesModel> getTeachingList() {
        return TeachingList;
    }

    public void setTeachingList(List<TeachingListForArchivesModel> teachingList) {
        TeachingList = teachingList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.ArchivesName);
        dest.writeString(this.CoverImg);
        dest.writeInt(this.TeachingNum);
        // The generic writeList writes each element as a tagged value, so it must be read back
        // with readList rather than a typed creator.
        dest.writeList(this.TeachingList);
    }

    public ArchivesInfoModel() {
    }

    protected ArchivesInfoModel(Parcel in) {
        this.Id = in.readString();
        this.ArchivesName = in.readString();
        this.CoverImg = in.readString();
        this.TeachingNum = in.readInt();
        // A new ArrayList is created first because readList fills an existing list rather than
        // returning one. The class loader lets it resolve the element type. A null list written on
        // the other side comes back here as an empty list, not null.
        this.TeachingList = new ArrayList<TeachingListForArchivesModel>();
        in.readList(this.TeachingList, TeachingListForArchivesModel.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name, and newArray only allocates an empty array of
     * the given size.
     */
    public static final Parcelable.Creator<ArchivesInfoModel> CREATOR = new Parcelable.Creator<ArchivesInfoModel>() {
        @Override
        public ArchivesInfoModel createFromParcel(Parcel source) {
            return new ArchivesInfoModel(source);
        }

        @Override
        public ArchivesInfoModel[] newArray(int size) {
            return new ArchivesInfoModel[size];
        }
    };
}
