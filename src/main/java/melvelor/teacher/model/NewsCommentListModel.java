/*
 * Holds one comment on a news item together with its replies: author name and photo, text, add
 * date, adder id, a like count and flags, and ids for the reply target and parent.
 * ChildCommentList nests more models of this same type, so a thread forms a tree that callers walk
 * recursively. That list stays null until set.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

/**
 * 资讯评论列表数据模型
 * 
 */
public class NewsCommentListModel {

	private String Id;
	private String UserName;
	private String HeadPhoto;
	private String Content;
	private String AddDate;
	private String AdderId;
	/**
	 * GoodNum and IsGood are separate fields; nothing here updates the count when the flag
	 * changes.
	 */
	private int GoodNum;
	private int IsGood;
	private int IsManage;
	private String ReplyId;
	private String ParentId;
	private String ReplyUserName;
	/**
	 * Null until setChildCommentList runs, so readers should check before iterating.
	 */
	private ArrayList<NewsCommentListModel> ChildCommentList;

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getId() {
		return this.Id;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public String getUserName() {
		return this.UserName;
	}

	public void setHeadPhoto(String HeadPhoto) {
		this.HeadPhoto = HeadPhoto;
	}

	public String getHeadPhoto() {
		return this.HeadPhoto;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public String getContent() {
		return this.Content;
	}

	public void setAddDate(String AddDate) {
		this.AddDate = AddDate;
	}

	public String getAddDate() {
		return this.AddDate;
	}

	public void setAdderId(String AdderId) {
		this.AdderId = AdderId;
	}

	public String getAdderId() {
		return this.AdderId;
	}

	public void setGoodNum(int GoodNum) {
		this.GoodNum = GoodNum;
	}

	public int getGoodNum() {
		return this.GoodNum;
	}

	public void setIsGood(int IsGood) {
		this.IsGood = IsGood;
	}

	public int getIsGood() {
		return this.IsGood;
	}

	public void setIsManage(int IsManage) {
		this.IsManage = IsManage;
	}

	public int getIsManage() {
		return this.IsManage;
	}

	public String getReplyUserName() {
		return ReplyUserName;
	}

	public void setReplyUserName(String replyUserName) {
		ReplyUserName = replyUserName;
	}

	public ArrayList<NewsCommentListModel> getChildCommentList() {
		return ChildCommentList;
	}

	public void setChildCommentList(
			ArrayList<NewsCommentListModel> childCommentList) {
		ChildCommentList = childCommentList;
	}

	/**
	 * This class has no setter for ReplyId, so only code that writes the field directly can fill
	 * it.
	 */
	public String getReplyId() {
		return ReplyId;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

}
