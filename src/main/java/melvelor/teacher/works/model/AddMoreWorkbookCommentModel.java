/*
 * Carries one teacher comment on a workbook, plus the student/file pairs it applies to, and moves
 * it between Android components through a Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in the same order. The nested AddStudentFileModel list is written and rebuilt
 * through that class's own CREATOR. To send one, build it with the no-argument constructor and
 * setters; CREATOR rebuilds it on the receiving side.
 */
package melvelor.teacher.works.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AddMoreWorkbookCommentModel implements Parcelable {
    /**
     * Id : string
     * BookId : string
     * Content : string
     * TeacherId : string
     * AddDate : string
     * IsExcellent : 0
     * StudentFileList : [{"StudentId":"string","FileId":"string"}]
     */

    private String Id;
    private String BookId;
    private String Content;
    private String TeacherId;
    private String AddDate;
    /**
     * Stored as a plain int, not a boolean; no values are defined here, so sender and receiver
     * must agree on what each code means.
     */
    private int IsExcellent;
    /**
     * Holds AddStudentFileModel entries and may stay null. writeTypedList and createTypedArrayList
     * both handle a null list, so a null field comes back as null rather than as an empty list.
     */
    private ArrayList<AddStudentFileModel> StudentFileList;

    public ArrayList<AddStudentFileModel> getStudentFileList() {
        return StudentFileList;
    }

    public void setStudentFileList(ArrayList<AddStudentFileModel> studentFileList) {
        StudentFileList = studentFileList;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String BookId) {
        this.BookId = BookId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String TeacherId) {
        this.TeacherId = TeacherId;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    public int getIsExcellent() {
        return IsExcellent;
    }

    public void setIsExcellent(int IsExcellent) {
        this.IsExcellent = IsExcellent;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel layout: five strings, then an int, then the typed
        // list. The Parcel constructor reads them back in exactly this order, so adding or moving
        // a field means changing both places.
        dest.writeString(this.Id);
        dest.writeString(this.BookId);
        dest.writeString(this.Content);
        dest.writeString(this.TeacherId);
        dest.writeString(this.AddDate);
        dest.writeInt(this.IsExcellent);
        dest.writeTypedList(this.StudentFileList);
    }

    public AddMoreWorkbookCommentModel() {
    }

    protected AddMoreWorkbookCommentModel(Parcel in) {
        this.Id = in.readString();
        this.BookId = in.readString();
        this.Content = in.readString();
        this.TeacherId = in.readString();
        this.AddDate = in.readString();
        this.IsExcellent = in.readInt();
        // Rebuilds each element with AddStudentFileModel.CREATOR, so this read also depends on
        // that class writing and reading its own fields in matching order.
        this.StudentFileList = in.createTypedArrayList(AddStudentFileModel.CREATOR);
    }

    public static final Creator<AddMoreWorkbookCommentModel> CREATOR = new Creator<AddMoreWorkbookCommentModel>() {
        @Override
        public AddMoreWorkbookCommentModel createFromParcel(Parcel source) {
            return new AddMoreWorkbookCommentModel(source);
        }

        @Override
        public AddMoreWorkbookCommentModel[] newArray(int size) {
            return new AddMoreWorkbookCommentModel[size];
        }
    };
}
