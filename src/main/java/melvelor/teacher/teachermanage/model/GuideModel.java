/*
 * Holds one course-guide field: its id, name, short name, color string and the list of targets
 * under it. It implements Parcelable, so a whole field, with its nested GuideTargetModel entries,
 * can be written to an Android Parcel and rebuilt from one. Apart from that, each value has a
 * plain setter and getter.
 */
package melvelor.teacher.teachermanage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 课程指南值
 */

public class GuideModel implements Parcelable {
    private String FieldId;//领域Id
    private String FieldName;//领域名称
    private String FieldShortName;//领域略称
    private String FieldColor;//领域颜色
    private ArrayList<GuideTargetModel> TargetList;//目标

    public void setFieldId(String value) {
        this.FieldId = value;
    }

    public String getFieldId() {
        return FieldId;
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

    public void setFieldColor(String value) {
        this.FieldColor = value;
    }

    public String getFieldColor() {
        return FieldColor;
    }

    public void setTargetList(ArrayList<GuideTargetModel> value) {
        this.TargetList = value;
    }

    public ArrayList<GuideTargetModel> getTargetList() {
        // Returns the stored list itself, not a copy, so a caller that adds or removes targets
        // changes this model directly.
        return TargetList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor below;
        // reordering only one side would make every later value land in the wrong field.
        dest.writeString(this.FieldId);
        dest.writeString(this.FieldName);
        dest.writeString(this.FieldShortName);
        dest.writeString(this.FieldColor);
        // writeTypedList writes each target through its own writeToParcel; a null list is written
        // as a marker, and createTypedArrayList then reads it back as null.
        dest.writeTypedList(TargetList);
    }

    public GuideModel() {
    }

    protected GuideModel(Parcel in) {
        this.FieldId = in.readString();
        this.FieldName = in.readString();
        this.FieldShortName = in.readString();
        this.FieldColor = in.readString();

        // Uses GuideTargetModel.CREATOR to rebuild each target, so the nested list comes back as
        // new objects, not as the original instances.
        this.TargetList = in.createTypedArrayList(GuideTargetModel.CREATOR);

    }

    /**
     * Android looks up this static field by the name CREATOR when it unparcels a GuideModel, so
     * the field must stay public, static and named exactly this.
     */
    public static final Creator<GuideModel> CREATOR = new Creator<GuideModel>() {
        @Override
        public GuideModel createFromParcel(Parcel source) {
            return new GuideModel(source);
        }

        @Override
        public GuideModel[] newArray(int size) {
            return new GuideModel[size];
        }
    };
}
