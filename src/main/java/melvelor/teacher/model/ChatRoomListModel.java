/*
 * Holds one chat room entry for a list: ids, room name, logo, unread count, a sort-letter string,
 * the last message as styled Android text, and an int isDeleteH. All accessors store and return
 * fields directly without checks.
 */
package melvelor.teacher.model;

import android.text.Spannable;

public class ChatRoomListModel {
	private String Id;
	private String HXId;
	private String ChatRoomName;
	private String Logo;
	private int UnReadNum;
	private String sortLetters;
	/**
	 * A Spannable keeps its text styling spans. The setter keeps the same instance, so later
	 * changes to that object show in this entry.
	 */
	private Spannable lastMessage;
	private int isDeleteH;

	public int getIsDeleteH() {
		return isDeleteH;
	}

	public void setIsDeleteH(int isDeleteH) {
		this.isDeleteH = isDeleteH;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getId() {
		return Id;
	}

	public void setHXId(String hXId) {
		HXId = hXId;
	}

	public String getHXId() {
		return HXId;
	}

	public void setChatRoomName(String chatRoomName) {
		ChatRoomName = chatRoomName;
	}

	public String getChatRoomName() {
		return ChatRoomName;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public String getLogo() {
		return Logo;
	}

	public void setUnReadNum(int unReadNum) {
		UnReadNum = unReadNum;
	}

	public int getUnReadNum() {
		return UnReadNum;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public Spannable getLastMessage() {
		return lastMessage;
	}

	public void setLastMessage(Spannable lastMessage) {
		this.lastMessage = lastMessage;
	}

}
