/*
 * Holds one posted item as a flat bean: identity, sender, text, counters, int flags, two link
 * slots, lists of images, videos, tags and food entries, and an untyped Data payload. Every field
 * except Data has a plain getter and setter with no checks. Data is read back only through
 * getData, which uses Gson to turn whatever was stored into a type the caller picks. The stored
 * value can therefore be either a JSON string or an already parsed object. Field names keep their
 * capitalised form, so under Gson's default naming the JSON keys must match them exactly.
 */
package melvelor.teacher.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.utils.StringNullAdapter;

import melvelor.teacher.teachermanage.model.LevelModel;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicModel implements Serializable {

	private String DynamicId;
	private int DynamicType;
	private String DynamicTitle;
	private String Content;
	private ArrayList<String> TagList;
	private String SenderId;
	private String SenderName;
	private String SenderPhoto;
	private String AddDate;
	/**
	 * Link and FileLink are independent LinkModel slots, and either may be null because nothing
	 * here fills them.
	 */
	private LinkModel Link;
	private LinkModel FileLink;
	private int IsAllowComment;
	private int CommentNum;
	private String ShowInfo;
	private int IsManage;
	private int IsPraise;
	/**
	 * PraiseCount is stored apart from IsPraise and PraiseUserNameList, and setting one never
	 * updates the others. A caller that changes the praise state must set all three itself.
	 */
	private int PraiseCount;
	private int ViewNum;
	private String ActivityId;
	private int AppraiseStudentNum;
	private ArrayList<String> AppraiseStudentPhotoList;
	private int IsShareToParent;
	private String Note;
	/**
	 * DicModel here resolves to the same-package melvelor.teacher.model.DicModel, because no other
	 * DicModel is imported.
	 */
	private ArrayList<PhotoModel> ImageList;
	private ArrayList<DynamicVideoModel> VideoList;
	private ArrayList<DicModel> FoodList;// 用餐菜单。

	private ArrayList<String> PraiseUserNameList;//点赞内容
	/**
	 * Declared as Object so it can take a JSON string or any object. When Gson fills this field
	 * from a JSON object, it becomes a generic map rather than a typed class, and getData later
	 * converts it.
	 */
	private Object Data;//通知详情内容
    private ArrayList<LevelModel> AppraiseList;//等级评价

    public String getShowInfo() {
		return ShowInfo;
	}

	public void setShowInfo(String showInfo) {
		ShowInfo = showInfo;
	}

	public String getDynamicId() {
		return DynamicId;
	}

	public void setDynamicId(String dynamicId) {
		DynamicId = dynamicId;
	}

	public int getDynamicType() {
		return DynamicType;
	}

	public void setDynamicType(int dynamicType) {
		DynamicType = dynamicType;
	}

	public String getDynamicTitle() {
		return DynamicTitle;
	}

	public void setDynamicTitle(String dynamicTitle) {
		DynamicTitle = dynamicTitle;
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

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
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

	public int getIsAllowComment() {
		return IsAllowComment;
	}

	public void setIsAllowComment(int isAllowComment) {
		IsAllowComment = isAllowComment;
	}

	public int getCommentNum() {
		return CommentNum;
	}

	public void setCommentNum(int commentNum) {
		CommentNum = commentNum;
	}

	public int getIsManage() {
		return IsManage;
	}

	public void setIsManage(int isManage) {
		IsManage = isManage;
	}

	public int getIsPraise() {
		return IsPraise;
	}

	public void setIsPraise(int isPraise) {
		IsPraise = isPraise;
	}

	public int getPraiseCount() {
		return PraiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		PraiseCount = praiseCount;
	}

	public int getViewNum() {
		return ViewNum;
	}

	public void setViewNum(int viewNum) {
		ViewNum = viewNum;
	}

	public String getActivityId() {
		return ActivityId;
	}

	public void setActivityId(String activityId) {
		ActivityId = activityId;
	}

	public int getAppraiseStudentNum() {
		return AppraiseStudentNum;
	}

	public void setAppraiseStudentNum(int appraiseStudentNum) {
		AppraiseStudentNum = appraiseStudentNum;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}

	public int getIsShareToParent() {
		return IsShareToParent;
	}

	public void setIsShareToParent(int isShareToParent) {
		IsShareToParent = isShareToParent;
	}

	/**
	 * List getters return the stored list itself, not a copy, so edits through the returned list
	 * change this model.
	 */
	public ArrayList<PhotoModel> getImageList() {
		return ImageList;
	}

	public void setImageList(ArrayList<PhotoModel> imageList) {
		ImageList = imageList;
	}

	public ArrayList<DynamicVideoModel> getVideoList() {
		return VideoList;
	}

	public void setVideoList(ArrayList<DynamicVideoModel> videoList) {
		VideoList = videoList;
	}

	public ArrayList<DicModel> getFoodList() {
		return FoodList;
	}

	public void setFoodList(ArrayList<DicModel> foodList) {
		FoodList = foodList;
	}

	public ArrayList<String> getPraiseUserNameList() {
		return PraiseUserNameList;
	}

	public void setPraiseUserNameList(ArrayList<String> praiseUserNameList) {
		PraiseUserNameList = praiseUserNameList;
	}

    public ArrayList<String> getAppraiseStudentPhotoList() {
        return AppraiseStudentPhotoList;
    }

    public void setAppraiseStudentPhotoList(ArrayList<String> appraiseStudentPhotoList) {
        AppraiseStudentPhotoList = appraiseStudentPhotoList;
    }

	public ArrayList<String> getTagList() {
		return TagList;
	}

	public void setTagList(ArrayList<String> tagList) {
		TagList = tagList;
	}

	public ArrayList<LevelModel> getAppraiseList() {
		return AppraiseList;
	}

	public void setAppraiseList(ArrayList<LevelModel> appraiseList) {
		AppraiseList = appraiseList;
	}

	// Data may hold a JSON string or an already parsed object; both are converted to the requested type
	public <T> T getData(Class<T> clazz) {
		// A fresh builder and Gson are built on every call, and String values in the result are
		// read through StringNullAdapter.
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(String.class, new StringNullAdapter());
		Gson gson = builder.create();
		Object data = Data;
		// Example: Data = "{\"Title\":\"a\"}" is parsed directly. A string that cannot be read as
		// clazz makes fromJson throw.
		if (data instanceof String) {
			return gson.fromJson((String) data, clazz);
		}
		// Other values take a round trip: a map {Title=a} is written as {"Title":"a"} and read
		// back as clazz. A null Data becomes the JSON literal null and comes back as null.
		return gson.fromJson(gson.toJson(data), clazz);
	}

	public void setData(Object data) {
		Data = data;
	}
}
