package melvelor.teacher.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable with no serialVersionUID, so the JVM derives one from the class shape. Adding or
 * removing members changes it, and older serialized copies will then fail to load.
 */
public class PaperInfoModel implements Serializable {
	private String TeacherPaperId;
	private String PaperName;
	private String Description;
	/**
	 * Every TeacherQuestionModel in this list must also be Serializable, or writing the whole
	 * object throws NotSerializableException.
	 */
	private ArrayList<TeacherQuestionModel> QuestionList;

	/**
	 * @Title: setPaperId
	 * @Description: 作业Id
	 * @param paperId
	 * @return void    返回类型
	 */
	public void setPaperId(String paperId){
		this.TeacherPaperId = paperId;
	}
	/**
	 * @Title: getPaperId
	 * @Description: 作业Id
	 * @return String    返回类型
	 */
	public String getPaperId(){
		return this.TeacherPaperId;
	}
	
	/**
	 * @Title: setPaperName
	 * @Description: 作业名称
	 * @param paperName
	 * @return void    返回类型
	 */
	public void setPaperName(String paperName){
		this.PaperName = paperName;
	}
	/**
	 * @Title: getPaperName
	 * @Description: 作业名称
	 * @return String    返回类型
	 */
	public String getPaperName(){
		return this.PaperName;
	}

	/**
	 * @Title: setDescription
	 * @Description: 说明
	 * @param description
	 * @return void    返回类型
	 */
	public void setDescription(String description){
		this.Description = description;
	}
	/**
	 * @Title: getDescription
	 * @Description: 说明
	 * @return String    返回类型
	 */
	public String getDescription(){
		return this.Description;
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
