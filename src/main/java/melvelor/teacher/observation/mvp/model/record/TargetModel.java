/*
 * Carries one guide target (id, name, order number, short name) plus an isSel selection flag, and
 * is Parcelable so it can pass through an Android Parcel alone or inside a TargetTypeModel list.
 * writeToParcel and the Parcel constructor must handle the five fields in the same order. CREATOR
 * is what rebuilds instances, including when TargetTypeModel reads its nested list.
 */
package melvelor.teacher.observation.mvp.model.record;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 指导目标
 */
public class TargetModel implements Parcelable{
    private String TargetId;//	指导目标Id
    private String TargetName;//	指导目标名称
    private int TargetOrderNum;//	序号
    private String TargetShortName;//指标简称
    private boolean isSel;

    /**
     * Reads in exactly the order that writeToParcel writes: id, name, order number, short name,
     * then the flag byte. A new field must be added at the same position in both methods, or every
     * later value is read from the wrong place.
     */
    protected TargetModel(Parcel in) {
        TargetId = in.readString();
        TargetName = in.readString();
        TargetOrderNum = in.readInt();
        TargetShortName = in.readString();
        isSel = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TargetId);
        dest.writeString(TargetName);
        dest.writeInt(TargetOrderNum);
        dest.writeString(TargetShortName);
        // The boolean goes out as one byte, 1 for true and 0 for false, and the constructor turns
        // any nonzero byte back into true.
        dest.writeByte((byte) (isSel ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TargetModel> CREATOR = new Creator<TargetModel>() {
        @Override
        public TargetModel createFromParcel(Parcel in) {
            return new TargetModel(in);
        }

        @Override
        public TargetModel[] newArray(int size) {
            return new TargetModel[size];
        }
    };

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public String getTargetId() {
        return TargetId;
    }

    public void setTargetId(String targetId) {
        TargetId = targetId;
    }

    public String getTargetName() {
        return TargetName;
    }

    public void setTargetName(String targetName) {
        TargetName = targetName;
    }

    public int getTargetOrderNum() {
        return TargetOrderNum;
    }

    public void setTargetOrderNum(int targetOrderNum) {
        TargetOrderNum = targetOrderNum;
    }
}
