/*
 * Holds one student id and file id pair, the element type of the list inside
 * AddMoreWorkbookCommentModel, and makes it Parcelable so it can travel inside that list.
 */
package melvelor.teacher.works.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddStudentFileModel implements Parcelable {
    /**
     * StudentId : string
     * FileId : string
     */

    private String StudentId;
    private String FileId;

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public String getFileId() {
        return FileId;
    }

    public void setFileId(String FileId) {
        this.FileId = FileId;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // StudentId goes in before FileId; the Parcel constructor reads them in the same order, so
        // the two must change together.
        dest.writeString(this.StudentId);
        dest.writeString(this.FileId);
    }

    public AddStudentFileModel() {
    }

    protected AddStudentFileModel(Parcel in) {
        this.StudentId = in.readString();
        this.FileId = in.readString();
    }

    /**
     * createTypedArrayList in AddMoreWorkbookCommentModel calls this to rebuild each list element.
     */
    public static final Creator<AddStudentFileModel> CREATOR = new Creator<AddStudentFileModel>() {
        @Override
        public AddStudentFileModel createFromParcel(Parcel source) {
            return new AddStudentFileModel(source);
        }

        @Override
        public AddStudentFileModel[] newArray(int size) {
            return new AddStudentFileModel[size];
        }
    };
}
