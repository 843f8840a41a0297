/*
 * Describes one video entry: id, name, thumbnail, mp4 address, description, an int flag,
 * dimensions and a date. Lowercase fields and a boolean sit next to the capitalised ones. All
 * members are plain accessors with no checks.
 */
package melvelor.teacher.model;

import java.io.Serializable;

public class DynamicVideoModel implements Serializable {

	/**
	 * The fixed serialVersionUID keeps Java-serialized copies readable after compatible class
	 * changes. Changing it makes older serialized copies fail to load.
	 */
	private static final long serialVersionUID = -6339028560910852715L;
	private String Id;
	private String VideoName;
	private String Thumbnail;
	private String Mp4Url;
	private String Des;
	private int IsManage;
	private int isCollection;//标识收藏
	private float Width;//图片原生宽高
	private float Height;
	private String dynamicId;//标识收藏所需的id
	private String AddDate;
	private boolean isShowMore;//标识页面不可见

	/**
	 * The boolean uses the accessor pair isShowMore and setShowMore, and it reads false until set.
	 */
	public boolean isShowMore() {
		return isShowMore;
	}

	public void setShowMore(boolean showMore) {
		isShowMore = showMore;
	}

	public String getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}

	public int getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getVideoName() {
		return VideoName;
	}

	public void setVideoName(String videoName) {
		VideoName = videoName;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	public String getMp4Url() {
		return Mp4Url;
	}

	public void setMp4Url(String mp4Url) {
		Mp4Url = mp4Url;
	}

	public String getDes() {
		return Des;
	}

	public void setDes(String des) {
		Des = des;
	}

	public int getIsManage() {
		return IsManage;
	}

	public void setIsManage(int isManage) {
		IsManage = isManage;
	}

	/**
	 * The Photo-named accessors read and write Width and Height, so under Gson's default naming
	 * the JSON keys stay Width and Height.
	 */
	public float getPhotoWidth() {
		return Width;
	}

	public void setPhotoWidth(float photoWidth) {
		this.Width = photoWidth;
	}

	public float getPhotoHeight() {
		return Height;
	}

	public void setPhotoHeight(float photoHeight) {
		this.Height = photoHeight;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

}
