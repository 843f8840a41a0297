/*
 * Holds one home tile's label, target activity class, icon resource and badge count. It implements
 * Parcelable, so a tile can be written to a Parcel and rebuilt from it through CREATOR.
 */
package melvelor.teacher.home.consign;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

/**
 * Description: 首页Item一些参数
 * <p>
 * ItemName                 显示的 Item 名称
 * ItemClass                Item 点击后进入所实现的类
 * DrawableRes              Item 要显示的图片 Res Id
 * NewsNum                  Item 的消息数量
 */
public class HomeItemModel implements Parcelable {

    private String itemName;
    private Class<?> itemClass;
    @DrawableRes
    private int drawableRes;
    /**
     * Badge number shown on the tile; HomeItemConsign caps it at 99 before passing it in.
     */
    private int newsNum;

    public HomeItemModel(String itemName, Class<?> itemClass, int drawableRes, int newsNum) {
        this.itemName = itemName;
        this.itemClass = itemClass;
        this.drawableRes = drawableRes;
        this.newsNum = newsNum;
    }

    public String getItemName() {
        return itemName;
    }

    public Class<?> getItemClass() {
        return itemClass;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(int newsNum) {
        this.newsNum = newsNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemName);
        // The class object is written as a Serializable, which java.lang.Class is, so the target
        // activity survives the round trip.
        dest.writeSerializable(this.itemClass);
        dest.writeInt(this.drawableRes);
        dest.writeInt(this.newsNum);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other mixes up the values.
     */
    protected HomeItemModel(Parcel in) {
        this.itemName = in.readString();
        this.itemClass = (Class<?>) in.readSerializable();
        this.drawableRes = in.readInt();
        this.newsNum = in.readInt();
    }

    public static final Parcelable.Creator<HomeItemModel> CREATOR = new Parcelable.Creator<HomeItemModel>() {
        @Override
        public HomeItemModel createFromParcel(Parcel source) {
            return new HomeItemModel(source);
        }

        @Override
        public HomeItemModel[] newArray(int size) {
            return new HomeItemModel[size];
        }
    };
}
