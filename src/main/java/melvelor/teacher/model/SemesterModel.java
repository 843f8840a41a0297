package melvelor.teacher.model;

/**
 * Holds one semester entry with an id, a display name and an attached object.
 */
public class SemesterModel {
	private String Id;
	private String DisplayName;
	/**
	 * Can hold any type. Callers must cast it back, and a wrong cast throws ClassCastException.
	 */
	private Object Tag;

	/**
	 * @Title: setId
	 * @Description: 学期Id
	 * @param id
	 * @return void    返回类型
	 */
	public void setId(String id){
		this.Id = id;
	}

	/**
	 * @Title: getId
	 * @Description: 学期Id
	 * @return String    返回类型
	 */
	public String getId(){
		return this.Id;
	}

	/**
	 * @Title: setDisplayName
	 * @Description: 学期显示名称
	 * @param displayName
	 * @return void    返回类型
	 */
	public void setDisplayName(String displayName){
		this.DisplayName = displayName;
	}

	/**
	 * @Title: getDisplayName
	 * @Description: 学期显示名称
	 * @return String    返回类型
	 */
	public String getDisplayName(){
		return this.DisplayName;
	}

	/**
	 * @Title: setTag
	 * @Description: 学期标签数据对象
	 * @param tag
	 * @return void    返回类型
	 */
	public void setTag(Object tag){
		this.Tag = tag;
	}

	/**
	 * @Title: getTag
	 * @Description: 学期标签数据对象
	 * @return Object    返回类型
	 */
	public Object getTag(){
		return this.Tag;
	}
}
