/*
 * Describes one resource type, with its id, name, description, manage flag, display text, and the
 * type's visibility and review rules. It implements Parcelable so it can be written to and rebuilt
 * from a Parcel. writeToParcel and the Parcel constructor are a pair that must list the same
 * fields in the same order, with matching read and write calls. CREATOR is the entry point Android
 * uses to rebuild single instances and arrays.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentTypelistModel implements Parcelable {

    private String TypeId;
    private String TypeName;
    private String TypeInfo;
    private int CanManage;
    private String ShowInfo;
    private int IsNeedVerify;
    private int IsNeedScore;
    private int VisibleRange;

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

    public int getIsNeedVerify() {
        return IsNeedVerify;
    }

    public void setIsNeedVerify(int isNeedVerify) {
        IsNeedVerify = isNeedVerify;
    }

    public int getIsNeedScore() {
        return IsNeedScore;
    }

    public void setIsNeedScore(int isNeedScore) {
        IsNeedScore = isNeedScore;
    }

    public int getVisibleRange() {
        return VisibleRange;
    }

    public void setVisibleRange(int visibleRange) {
        VisibleRange = visibleRange;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings and four ints interleaved. Reordering a line here without the same
     * change in the Parcel constructor shifts every later value; swapping CanManage and ShowInfo,
     * for example, would make the reader take an int where a string was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TypeId);
        dest.writeString(this.TypeName);
        dest.writeString(this.TypeInfo);
        dest.writeInt(this.CanManage);
        dest.writeString(this.ShowInfo);
        dest.writeInt(this.IsNeedVerify);
        dest.writeInt(this.IsNeedScore);
        dest.writeInt(this.VisibleRange);
    }

    /**
     * Leaves every field at its default, null or 0, for code that fills it through setters.
     */
    public DocumentTypelistModel() {
    }

    protected DocumentTypelistModel(Parcel in) {
        this.TypeId = in.readString();
        this.TypeName = in.readString();
        this.TypeInfo = in.readString();
        this.CanManage = in.readInt();
        this.ShowInfo = in.readString();
        this.IsNeedVerify = in.readInt();
        this.IsNeedScore = in.readInt();
        this.VisibleRange = in.readInt();
    }

    public static final Parcelable.Creator<DocumentTypelistModel> CREATOR = new Parcelable.Creator<DocumentTypelistModel>() {
        @Override
        public DocumentTypelistModel createFromParcel(Parcel source) {
            return new DocumentTypelistModel(source);
        }

        @Override
        public DocumentTypelistModel[] newArray(int size) {
            return new DocumentTypelistModel[size];
        }
    };
}
