/*
 * Describes one goal with an id, name, intro text, sort number and a list of GuideTargetModel
 * targets, and makes it Parcelable. It is the element type of AddActivityModel's GoalList and
 * RemovedGoalList. The write and read sides share the order id, name, intro, order number, target
 * list.
 */
package melvelor.teacher.teachermanage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @Title: GoalModel
 * @Console:导航目标对象
 */

public class GoalModel implements Parcelable {

    private String Id;
    private String Name;
    private String Intro;
    /**
     * An int that reads as 0 until it is set; it is parceled, so the position survives being
     * passed.
     */
    private int OrderNum;
    private ArrayList<GuideTargetModel> GuideTargetList;

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public String getIntro() {
        return Intro;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setGuideTargetList(ArrayList<GuideTargetModel> guideTargetList) {
        GuideTargetList = guideTargetList;
    }

    public ArrayList<GuideTargetModel> getGuideTargetList() {
        return GuideTargetList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.Intro);
        dest.writeInt(this.OrderNum);
        // writeList tags each GuideTargetModel with its type, which is why the reader passes
        // GuideTargetModel's class loader.
        dest.writeList(this.GuideTargetList);
    }

    public GoalModel() {
    }

    protected GoalModel(Parcel in) {
        this.Id = in.readString();
        this.Name = in.readString();
        this.Intro = in.readString();
        this.OrderNum = in.readInt();
        // A fresh list is created before readList fills it, so a rebuilt GoalModel has a non-null
        // GuideTargetList after a successful read.
        this.GuideTargetList = new ArrayList<GuideTargetModel>();
        in.readList(this.GuideTargetList, GuideTargetModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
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
