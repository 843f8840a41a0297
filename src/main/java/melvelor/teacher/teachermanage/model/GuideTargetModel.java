/*
 * Holds one course-guide target together with the field and type it belongs to, their sort values
 * and a selection flag. It implements Parcelable so that GuideModel can write lists of these with
 * writeTypedList and read them back with createTypedArrayList. Strings, ints and the boolean are
 * written in one fixed sequence, and the Parcel constructor reads them back in that same sequence.
 */
package melvelor.teacher.teachermanage.model;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 课程指南目标
 *
 */

public class GuideTargetModel implements Parcelable {
    private String Id;//模型中的目标Id
    private String FieldName;//领域名称
    private String FieldShortName;//领域略称
    /**
     * The three order values are ints that stay 0 until they are set, so an unset target sorts as
     * if its value were 0.
     */
    private int FieldOrderNum;//领域排序值
    private String TypeName;//类型名称
    private int TypeOrderNum;//类型排序值
    private String TargetName;//目标名称
    private int TargetOrderNum;//目标排序值
    private String ShortName;//目标略称
    private String FieldColor;//所属领域的色值
    /**
     * The selection state travels with the object through a Parcel, so a rebuilt target keeps
     * whether it was selected.
     */
    private boolean isSelect;//是否选中

    public void setId(String value) {
        this.Id = value;
    }

    public String getId() {
        return Id;
    }

    public void setFieldName(String value) {
        this.FieldName = value;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldShortName(String value) {
        this.FieldShortName = value;
    }

    public String getFieldShortName() {
        return FieldShortName;
    }

    public void setFieldOrderNum(int value) {
        this.FieldOrderNum = value;
    }

    public int getFieldOrderNum() {
        return FieldOrderNum;
    }

    public void setTypeName(String value) {
        this.TypeName = value;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeOrderNum(int value) {
        this.TypeOrderNum = value;
    }

    public int getTypeOrderNum() {
        return TypeOrderNum;
    }

    public void setTargetName(String value) {
        this.TargetName = value;
    }

    public String getTargetName() {
        return TargetName;
    }

    public void setTargetOrderNum(int value) {
        this.TargetOrderNum = value;
    }

    public int getTargetOrderNum() {
        return TargetOrderNum;
    }

    public void setShortName(String value) {
        this.ShortName = value;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setFieldColor(String value) {
        this.FieldColor = value;
    }

    public String getFieldColor() {
        return FieldColor;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public GuideTargetModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints are interleaved here. If the constructor read them in a different
        // order, a readInt would consume bytes written for a string, and every value after it
        // would be misread.
        dest.writeString(this.Id);
        dest.writeString(this.FieldName);
        dest.writeString(this.FieldShortName);
        dest.writeInt(this.FieldOrderNum);
        dest.writeString(this.TypeName);
        dest.writeInt(this.TypeOrderNum);
        dest.writeString(this.TargetName);
        dest.writeInt(this.TargetOrderNum);
        dest.writeString(this.ShortName);
        dest.writeString(this.FieldColor);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Called by CREATOR. It reads the values in exactly the order writeToParcel wrote them, ending
     * with the selection byte.
     */
    protected GuideTargetModel(Parcel in) {
        this.Id = in.readString();
        this.FieldName = in.readString();
        this.FieldShortName = in.readString();
        this.FieldOrderNum = in.readInt();
        this.TypeName = in.readString();
        this.TypeOrderNum = in.readInt();
        this.TargetName = in.readString();
        this.TargetOrderNum = in.readInt();
        this.ShortName = in.readString();
        this.FieldColor = in.readString();
        // Any nonzero byte is read as true, so the 1 written for a selected target comes back as
        // true.
        this.isSelect = in.readByte() != 0;
    }

    public static final Creator<GuideTargetModel> CREATOR = new Creator<GuideTargetModel>() {
        @Override
        public GuideTargetModel createFromParcel(Parcel source) {
            return new GuideTargetModel(source);
        }

        @Override
        public GuideTargetModel[] newArray(int size) {
            // Returns an array of nulls that has the requested length.
            return new GuideTargetModel[size];
        }
    };
}
