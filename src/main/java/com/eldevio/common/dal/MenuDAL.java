/*
 * Builds ready-made menu entry lists as MenuModel objects. Every factory method first reads the
 * black color from app resources and gives it to every entry. Each then fills in the display text
 * and an int position, and some also set a selection type tag. Every method returns null when the
 * Context is null, and the two generic builders also return null for null or empty input.
 */
package com.eldevio.common.dal;

import android.content.Context;

import com.eldevio.common.R;

import java.util.ArrayList;

public class MenuDAL {
    /**
     * 给定顺序的列表对象
     * @param args
     * @return
     */
    public static ArrayList<MenuModel> getMenuModelItems(Context context, String... args){
        // Returns null, not an empty list, for a missing context, a null array or a call with no
        // arguments, so callers must check for null before iterating.
        if (context == null)
            return null;
        if (args == null)
            return null;
        if (args.length == 0)
            return null;
        ArrayList<MenuModel> menuModels = new ArrayList<>();
        // The color is resolved once per call and shared by every entry in the list.
        int color = context.getResources().getColor(R.color.color_black);
        for (String str : args){
            // Every entry built from varargs gets 0 in the icon slot, so the entries can't be told
            // apart by that value, unlike the list overload below.
            MenuModel model = new MenuModel(str,0,color);
            menuModels.add(model);
        }
        return menuModels;
    }
    public static ArrayList<MenuModel> getMenuModelItems(Context context, ArrayList<String> lists){
        if (context == null)
            return null;
        if (lists == null)
            return null;
        if (lists.size() == 0)
            return null;
        ArrayList<MenuModel> menuModels = new ArrayList<>();
        int color = context.getResources().getColor(R.color.color_black);
        // The loop index becomes the entry's int value, so ["a","b","c"] yields entries carrying
        // 0, 1 and 2.
        for (int i=0; i<lists.size(); i++){
            String str = lists.get(i);
            MenuModel model = new MenuModel(str,i,color);
            menuModels.add(model);
        }
        return menuModels;
    }

    /**
     * 获取选择拍照或本地相册的菜单
     * @param context
     * @return
     */
    public static ArrayList<MenuModel> getSelLocalPhoto(Context context){
        if (context == null)
            return null;
        ArrayList<MenuModel> menuModels = new ArrayList<>();
        int color = context.getResources().getColor(R.color.color_black);
        // The second constructor argument is used as a position, so 拍照 carries 0 and 本地相册 carries
        // 1 for the click handler to tell apart.
        MenuModel model = new MenuModel("拍照",0,color);
        menuModels.add(model);
        model = new MenuModel("本地相册",1,color);
        menuModels.add(model);
        return menuModels;
    }

    /**
     * 获取选择性别的菜单
     * @param context
     * @return
     */
    public static ArrayList<MenuModel> getSelGender(Context context){
        if (context == null)
            return null;
        ArrayList<MenuModel> menuModels = new ArrayList<>();
        int color = context.getResources().getColor(R.color.color_black);
        // The entries are tagged with SEL_GENDER_TYPE so that selType tells a listener which kind
        // of menu was shown.
        MenuModel model = new MenuModel("男",0,color, MenuModel.menuType.SEL_GENDER_TYPE);
        menuModels.add(model);
        model = new MenuModel("女",1,color, MenuModel.menuType.SEL_GENDER_TYPE);
        menuModels.add(model);
        return menuModels;
    }

    /**
     * 获取选择学历
     * @param context
     * @return
     */
    public static ArrayList<MenuModel> getSelEducation(Context context){
        if (context == null)
            return null;
        ArrayList<MenuModel> menuModels = new ArrayList<>();
        int color = context.getResources().getColor(R.color.color_black);
        // Positions 0 to 4 follow ascending education level, and every entry carries the
        // SEL_EDUCATION tag.
        MenuModel model = new MenuModel("高中或中专及以下",0,color, MenuModel.menuType.SEL_EDUCATION);
        menuModels.add(model);
        model = new MenuModel("大专",1,color, MenuModel.menuType.SEL_EDUCATION);
        menuModels.add(model);
        model = new MenuModel("本科",2,color, MenuModel.menuType.SEL_EDUCATION);
        menuModels.add(model);
        model = new MenuModel("硕士",3,color, MenuModel.menuType.SEL_EDUCATION);
        menuModels.add(model);
        model = new MenuModel("博士",4,color, MenuModel.menuType.SEL_EDUCATION);
        menuModels.add(model);

        return menuModels;
    }
}
