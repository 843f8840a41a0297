/*
 * Carries one teacher's profile: personal strings, several choice fields held as DicModel, a count
 * named EmptyInfoCount and five history lists. It implements Parcelable so it can travel in an
 * Intent or Bundle; writeToParcel flattens the fields, and the Parcel constructor, reached through
 * CREATOR, reads them back. The two must visit the fields in the same order with matching read and
 * write calls, because a Parcel holds no field names, only values in sequence. The rest of the
 * class is getters and setters that pass the stored objects through unchanged.
 */
package melvelor.teacher.more.teacher.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import melvelor.teacher.model.DicModel;

import java.util.List;

/**
 * 教师个人信息
 */
public class TeacherInfoModel implements Parcelable {

    /**
     * Strings go through writeString and readString, which carry null as well as text, so an
     * absent value comes back null rather than empty.
     */
    private String TeacherName;
    private String HeadPhoto;
    private String Sex;
    private String Birthday;
    private String PhoneNumber;
    private DicModel Department;
    private String SchoolDutyName;
    private String ClassName;
    private DicModel ClassPosition;
    private String TeachingDate;
    private DicModel Education;
    private String GraduationSchool;
    private String Major;
    private DicModel TeachTitle;
    private DicModel Certificate;
    private DicModel Cadre;
    /**
     * Travels as a plain int on both sides of the Parcel; a count that was never set is 0.
     */
    private int EmptyInfoCount;

    /**
     * All five histories hold DicModel entries, not TeacherPrizeModel or WorkHistoryModel, so they
     * carry only what DicModel holds.
     */
    private List<DicModel> TeacherPrizeList;
    private List<DicModel> WorkHistoryList;
    private List<DicModel> TrainHistoryList;
    private List<DicModel> ResearchHistoryList;
    private List<DicModel> TeachingHistoryList;

    /**
     * The only constructor declared. Its reads mirror writeToParcel step for step, so moving or
     * dropping one line shifts every later value onto the wrong field.
     */
    protected TeacherInfoModel(Parcel in) {
        TeacherName = in.readString();
        HeadPhoto = in.readString();
        Sex = in.readString();
        Birthday = in.readString();
        PhoneNumber = in.readString();
        // The class loader lets Parcel find DicModel's CREATOR from the class name written with
        // the value; a null written by writeParcelable reads back as null.
        Department = in.readParcelable(DicModel.class.getClassLoader());
        SchoolDutyName = in.readString();
        ClassName = in.readString();
        ClassPosition = in.readParcelable(DicModel.class.getClassLoader());
        TeachingDate = in.readString();
        Education = in.readParcelable(DicModel.class.getClassLoader());
        GraduationSchool = in.readString();
        Major = in.readString();
        TeachTitle = in.readParcelable(DicModel.class.getClassLoader());
        Certificate = in.readParcelable(DicModel.class.getClassLoader());
        Cadre = in.readParcelable(DicModel.class.getClassLoader());
        EmptyInfoCount = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given null, and otherwise
        // builds a new ArrayList through DicModel.CREATOR, so an empty list stays empty and a null
        // list stays null.
        TeacherPrizeList = in.createTypedArrayList(DicModel.CREATOR);
        WorkHistoryList = in.createTypedArrayList(DicModel.CREATOR);
        TrainHistoryList = in.createTypedArrayList(DicModel.CREATOR);
        ResearchHistoryList = in.createTypedArrayList(DicModel.CREATOR);
        TeachingHistoryList = in.createTypedArrayList(DicModel.CREATOR);
    }

    /**
     * Parcelable requires this static field; createFromParcel rebuilds one object and newArray
     * supplies a typed array when one is needed.
     */
    public static final Creator<TeacherInfoModel> CREATOR = new Creator<TeacherInfoModel>() {
        @Override
        public TeacherInfoModel createFromParcel(Parcel in) {
            return new TeacherInfoModel(in);
        }

        @Override
        public TeacherInfoModel[] newArray(int size) {
            return new TeacherInfoModel[size];
        }
    };

