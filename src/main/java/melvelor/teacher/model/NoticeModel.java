/*
 * Holds one notice as shown in a feed: sender, title and content, an optional video, a photo list,
 * a link and a file link, like and comment counts with the like list, the add date, comment and
 * like flags and a view count. It is Serializable, so whole notices can be written or passed, but
 * that only succeeds if the video, photo and list objects it holds are serializable too. Each
 * field is a plain getter and setter with no checks.
 */
package melvelor.teacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 公告数据模型
 * 
 */
public class NoticeModel implements Serializable {
	private String NoticeId;
	private String SenderId;
	private String SenderName;
	private String SenderPhoto;
	private String Title;
	private String Content;
	private DynamicVideoModel Video;
	/**
	 * Holds strings only, while GoodNum is kept separately; nothing here keeps the list size equal
	 * to the count.
	 */
	private List<String> GoodList;
	private List<PhotoModel> PhotoList;
	/**
	 * Link and FileLink are both LinkModel and are stored independently, so either, both or
	 * neither may be null.
	 */
	private LinkModel Link;
	private LinkModel FileLink;
	private int GoodNum;
	private int CommentNum;
	private String AddDate;
	/**
	 * Int flag; its values are not checked here.
	 */
	private int IsAllowComment;
	private int IsGood;
	private int ViewCount;

	public String getNoticeId() {
		return NoticeId;
	}

	public void setNoticeId(String noticeId) {
		NoticeId = noticeId;
	}

	public String getSenderId() {
		return SenderId;
	}

	public void setSenderId(String senderId) {
		SenderId = senderId;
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

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public DynamicVideoModel getVideo() {
		return Video;
	}

	public void setVideo(DynamicVideoModel video) {
		Video = video;
	}

	public LinkModel getLink() {
		return Link;
	}

	public void setLink(LinkModel link) {
		Link = link;
	}

	public LinkModel getFileLink() {
		return FileLink;
	}

	public void setFileLink(LinkModel fileLink) {
		FileLink = fileLink;
	}

	public int getGoodNum() {
		return GoodNum;
	}

	public void setGoodNum(int goodNum) {
		GoodNum = goodNum;
	}

	public int getCommentNum() {
		return CommentNum;
	}

	public void setCommentNum(int commentNum) {
		CommentNum = commentNum;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public int getIsAllowComment() {
		return IsAllowComment;
	}

	public void setIsAllowComment(int isAllowComment) {
		IsAllowComment = isAllowComment;
	}

	public int getIsGood() {
		return IsGood;
	}

	public void setIsGood(int isGood) {
		IsGood = isGood;
	}

	public int getViewCount() {
		return ViewCount;
	}

	public void setViewCount(int viewCount) {
		ViewCount = viewCount;
	}

	public List<PhotoModel> getPhotoList() {
		return PhotoList;
	}

	public void setPhotoList(List<PhotoModel> photoList) {
		PhotoList = photoList;
	}

	public List<String> getGoodList() {
		return GoodList;
	}

	public void setGoodList(List<String> goodList) {
		GoodList = goodList;
	}

}
