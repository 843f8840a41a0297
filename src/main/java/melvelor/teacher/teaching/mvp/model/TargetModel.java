/*
 * Represents a target that owns an ordered list of TargetContentModel items, plus a selection flag
 * and a child count, and makes the whole tree Parcelable. Writing a TargetModel writes its content
 * list inline through writeTypedList, so each item's own writeToParcel runs inside this one.
 * Reading mirrors this with createTypedArrayList and TargetContentModel.CREATOR. TargetTypeModel
 * in turn nests lists of these, giving a three-level hierarchy that is flattened into a single
 * Parcel.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TargetModel implements Parcelable{

    /**
     * TargetId : 50d51ac3-e4be-44ab-89c9-3c2aad4e12c8
     * TargetName : 您是怎么看待装饰呢两地分居
     * TargetOrderNum : 1
     * TargetShortName : 到萨菲亚家乐福桑德拉思考的fsdafsfsdafsafdsfdsaf
     * IsSelected : 1//返回值（0：表示未选中，1：表示选中）
     * ContentList : [{"ContentId":"0a84621b-d2aa-4229-aa35-38c24be17300","TargetId":"50d51ac3-e4be-44ab-89c9-3c2aad4e12c8","Content":"学踢球","GradeLevel":1,"OrderNum":1,"IsSelected":1}]
     */

    private String TargetId;
    private String TargetName;
    private int TargetOrderNum;
    private String TargetShortName;
    private int IsSelected;//返回值（0：表示未选中，1：表示选中）
    private List<TargetContentModel> ContentList;
    /**
     * This field is absent from the sample in the class comment. It is set through setChildSetNum
     * or restored from a Parcel, and it is written last so the count survives passing the object
     * between components.
     */
    private int childSetNum;//记录当前所有子目标数

    public TargetModel() {
    }

    protected TargetModel(Parcel in) {
        TargetId = in.readString();
        TargetName = in.readString();
        TargetOrderNum = in.readInt();
        TargetShortName = in.readString();
        IsSelected = in.readInt();
        // Builds a fresh ArrayList with TargetContentModel.CREATOR. If the list was null when
        // written, this returns null, so ContentList can be null after a round trip just as before
        // it.
        ContentList = in.createTypedArrayList(TargetContentModel.CREATOR);
        // childSetNum sits after the list, so it is read only after the whole nested list has been
        // consumed.
        childSetNum = in.readInt();
    }

    public static final Creator<TargetModel> CREATOR = new Creator<TargetModel>() {
        @Override
        public TargetModel createFromParcel(Parcel in) {
            return new TargetModel(in);
        }

        @Override
        public TargetModel[] newArray(int size) {
            return new TargetModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TargetId);
        dest.writeString(TargetName);
        dest.writeInt(TargetOrderNum);
        dest.writeString(TargetShortName);
        dest.writeInt(IsSelected);
        // Writes the element count followed by each item, or a null marker for a null list. That
        // is why the reader must call createTypedArrayList at the same position.
        dest.writeTypedList(ContentList);
        dest.writeInt(childSetNum);
    }

    public String getTargetId() {
        return TargetId;
    }

    public void setTargetId(String TargetId) {
        this.TargetId = TargetId;
    }

    public String getTargetName() {
        return TargetName;
    }

    public void setTargetName(String TargetName) {
        this.TargetName = TargetName;
    }

    public int getTargetOrderNum() {
        return TargetOrderNum;
    }

    public void setTargetOrderNum(int TargetOrderNum) {
        this.TargetOrderNum = TargetOrderNum;
    }

    public String getTargetShortName() {
        return TargetShortName;
    }

    public void setTargetShortName(String TargetShortName) {
        this.TargetShortName = TargetShortName;
    }

    public int getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(int IsSelected) {
        this.IsSelected = IsSelected;
    }

    public List<TargetContentModel> getContentList() {
        return ContentList;
    }

    public void setContentList(List<TargetContentModel> ContentList) {
        this.ContentList = ContentList;
    }

    public int getChildSetNum() {
        return childSetNum;
    }

    public void setChildSetNum(int childSetNum) {
        this.childSetNum = childSetNum;
    }
}
