package melvelor.teacher.model;

/**
 * Pairs one dynamic id with a browse count.
 */
public class RefreshBrowseNumber {
	private String DynamicId;
	/**
	 * The name is lowercase, unlike DynamicId. The value defaults to 0 and is stored unchanged,
	 * with no check for negatives.
	 */
	private int browseNumber;

	/**
	 * @Title: setDynamicId
	 * @Description: 动态Id
	 * @param dynamicId
	 * @return void    返回类型
	 */
	public void setDynamicId(String dynamicId){
		this.DynamicId = dynamicId;
	}
	/**
	 * @Title: getDynamicId
	 * @Description: 动态Id
	 * @return String    返回类型
	 */
	public String getDynamicId(){
		return this.DynamicId;
	}
	
	/**
	 * @Title: setBrowseNumber
	 * @Description: 浏览次数
	 * @param browseNumber
	 * @return void    返回类型
	 */
	public void setBrowseNumber(int browseNumber){
		this.browseNumber = browseNumber;
	}
	/**
	 * @Title: getBrowseNumber
	 * @Description: 浏览次数
	 * @return int    返回类型
	 */
	public int getBrowseNumber(){
		return this.browseNumber;
	}
}
