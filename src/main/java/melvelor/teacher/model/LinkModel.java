/*
 * Describes one link or file attachment by title, logo, url and a size string. It is Serializable
 * so it can travel inside NoticeModel when that is serialized.
 */
package melvelor.teacher.model;

import java.io.Serializable;

/**
 * 连接数据模型
 * 
 */
public class LinkModel implements Serializable {
	private String LinkTitle;// 连接标题
	private String LinkLogo;// 连接Logo
	private String LinkUrl;// 连接地址
	/**
	 * Kept as text, so no unit or number format is enforced here.
	 */
	private String FileSize;

	public String getLinkTitle() {
		return LinkTitle;
	}

	public void setLinkTitle(String linkTitle) {
		LinkTitle = linkTitle;
	}

	public String getLinkLogo() {
		return LinkLogo;
	}

	public void setLinkLogo(String linkLogo) {
		LinkLogo = linkLogo;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public String getFileSize() {
		return FileSize;
	}

	public void setFileSize(String fileSize) {
		FileSize = fileSize;
	}

}
