/*
 * Carries one plan type entry (id, name, info, a CanManage int and display text) and implements
 * Parcelable so it can be packed into a Parcel and rebuilt. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because a Parcel is read back by position,
 * not by name.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityPlanTypelistModel implements Parcelable {

    private String TypeId;
    private String TypeName;
    private String TypeInfo;
    private int CanManage;
    private String ShowInfo;

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getTypeInfo() {
        return TypeInfo;
    }

    public void setTypeInfo(String typeInfo) {
        TypeInfo = typeInfo;
    }

    public int getCanManage() {
        return CanManage;
    }

    public void setCanManage(int canManage) {
        CanManage = canManage;
    }

    public String getShowInfo() {
        return ShowInfo;
    }

    public void setShowInfo(String showInfo) {
        ShowInfo = showInfo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is String, String, String, int, String, and the constructor reads in the
        // same sequence, so adding or moving a field means changing both.
        dest.writeString(this.TypeId);
        dest.writeString(this.TypeName);
        dest.writeString(this.TypeInfo);
        dest.writeInt(this.CanManage);
        dest.writeString(this.ShowInfo);
    }

    public ActivityPlanTypelistModel() {
    }

    protected ActivityPlanTypelistModel(Parcel in) {
        this.TypeId = in.readString();
        this.TypeName = in.readString();
        this.TypeInfo = in.readString();
        this.CanManage = in.readInt();
        this.ShowInfo = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances. newArray returns an array of the
     * given size filled with nulls.
     */
    public static final Parcelable.Creator<ActivityPlanTypelistModel> CREATOR = new Parcelable.Creator<ActivityPlanTypelistModel>() {
        @Override
        public ActivityPlanTypelistModel createFromParcel(Parcel source) {
            return new ActivityPlanTypelistModel(source);
        }

        @Override
        public ActivityPlanTypelistModel[] newArray(int size) {
            return new ActivityPlanTypelistModel[size];
        }
    };
}
