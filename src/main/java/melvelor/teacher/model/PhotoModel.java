/*
 * Holds one photo or video entry as plain fields with getters and setters. It can be serialized,
 * and no value is checked or converted, so strings such as AddDate are kept exactly as set.
 */
package melvelor.teacher.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {
	/**
	 * A fixed id lets serialized copies still load after compatible changes to the fields;
	 * changing it makes older serialized copies fail to load.
	 */
	private static final long serialVersionUID = 6218538577848362814L;
	private String Id;
	private String PhotoName;
	private String PhotoPath;
	private String Thumbnail;
	private String AddDate;
	private String Des;
	private int IsManage;
	private float Width;
	private float Height;

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getPhotoName() {
		return PhotoName;
	}

	public void setPhotoName(String photoName) {
		PhotoName = photoName;
	}

	public String getPhotoPath() {
		return PhotoPath;
	}

	public void setPhotoPath(String photoPath) {
		PhotoPath = photoPath;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}
	
	public String getDes() {
		return Des;
	}

	public void setDes(String des) {
		Des = des;
	}

	/**
	 * @Title: getIsManage
	 * @Description: 是否是一张图片或一个视频，1：是，2：否
	 * @return int    返回类型
	 */
	public int getIsManage() {
		return IsManage;
	}
	/**
	 * @Title: setIsManage
	 * @Description: 是否是一张图片或一个视频，1：是，2：否
	 * @param isManage
	 * @return void    返回类型
	 */
	public void setIsManage(int isManage) {
		this.IsManage = isManage;
	}

	/**
	 * The photo width and height accessors read and write the fields Width and Height, so accessor
	 * names and field names differ; both floats are 0 until set.
	 */
	public float getPhotoWidth() {
		return Width;
	}

	public void setPhotoWidth(float photoWidth) {
		Width = photoWidth;
	}

	public float getPhotoHeight() {
		return Height;
	}

	public void setPhotoHeight(float photoHeight) {
		Height = photoHeight;
	}
}
