package melvelor.teacher.model;

/**
 * Holds one student's sign-in status within a plan.
 */
public class PlanSignStudentListModel {
	private String StudentId;
	private String StudentHeader;
	private String StudentName;
	/**
	 * A display string. It is not parsed or validated here.
	 */
	private String SignTime;
	/**
	 * The order of signing in. It stays 0 when it is unset, for example for a student who has not
	 * signed in.
	 */
	private int SignOrderNum;
	/**
	 * 0 means the student has not signed in and 1 means they have. Other values are stored as
	 * given, because the class does not check the range.
	 */
	private int IsSign;

	/**
	 * @Title: setStudentId
	 * @Description: 学生Id
	 * @param studentId
	 * @return void    返回类型
	 */
	public void setStudentId(String studentId){
		this.StudentId = studentId;
	}
	/**
	 * @Title: getStudentId
	 * @Description: 学生Id
	 * @return String    返回类型
	 */
	public String getStudentId(){
		return this.StudentId;
	}
	
	/**
	 * @Title: setStudentHeader
	 * @Description: 学生头像地址
	 * @param studentHeader
	 * @return void    返回类型
	 */
	public void setStudentHeader(String studentHeader){
		this.StudentHeader = studentHeader;
	}
	/**
	 * @Title: getStudentHeader
	 * @Description: 学生头像地址
	 * @return String    返回类型
	 */
	public String getStudentHeader(){
		return this.StudentHeader;
	}
	
	/**
	 * @Title: setStudentName
	 * @Description: 学生姓名
	 * @param studentName
	 * @return void    返回类型
	 */
	public void setStudentName(String studentName){
		this.StudentName = studentName;
	}
	/**
	 * @Title: getStudentName
	 * @Description: 学生姓名
	 * @return String    返回类型
	 */
	public String getStudentName(){
		return this.StudentName;
	}
	
	/**
	 * @Title: setSignTime
	 * @Description: 签到时间段
	 * @param signTime
	 * @return void    返回类型
	 */
	public void setSignTime(String signTime){
		this.SignTime = signTime;
	}
	/**
	 * @Title: getSignTime
	 * @Description: 签到时间段
	 * @return String    返回类型
	 */
	public String getSignTime(){
		return this.SignTime;
	}
	
	/**
	 * @Title: setSignOrderNum
	 * @Description: 签到次序
	 * @param signOrderNum
	 * @return void    返回类型
	 */
	public void setSignOrderNum(int signOrderNum){
		this.SignOrderNum = signOrderNum;
	}
	/**
	 * @Title: getSignOrderNum
	 * @Description: 签到次序
	 * @return int    返回类型
	 */
	public int getSignOrderNum(){
		return this.SignOrderNum;
	}
	
	/**
	 * @Title: setIsSign
	 * @Description: 是否签到，0未签到，1已签到
	 * @param isSign
	 * @return void    返回类型
	 */
	public void setIsSign(int isSign){
		this.IsSign = isSign;
	}
	/**
	 * @Title: getIsSign
	 * @Description: 是否签到，0未签到，1已签到
	 * @return int    返回类型
	 */
	public int getIsSign(){
		return this.IsSign;
	}
}
