/*
 * Holds one notice as the presenter's Gson parses it from the server: sender, title and content,
 * counters, the current user's flags, and its attachments split into four lists. Gson maps JSON
 * keys to these capitalized field names by default, so renaming a field leaves it unset instead of
 * failing. Flags and counters are ints; a key absent from the JSON leaves its field at 0 and its
 * list at null. Notices compare by read state alone.
 */
package melvelor.teacher.notice.mvp.model;

import java.util.List;

/**
 * 通知单实体类
 */
public class NoticeModel  implements Comparable<NoticeModel>{
	
	/**
	 * 通知标识
	 */
	private String NoticeId;
	
	/**
	 * 是否为管理员操作
	 */
	private int IsManage;
	
	/**
	 * 发布者标识
	 */
	private String SenderId;
	
	/**
	 * 发布者名称
	 */
	private String SenderName;
	
	/**
	 * 发布者头像
	 */
	private String SenderPhoto;
	
	/**
	 * 通知标题
	 */
	private String Title;
	
	/**
	 * 通知内容
	 */
	private String Content;
	
	/**
	 * 通知附加时间
	 */
	private String ShowTime;
	
	/**
	 * 备注
	 */
	private String Remark;
	
	/**
	 * 点赞数
	 */
	private int GoodNum;
	
	/**
	 * 评论数
	 */
	private int CommentNum;

	/**
	 * 阅读数
	 */
	private int ViewCount;
	
	/**
	 * 添加时间
	 */
	private String AddDate;
	
	/**
	 * 当前用户是否点赞
	 */
	private int IsGood;
	
	/**
	 * 当前用户是否允许评论
	 */
	private int IsAllowComment;
	
	/**
	 * 当前用户是否已读
	 *  0: 未阅读; 1：已阅读;
	 */
	private int IsRead;
	
	private List<String> GoodList;
	/**
	 * 图片和视频列表
	 */
	private List<AccessoryFileModel> PhotoVideoList;
	
	/**
	 * 音频列表
	 */
	private List<AccessoryFileModel> VoiceList;
	
	/**
	 * 超链接列表
	 */
	private List<AccessoryFileModel> LinkList;
	
	/**
	 * 文件列表
	 */
	private List<AccessoryFileModel> FileList;

	/**
	 * The read flag also drives compareTo, so changing it on a notice inside a sorted list leaves
	 * that list out of order until it is sorted again.
	 */
	public int getIsRead() {
		return IsRead;
	}

	public void setIsRead(int isRead) {
		IsRead = isRead;
	}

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

	public String getShowTime() {
		return ShowTime;
	}

	public void setShowTime(String showTime) {
		ShowTime = showTime;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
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

	public int getIsManage() {
		return IsManage;
	}

	public void setIsManage(int isManage) {
		IsManage = isManage;
	}

	/**
	 * Each list getter returns the stored list itself, not a copy, so adding to it changes this
	 * notice; it is null when the JSON had no such key.
	 */
	public List<AccessoryFileModel> getPhotoVideoList() {
		return PhotoVideoList;
	}

	public void setPhotoVideoList(List<AccessoryFileModel> photoVideoList) {
		PhotoVideoList = photoVideoList;
	}

	public List<AccessoryFileModel> getVoiceList() {
		return VoiceList;
	}

	public void setVoiceList(List<AccessoryFileModel> voiceList) {
		VoiceList = voiceList;
	}

	public List<AccessoryFileModel> getLinkList() {
		return LinkList;
	}

	public void setLinkList(List<AccessoryFileModel> linkList) {
		LinkList = linkList;
	}

	public List<AccessoryFileModel> getFileList() {
		return FileList;
	}

	public void setFileList(List<AccessoryFileModel> fileList) {
		FileList = fileList;
	}

	public List<String> getGoodList() {
		return GoodList;
	}

	public void setGoodList(List<String> goodList) {
		GoodList = goodList;
	}

	/**
	 * Orders by IsRead alone, ascending: with the 0 unread / 1 read values, sorting flags [1, 0,
	 * 1] gives [0, 1, 1], so unread notices come first. Notices with equal flags compare as 0, so
	 * a stable sort such as Collections.sort keeps their incoming order, and other fields such as
	 * AddDate play no part.
	 */
	@Override
	public int compareTo(NoticeModel another) {
		int anotherIsRead = another.getIsRead();
		if (this.getIsRead() > anotherIsRead){
			return 1;
		}else if (this.getIsRead() == anotherIsRead){
			return 0;
		}else if (this.getIsRead() < anotherIsRead){
			return -1;
		}
		return 0;
	}
}
