/*
 * Holds a discussion post's ids, content, grade level, top and publish flags, top date, a list of
 * FileDataModel attachments, a list of group id strings and an isUpdate int. It implements
 * Parcelable so the whole set can pass through a Parcel. The write method and the Parcel
 * constructor handle the eleven fields in one fixed order, which they must keep in step.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AddDiscussModel implements Parcelable {
    private String DiscussId;
    private String DiscussContent;
    private String GradeLevel;
    private String TeacherId;
    private String SchoolId;
    private int IsTop;
    private String TopDate;
    private int IsPublish;
    /**
     * Attachments must themselves be Parcelable, because writeTypedList writes each element and
     * the constructor rebuilds them with FileDataModel.CREATOR.
     */
    private List<FileDataModel> FileList;
    private List<String> LimitGroupIds;
    /**
     * Lowercase, unlike the rest, and parceled last in both directions.
     */
    private int isUpdate;

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getDiscussId() {
        return DiscussId;
    }

    public void setDiscussId(String discussId) {
        DiscussId = discussId;
    }

    public String getDiscussContent() {
        return DiscussContent;
    }

    public void setDiscussContent(String discussContent) {
        DiscussContent = discussContent;
    }

    public String getGradeLevel() {
        return GradeLevel;
    }

    public void setGradeLevel(String gradeLevel) {
        GradeLevel = gradeLevel;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

    public String getTopDate() {
        return TopDate;
    }

    public void setTopDate(String topDate) {
        TopDate = topDate;
    }

    public int getIsPublish() {
        return IsPublish;
    }

    public void setIsPublish(int isPublish) {
        IsPublish = isPublish;
    }

    public List<FileDataModel> getFileList() {
        return FileList;
    }

    public void setFileList(List<FileDataModel> fileList) {
        FileList = fileList;
    }

    public List<String> getLimitGroupIds() {
        return LimitGroupIds;
    }

    public void setLimitGroupIds(List<String> limitGroupIds) {
        LimitGroupIds = limitGroupIds;
    }

    /**
     * Leaves every field at its default: null strings and lists, and 0 ints.
     */
    public AddDiscussModel(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.DiscussId);
        dest.writeString(this.DiscussContent);
        dest.writeString(this.GradeLevel);
        dest.writeString(this.TeacherId);
        dest.writeString(this.SchoolId);
        dest.writeInt(this.IsTop);
        dest.writeString(this.TopDate);
        dest.writeInt(this.IsPublish);
        // writeTypedList writes the size and then each item, or -1 for a null list;
        // createTypedArrayList mirrors that and returns null in that case.
        dest.writeTypedList(this.FileList);
        dest.writeStringList(this.LimitGroupIds);
        dest.writeInt(this.isUpdate);
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them, so moving one line in either
     * method shifts every later value into the wrong field.
     */
    protected AddDiscussModel(Parcel in) {
        this.DiscussId = in.readString();
        this.DiscussContent = in.readString();
        this.GradeLevel = in.readString();
        this.TeacherId = in.readString();
        this.SchoolId = in.readString();
        this.IsTop = in.readInt();
        this.TopDate = in.readString();
        this.IsPublish = in.readInt();
        this.FileList = in.createTypedArrayList(FileDataModel.CREATOR);
        this.LimitGroupIds = in.createStringArrayList();
        this.isUpdate = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<AddDiscussModel> CREATOR = new Parcelable.Creator<AddDiscussModel>() {
        @Override
        public AddDiscussModel createFromParcel(Parcel source) {
            return new AddDiscussModel(source);
        }

        @Override
        public AddDiscussModel[] newArray(int size) {
            return new AddDiscussModel[size];
        }
    };
}
