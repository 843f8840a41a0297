/*
 * Holds one friend entry for a contact list: relation and friend ids, a second pair of ids under
 * the HX prefix, a display name, a header image string, an unread count and a sort letter. Each
 * field is read and written only through its accessor pair.
 */
package melvelor.teacher.model;

/**
 * 好友数据模型
 * 
 */
public class FriendListModel {
	private String RelationId;// 关联表id
	private String FriendId;// 好友id
	private String HXFriendId;// 好友环信
	private String HXUsername;
	private String FriendName;// 好友名称,显示用
	private String Header;// 好友页像
	/**
	 * Starts at 0 until setUnReadNum is called; nothing here keeps it non-negative.
	 */
	private int UnReadNum;

	public void setRelationId(String RelationId) {
		this.RelationId = RelationId;
	}

	public String getRelationId() {
		return this.RelationId;
	}

	public void setFriendId(String FriendId) {
		this.FriendId = FriendId;
	}

	public String getFriendId() {
		return this.FriendId;
	}

	public void setHXFriendId(String HXFriendId) {
		this.HXFriendId = HXFriendId;
	}

	public String getHXFriendId() {
		return this.HXFriendId;
	}

	public void setHXUsername(String hXUsername) {
		HXUsername = hXUsername;
	}

	public String getHXUsername() {
		return HXUsername;
	}

	public void setFriendName(String FriendName) {
		this.FriendName = FriendName;
	}

	public String getFriendName() {
		return this.FriendName;
	}

	public void setHeader(String Header) {
		this.Header = Header;
	}

	public String getHeader() {
		return this.Header;
	}

	public void setUnReadNum(int UnReadNum) {
		this.UnReadNum = UnReadNum;
	}

	public int getUnReadNum() {
		return this.UnReadNum;
	}

	/**
	 * Filled from outside; nothing in this class derives it from FriendName.
	 */
	private String sortLetters; // 显示数据拼音的首字母

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

}
