package melvelor.teacher.model;

/**
 * Holds one student's statistics row for a plan. Every count is a plain int that defaults to 0.
 */
public class PlanStatisticsModel {
	private String StudentId;
	/**
	 * Stored as given. The class does not check that ranks are unique or that they start at 1.
	 */
	private int Rank;
	private String StudentName;
	private String StudentHeader;
	private int InsistDays;
	/**
	 * Nothing here keeps ContinueDays no greater than InsistDays. For example, with 10 days in
	 * total, the consecutive run should be 10 or less.
	 */
	private int ContinueDays;
	private int FirstSignNum;
	/**
	 * Only 1 means complete. The default 0 and any other value mean not complete.
	 */
	private int IsComplete;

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
	 * @Title: setRank
	 * @Description: 班级排名
	 * @param rank
	 * @return void    返回类型
	 */
	public void setRank(int rank){
		this.Rank = rank;
	}
	/**
	 * @Title: getRank
	 * @Description: 班级排名
	 * @return int    返回类型
	 */
	public int getRank(){
		return this.Rank;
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
	 * @Title: setInsistDays
	 * @Description: 累计坚持天数
	 * @param insistDays
	 * @return void    返回类型
	 */
	public void setInsistDays(int insistDays){
		this.InsistDays = insistDays;
	}
	/**
	 * @Title: getInsistDays
	 * @Description: 累计坚持天数
	 * @return int    返回类型
	 */
	public int getInsistDays(){
		return this.InsistDays;
	}
	
	/**
	 * @Title: setContinueDays
	 * @Description: 连续坚持天数
	 * @param continueDays
	 * @return void    返回类型
	 */
	public void setContinueDays(int continueDays){
		this.ContinueDays = continueDays;
	}
	/**
	 * @Title: getContinueDays
	 * @Description: 连续坚持天数
	 * @return int    返回类型
	 */
	public int getContinueDays(){
		return this.ContinueDays;
	}
	
	/**
	 * @Title: setFirstSignNum
	 * @Description: 取得头名次数
	 * @param firstSignNum
	 * @return void    返回类型
	 */
	public void setFirstSignNum(int firstSignNum){
		this.FirstSignNum = firstSignNum;
	}
	/**
	 * @Title: getFirstSignNum
	 * @Description: 取得头名次数
	 * @return int    返回类型
	 */
	public int getFirstSignNum(){
		return this.FirstSignNum;
	}
	
	/**
	 * @Title: setIsComplete
	 * @Description: 本期计划是否完成，1是，其它否
	 * @param isComplete
	 * @return void    返回类型
	 */
	public void setIsComplete(int isComplete){
		this.IsComplete = isComplete;
	}
	/**
	 * @Title: getIsComplete
	 * @Description: 本期计划是否完成，1是，其它否
	 * @return int    返回类型
	 */
	public int getIsComplete(){
		return this.IsComplete;
	}
}
