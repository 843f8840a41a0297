package melvelor.teacher.model;

import java.util.ArrayList;

/**
 * Holds one sign-in entry together with its photos, likes and comments. The counts and the lists
 * are set independently of each other.
 */
public class PlanSignListModel {
	private String SignId;
	private String PlanName;
	private String UserHeader;
	private String DisplayUserName;
	private String SignTime;
	private String SignContent;
	/**
	 * An empty path means there is no voice clip. A null path can also appear if the value was
	 * never set.
	 */
	private String VoicePath;
	/**
	 * Measured in seconds. It stays 0 when there is no voice clip.
	 */
	private int VoiceSecond;
	/**
	 * Accessed through setPhotoPathList and getPhotoPathList. The elements are SignPhotoModel
	 * objects, not path strings.
	 */
	private ArrayList<SignPhotoModel> PhotoList;
	/**
	 * This count is not computed from CommentList, so the two can differ. For example, CommentNum
	 * can be 12 while only 3 comments have been loaded.
	 */
	private int CommentNum;
	/**
	 * This count is kept separately from GoodList and is not updated when that list changes.
	 */
	private int GoodNum;
	/**
	 * Only 1 means the current user has liked the entry. Every other value means they have not.
	 */
	private int IsPraise;
	private ArrayList<String> GoodList;
	private ArrayList<PlanSignCommentModel> CommentList;

	/**
	 * @Title: setSignId
	 * @Description: 签到ID
	 * @param signId
	 * @return void    返回类型
	 */
	public void setSignId(String signId){
		this.SignId = signId;
	}
	/**
	 * @Title: getSignId
	 * @Description: 签到ID
	 * @return String    返回类型
	 */
	public String getSignId(){
		return this.SignId;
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
	 * @Title: setUserHeader
	 * @Description: 用户头像
	 * @param userHeader
	 * @return void    返回类型
	 */
	public void setUserHeader(String userHeader){
		this.UserHeader = userHeader;
	}
	/**
	 * @Title: getUserHeader
	 * @Description: 用户头像
	 * @return String    返回类型
	 */
	public String getUserHeader(){
		return this.UserHeader;
	}

	/**
	 * @Title: setDisplayUserName
	 * @Description: 显示用户
	 * @param displayUserName
	 * @return void    返回类型
	 */
	public void setDisplayUserName(String displayUserName){
		this.DisplayUserName = displayUserName;
	}
	/**
	 * @Title: getDisplayUserName
	 * @Description: 显示用户
	 * @return String    返回类型
	 */
	public String getDisplayUserName(){
		return this.DisplayUserName;
	}
	
	/**
	 * @Title: setSignTime
	 * @Description: 签到时间
	 * @param signTime
	 * @return void    返回类型
	 */
	public void setSignTime(String signTime){
		this.SignTime = signTime;
	}
	/**
	 * @Title: getSignTime
	 * @Description: 签到时间
	 * @return String    返回类型
	 */
	public String getSignTime(){
		return this.SignTime;
	}
	
	/**
	 * @Title: setSignContent
	 * @Description: 签到内容
	 * @param signContent
	 * @return void    返回类型
	 */
	public void setSignContent(String signContent){
		this.SignContent = signContent;
	}
	/**
	 * @Title: getSignContent
	 * @Description: 签到内容
	 * @return String    返回类型
	 */
	public String getSignContent(){
		return this.SignContent;
	}
	
	/**
	 * @Title: setVoicePath
	 * @Description: 签到语音地址，如果路径为空，表示无签到语音
	 * @param voicePath
	 * @return void    返回类型
	 */
	public void setVoicePath(String voicePath){
		this.VoicePath = voicePath;
	}
	/**
	 * @Title: getVoicePath
	 * @Description: 签到语音地址，如果路径为空，表示无签到语音
	 * @return String    返回类型
	 */
	public String getVoicePath(){
		return this.VoicePath;
	}

	/**
	 * @Title: setVoiceSecond
	 * @Description: 签到语音时长，单位秒
	 * @param voiceSecond
	 * @return void    返回类型
	 */
	public void setVoiceSecond(int voiceSecond){
		this.VoiceSecond = voiceSecond;
	}
	/**
	 * @Title: getVoiceSecond
	 * @Description: 签到语音时长，单位秒
	 * @return int    返回类型
	 */
	public int getVoiceSecond(){
		return this.VoiceSecond;
	}

	/**
	 * @Title: setPhotoPathList
	 * @Description: 签到图片列表
	 * @param photoPathList
	 * @return void    返回类型
	 */
	public void setPhotoPathList(ArrayList<SignPhotoModel> photoPathList){
		this.PhotoList = photoPathList;
	}
	/**
	 * @Title: getPhotoPathList
	 * @Description: 签到图片列表
	 * @return ArrayList<SignPhotoModel>    返回类型
	 */
	public ArrayList<SignPhotoModel> getPhotoPathList(){
		return this.PhotoList;
	}
	
	/**
	 * @Title: setCommentNum
	 * @Description: 评价数量
	 * @param commentNum
	 * @return void    返回类型
	 */
	public void setCommentNum(int commentNum){
		this.CommentNum = commentNum;
	}
	/**
	 * @Title: getCommentNum
	 * @Description: 评价数量
	 * @return int    返回类型
	 */
	public int getCommentNum(){
		return this.CommentNum;
	}
	
	/**
	 * @Title: setGoodNum
	 * @Description: 赞的数量
	 * @param goodNum
	 * @return void    返回类型
	 */
	public void setGoodNum(int goodNum){
		this.GoodNum = goodNum;
	}
	/**
	 * @Title: getGoodNum
	 * @Description: 赞的数量
	 * @return int    返回类型
	 */
	public int getGoodNum(){
		return this.GoodNum;
	}
	
	/**
	 * @Title: setIsPraise
	 * @Description: 当前登录用户是否赞过，1是，其它否
	 * @param isPraise
	 * @return void    返回类型
	 */
	public void setIsPraise(int isPraise){
		this.IsPraise = isPraise;
	}
	/**
	 * @Title: getIsPraise
	 * @Description: 当前登录用户是否赞过，1是，其它否
	 * @return int    返回类型
	 */
	public int getIsPraise(){
		return this.IsPraise;
	}
	
	/**
	 * @Title: setGoodList
	 * @Description: 点赞头像
	 * @param goodList
	 * @return void    返回类型
	 */
	public void setGoodList(ArrayList<String> goodList){
		this.GoodList = goodList;
	}
	/**
	 * @Title: getGoodList
	 * @Description: 点赞头像
	 * @return ArrayList<String>    返回类型
	 */
	public ArrayList<String> getGoodList(){
		return this.GoodList;
	}
	
	/**
	 * @Title: setCommentList
	 * @Description: 评论列表
	 * @param commentList
	 * @return void    返回类型
	 */
	public void setCommentList(ArrayList<PlanSignCommentModel> commentList){
		this.CommentList = commentList;
	}
	/**
	 * @Title: getCommentList
	 * @Description: 评论列表
	 * @return ArrayList<PlanSignCommentModel>    返回类型
	 */
	public ArrayList<PlanSignCommentModel> getCommentList(){
		return this.CommentList;
	}
}
