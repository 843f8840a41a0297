/*
 * Describes one growth story template: id, name, music path, sort order, cover image, thumbnail
 * and style name. It is a plain holder with unchecked getters and setters, and unlike the blog
 * models it is not Serializable.
 */
package melvelor.teacher.model;

/**
 * 成长故事模板实体类
 * 
 */
public class BlogTemplateModel {
	private String Id; // 模板id
	private String TemplateName; // 模板名称
	private String MusicPath; // 音乐路径
	/**
	 * Only stored here. Any sorting by it happens in code that reads these objects, and an unset
	 * value reads as 0.
	 */
	private int OrderNum; // 排序
	private String CoverImg; // 封面图片路径
	private String Thumbnail; // 缩略图路径
	private String TemplateStyleName; // 模板类型名称

	public BlogTemplateModel() {
		super();
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTemplateName() {
		return TemplateName;
	}

	public void setTemplateName(String templateName) {
		TemplateName = templateName;
	}

	public String getMusicPath() {
		return MusicPath;
	}

	public void setMusicPath(String musicPath) {
		MusicPath = musicPath;
	}

	public int getOrderNum() {
		return OrderNum;
	}

	public void setOrderNum(int orderNum) {
		OrderNum = orderNum;
	}

	public String getCoverImg() {
		return CoverImg;
	}

	public void setCoverImg(String coverImg) {
		CoverImg = coverImg;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	public String getTemplateStyleName() {
		return TemplateStyleName;
	}

	public void setTemplateStyleName(String templateStyleName) {
		TemplateStyleName = templateStyleName;
	}

}
