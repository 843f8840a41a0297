/*
 * Holds a student's basic profile, a selection flag for list screens, and the Parcelable methods
 * that let the object pass between Android components. writeToParcel writes thirteen values in a
 * fixed order, and the Parcel constructor reads them back in that same order, so the two must
 * always change together. CREATOR is the entry point Android uses to rebuild single objects or
 * arrays from a Parcel.
 */
package melvelor.teacher.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学生基本信息
 */
public class StudentListModel implements Parcelable {
    /**
     * 学生ID
     */
    private String StudentId;

    /**
     * 学号
     */
    private String StudentNo;

    /**
     * 名字
     */
    private String StudentName;

    /**
     * 头像
     */
    private String StudentHeader;

    /**
     * 生日
     */
    private String Birthday;

    /**
     * 生日格式化
     */
    private String BirthdayFormat;

    /**
     * 性别（男/女）
     */
    private String Sex;

    /**
     * 班级名称
     */
    private String ClassName;

    /**
     * 是否开通（0：未开通，1：已开通）
     */
    private int IsRegular;

    /**
     * 当前选择的学生是否已登录（0：是，1：否）
     */
    private String LoginInfo;

    /**
     * 学生开通状态：
     * 		Normal : 正常在用
     * 		Quit : 已离开
     */
    private String OpenStatus;

    /**
     * 是否管理员(0是 1不是)
     */
    private int IsManage;

    /**
     * 学生是否被选中
     */
    private boolean isSelect;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel has no field names, so
     * reading them in a different order would put values into the wrong fields.
     */
    protected StudentListModel(Parcel in) {
        StudentId = in.readString();
        StudentNo = in.readString();
        StudentName = in.readString();
        StudentHeader = in.readString();
        Birthday = in.readString();
        BirthdayFormat = in.readString();
        Sex = in.readString();
        ClassName = in.readString();
        // Strings and ints must stay at matching positions: reading this with readString instead
        // of readInt would throw off every field after it.
        IsRegular = in.readInt();
        LoginInfo = in.readString();
        OpenStatus = in.readString();
        IsManage = in.readInt();
        // A Parcel has no boolean type, so the flag comes back as a byte; any nonzero byte means
        // selected.
        isSelect = in.readByte() != 0;
    }

    /**
     * Android requires this static field, named exactly CREATOR, to rebuild the object;
     * createFromParcel hands the Parcel to the constructor above.
     */
    public static final Creator<StudentListModel> CREATOR = new Creator<StudentListModel>() {
        @Override
        public StudentListModel createFromParcel(Parcel in) {
            return new StudentListModel(in);
        }

        @Override
        public StudentListModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null, which Android fills in
            // itself.
            return new StudentListModel[size];
        }
    };

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getStudentNo() {
        return StudentNo;
    }

    public void setStudentNo(String studentNo) {
        StudentNo = studentNo;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getStudentHeader() {
        return StudentHeader;
    }

    public void setStudentHeader(String studentHeader) {
        StudentHeader = studentHeader;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getBirthdayFormat() {
        return BirthdayFormat;
    }

    public void setBirthdayFormat(String birthdayFormat) {
        BirthdayFormat = birthdayFormat;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public int getIsRegular() {
        return IsRegular;
    }

    public void setIsRegular(int isRegular) {
        IsRegular = isRegular;
    }

    public String getLoginInfo() {
        return LoginInfo;
    }

    public void setLoginInfo(String loginInfo) {
        LoginInfo = loginInfo;
    }

    public String getOpenStatus() {
        return OpenStatus;
    }

    public void setOpenStatus(String openStatus) {
        OpenStatus = openStatus;
    }

    public int getIsManage() {
        return IsManage;
    }

    public void setIsManage(int isManage) {
        IsManage = isManage;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Returns 0 because the object holds only strings, ints and a byte, with no file descriptors
     * or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the format: adding a field means writing it here and reading it in the
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(StudentId);
        dest.writeString(StudentNo);
        dest.writeString(StudentName);
        dest.writeString(StudentHeader);
        dest.writeString(Birthday);
        dest.writeString(BirthdayFormat);
        dest.writeString(Sex);
        dest.writeString(ClassName);
        dest.writeInt(IsRegular);
        dest.writeString(LoginInfo);
        dest.writeString(OpenStatus);
        dest.writeInt(IsManage);
        // Stores true as 1 and false as 0, which the constructor turns back into a boolean.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    /**
     * No-argument constructor for building the object in code or through setters; every field
     * starts null, 0 or false.
     */
    public StudentListModel(){}
}
