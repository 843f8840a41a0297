/*
 * Describes one date within a week: display date strings, a position, a weekday label, a
 * separately formatted date string, the owning week id, and flags for the current date and for
 * selection. It is Parcelable. writeToParcel and the protected Parcel constructor must keep the
 * same field order, and the two booleans travel as single bytes because they are written with
 * writeByte.
 */
package melvelor.teacher.teachermanage.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 日期模型
 */

public class WeekModel implements Parcelable {
    /**
     * 日期
     */
    private String weekDate;
    /**
     * 位置
     */
    private int position;
    /**
     * 天
     */
    private String date;
    /**
     * 星期
     */
    private String week;
    /**
     * 接口日期
     */
    private String formatDate;
    /**
     * 是否当前日期
     */
    private boolean isCurrent;

    private String weekId;
    /**
     * A new instance starts unselected; a copy rebuilt from a Parcel takes the sender's value
     * instead.
     */
    private boolean isSelect=false;
    public String getWeekDate() {
        return weekDate;
    }

    public void setWeekDate(String weekDate) {
        this.weekDate = weekDate;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public String getWeekId() {
        return weekId;
    }

    public void setWeekId(String weekId) {
        this.weekId = weekId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    @Override

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.weekDate);
        dest.writeInt(this.position);
        dest.writeString(this.date);
        dest.writeString(this.week);
        dest.writeString(this.formatDate);
        // Each boolean is written as one byte, 1 for true and 0 for false; for example, isCurrent
        // true writes 1.
        dest.writeByte(this.isCurrent ? (byte) 1 : (byte) 0);
        dest.writeString(this.weekId);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public WeekModel() {
    }

    /**
     * Reads mirror writeToParcel field by field; swapping weekId with formatDate, for example,
     * would silently exchange their values.
     */
    protected WeekModel(Parcel in) {
        this.weekDate = in.readString();
        this.position = in.readInt();
        this.date = in.readString();
        this.week = in.readString();
        this.formatDate = in.readString();
        // Any non-zero byte is treated as true, so only a 0 byte restores false.
        this.isCurrent = in.readByte() != 0;
        this.weekId = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    /**
     * The Parcelable framework uses this field to rebuild WeekModel instances and arrays, for
     * example when a list of days is passed in a Bundle.
     */
    public static final Creator<WeekModel> CREATOR = new Creator<WeekModel>() {
        @Override
        public WeekModel createFromParcel(Parcel source) {
            return new WeekModel(source);
        }

        @Override
        public WeekModel[] newArray(int size) {
            return new WeekModel[size];
        }
    };
}