    /**
     * A new field must be written here at the same position the constructor reads it, or every
     * value after it is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TeacherName);
        dest.writeString(HeadPhoto);
        dest.writeString(Sex);
        dest.writeString(Birthday);
        dest.writeString(PhoneNumber);
        // writeParcelable records DicModel's class name before its contents, which is what lets
        // readParcelable pick the right CREATOR on the way back.
        dest.writeParcelable(Department, flags);
        dest.writeString(SchoolDutyName);
        dest.writeString(ClassName);
        dest.writeParcelable(ClassPosition, flags);
        dest.writeString(TeachingDate);
        dest.writeParcelable(Education, flags);
        dest.writeString(GraduationSchool);
        dest.writeString(Major);
        dest.writeParcelable(TeachTitle, flags);
        dest.writeParcelable(Certificate, flags);
        dest.writeParcelable(Cadre, flags);
        dest.writeInt(EmptyInfoCount);
        // writeTypedList writes the size and then each DicModel through its own writeToParcel; a
        // null list is written as a marker that reads back as null.
        dest.writeTypedList(TeacherPrizeList);
        dest.writeTypedList(WorkHistoryList);
        dest.writeTypedList(TrainHistoryList);
        dest.writeTypedList(ResearchHistoryList);
        dest.writeTypedList(TeachingHistoryList);
    }

    /**
     * Zero means the flattened form holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public List<DicModel> getTrainHistoryList() {
        return TrainHistoryList;
    }

    public void setTrainHistoryList(List<DicModel> trainHistoryList) {
        TrainHistoryList = trainHistoryList;
    }

    public List<DicModel> getResearchHistoryList() {
        return ResearchHistoryList;
    }

    public void setResearchHistoryList(List<DicModel> researchHistoryList) {
        ResearchHistoryList = researchHistoryList;
    }

    public List<DicModel> getTeachingHistoryList() {
        return TeachingHistoryList;
    }

    public void setTeachingHistoryList(List<DicModel> teachingHistoryList) {
        TeachingHistoryList = teachingHistoryList;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public DicModel getDepartment() {
        return Department;
    }

    public void setDepartment(DicModel department) {
        Department = department;
    }

    public String getSchoolDutyName() {
        return SchoolDutyName;
    }

    public void setSchoolDutyName(String schoolDutyName) {
        SchoolDutyName = schoolDutyName;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public DicModel getClassPosition() {
        return ClassPosition;
    }

    public void setClassPosition(DicModel classPosition) {
        ClassPosition = classPosition;
    }

    public String getTeachingDate() {
        return TeachingDate;
    }

    public void setTeachingDate(String teachingDate) {
        TeachingDate = teachingDate;
    }

    public DicModel getEducation() {
        return Education;
    }

    public void setEducation(DicModel education) {
        Education = education;
    }

    public String getGraduationSchool() {
        return GraduationSchool;
    }

    public void setGraduationSchool(String graduationSchool) {
        GraduationSchool = graduationSchool;
    }

    public String getMajor() {
        return Major;
    }

    public void setMajor(String major) {
        Major = major;
    }

    public DicModel getTeachTitle() {
        return TeachTitle;
    }

    public void setTeachTitle(DicModel teachTitle) {
        TeachTitle = teachTitle;
    }

    public DicModel getCertificate() {
        return Certificate;
    }

    public void setCertificate(DicModel certificate) {
        Certificate = certificate;
    }

    public DicModel getCadre() {
        return Cadre;
    }

    public void setCadre(DicModel cadre) {
        Cadre = cadre;
    }

    public int getEmptyInfoCount() {
        return EmptyInfoCount;
    }

    public void setEmptyInfoCount(int emptyInfoCount) {
        EmptyInfoCount = emptyInfoCount;
    }

    public List<DicModel> getTeacherPrizeList() {
        return TeacherPrizeList;
    }

    public void setTeacherPrizeList(List<DicModel> teacherPrizeList) {
        TeacherPrizeList = teacherPrizeList;
    }

    public List<DicModel> getWorkHistoryList() {
        return WorkHistoryList;
    }

    public void setWorkHistoryList(List<DicModel> workHistoryList) {
        WorkHistoryList = workHistoryList;
    }
}
