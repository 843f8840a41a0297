/*
 * Holds one shared entry tied to a TeacherPaperId: the sharer's id, name and head photo, text, a
 * photo list, comment and praise figures, and a date. Its comment and praise fields carry the same
 * names as DynamicModel's, but the two classes share no type. Unlike ExamBookmarkModel, it is not
 * Serializable.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

public class ExamShareListModel
{

	private String ShareId;
	private String TeacherId;
	private String TeacherName;
	private String HeadPhoto;
	private String TeacherPaperId;
	private String Content;
	/**
	 * getPhotoList returns the stored list itself, not a copy.
	 */
	private ArrayList<PhotoModel> PhotoList;
	private int CommentNum;
	/**
	 * IsManage and IsPraise are int flags, not booleans, and they read 0 when unset.
	 */
	private int IsManage;
	private int IsPraise;
	/**
	 * PraiseCount is stored apart from IsPraise and PraiseUserNameList, and nothing here keeps
	 * them in step. A count of 3 with an empty name list is accepted.
	 */
	private int PraiseCount;
	private ArrayList<String> PraiseUserNameList;
	private String AddDate;
	public void setShareId(String ShareId)
	{
		this.ShareId = ShareId;
	}
	public String getShareId()
	{
		return ShareId;
	}
	public void setTeacherId(String TeacherId)
	{
		this.TeacherId = TeacherId;
	}
	public String getTeacherId()
	{
		return TeacherId;
	}
	public void setTeacherName(String TeacherName)
	{
		this.TeacherName = TeacherName;
	}
	public String getTeacherName()
	{
		return TeacherName;
	}
	public void setHeadPhoto(String HeadPhoto)
	{
		this.HeadPhoto = HeadPhoto;
	}
	public String getHeadPhoto()
	{
		return HeadPhoto;
	}
	public void setTeacherPaperId(String TeacherPaperId)
	{
		this.TeacherPaperId = TeacherPaperId;
	}
	public String getTeacherPaperId()
	{
		return TeacherPaperId;
	}
	public void setContent(String Content)
	{
		this.Content = Content;
	}
	public String getContent()
	{
		return Content;
	}
	public void setPhotoList(ArrayList<PhotoModel> PhotoList)
	{
		this.PhotoList = PhotoList;
	}
	public ArrayList<PhotoModel> getPhotoList()
	{
		return PhotoList;
	}
	public void setCommentNum(int CommentNum)
	{
		this.CommentNum = CommentNum;
	}
	public int getCommentNum()
	{
		return CommentNum;
	}
	public void setIsManage(int IsManage)
	{
		this.IsManage = IsManage;
	}
	public int getIsManage()
	{
		return IsManage;
	}
	public void setIsPraise(int IsPraise)
	{
		this.IsPraise = IsPraise;
	}
	public int getIsPraise()
	{
		return IsPraise;
	}
	public void setPraiseCount(int PraiseCount)
	{
		this.PraiseCount = PraiseCount;
	}
	public int getPraiseCount()
	{
		return PraiseCount;
	}
	public ArrayList<String> getPraiseUserNameList()
	{
		return PraiseUserNameList;
	}
	public void setPraiseUserNameList(ArrayList<String> PraiseUserNameList)
	{
		this.PraiseUserNameList = PraiseUserNameList;
	}
	public String getAddDate()
	{
		return AddDate;
	}
	public void setAddDate(String AddDate)
	{
		this.AddDate = AddDate;
	}
}
