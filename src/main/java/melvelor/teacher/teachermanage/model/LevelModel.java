/*
 * Holds one evaluation level: its id, numeric level, display name, the field and appraise item it
 * belongs to, and a selection flag. It implements Parcelable, so StudentAppraiseModel can carry a
 * list of these with writeTypedList and createTypedArrayList. writeToParcel and the Parcel
 * constructor must handle the six values in the same order.
 */
package melvelor.teacher.teachermanage.model;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 评价等级
 *
 */

public class LevelModel implements Parcelable {
    private String Id;
    /**
     * The numeric level is kept apart from LevelName; nothing here ties one to the other.
     */
    private int Level;//等级值
    private String LevelName;//等级名称
    private String FieldId;//所属领域Id
    private String AppraiseItemId;//评价项目Id

    /**
     * Selection state that is also written to a Parcel, so a rebuilt level keeps whether it was
     * chosen.
     */
    private boolean isSelect;
    public void setId(String value) {
        this.Id = value;
    }

    public String getId() {
        return Id;
    }

    public void setLevel(int value) {
        this.Level = value;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevelName(String value) {
        this.LevelName = value;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setFieldId(String value) {
        this.FieldId = value;
    }

    public String getFieldId() {
        return FieldId;
    }

    public void setAppraiseItemId(String value) {
        this.AppraiseItemId = value;
    }

    public String getAppraiseItemId() {
        return AppraiseItemId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order written: Id, Level, LevelName, FieldId, AppraiseItemId, then the selection byte.
        // The constructor at the Parcel must read in this same order.
        dest.writeString(this.Id);
        dest.writeInt(this.Level);
        dest.writeString(this.LevelName);
        dest.writeString(this.FieldId);
        dest.writeString(this.AppraiseItemId);
        // Written as 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public LevelModel() {
    }

    protected LevelModel(Parcel in) {
        this.Id = in.readString();
        this.Level = in.readInt();
        this.LevelName = in.readString();
        this.FieldId = in.readString();
        this.AppraiseItemId = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by its name when it unparcels a LevelModel, including inside
     * createTypedArrayList calls made by other models.
     */
    public static final Creator<LevelModel> CREATOR = new Creator<LevelModel>() {
        @Override
        public LevelModel createFromParcel(Parcel source) {
            return new LevelModel(source);
        }

        @Override
        public LevelModel[] newArray(int size) {
            return new LevelModel[size];
        }
    };
}
