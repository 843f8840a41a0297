/*
 * Describes one selectable week of a semester, with its name, date range, order, whether it is the
 * current week, and the semester's ID and dates. It implements Parcelable. writeToParcel and the
 * Parcel constructor use one fixed order of three strings, a byte, an int, and three more strings.
 * If that order gets out of step, every later field is read from the wrong slot.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

//二、【获取周列表】相关参数
public class TeachWeekListModel implements Parcelable {

    private String WeekName;//周名称
    private String StartDate;//开始日期
    private String EndDate;//结束日期
    private boolean IsCurrent;//是否是当前周
    private int OrderNum;//排序
    private String SemesterId;//学期ID
    private String SemesterStartDate;//学期开始日期
    private String SemesterEndDate;//学期结束日期

    public String getWeekName() {
        return WeekName;
    }

    public void setWeekName(String weekName) {
        WeekName = weekName;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public boolean isIsCurrent() {
        return IsCurrent;
    }

    public void setIsCurrent(boolean isCurrent) {
        IsCurrent = isCurrent;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public String getSemesterId() {
        return SemesterId;
    }

    public void setSemesterId(String semesterId) {
        SemesterId = semesterId;
    }

    public String getSemesterStartDate() {
        return SemesterStartDate;
    }

    public void setSemesterStartDate(String semesterStartDate) {
        SemesterStartDate = semesterStartDate;
    }

    public String getSemesterEndDate() {
        return SemesterEndDate;
    }

    public void setSemesterEndDate(String semesterEndDate) {
        SemesterEndDate = semesterEndDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.WeekName);
        dest.writeString(this.StartDate);
        dest.writeString(this.EndDate);
        // The flag is sent as one byte, 1 for true and 0 for false. The constructor reads it back
        // with != 0, so any nonzero byte would mean true.
        dest.writeByte(this.IsCurrent ? (byte) 1 : (byte) 0);
        dest.writeInt(this.OrderNum);
        dest.writeString(this.SemesterId);
        dest.writeString(this.SemesterStartDate);
        dest.writeString(this.SemesterEndDate);
    }

    public TeachWeekListModel() {
    }

    protected TeachWeekListModel(Parcel in) {
        this.WeekName = in.readString();
        this.StartDate = in.readString();
        this.EndDate = in.readString();
        // Reads the single byte written for IsCurrent, converting it back to a boolean before the
        // order int is read.
        this.IsCurrent = in.readByte() != 0;
        this.OrderNum = in.readInt();
        this.SemesterId = in.readString();
        this.SemesterStartDate = in.readString();
        this.SemesterEndDate = in.readString();
    }

    /**
     * CREATOR is the static field that the Parcel machinery looks up by name to rebuild instances;
     * newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<TeachWeekListModel> CREATOR = new Parcelable.Creator<TeachWeekListModel>() {
        @Override
        public TeachWeekListModel createFromParcel(Parcel source) {
            return new TeachWeekListModel(source);
        }

        @Override
        public TeachWeekListModel[] newArray(int size) {
            return new TeachWeekListModel[size];
        }
    };

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
