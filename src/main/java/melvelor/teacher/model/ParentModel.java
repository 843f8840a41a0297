package melvelor.teacher.model;

/**
 * Holds one parent linked to a student. Flags are ints, not booleans, so check them against the
 * value 1.
 */
public class ParentModel {
	private String ParentGrowingNo;
	private String ParentName;
	private String Phone;
	private String ParentPhoto;
	private String ParentId;
	private String RelationId;
	/**
	 * Only 1 marks the first contact. The default 0 and any other value all mean "not first
	 * contact".
	 */
	private int IsMain;
	private String RelationDate;
	private int HasCard;
	
	/**
	 * @Title: setParentGrowingNo
	 * @Description: 成长ID
	 * @param growingNo
	 * @return void    返回类型
	 */
	public void setParentGrowingNo(String growingNo){
		this.ParentGrowingNo = growingNo;
	}
	/**
	 * @Title: getParentGrowingNo
	 * @Description: 成长ID
	 * @return String    返回类型
	 */
	public String getParentGrowingNo(){
		return this.ParentGrowingNo;
	}
	/**
	 * @Title: setParentName
	 * @Description: 家长姓名
	 * @param parentName
	 * @return void    返回类型
	 */
	public void setParentName(String parentName){
		this.ParentName = parentName;
	}
	/**
	 * @Title: getParentName
	 * @Description: 家长姓名
	 * @return String    返回类型
	 */
	public String getParentName(){
		return this.ParentName;
	}
	/**
	 * @Title: setPhone
	 * @Description: 家长手机
	 * @param phone
	 * @return void    返回类型
	 */
	public void setPhone(String phone){
		this.Phone = phone;
	}
	/**
	 * @Title: getPhone
	 * @Description: 家长手机
	 * @return String    返回类型
	 */
	public String getPhone(){
		return this.Phone;
	}
	/**
	 * @Title: setParentPhoto
	 * @Description: 家长照片
	 * @param parentPhoto
	 * @return void    返回类型
	 */
	public void setParentPhoto(String parentPhoto){
		this.ParentPhoto = parentPhoto;
	}
	/**
	 * @Title: getParentPhoto
	 * @Description: 家长照片
	 * @return String    返回类型
	 */
	public String getParentPhoto(){
		return this.ParentPhoto;
	}
	/**
	 * @Title: setParentId
	 * @Description: 家长Id
	 * @param parentId
	 * @return void    返回类型
	 */
	public void setParentId(String parentId){
		this.ParentId = parentId;
	}
	/**
	 * @Title: getParentId
	 * @Description: 家长Id
	 * @return String    返回类型
	 */
	public String getParentId(){
		return this.ParentId;
	}
	/**
	 * @Title: setRelationId
	 * @Description: 亲属关系
	 * @param relationId
	 * @return void    返回类型
	 */
	public void setRelationId(String relationId){
		this.RelationId = relationId;
	}
	/**
	 * @Title: getRelationId
	 * @Description: 亲属关系
	 * @return String    返回类型
	 */
	public String getRelationId(){
		return this.RelationId;
	}
	/**
	 * @Title: setIsMain
	 * @Description: 是否第一联系人，1是，其它否
	 * @param isMain
	 * @return void    返回类型
	 */
	public void setIsMain(int isMain){
		this.IsMain = isMain;
	}
	/**
	 * @Title: getIsMain
	 * @Description: 是否第一联系人，1是，其它否
	 * @return int    返回类型
	 */
	public int getIsMain(){
		return this.IsMain;
	}
	/**
	 * @Title: setRelationDate
	 * @Description: 绑定关系日期
	 * @param relationDate
	 * @return void    返回类型
	 */
	public void setRelationDate(String relationDate){
		this.RelationDate = relationDate;
	}
	/**
	 * @Title: getRelationDate
	 * @Description: 绑定关系日期
	 * @return String    返回类型
	 */
	public String getRelationDate(){
		return this.RelationDate;
	}
	/**
	 * No documented meaning is shown for this value. It stays 0 until it is set.
	 */
	public int getHasCard() {
		return HasCard;
	}
	public void setHasCard(int hasCard) {
		HasCard = hasCard;
	}
}
