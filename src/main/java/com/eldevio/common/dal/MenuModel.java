/*
 * Plain data holder for one menu entry: its display text, an int icon slot, an optional target
 * Activity class, a text color and a selection type string. Each of the three constructors fills a
 * different subset of fields, and any field it skips stays null or 0 until a setter is called.
 */
package com.eldevio.common.dal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MenuModel {
    /**
     * No constructor sets this, so it stays null until setMenuId is called.
     */
    private String MenuId;
    private String MenuName;
    private int MenuIcon;
    private Class<?> MenuActivity;
    private int Color;
    private String selType;

    public String getSelType() {
        return selType;
    }

    public void setSelType(String selType) {
        this.selType = selType;
    }

    /**
     * Source-only annotation used as a namespace for the type strings stored in selType, and it
     * has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface menuType{
        String SEL_GENDER_TYPE = "SEL_GENDER_TYPE";
        String SEL_EDUCATION = "SEL_EDUCATION";
    }


    /**
     * Color is left at 0 with this constructor, and selType stays null.
     */
    public MenuModel(String menuName, int menuIcon, Class<?> menuActivity) {
        MenuName = menuName;
        MenuIcon = menuIcon;
        MenuActivity = menuActivity;
    }

    public MenuModel(String menuName, int menuIcon, int color) {
        MenuName = menuName;
        MenuIcon = menuIcon;
        Color = color;
    }

    /**
     * The selType argument is meant to be a menuType constant, but any string is stored as given.
     */
    public MenuModel(String menuName, int menuIcon, int color,String selType) {
        MenuName = menuName;
        MenuIcon = menuIcon;
        Color = color;
        this.selType = selType;
    }

    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String menuId) {
        MenuId = menuId;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public int getMenuIcon() {
        return MenuIcon;
    }

    public void setMenuIcon(int menuIcon) {
        MenuIcon = menuIcon;
    }

    public Class<?> getMenuActivity() {
        return MenuActivity;
    }

    public void setMenuActivity(Class<?> menuActivity) {
        MenuActivity = menuActivity;
    }

    public int getColor() {
        return Color;
    }

    public void setColor(int color) {
        Color = color;
    }
}
