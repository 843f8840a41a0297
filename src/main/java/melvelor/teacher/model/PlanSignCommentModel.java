package melvelor.teacher.model;

import java.util.ArrayList;

/**
 * A comment node whose replies are PlanSignCommentModel objects of the same type, so a whole
 * thread is a tree.
 */
public class PlanSignCommentModel {
	private String CommentId;
	private String SenderName;
	private String SenderPhoto;
	private String Content;
	/**
	 * An empty path means there is no voice clip. A null path is also possible when the value was
	 * never set, so check for both.
	 */
	private String VoicePath;
	/**
	 * Only meaningful when VoicePath is non-empty. It stays 0 when no voice clip is present.
	 */
	private int VoiceSecond;
	private String AddDate;
	private String ShowTime;
	/**
	 * Only 1 means a teacher. The default 0 and any other value mean not a teacher.
	 */
	private int IsTeacher;
	/**
	 * Only 1 means the comment comes from something the current user manages. Every other value
	 * means it does not.
	 */
	private int IsManage;
	private String ReplayUserName;
	/**
	 * A value of null means either no replies or replies that were never loaded. Code that walks
	 * the tree must check for null at each level.
	 */
	private ArrayList<PlanSignCommentModel> ChildComment;

	/**
	 * @Title: setCommentId
	 * @Description: 评论Id
	 * @param commentId
	 * @return void    返回类型
	 */
	public void setCommentId(String commentId){
		this.CommentId = commentId;
	}
	/**
	 * @Title: getCommentId
	 * @Description: 评论Id
	 * @return String    返回类型
	 */
	public String getCommentId(){
		return this.CommentId;
	}
	
	/**
	 * @Title: setSenderName
	 * @Description: 发送者姓名
	 * @param senderName
	 * @return void    返回类型
	 */
	public void setSenderName(String senderName){
		this.SenderName = senderName;
	}
	/**
	 * @Title: getSenderName
	 * @Description: 发送者姓名
	 * @return String    返回类型
	 */
	public String getSenderName(){
		return this.SenderName;
	}
	
	/**
	 * @Title: setSenderPhoto
	 * @Description: 发送者头像
	 * @param senderPhoto
	 * @return void    返回类型
	 */
	public void setSenderPhoto(String senderPhoto){
		this.SenderPhoto = senderPhoto;
	}
	/**
	 * @Title: getSenderPhoto
	 * @Description: 发送者头像
	 * @return String    返回类型
	 */
	public String getSenderPhoto(){
		return this.SenderPhoto;
	}

	/**
	 * @Title: setContent
	 * @Description: 评论内容
	 * @param content
	 * @return void    返回类型
	 */
	public void setContent(String content){
		this.Content = content;
	}
	/**
	 * @Title: getContent
	 * @Description: 评论内容
	 * @return String    返回类型
	 */
	public String getContent(){
		return this.Content;
	}
	
	/**
	 * @Title: setVoicePath
	 * @Description: 语音地址，如果路径为空，表示无语音
	 * @param voicePath
	 * @return void    返回类型
	 */
	public void setVoicePath(String voicePath){
		this.VoicePath = voicePath;
	}
	/**
	 * @Title: getVoicePath
	 * @Description: 语音地址，如果路径为空，表示无语音
	 * @return String    返回类型
	 */
	public String getVoicePath(){
		return this.VoicePath;
	}

	/**
	 * @Title: setVoiceSecond
	 * @Description: 语音时长
	 * @param voiceSecond
	 * @return void    返回类型
	 */
	public void setVoiceSecond(int voiceSecond){
		this.VoiceSecond = voiceSecond;
	}
	/**
	 * @Title: getVoiceSecond
	 * @Description: 语音时长
	 * @return int    返回类型
	 */
	public int getVoiceSecond(){
		return this.VoiceSecond;
	}
	
	/**
	 * @Title: setAddDate
	 * @Description: 添加时间
	 * @param addDate
	 * @return void    返回类型
	 */
	public void setAddDate(String addDate){
		this.AddDate = addDate;
	}
	/**
	 * @Title: getAddDate
	 * @Description: 添加时间
	 * @return String    返回类型
	 */
	public String getAddDate(){
		return this.AddDate;
	}
	
	/**
	 * @Title: setShowTime
	 * @Description: 显示时间
	 * @param showTime
	 * @return void    返回类型
	 */
	public void setShowTime(String showTime){
		this.ShowTime = showTime;
	}
	/**
	 * @Title: getShowTime
	 * @Description: 显示时间
	 * @return String    返回类型
	 */
	public String getShowTime(){
		return this.ShowTime;
	}
	
	/**
	 * @Title: setIsTeacher
	 * @Description: 是否是老师，1是，其它不是
	 * @param isTeacher
	 * @return void    返回类型
	 */
	public void setIsTeacher(int isTeacher){
		this.IsTeacher = isTeacher;
	}
	/**
	 * @Title: getIsTeacher
	 * @Description: 是否是老师，1是，其它不是
	 * @return int    返回类型
	 */
	public int getIsTeacher(){
		return this.IsTeacher;
	}

	/**
	 * @Title: getIsManage
	 * @Description: 是否来源于我管理的地方，1是，其它否
	 * @return int    返回类型
	 */
	public int getIsManage() {
		return IsManage;
	}
	/**
	 * @Title: setIsManage
	 * @Description: 是否来源于我管理的地方，1是，其它否
	 * @param isManage
	 * @return void    返回类型
	 */
	public void setIsManage(int isManage) {
		this.IsManage = isManage;
	}
	
	/**
	 * @Title: setReplayUserName
	 * @Description: 回复者的姓名
	 * @param replayUserName
	 * @return void    返回类型
	 */
	public void setReplayUserName(String replayUserName){
		this.ReplayUserName = replayUserName;
	}
	/**
	 * @Title: getReplayUserName
	 * @Description: 回复者的姓名
	 * @return String    返回类型
	 */
	public String getReplayUserName(){
		return this.ReplayUserName;
	}
	
	/**
	 * @Title: setChildComment
	 * @Description: 子评论列表
	 * @param childComment
	 * @return void    返回类型
	 */
	public void setChildComment(ArrayList<PlanSignCommentModel> childComment){
		this.ChildComment = childComment;
	}
	/**
	 * @Title: getChildComment
	 * @Description: 子评论列表
	 * @return ArrayList<PlanSignCommentModel>    返回类型
	 */
	public ArrayList<PlanSignCommentModel> getChildComment(){
		return this.ChildComment;
	}
	
}
