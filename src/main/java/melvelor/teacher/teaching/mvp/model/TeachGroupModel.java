/*
 * Parcelable record for a group: an id, a name, display text and three integer permission flags.
 * The flags are kept as ints, as in the sample in the class comment, so callers test them by value
 * rather than as booleans. writeToParcel appears before the Parcel constructor in this class. Both
 * handle the three strings and then the three ints in the same order, which is what the Parcel
 * format relies on.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TeachGroupModel implements Parcelable{


    /**
     * GroupId : ca6cfd71-8f4b-4617-86f8-7eb9cd63be08
     * GroupName : 五班
     * ShowInfo :
     * HasTeachPlanPermission : 1
     * HasActivityPlanPermission : 1
     * HasThemePermission : 1
     */

    private String GroupId;
    private String GroupName;
    private String ShowInfo;
    /**
     * In the sample each flag holds 1. The class itself does no checking, so any int the source
     * supplies is stored as is.
     */
    private int HasTeachPlanPermission;
    private int HasActivityPlanPermission;
    private int HasThemePermission;

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getShowInfo() {
        return ShowInfo;
    }

    public void setShowInfo(String showInfo) {
        ShowInfo = showInfo;
    }

    public int getHasTeachPlanPermission() {
        return HasTeachPlanPermission;
    }

    public void setHasTeachPlanPermission(int hasTeachPlanPermission) {
        HasTeachPlanPermission = hasTeachPlanPermission;
    }

    public int getHasActivityPlanPermission() {
        return HasActivityPlanPermission;
    }

    public void setHasActivityPlanPermission(int hasActivityPlanPermission) {
        HasActivityPlanPermission = hasActivityPlanPermission;
    }

    public int getHasThemePermission() {
        return HasThemePermission;
    }

    public void setHasThemePermission(int hasThemePermission) {
        HasThemePermission = hasThemePermission;
    }

    /**
     * flags is not used, because none of these fields is itself a Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GroupId);
        dest.writeString(GroupName);
        dest.writeString(ShowInfo);
        dest.writeInt(HasTeachPlanPermission);
        dest.writeInt(HasActivityPlanPermission);
        dest.writeInt(HasThemePermission);
    }

    public static final Creator<TeachGroupModel> CREATOR = new Creator<TeachGroupModel>() {
        @Override
        public TeachGroupModel createFromParcel(Parcel source) {
            return new TeachGroupModel(source);
        }

        @Override
        public TeachGroupModel[] newArray(int size) {
            return new TeachGroupModel[size];
        }
    };

    /**
     * Leaves every string null and every flag 0 until the setters are called.
     */
    public TeachGroupModel(){}

    /**
     * Because this constructor is protected, code outside the package and its subclasses rebuilds
     * objects from a Parcel only through CREATOR.
     */
    protected TeachGroupModel(Parcel in){
        GroupId = in.readString();
        GroupName = in.readString();
        ShowInfo = in.readString();
        HasTeachPlanPermission = in.readInt();
        HasActivityPlanPermission = in.readInt();
        HasThemePermission = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
