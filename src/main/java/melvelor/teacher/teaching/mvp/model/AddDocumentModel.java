/*
 * Holds one document record and lets it cross Android component boundaries as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in exactly that order. The two sides must change together: a field
 * added to one but not the other shifts every later read onto the wrong value. Outside parcelling,
 * the class is a plain holder with getters and setters that apply no checks.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AddDocumentModel implements Parcelable {
    private String DocumentId;
    private String DocumentName;
    private String DocumentContent;
    private String DocumentTypeName;
    private String GradeLevel;
    private int IsNeedVerify;
    private int IsNeedScore;
    private int VisibleRange;
    private String SchoolId;
    private String AdderId;
    private int IsComplated;
    /**
     * Files attached to the document, parcelled as a typed list of FileDataModel, so a null list
     * comes back as null rather than as an empty list.
     */
    private List<FileDataModel> ResFileList;
    /**
     * Starts at 0 for objects built with the no-argument constructor, and is the last value
     * written to and read from the parcel.
     */
    private int isUpdate=0;

    public AddDocumentModel() {
    }

    /**
     * Rebuilds an instance from a parcel, each read mirroring one write: DocumentName is read
     * first and DocumentId second because writeToParcel writes them in that order, which differs
     * from the declaration order.
     */
    protected AddDocumentModel(Parcel in) {
        DocumentName = in.readString();
        DocumentId = in.readString();
        DocumentContent = in.readString();
        DocumentTypeName = in.readString();
        GradeLevel = in.readString();
        IsNeedVerify = in.readInt();
        IsNeedScore = in.readInt();
        VisibleRange = in.readInt();
        SchoolId = in.readString();
        AdderId = in.readString();
        IsComplated = in.readInt();
        // Rebuilds each element through FileDataModel.CREATOR, so it pairs only with
        // writeTypedList on the write side.
        ResFileList = in.createTypedArrayList(FileDataModel.CREATOR);
        isUpdate=in.readInt();
    }

    /**
     * Android looks this static field up by name to unparcel instances; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<AddDocumentModel> CREATOR = new Creator<AddDocumentModel>() {
        @Override
        public AddDocumentModel createFromParcel(Parcel in) {
            return new AddDocumentModel(in);
        }

        @Override
        public AddDocumentModel[] newArray(int size) {
            return new AddDocumentModel[size];
        }
    };

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getDocumentId() {
        return DocumentId;
    }

    public void setDocumentId(String documentId) {
        DocumentId = documentId;
    }

    public String getDocumentName() {
        return DocumentName;
    }

    public void setDocumentName(String documentName) {
        DocumentName = documentName;
    }

    public String getDocumentContent() {
        return DocumentContent;
    }

    public void setDocumentContent(String documentContent) {
        DocumentContent = documentContent;
    }

    public String getDocumentTypeName() {
        return DocumentTypeName;
    }

    public void setDocumentTypeName(String documentTypeName) {
        DocumentTypeName = documentTypeName;
    }

    public String getGradeLevel() {
        return GradeLevel;
    }

    public void setGradeLevel(String gradeLevel) {
        GradeLevel = gradeLevel;
    }

    public int getIsNeedVerify() {
        return IsNeedVerify;
    }

    public void setIsNeedVerify(int isNeedVerify) {
        IsNeedVerify = isNeedVerify;
    }

    public int getIsNeedScore() {
        return IsNeedScore;
    }

    public void setIsNeedScore(int isNeedScore) {
        IsNeedScore = isNeedScore;
    }

    public int getVisibleRange() {
        return VisibleRange;
    }

    public void setVisibleRange(int visibleRange) {
        VisibleRange = visibleRange;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    public int getIsComplated() {
        return IsComplated;
    }

    public void setIsComplated(int isComplated) {
        IsComplated = isComplated;
    }

    public List<FileDataModel> getResFileList() {
        return ResFileList;
    }

    public void setResFileList(List<FileDataModel> resFileList) {
        ResFileList = resFileList;
    }

    @Override
    public int describeContents() {
        // Zero means no special contents, such as file descriptors, are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the layout read by the Parcel constructor, so keep both in
        // step when adding or moving a field.
        dest.writeString(DocumentName);
        dest.writeString(DocumentId);
        dest.writeString(DocumentContent);
        dest.writeString(DocumentTypeName);
        dest.writeString(GradeLevel);
        dest.writeInt(IsNeedVerify);
        dest.writeInt(IsNeedScore);
        dest.writeInt(VisibleRange);
        dest.writeString(SchoolId);
        dest.writeString(AdderId);
        dest.writeInt(IsComplated);
        dest.writeTypedList(ResFileList);
        dest.writeInt(isUpdate);
    }
}
