package melvelor.teacher.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one plan together with its articles. Unlike its article items, this class does not
 * implement Serializable.
 */
public class PlanInfoModel {
	private String PlanId;
	private String PlanName;
	private String PlanBanner;
	private String PlanIntro;
	private String Alert;
	/**
	 * The field is declared as ArrayList, but the getter exposes it only as a List.
	 */
	private ArrayList<PlanArticleModel> PlanArticleList;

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
	 * @Title: setPlanIntro
	 * @Description: 计划介绍
	 * @param planIntro
	 * @return void    返回类型
	 */
	public void setPlanIntro(String planIntro){
		this.PlanIntro = planIntro;
	}
	/**
	 * @Title: getPlanIntro
	 * @Description: 计划介绍
	 * @return String    返回类型
	 */
	public String getPlanIntro(){
		return this.PlanIntro;
	}
	
	/**
	 * @Title: setPlanArticleList
	 * @Description: 计划文章列表
	 * @param planArticleList
	 * @return void    返回类型
	 */
	public void setPlanArticleList(ArrayList<PlanArticleModel> planArticleList){
		this.PlanArticleList = planArticleList;
	}
	/**
	 * @Title: getPlanArticleList
	 * @Description: 计划文章列表
	 * @return List<PlanArticleModel>    返回类型
	 */
	public List<PlanArticleModel> getPlanArticleList(){
		return this.PlanArticleList;
	}
}
