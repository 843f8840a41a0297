/*
 * A weekday entry holding an order number, a name and a selection flag, which implements
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. CREATOR is the entry point Android uses to
 * rebuild instances from a Parcel.
 */
package melvelor.teacher.familytasks.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WeekFrequencyModel implements Parcelable {

    private int orderNum;

    private String weekName;

    private boolean isSelect;

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Flips the flag only, and no other entry is cleared, so any number of weekdays can be
     * selected at once.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public WeekFrequencyModel() {
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderNum);
        dest.writeString(this.weekName);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected WeekFrequencyModel(Parcel in) {
        this.orderNum = in.readInt();
        this.weekName = in.readString();
        // Any nonzero byte reads as true, so the byte 1 written above restores isSelect as true.
        this.isSelect = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name, so renaming or removing it prevents
     * unparcelling.
     */
    public static final Parcelable.Creator<WeekFrequencyModel> CREATOR = new Parcelable.Creator<WeekFrequencyModel>() {
        @Override
        public WeekFrequencyModel createFromParcel(Parcel source) {
            return new WeekFrequencyModel(source);
        }

        @Override
        public WeekFrequencyModel[] newArray(int size) {
            return new WeekFrequencyModel[size];
        }
    };
}
