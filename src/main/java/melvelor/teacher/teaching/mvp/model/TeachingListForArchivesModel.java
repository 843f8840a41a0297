/*
 * Carries one teaching-research entry offered for archive selection, with its ID, name, teacher
 * name and time. It implements Parcelable: four strings are written and read in the same order,
 * and any new field must be added at the same position in both methods.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

//二、【获取教研列表】（用于归档选择）相关参数
public class TeachingListForArchivesModel implements Parcelable {

    private String Id;//教研ID
    private String TeachingName;//教研名称
    private String TeacherName;//老师名称
    /**
     * The time stays a string as received, so no parsing or time-zone handling happens here.
     */
    private String AddDate;//教研时间 （2016-3-28 09:15）

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTeachingName() {
        return TeachingName;
    }

    public void setTeachingName(String teachingName) {
        TeachingName = teachingName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.TeachingName);
        dest.writeString(this.TeacherName);
        dest.writeString(this.AddDate);
    }

    public TeachingListForArchivesModel() {
    }

    /**
     * Reads the four strings back in write order; a string written as null comes back as null.
     */
    protected TeachingListForArchivesModel(Parcel in) {
        this.Id = in.readString();
        this.TeachingName = in.readString();
        this.TeacherName = in.readString();
        this.AddDate = in.readString();
    }

    public static final Parcelable.Creator<TeachingListForArchivesModel> CREATOR = new Parcelable.Creator<TeachingListForArchivesModel>() {
        @Override
        public TeachingListForArchivesModel createFromParcel(Parcel source) {
            return new TeachingListForArchivesModel(source);
        }

        @Override
        public TeachingListForArchivesModel[] newArray(int size) {
            return new TeachingListForArchivesModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
