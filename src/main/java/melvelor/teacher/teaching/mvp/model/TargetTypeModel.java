/*
 * Top of the target hierarchy: a named, ordered group of TargetModel entries, each carrying its
 * own TargetContentModel list, all Parcelable together. The isSel flag is local state that does
 * not appear in the sample in the class comment. It is carried through the Parcel as a single
 * byte.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 目标实体对象
 */
public class TargetTypeModel implements Parcelable{

    /**
     * TypeName : 社会关系
     * TypeOrderNum : 0
     * TargetList : [{"TargetId":"d85755ff-8d71-4070-82bf-bf211cf6bc9d","TargetName":"1","TargetOrderNum":2,"TargetShortName":"2","IsSelected":1,"ContentList":[{"ContentId":"715d56be-6d18-43ae-9d93-982edf2f8aaf","TargetId":"d85755ff-8d71-4070-82bf-bf211cf6bc9d","Content":"教法","GradeLevel":1,"OrderNum":3,"IsSelected":1}]}]
     */

    private String TypeName;
    private int TypeOrderNum;
    private List<TargetModel> TargetList;
    private boolean isSel;//是否被选中

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public TargetTypeModel() {
    }

    protected TargetTypeModel(Parcel in) {
        TypeName = in.readString();
        TypeOrderNum = in.readInt();
        TargetList = in.createTypedArrayList(TargetModel.CREATOR);
        // Any nonzero byte reads as true. writeToParcel only ever writes 1 or 0, so the value
        // round-trips unchanged.
        this.isSel = in.readByte() != 0;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TypeName);
        dest.writeInt(TypeOrderNum);
        dest.writeTypedList(TargetList);
        // Parcel has no boolean writer used here, so the flag goes out as a byte. It must stay the
        // last write because the Parcel constructor reads it last.
        dest.writeByte((byte) (this.isSel ? 1 : 0));
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public int getTypeOrderNum() {
        return TypeOrderNum;
    }

    public void setTypeOrderNum(int TypeOrderNum) {
        this.TypeOrderNum = TypeOrderNum;
    }

    public List<TargetModel> getTargetList() {
        return TargetList;
    }

    public void setTargetList(List<TargetModel> TargetList) {
        this.TargetList = TargetList;
    }
}
