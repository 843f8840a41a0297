package melvelor.teacher.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the JVM derives one from the class shape. Adding or
 * removing members invalidates serialized copies saved earlier.
 */
public class PlanListModel implements Serializable {
	/**
	 * This is an id separate from PlanId. It is set only through setClassPlanId and is not derived
	 * from PlanId.
	 */
	private String ClassPlanId;
	private String PlanId;
	private String PlanName;
	private String PlanLogo;
	private String PlanBanner;
	private String KeyIntro;
	private String Alert;
	/**
	 * Only 1 means joined. The default 0 and every other value mean not joined.
	 */
	private int IsJoin;
	private String ArticleUrl;

	/**
	 * @Title: setPlanId
	 * @Description: 计划Id
	 * @param planId
	 * @return void    返回类型
	 */
	public void setPlanId(String planId){
		this.PlanId = planId;
	}
	/**
	 * @Title: getPlanId
	 * @Description: 计划Id
	 * @return String    返回类型
	 */
	public String getPlanId(){
		return this.PlanId;
	}
	
	/**
	 * @Title: setPlanName
	 * @Description: 计划名称
	 * @param planName
	 * @return void    返回类型
	 */
	public void setPlanName(String planName){
		this.PlanName = planName;
	}
	/**
	 * @Title: getPlanName
	 * @Description: 计划名称
	 * @return String    返回类型
	 */
	public String getPlanName(){
		return this.PlanName;
	}
	
	/**
	 * @Title: setPlanLogo
	 * @Description: 计划名称 LOGO
	 * @param planLogo
	 * @return void    返回类型
	 */
	public void setPlanLogo(String planLogo){
		this.PlanLogo = planLogo;
	}
	/**
	 * @Title: getPlanLogo
	 * @Description: 计划名称 LOGO
	 * @return String    返回类型
	 */
	public String getPlanLogo(){
		return this.PlanLogo;
	}
	
	/**
	 * @Title: setPlanBanner
	 * @Description: 计划主题 Banner Logo
	 * @param planBanner
	 * @return void    返回类型
	 */
	public void setPlanBanner(String planBanner){
		this.PlanBanner = planBanner;
	}
	/**
	 * @Title: getPlanBanner
	 * @Description: 计划主题 Banner Logo
	 * @return String    返回类型
	 */
	public String getPlanBanner(){
		return this.PlanBanner;
	}
	
	/**
	 * @Title: setKeyIntro
	 * @Description: 计划关键词介绍
	 * @param keyIntro
	 * @return void    返回类型
	 */
	public void setKeyIntro(String keyIntro){
		this.KeyIntro = keyIntro;
	}
	/**
	 * @Title: getKeyIntro
	 * @Description: 计划关键词介绍
	 * @return String    返回类型
	 */
	public String getKeyIntro(){
		return this.KeyIntro;
	}
	
	/**
	 * @Title: setAlert
	 * @Description: 计划温馨提示
	 * @param alert
	 * @return void    返回类型
	 */
	public void setAlert(String alert){
		this.Alert = alert;
	}
	/**
	 * @Title: getAlert
	 * @Description: 计划温馨提示
	 * @return String    返回类型
	 */
	public String getAlert(){
		return this.Alert;
	}
	
	/**
	 * @Title: setIsJoin
	 * @Description: 该明星达人是否已经添加，1是，其它否
	 * @param isJoin
	 * @return void    返回类型
	 */
	public void setIsJoin(int isJoin){
		this.IsJoin = isJoin;
	}
	/**
	 * @Title: getIsJoin
	 * @Description: 该明星达人是否已经添加，1是，其它否
	 * @return int    返回类型
	 */
	public int getIsJoin(){
		return this.IsJoin;
	}
	
	/**
	 * @Title: setClassPlanId
	 * @Description: 班级对应计划Id
	 * @param classPlanId
	 * @return void    返回类型
	 */
	public void setClassPlanId(String classPlanId){
		this.ClassPlanId = classPlanId;
	}
	/**
	 * @Title: getClassPlanId
	 * @Description: 班级对应计划Id
	 * @return String    返回类型
	 */
	public String getClassPlanId(){
		return this.ClassPlanId;
	}
	/**
	 * @Title: setArticleUrl
	 * @Description: 计划文章地址Url
	 * @param articleUrl
	 * @return void    返回类型
	 */
	public void setArticleUrl(String articleUrl){
		this.ArticleUrl = articleUrl;
	}
	/**
	 * @Title: getArticleUrl
	 * @Description: 计划文章地址Url
	 * @return String    返回类型
	 */
	public String getArticleUrl(){
		return this.ArticleUrl;
	}
}
