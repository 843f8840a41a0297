/*
 * Groups guide targets under a type that has a name, an order number and an isSel flag, and makes
 * the whole group Parcelable, nested TargetModel list included. The list is written with
 * writeTypedList and read with createTypedArrayList using TargetModel.CREATOR. That means each
 * element goes through TargetModel's own writeToParcel and Parcel constructor.
 */
package melvelor.teacher.observation.mvp.model.record;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 指导目标类型 ->指导目标的List属性
 */
public class TargetTypeModel implements Parcelable{
    private String TypeName;//	目标类型名称
    private int TypeOrderNum;//	目标类型序号

    private boolean isSel; //是否选中
    private List<TargetModel> TargetList; //指导目标List

    /**
     * Read order is name, order number, list, then flag, matching writeToParcel. The fields are
     * declared with isSel before the list, but only the order shared by these two methods matters,
     * and they must stay aligned.
     */
    protected TargetTypeModel(Parcel in) {
        TypeName = in.readString();
        TypeOrderNum = in.readInt();
        TargetList = in.createTypedArrayList(TargetModel.CREATOR);
        isSel = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TypeName);
        dest.writeInt(TypeOrderNum);
        // A null list is written as a -1 length marker and comes back from createTypedArrayList as
        // null, not as an empty list.
        dest.writeTypedList(TargetList);
        dest.writeByte((byte) (isSel ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TargetTypeModel> CREATOR = new Creator<TargetTypeModel>() {
        @Override
        public TargetTypeModel createFromParcel(Parcel in) {
            return new TargetTypeModel(in);
        }

        @Override
        public TargetTypeModel[] newArray(int size) {
            return new TargetTypeModel[size];
        }
    };

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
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

    public List<TargetModel> getTargetList() {
        return TargetList;
    }

    public void setTargetList(List<TargetModel> targetList) {
        TargetList = targetList;
    }
}
