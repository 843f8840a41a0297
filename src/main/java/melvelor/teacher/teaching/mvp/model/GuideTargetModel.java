/*
 * Describes one target and makes it Parcelable. It holds names, short names, a color string and
 * three int order numbers (FieldOrderNum, TypeOrderNum, TargetOrderNum), plus a nested list of
 * TargetContentModel. writeToParcel writes the scalar fields first and the list last with
 * writeTypedList. The protected constructor reads them in the same order and rebuilds the list
 * with createTypedArrayList through TargetContentModel.CREATOR, so TargetContentModel must itself
 * be Parcelable and expose a CREATOR.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GuideTargetModel implements Parcelable {

    private String Id;
    private String FieldName;
    private String FieldShortName;
    private int FieldOrderNum;
    private String TypeName;
    private int TypeOrderNum;
    private String TargetName;
    private int TargetOrderNum;
    private String ShortName;
    private String FieldColor;
    /**
     * The only non-primitive field; it is parcelled last and may be null, and a null list reads
     * back as null.
     */
    private List<TargetContentModel> ContentList;

    public String getId() {
        return Id;
    }

    /**
     * The parameter has the same name as the field, so this.Id is what makes the assignment reach
     * the field and not the parameter.
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String FieldName) {
        this.FieldName = FieldName;
    }

    public String getFieldShortName() {
        return FieldShortName;
    }

    public void setFieldShortName(String FieldShortName) {
        this.FieldShortName = FieldShortName;
    }

    public int getFieldOrderNum() {
        return FieldOrderNum;
    }

    public void setFieldOrderNum(int FieldOrderNum) {
        this.FieldOrderNum = FieldOrderNum;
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

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String ShortName) {
        this.ShortName = ShortName;
    }

    public String getFieldColor() {
        return FieldColor;
    }

    public void setFieldColor(String FieldColor) {
        this.FieldColor = FieldColor;
    }

    public List<TargetContentModel> getContentList() {
        return ContentList;
    }

    public void setContentList(List<TargetContentModel> ContentList) {
        this.ContentList = ContentList;
    }

    /**
     * Needed beside the Parcel constructor, which removes Java's implicit no-arg one; it leaves
     * ContentList null, so code that iterates the list must set it first or check for null.
     */
    public GuideTargetModel() {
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
        // Rebuilds ContentList as an ArrayList and reads each element through
        // TargetContentModel.CREATOR; it must stay the last read because writeTypedList is the
        // last write.
        this.ContentList = in.createTypedArrayList(TargetContentModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints alternate in this layout, so swapping one string with one int here
        // without the same change in GuideTargetModel(Parcel) would misread both and every field
        // after them.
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
        // writeTypedList writes the list size first and then each element's own writeToParcel
        // output; a null list is written as a marker that createTypedArrayList turns back into
        // null.
        dest.writeTypedList(this.ContentList);
    }

    /**
     * Android looks up this field by name when unparcelling; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<GuideTargetModel> CREATOR = new Creator<GuideTargetModel>() {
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
