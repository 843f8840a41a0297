/*
 * Holds one row of the class plan list: id, name, logo, start and end dates, total and elapsed
 * days, joined and persisting student counts, status, and a list of student header strings.
 * Accessors read and overwrite fields with no checks. It is Serializable, so serializing a row
 * also writes StudentHeaderList, an ArrayList of Strings.
 */
package melvelor.teacher.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 班级计划列表实体类
 * 
 */
public class ClassPlanListModel implements Serializable {
	private String ClassPlanId; // 班级计划id
	private String PlanName; // 计划名称
	private String PlanLogo; // 计划logo
	private String StartDate; // 开始日期
	private String EndDate; // 结束日期
	private int TotalDays; // 总天数
	private int ContinueDays; // 过了多少天
	private int JoinStudentNum; // 参加学生数量
	/**
	 * Nothing ties SignStudentNum to JoinStudentNum, and each reads 0 until set.
	 */
	private int SignStudentNum; // 坚持学生数量
	/**
	 * Any int is stored here. ClassPlanInfoModel's PlanStatus also lists 3 for an unpublished
	 * plan.
	 */
	private int PlanStatus; // 计划状态 0：未开始 1 ：正在进行 2：结束
	private ArrayList<String> StudentHeaderList;

	public String getClassPlanId() {
		return ClassPlanId;
	}

	public void setClassPlanId(String classPlanId) {
		ClassPlanId = classPlanId;
	}

	public String getPlanName() {
		return PlanName;
	}

	public void setPlanName(String planName) {
		PlanName = planName;
	}

	public String getPlanLogo() {
		return PlanLogo;
	}

	public void setPlanLogo(String planLogo) {
		PlanLogo = planLogo;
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

	public ArrayList<String> getStudentHeaderList() {
		return StudentHeaderList;
	}

	public void setStudentHeaderList(ArrayList<String> studentHeaderList) {
		StudentHeaderList = studentHeaderList;
	}

}
