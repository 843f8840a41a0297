/*
 * Holds one comment on a class dynamic: id, sender name, photo and id, text, date, display time,
 * teacher and manage ints, nested child comments, and the name of the user replied to. Because
 * ChildComment holds the same type, comments form a tree of any depth, built through
 * setChildComment.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

public class CommentDynamicModel {
	private String CommentId;
	private String SenderName;
	private String SenderPhoto;
	private String Content;
	private String SenderId;
	private String AddDate;
	private String ShowTime;
	private int IsTeacher;
	private int IsManage;
	/**
	 * Null until set, so code walking the replies must handle a null list as well as an empty one.
	 * The setter stores the caller's ArrayList without copying.
	 */
	private ArrayList<CommentDynamicModel> ChildComment;
	/**
	 * Stored independently of SenderName. Nothing here fills it from a parent comment.
	 */
	private String ReplayUserName;

	public String getCommentId() {
		return CommentId;
	}

	public void setCommentId(String commentId) {
		CommentId = commentId;
	}

	public String getSenderName() {
		return SenderName;
	}

	public void setSenderName(String senderName) {
		SenderName = senderName;
	}

	public String getSenderPhoto() {
		return SenderPhoto;
	}

	public void setSenderPhoto(String senderPhoto) {
		SenderPhoto = senderPhoto;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getSenderId() {
		return SenderId;
	}

	public void setSenderId(String senderId) {
		SenderId = senderId;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getShowTime() {
		return ShowTime;
	}

	public void setShowTime(String showTime) {
		ShowTime = showTime;
	}

	public int getIsTeacher() {
		return IsTeacher;
	}

	public void setIsTeacher(int isTeacher) {
		IsTeacher = isTeacher;
	}

	public int getIsManage() {
		return IsManage;
	}

	public void setIsManage(int isManage) {
		IsManage = isManage;
	}

	public ArrayList<CommentDynamicModel> getChildComment() {
		return ChildComment;
	}

	public void setChildComment(ArrayList<CommentDynamicModel> childComment) {
		ChildComment = childComment;
	}

	public String getReplayUserName() {
		return ReplayUserName;
	}

	public void setReplayUserName(String replayUserName) {
		ReplayUserName = replayUserName;
	}

}
