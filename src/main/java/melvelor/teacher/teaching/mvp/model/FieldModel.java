/*
 * Describes a named field with a short name, a color string, a list of TargetTypeModel entries and
 * a boolean selection mark, and implements Parcelable. writeToParcel and the Parcel constructor
 * must stay in step: three strings, then the typed list, then the selection mark as one byte.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FieldModel implements Parcelable {

    private boolean isSel;
    private String FieldName;
    private String FieldShortName;
    private String FieldColor;
    private List<TargetTypeModel> TypeList;

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }

    public String getFieldShortName() {
        return FieldShortName;
    }

    public void setFieldShortName(String fieldShortName) {
        FieldShortName = fieldShortName;
    }

    public String getFieldColor() {
        return FieldColor;
    }

    public void setFieldColor(String fieldColor) {
        FieldColor = fieldColor;
    }

    public List<TargetTypeModel> getTypeList() {
        return TypeList;
    }

    public void setTypeList(List<TargetTypeModel> typeList) {
        TypeList = typeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.FieldName);
        dest.writeString(this.FieldShortName);
        dest.writeString(this.FieldColor);
        dest.writeTypedList(this.TypeList);
        // The boolean is stored as a byte, 1 for true and 0 for false. It is written last although
        // declared first, so the reader must read it last too.
        dest.writeByte(isSel ? (byte) 1 : (byte) 0);
    }

    public FieldModel() {
    }

    protected FieldModel(Parcel in) {
        this.FieldName = in.readString();
        this.FieldShortName = in.readString();
        this.FieldColor = in.readString();
        // TargetTypeModel.CREATOR rebuilds each element, and a null list written with
        // writeTypedList comes back as null.
        this.TypeList = in.createTypedArrayList(TargetTypeModel.CREATOR);
        // Any nonzero byte reads back as true, so a written 1 gives true and 0 gives false.
        this.isSel = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FieldModel> CREATOR = new Parcelable.Creator<FieldModel>() {
        @Override
        public FieldModel createFromParcel(Parcel source) {
            return new FieldModel(source);
        }

        @Override
        public FieldModel[] newArray(int size) {
            return new FieldModel[size];
        }
    };
}
