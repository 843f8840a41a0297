package melvelor.teacher.model;

/**
 * Holds one attached video. All fields start null or 0 until a setter runs, and nothing here
 * checks them.
 */
public class NoticeVideoModel {
	private String Id;
	private String VideoName;
	private String Thumbnail;
	private String Mp4Url;
	/**
	 * The size is in float and defaults to 0 when it was never set, so divide by the height only
	 * after checking it is non-zero.
	 */
	private float photoWidth;
	private float photoHeight;

	/**
	 * @Title: setId
	 * @Description: 视频Id
	 * @param id
	 * @return void    返回类型
	 */
	public void setId(String id){
		this.Id = id;
	}

	/**
	 * @Title: getId
	 * @Description: 视频Id
	 * @return String    返回类型
	 */
	public String getId(){
		return this.Id;
	}

	/**
	 * @Title: setVideoName
	 * @Description: 视频名称
	 * @param videoName
	 * @return void    返回类型
	 */
	public void setVideoName(String videoName){
		this.VideoName = videoName;
	}

	/**
	 * @Title: getVideoName
	 * @Description: 视频名称
	 * @return String    返回类型
	 */
	public String getVideoName(){
		return this.VideoName;
	}

	/**
	 * @Title: setThumbnail
	 * @Description: 视频缩率略图
	 * @param thumbnail
	 * @return void    返回类型
	 */
	public void setThumbnail(String thumbnail){
		this.Thumbnail = thumbnail;
	}

	/**
	 * @Title: getThumbnail
	 * @Description: 视频缩率略图
	 * @return String    返回类型
	 */
	public String getThumbnail(){
		return this.Thumbnail;
	}

	/**
	 * @Title: setMp4Url
	 * @Description: 视频地址
	 * @param mp4Url
	 * @return void    返回类型
	 */
	public void setMp4Url(String mp4Url){
		this.Mp4Url = mp4Url;
	}

	/**
	 * @Title: getMp4Url
	 * @Description: 视频地址
	 * @return String    返回类型
	 */
	public String getMp4Url(){
		return this.Mp4Url;
	}

	/**
	 * Returns the stored width as given. The class does not enforce any unit or a positive value.
	 */
	public float getPhotoWidth() {
		return photoWidth;
	}

	public void setPhotoWidth(float photoWidth) {
		this.photoWidth = photoWidth;
	}

	public float getPhotoHeight() {
		return photoHeight;
	}

	public void setPhotoHeight(float photoHeight) {
		this.photoHeight = photoHeight;
	}
}
