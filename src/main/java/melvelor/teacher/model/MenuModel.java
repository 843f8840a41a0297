/*
 * Describes one menu entry through public fields. All four constructors set name and icon, then
 * add either a target class, a tag, a colour or both of the last two, leaving the rest at null or
 * 0.
 */
package melvelor.teacher.model;

import java.io.Serializable;

/**
 * 菜单数据模型
 * 
 */
public class MenuModel implements Serializable {

	private static final long serialVersionUID = 6725574685506612101L;

	/**
	 * Id
	 */
	public String MenuId;

	/**
	 * 菜单名称
	 */
	public String MenuName;
	/*
	 * 菜单颜色
	 */
	public int mColor;

	/**
	 * 菜单Icon
	 */
	public int MenuIcon;

	/**
	 * 菜单点击跳转标志
	 */
	public Class<?> MenuActivity;

	/**
	 * 菜单点击跳转标志
	 */
	public String MenuTag;

	/**
	 * Leaves mColor at 0 and MenuTag null; no constructor sets MenuId.
	 */
	public MenuModel(String name, int icon, Class<?> activity) {
		MenuName = name;
		MenuIcon = icon;
		MenuActivity = activity;
	}

	public MenuModel(String name, int icon, Class<?> activity, String tag) {
		MenuName = name;
		MenuIcon = icon;
		MenuActivity = activity;
		MenuTag = tag;
	}

	/**
	 * Leaves MenuActivity null, so an entry built this way has no target class.
	 */
	public MenuModel(String name, int icon, int color, String tag) {
		MenuName = name;
		MenuIcon = icon;
		MenuTag = tag;
		mColor = color;
	}

	public MenuModel(String name, int icon, int color) {
		MenuName = name;
		MenuIcon = icon;
		mColor = color;
	}
}
