/*
 * Describes one appraisal item, with an id, a name, its list of LevelModel levels and the id of
 * the field it belongs to, and makes it Parcelable. writeToParcel and the Parcel constructor share
 * the order id, name, level list, field id.
 */
package melvelor.teacher.teachermanage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @Title: AppraiseModel
 * @Console:评价对象
 */

public class AppraiseModel implements Parcelable {

    private String Id;
    private String AppraiseName;
    private ArrayList<LevelModel> LevelList;
    private String FieldId;


    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setAppraiseName(String appraiseName) {
        AppraiseName = appraiseName;
    }

    public String getAppraiseName() {
        return AppraiseName;
    }

    public void setLevelList(ArrayList<LevelModel> levelList) {
        LevelList = levelList;
    }

    public ArrayList<LevelModel> getLevelList() {
        return LevelList;
    }

    public void setFieldId(String fieldId) {
        FieldId = fieldId;
    }

    public String getFieldId() {
        return FieldId;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.AppraiseName);
        // writeList writes each element with a type tag, so reading it back needs a class loader
        // that can find LevelModel, which the constructor passes in.
        dest.writeList(this.LevelList);
        dest.writeString(this.FieldId);
    }

    public AppraiseModel() {
    }

    protected AppraiseModel(Parcel in) {
        this.Id = in.readString();
        this.AppraiseName = in.readString();
        // readList adds into an existing list, so a fresh list is made first; as a result the
        // restored LevelList is not null after a successful read.
        this.LevelList = new ArrayList<LevelModel>();
        in.readList(this.LevelList, LevelModel.class.getClassLoader());
        this.FieldId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AppraiseModel> CREATOR = new Parcelable.Creator<AppraiseModel>() {
        @Override
        public AppraiseModel createFromParcel(Parcel source) {
            return new AppraiseModel(source);
        }

        @Override
        public AppraiseModel[] newArray(int size) {
            return new AppraiseModel[size];
        }
    };
}
