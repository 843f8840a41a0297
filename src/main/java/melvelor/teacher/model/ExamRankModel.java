/*
 * Holds one row of a teacher ranking: rank, teacher id, name, head photo, day count and total
 * score, all behind plain accessors. Rank is a String, so ordering rows by it compares text, and
 * "10" sorts before "9".
 */
package melvelor.teacher.model;

public class ExamRankModel
{

	private String Rank;
	private String TeacherId;
	private String TeacherName;
	private String HeadPhoto;
	private int InsistDays;
	/**
	 * InsistDays and TotalScore read 0 when never set.
	 */
	private int TotalScore;
	public void setRank(String Rank)
	{
		this.Rank = Rank;
	}
	public String getRank()
	{
		return Rank;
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
	public void setInsistDays(int InsistDays)
	{
		this.InsistDays = InsistDays;
	}
	public int getInsistDays()
	{
		return InsistDays;
	}
	public int getTotalScore()
	{
		return TotalScore;
	}
	public void setTotalScore(int TotalScore)
	{
		this.TotalScore = TotalScore;
	}
}
