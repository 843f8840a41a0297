/*
 * Carries an Id, Name, Intro and OrderNum and makes them Parcelable so they can travel in a Parcel
 * between Android components. writeToParcel writes three strings and then one int. The protected
 * constructor reads them back in that same order, and CREATOR calls it.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GoalModel implements Parcelable {

    private String Id;
    private String Name;
    private String Intro;
    private int OrderNum;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in GoalModel(Parcel); moving OrderNum ahead of the
        // strings on one side only would misread all four values.
        dest.writeString(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.Intro);
        dest.writeInt(this.OrderNum);
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-arg one; it
     * leaves the strings null and OrderNum 0.
     */
    public GoalModel() {
    }

    protected GoalModel(Parcel in) {
        this.Id = in.readString();
        this.Name = in.readString();
        this.Intro = in.readString();
        this.OrderNum = in.readInt();
    }

    public static final Parcelable.Creator<GoalModel> CREATOR = new Parcelable.Creator<GoalModel>() {
        @Override
        public GoalModel createFromParcel(Parcel source) {
            return new GoalModel(source);
        }

        @Override
        public GoalModel[] newArray(int size) {
            return new GoalModel[size];
        }
    };
}
