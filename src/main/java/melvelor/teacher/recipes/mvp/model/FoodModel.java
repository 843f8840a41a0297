/*
 * Plain holder for one food entry inside a FoodDayModel group. It keeps an id, a name, info text,
 * an icon string and an integer order number, each with a getter and a setter that store values
 * unchecked.
 */
package melvelor.teacher.recipes.mvp.model;

public class FoodModel
{
    private String FoodId;
    private String FoodName;
    private String FoodInfo;
    private String FoodIcon;
    /**
     * A primitive int, so an entry whose setter is never called, or whose JSON lacks it, reads
     * back as 0 rather than null.
     */
    private int OrderNum;

    public String getFoodId() {
        return FoodId;
    }

    public void setFoodId(String foodId) {
        FoodId = foodId;
    }

    public String getFoodName() {
        return FoodName;
    }

    public void setFoodName(String foodName) {
        FoodName = foodName;
    }

    public String getFoodInfo() {
        return FoodInfo;
    }

    public void setFoodInfo(String foodInfo) {
        FoodInfo = foodInfo;
    }

    public String getFoodIcon() {
        return FoodIcon;
    }

    public void setFoodIcon(String foodIcon) {
        FoodIcon = foodIcon;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }
}
