/*
 * Holds one bookmark's id, name and link as Strings behind plain accessors. It implements
 * Serializable, so it can be put in an Android Intent extra.
 */
package melvelor.teacher.model;

import java.io.Serializable;

public class ExamBookmarkModel implements Serializable
{

	private String Id;
	private String BookmarkName;
	private String BookmarkLink;
	public void setId(String Id)
	{
		this.Id = Id;
	}
	public String getId()
	{
		return Id;
	}
	public void setBookmarkName(String BookmarkName)
	{
		this.BookmarkName = BookmarkName;
	}
	public String getBookmarkName()
	{
		return BookmarkName;
	}
	public void setBookmarkLink(String BookmarkLink)
	{
		this.BookmarkLink = BookmarkLink;
	}
	public String getBookmarkLink()
	{
		return BookmarkLink;
	}
}
