/*
 * Holds one entry of a likes list: the sender's id, name and photo, an IsTeacher value and the add
 * date, with a toString for logging.
 */
package melvelor.teacher.model;

public class GoodListModel {
	private String Id;
	private String SenderId;
	private String SenderName;
	private String SenderPhoto;
	/**
	 * Stored as an int, not a boolean; its values are not checked here.
	 */
	private int IsTeacher;
	private String AddDate;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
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

	public int getIsTeacher() {
		return IsTeacher;
	}

	public void setIsTeacher(int isTeacher) {
		IsTeacher = isTeacher;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	/**
	 * Prints every field in declaration order; a null string field appears as the text null.
	 */
	@Override
	public String toString() {
		return "GoodListModel [Id=" + Id + ", SenderId=" + SenderId
				+ ", SenderName=" + SenderName + ", SenderPhoto=" + SenderPhoto
				+ ", IsTeacher=" + IsTeacher + ", AddDate=" + AddDate + "]";
	}

}
