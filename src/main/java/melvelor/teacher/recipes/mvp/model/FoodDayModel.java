/*
 * Plain holder for one group of recipe entries, labelled by a cook type and an icon string. The
 * presenter parses a JSON array of these into the weekly food list it passes to the view.
 */
package melvelor.teacher.recipes.mvp.model;

import java.util.List;

public class FoodDayModel
{
    private String CookType;
    private String CookTypeIcon;
    /**
     * Null until it is set or filled from parsed JSON. The setter stores the reference it is
     * given, so the caller and this model share one list.
     */
    private List<FoodModel> FoodList;

    public String getCookTypeIcon() {
        return CookTypeIcon;
    }

    public void setCookTypeIcon(String cookTypeIcon) {
        CookTypeIcon = cookTypeIcon;
    }

    public String getCookType() {
        return CookType;
    }

    public void setCookType(String cookType) {
        CookType = cookType;
    }

    public List<FoodModel> getFoodList() {
        return FoodList;
    }

    public void setFoodList(List<FoodModel> foodList) {
        FoodList = foodList;
    }
}
