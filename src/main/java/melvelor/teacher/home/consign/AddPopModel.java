/*
 * Immutable entry for the home add popup, holding a display name, a type number and an icon
 * resource.
 */
package melvelor.teacher.home.consign;

import androidx.annotation.DrawableRes;

/**
 * <pre>
 *     desc   : 首页添加弹窗数据模型
 * </pre>
 */
public class AddPopModel {

    private int itemType;// 具体类型

    /**
     * AddPopAdapter passes this to setImageResource, so it must be a drawable resource id.
     */
    @DrawableRes
    private int drawableRes;// 图标

    private String itemName;// item 名字

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getItemType() {
        return itemType;
    }

    public String getItemName() {
        return itemName;
    }

    public AddPopModel(String itemName, int itemType, @DrawableRes int drawableRes) {
        this.itemName = itemName;
        this.itemType = itemType;
        this.drawableRes = drawableRes;
    }
}
