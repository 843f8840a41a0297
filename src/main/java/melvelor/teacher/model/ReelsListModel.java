package melvelor.teacher.model;

/**
 * Fields here are lowercase, unlike most other models, so the accessor names are the only
 * consistent way to refer to them.
 */
public class ReelsListModel {
	private String id;
	private String coverIMG;
	private String name;
	/**
	 * This field has no Javadoc. It stays null until setHeadPhoto runs.
	 */
	private String headPhoto;

	/**
	 * @Title: setId
	 * @Description: 精彩细节Id
	 * @param id
	 * @return void    返回类型
	 */
	public void setId(String id){
		this.id = id;
	}
	/**
	 * @Title: getId
	 * @Description: 精彩细节Id
	 * @return String    返回类型
	 */
	public String getId(){
		return this.id;
	}
	
	/**
	 * @Title: setCoverIMG
	 * @Description: 精彩细节封面图
	 * @param coverIMG
	 * @return void    返回类型
	 */
	public void setCoverIMG(String coverIMG){
		this.coverIMG = coverIMG;
	}
	/**
	 * @Title: getCoverIMG
	 * @Description: 精彩细节封面图
	 * @return String    返回类型
	 */
	public String getCoverIMG(){
		return this.coverIMG;
	}
	
	/**
	 * @Title: setName
	 * @Description: 精彩细节名称
	 * @param name
	 * @return void    返回类型
	 */
	public void setName(String name){
		this.name = name;
	}
	/**
	 * @Title: getName
	 * @Description: 精彩细节名称
	 * @return String    返回类型
	 */
	public String getName(){
		return this.name;
	}
	public String getHeadPhoto() {
		return headPhoto;
	}
	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}
	  
	
}
