/*
 * Holds one day of a weekly food menu: a day label, a date string and the list of DicModel entries
 * for that day, all set and read through plain accessors.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

/**
 * 一周一天的食谱数据模型
 * 
 */
public class FoodDayModel {
	private String DayName;
	private String FoodDate;
	/**
	 * Stored by reference as given to setFoodList and stays null until that setter runs.
	 */
	private ArrayList<DicModel> FoodList;

	public void setDayName(String DayName){
		this.DayName = DayName;
	}
	public String getDayName(){
		return this.DayName;
	}
	public void setFoodDate(String FoodDate){
		this.FoodDate = FoodDate;
	}
	public String getFoodDate(){
		return this.FoodDate;
	}
	public void setFoodList(ArrayList<DicModel> FoodList){
		this.FoodList = FoodList;
	}
	public ArrayList<DicModel> getFoodList(){
		return this.FoodList;
	}

}
