/*
 * Holds one selectable content item under a target as a Parcelable, so it can be passed between
 * Android components. The Parcel constructor reads the six fields in exactly the order
 * writeToParcel writes them. TargetModel rebuilds lists of these items through CREATOR. There is
 * no logic beyond field access. IsSelected is an int rather than a boolean, so callers compare it
 * by value.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TargetContentModel implements Parcelable{

    /**
     * ContentId : 0a84621b-d2aa-4229-aa35-38c24be17300
     * TargetId : 50d51ac3-e4be-44ab-89c9-3c2aad4e12c8
     * Content : 学踢球
     * GradeLevel : 1
     * OrderNum : 1
     * IsSelected : 1;//返回值（0：表示未选中，1：表示选中）
     */

    private String ContentId;
    private String TargetId;
    private String Content;
    private int GradeLevel;
    private int OrderNum;
    private int IsSelected;//返回值（0：表示未选中，1：表示选中）

    public TargetContentModel(){}

    /**
     * Reads in the same sequence writeToParcel writes. A Parcel carries no field names, so adding,
     * removing or reordering a field on one side shifts every later read and corrupts the object.
     */
    protected TargetContentModel(Parcel in) {
        ContentId = in.readString();
        TargetId = in.readString();
        Content = in.readString();
        GradeLevel = in.readInt();
        OrderNum = in.readInt();
        IsSelected = in.readInt();
    }


    /**
     * The static field must be named CREATOR for the Parcelable framework to find it. TargetModel
     * also passes it directly to createTypedArrayList to rebuild content lists.
     */
    public static final Creator<TargetContentModel> CREATOR = new Creator<TargetContentModel>() {
        @Override
        public TargetContentModel createFromParcel(Parcel in) {
            return new TargetContentModel(in);
        }

        @Override
        public TargetContentModel[] newArray(int size) {
            return new TargetContentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used, because no field here is itself a Parcelable that could need it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ContentId);
        dest.writeString(TargetId);
        dest.writeString(Content);
        dest.writeInt(GradeLevel);
        dest.writeInt(OrderNum);
        dest.writeInt(IsSelected);
    }


    public String getContentId() {
        return ContentId;
    }

    public void setContentId(String ContentId) {
        this.ContentId = ContentId;
    }

    public String getTargetId() {
        return TargetId;
    }

    public void setTargetId(String TargetId) {
        this.TargetId = TargetId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getGradeLevel() {
        return GradeLevel;
    }

    public void setGradeLevel(int GradeLevel) {
        this.GradeLevel = GradeLevel;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int OrderNum) {
        this.OrderNum = OrderNum;
    }

    public int getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(int IsSelected) {
        this.IsSelected = IsSelected;
    }
}
