package melvelor.teacher.model;

import java.util.ArrayList;

/**
 * Holds the result of submitting an assignment. The scalar fields are plain ints that default to 0
 * when unset.
 */
public class PaperResultModel {
	private String TeacherPaperId;
	private String PaperTitle;
	private String PaperDate;
	private int Score;
	private String ScoreWord;
	private int CompleteOrder;
	private int InsistDays;
	private int ExamTime;
	private ArrayList<TeacherQuestionModel> QuestionList;
	/**
	 * An unset value stays 0, which is neither 1 (success) nor -1 (failure). Test for 1 explicitly
	 * instead of testing for "not -1".
	 */
	private int IsSuccess;
	private String ErrorMsg;

	/**
	 * @Title: setIsSuccess
	 * @Description: 1成功，-1失败
	 * @param isSuccess
	 * @return void    返回类型
	 */
	public void setIsSuccess(int isSuccess){
		this.IsSuccess = isSuccess;
	}
	/**
	 * @Title: getIsSuccess
	 * @Description: 1成功，-1失败
	 * @return int    返回类型
	 */
	public int getIsSuccess(){
		return this.IsSuccess;
	}

	/**
	 * @Title: setErrorMsg
	 * @Description: 错误信息
	 * @param errorMsg
	 * @return void    返回类型
	 */
	public void setErrorMsg(String errorMsg){
		this.ErrorMsg = errorMsg;
	}
	/**
	 * @Title: getErrorMsg
	 * @Description: 错误信息
	 * @return String    返回类型
	 */
	public String getErrorMsg(){
		return this.ErrorMsg;
	}

	/**
	 * @Title: setTeacherPaperId
	 * @Description: 作业Id
	 * @param teacherPaperId
	 * @return void    返回类型
	 */
	public void setTeacherPaperId(String teacherPaperId){
		this.TeacherPaperId = teacherPaperId;
	}
	/**
	 * @Title: getTeacherPaperId
	 * @Description: 作业Id
	 * @return String    返回类型
	 */
	public String getTeacherPaperId(){
		return this.TeacherPaperId;
	}
	
	/**
	 * @Title: setPaperTitle
	 * @Description: 作业标题
	 * @param paperTitle
	 * @return void    返回类型
	 */
	public void setPaperTitle(String paperTitle){
		this.PaperTitle = paperTitle;
	}
	/**
	 * @Title: getPaperTitle
	 * @Description: 作业标题
	 * @return String    返回类型
	 */
	public String getPaperTitle(){
		return this.PaperTitle;
	}
	
	/**
	 * @Title: setPaperDate
	 * @Description: 作业日期，如：04月25日 周五
	 * @param paperDate
	 * @return void    返回类型
	 */
	public void setPaperDate(String paperDate){
		this.PaperDate = paperDate;
	}
	/**
	 * @Title: getPaperDate
	 * @Description: 作业日期，如：04月25日 周五
	 * @return String    返回类型
	 */
	public String getPaperDate(){
		return this.PaperDate;
	}
	
	/**
	 * @Title: setScore
	 * @Description: 作业得分
	 * @param score
	 * @return void    返回类型
	 */
	public void setScore(int score){
		this.Score = score;
	}
	/**
	 * @Title: getScore
	 * @Description: 作业得分
	 * @return int    返回类型
	 */
	public int getScore(){
		return this.Score;
	}
	
	/**
	 * @Title: setScoreWord
	 * @Description: 作业得分称号
	 * @param scoreWord
	 * @return void    返回类型
	 */
	public void setScoreWord(String scoreWord){
		this.ScoreWord = scoreWord;
	}
	/**
	 * @Title: getScoreWord
	 * @Description: 作业得分称号
	 * @return String    返回类型
	 */
	public String getScoreWord(){
		return this.ScoreWord;
	}
	
	/**
	 * @Title: setCompleteOrder
	 * @Description: 当天题目完成次序
	 * @param completeOrder
	 * @return void    返回类型
	 */
	public void setCompleteOrder(int completeOrder){
		this.CompleteOrder = completeOrder;
	}
	/**
	 * @Title: getCompleteOrder
	 * @Description: 当天题目完成次序
	 * @return int    返回类型
	 */
	public int getCompleteOrder(){
		return this.CompleteOrder;
	}
	
	/**
	 * @Title: setInsistDays
	 * @Description: 累计完成天数
	 * @param insistDays
	 * @return void    返回类型
	 */
	public void setInsistDays(int insistDays){
		this.InsistDays = insistDays;
	}
	/**
	 * @Title: getInsistDays
	 * @Description: 累计完成天数
	 * @return int    返回类型
	 */
	public int getInsistDays(){
		return this.InsistDays;
	}
	
	/**
	 * @Title: setExamTime
	 * @Description: 答题用时，单位秒
	 * @param examTime
	 * @return void    返回类型
	 */
	public void setExamTime(int examTime){
		this.ExamTime = examTime;
	}
	/**
	 * @Title: getExamTime
	 * @Description: 答题用时，单位秒
	 * @return int    返回类型
	 */
	public int getExamTime(){
		return this.ExamTime;
	}

	/**
	 * @Title: setQuestionList
	 * @Description: 答题列表
	 * @param questionList
	 * @return void    返回类型
	 */
	public void setQuestionList(ArrayList<TeacherQuestionModel> questionList){
		this.QuestionList = questionList;
	}
	/**
	 * @Title: getQuestionList
	 * @Description: 答题列表
	 * @return ArrayList<TeacherQuestionModel>    返回类型
	 */
	public ArrayList<TeacherQuestionModel> getQuestionList(){
		return this.QuestionList;
	}
}
