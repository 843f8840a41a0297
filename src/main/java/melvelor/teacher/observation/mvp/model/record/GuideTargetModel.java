/*
 * Describes one guide target with its field, type and target names, order numbers, short name,
 * colour and an owning observation id, and it round-trips through a Parcel. AddRecordV2Model
 * parcels its GuideTargetList with this class's CREATOR, so each element's writeToParcel and
 * Parcel constructor run inside the record's own write and read.
 */
package melvelor.teacher.observation.mvp.model.record;

import android.os.Parcel;
import android.os.Parcelable;

public class GuideTargetModel implements Parcelable {

    private String Id;

    private String FieldName;

    private String TypeName;

    private int TypeOrderNum;

    private String TargetName;

    private int TargetOrderNum;

    private String ShortName;

    private String FieldColor;

    private String FieldShortName;

    private int FieldOrderNum;

    /**
     * Lower-case like obsId in ObsStudentModel; it is parcelled last.
     */
    private String obsId;

    public String getObsId() {
        return obsId;
    }

    public void setObsId(String obsId) {
        this.obsId = obsId;
    }

    /**
     * Empty constructor for building through setters; the Parcel constructor below fills the
     * fields from a Parcel instead.
     */
    public GuideTargetModel() {
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public int getFieldOrderNum() {
        return FieldOrderNum;
    }

    public void setFieldOrderNum(int fieldOrderNum) {
        FieldOrderNum = fieldOrderNum;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public int getTypeOrderNum() {
        return TypeOrderNum;
    }

    public void setTypeOrderNum(int typeOrderNum) {
        TypeOrderNum = typeOrderNum;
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

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public String getFieldColor() {
        return FieldColor;
    }

    public void setFieldColor(String fieldColor) {
        FieldColor = fieldColor;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order differs from the field declarations: FieldShortName and FieldOrderNum
        // come right after FieldName, before TypeName. Only the write and read orders must match,
        // so the constructor below follows this sequence, not the declaration order. Moving a line
        // on one side alone would, for example, make the int FieldOrderNum be read from string
        // data.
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
        // obsId goes last, after FieldColor, and it is read last as well.
        dest.writeString(this.obsId);
    }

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
        this.obsId = in.readString();
    }

    /**
     * Used by createTypedArrayList in AddRecordV2Model to rebuild each list element; CREATOR is
     * the name Android looks up.
     */
    public static final Parcelable.Creator<GuideTargetModel> CREATOR = new Parcelable.Creator<GuideTargetModel>() {
        @Override
        public GuideTargetModel createFromParcel(Parcel source) {
            return new GuideTargetModel(source);
        }

        @Override
        public GuideTargetModel[] newArray(int size) {
            return new GuideTargetModel[size];
        }
    };
}
