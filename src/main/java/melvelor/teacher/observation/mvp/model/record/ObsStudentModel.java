/*
 * Describes one student in an observation record, with the owning observation id, student id,
 * name, photo, birthday string and number, plus a local isSel mark, and it round-trips through a
 * Parcel. Unlike the isSel flags of the course models, this one is written into the Parcel, so a
 * selection survives being passed along.
 */
package melvelor.teacher.observation.mvp.model.record;

import android.os.Parcel;
import android.os.Parcelable;

public class ObsStudentModel implements Parcelable {

    private String obsId;

    public String getObsId() {
        return obsId;
    }

    public void setObsId(String obsId) {
        this.obsId = obsId;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    //点击自定义变量
    private boolean isSel;

    public ObsStudentModel() {
    }

    /**
     * Fields declared below the constructor still start at their defaults: null strings and a
     * StudentNo of 0.
     */
    private String StudentId;
    private String StudentName;
    private String HeadPhoto;
    private String Birthday;
    private int StudentNo;


    @Override
    public int describeContents() {
        return 0;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String HeadPhoto) {
        this.HeadPhoto = HeadPhoto;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public int getStudentNo() {
        return StudentNo;
    }

    public void setStudentNo(int studentNo) {
        StudentNo = studentNo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // obsId is written first and isSel last, and the constructor reads them in the same order.
        dest.writeString(this.obsId);
        dest.writeString(this.StudentId);
        dest.writeString(this.StudentName);
        dest.writeString(this.HeadPhoto);
        dest.writeString(this.Birthday);
        dest.writeInt(this.StudentNo);
        // isSel is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isSel ? (byte) 1 : (byte) 0);
    }

    protected ObsStudentModel(Parcel in) {
        this.obsId = in.readString();
        this.StudentId = in.readString();
        this.StudentName = in.readString();
        this.HeadPhoto = in.readString();
        this.Birthday = in.readString();
        this.StudentNo = in.readInt();
        // Any nonzero byte reads back as true, so a written 1 gives true and a 0 gives false.
        this.isSel = in.readByte() != 0;
    }

    /**
     * Used by AddRecordV2Model to rebuild its StudentList; Android looks up the name CREATOR.
     */
    public static final Parcelable.Creator<ObsStudentModel> CREATOR = new Parcelable.Creator<ObsStudentModel>() {
        @Override
        public ObsStudentModel createFromParcel(Parcel source) {
            return new ObsStudentModel(source);
        }

        @Override
        public ObsStudentModel[] newArray(int size) {
            return new ObsStudentModel[size];
        }
    };
}
