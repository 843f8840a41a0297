/*
 * Parcelable summary record with an id, a name, a cover image path and an integer count, with no
 * behaviour besides field access. Its Parcel constructor and writeToParcel move the same four
 * fields in the same order: three strings, then one int.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TeachArchivesListModel implements Parcelable{

    /**
     * Id : a2510e2c-0d47-4386-8284-00d77e383cff
     * ArchiveName : 42
     * CoverImg : /UserFiles/OrgImages/634702131291924100.jpg
     * ResearchNum : 2
     */

    private String Id;
    private String ArchiveName;
    private String CoverImg;
    private int ResearchNum;

    public TeachArchivesListModel() {
    }

    /**
     * The read order here must match writeToParcel at the bottom of the class. The accessors
     * separate the two, so edit both together when adding a field.
     */
    protected TeachArchivesListModel(Parcel in) {
        Id = in.readString();
        ArchiveName = in.readString();
        CoverImg = in.readString();
        ResearchNum = in.readInt();
    }

    public static final Creator<TeachArchivesListModel> CREATOR = new Creator<TeachArchivesListModel>() {
        @Override
        public TeachArchivesListModel createFromParcel(Parcel in) {
            return new TeachArchivesListModel(in);
        }

        @Override
        public TeachArchivesListModel[] newArray(int size) {
            return new TeachArchivesListModel[size];
        }
    };

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getArchiveName() {
        return ArchiveName;
    }

    public void setArchiveName(String archiveName) {
        ArchiveName = archiveName;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public int getResearchNum() {
        return ResearchNum;
    }

    public void setResearchNum(int researchNum) {
        ResearchNum = researchNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(ArchiveName);
        dest.writeString(CoverImg);
        // ResearchNum is written last as an int. Reading it with readString, or moving it earlier
        // on one side only, would misalign the whole record.
        dest.writeInt(ResearchNum);
    }
}
