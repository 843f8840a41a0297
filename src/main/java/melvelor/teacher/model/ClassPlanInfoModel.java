/*
 * Holds the full detail of one class plan: ids, name, background, dates, day counts, joined and
 * persisting student counts, status, introduction, an H5 page address and a list of student header
 * strings. Getters return fields as stored, and setters overwrite them without checks. Compared
 * with ClassPlanListModel it adds PlanId, Background, PlanIntro and ArticleUrl, lacks PlanLogo,
 * and is not Serializable.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

/**
 * 班级计划详情实体类
 * 
 */
public class ClassPlanInfoModel {
	private String ClassPlanId; // 班级计划id
	private String PlanId; // 计划id
	private String PlanName; // 计划名称
	private String Background; // 计划背景图
	/**
	 * Dates are plain strings. No format is enforced, and nothing compares StartDate with EndDate.
	 */
	private String StartDate; // 开始日期
	private String EndDate; // 结束日期
	private int TotalDays; // 总天数
	/**
	 * Both counts are stored independently, so nothing keeps ContinueDays within 0..TotalDays; for
	 * example, 35 of 30 would be kept as is.
	 */
	private int ContinueDays; // 过了多少天
	private int JoinStudentNum; // 参加学生数量
	private int SignStudentNum; // 坚持学生数量
	/**
	 * Any int is accepted, and values beyond the four listed are stored unchanged.
	 */
	private int PlanStatus; // 计划状态 0：未开始 1 ：正在进行 2：结束 3：未发布
	private String PlanIntro; // 计划介绍
	private String ArticleUrl; // 计划详情H5访问地址
	private ArrayList<String> StudentHeaderList;

	public String getClassPlanId() {
		return ClassPlanId;
	}

	public void setClassPlanId(String classPlanId) {
		ClassPlanId = classPlanId;
	}

	public String getPlanId() {
		return PlanId;
	}

	public void setPlanId(String planId) {
		PlanId = planId;
	}

	public String getPlanName() {
		return PlanName;
	}

	public void setPlanName(String planName) {
		PlanName = planName;
	}

	public String getBackground() {
		return Background;
	}

	public void setBackground(String background) {
		Background = background;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public int getTotalDays() {
		return TotalDays;
	}

	public void setTotalDays(int totalDays) {
		TotalDays = totalDays;
	}

	public int getContinueDays() {
		return ContinueDays;
	}

	public void setContinueDays(int continueDays) {
		ContinueDays = continueDays;
	}

	public int getJoinStudentNum() {
		return JoinStudentNum;
	}

	public void setJoinStudentNum(int joinStudentNum) {
		JoinStudentNum = joinStudentNum;
	}

	public int getSignStudentNum() {
		return SignStudentNum;
	}

	public void setSignStudentNum(int signStudentNum) {
		SignStudentNum = signStudentNum;
	}

	public int getPlanStatus() {
		return PlanStatus;
	}

	public void setPlanStatus(int planStatus) {
		PlanStatus = planStatus;
	}

	public String getPlanIntro() {
		return PlanIntro;
	}

	public void setPlanIntro(String planIntro) {
		PlanIntro = planIntro;
	}

	public String getArticleUrl() {
		return ArticleUrl;
	}

	public void setArticleUrl(String articleUrl) {
		ArticleUrl = articleUrl;
	}

	public ArrayList<String> getStudentHeaderList() {
		return StudentHeaderList;
	}

	/**
	 * Keeps the caller's ArrayList itself, so later changes to it appear through
	 * getStudentHeaderList.
	 */
	public void setStudentHeaderList(ArrayList<String> studentHeaderList) {
		StudentHeaderList = studentHeaderList;
	}
}
