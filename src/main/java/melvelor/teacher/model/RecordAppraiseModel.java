package melvelor.teacher.model;

/**
 * Counts of A, B and C grades for one appraisal item. No total is stored; work it out as ACount +
 * BCount + CCount, for example 3 + 5 + 2 = 10.
 */
public class RecordAppraiseModel {
	private String ItemId;
	private String ItemName;
	/**
	 * Each count defaults to 0 and is not checked for negative values.
	 */
	private int ACount;
	private int BCount;
	private int CCount;

	/**
	 * @Title: setItemId
	 * @Description: 评价项Id
	 * @param itemId
	 * @return void    返回类型
	 */
	public void setItemId(String itemId){
		this.ItemId = itemId;
	}
	/**
	 * @Title: getItemId
	 * @Description: 评价项Id
	 * @return String    返回类型
	 */
	public String getItemId(){
		return this.ItemId;
	}
	
	/**
	 * @Title: setItemName
	 * @Description: 评价项名称
	 * @param itemName
	 * @return void    返回类型
	 */
	public void setItemName(String itemName){
		this.ItemName = itemName;
	}
	/**
	 * @Title: getItemName
	 * @Description: 评价项名称
	 * @return String    返回类型
	 */
	public String getItemName(){
		return this.ItemName;
	}
	
	/**
	 * @Title: setACount
	 * @Description: 带A得数量
	 * @param aCount
	 * @return void    返回类型
	 */
	public void setACount(int aCount){
		this.ACount = aCount;
	}
	/**
	 * @Title: getACount
	 * @Description: 带A得数量
	 * @return int    返回类型
	 */
	public int getACount(){
		return this.ACount;
	}
	
	/**
	 * @Title: setBCount
	 * @Description: 带B得数量
	 * @param bCount
	 * @return void    返回类型
	 */
	public void setBCount(int bCount){
		this.BCount = bCount;
	}
	/**
	 * @Title: getBCount
	 * @Description: 带B得数量
	 * @return int    返回类型
	 */
	public int getBCount(){
		return this.BCount;
	}
	
	/**
	 * @Title: setCCount
	 * @Description: 带C得数量
	 * @param cCount
	 * @return void    返回类型
	 */
	public void setCCount(int cCount){
		this.CCount = cCount;
	}
	/**
	 * @Title: getCCount
	 * @Description: 带C得数量
	 * @return int    返回类型
	 */
	public int getCCount(){
		return this.CCount;
	}
}
