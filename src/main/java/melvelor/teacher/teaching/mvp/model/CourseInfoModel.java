/*
 * Holds the full detail of one course as plain data: identity and cover, grade and subject as
 * ID-name pairs, an AuthorModel, usage counters, intro and teaching-plan text, per-user flags,
 * series membership, and lists of resource files, videos and guide targets. Every member is a
 * field with a getter and setter and no logic. Ints start at 0, objects and lists start at null,
 * and lists are shared by reference.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.ArrayList;
import java.util.List;

public class CourseInfoModel {
	
	private String Id;             //课例ID
	private String CoursewareName; //课例标题
	private String CoverImg;       //课例封面
	/**
	 * GradeId and GradeName are separate fields with no link between them, so setting one leaves
	 * the other unchanged. The same is true of SubjectId and SubjectName.
	 */
	private String GradeId;        //年级id
	private String GradeName;      //年级名称
	private String SubjectId;      //学科id
	private String SubjectName;    //学科名称
	private AuthorModel Author;     //作者信息
	/**
	 * The four counters are plain ints with no lower bound, and nothing here ties CommentNum to
	 * any list of comments.
	 */
	private int GoodNum;      //点赞数量
	private int CommentNum;   //评论数量
	private int UseNum;       //使用数量
	private int CollectionNum;//收藏数量
	private String AddDate;        //创建时间
	private String Intro;          //简介
	private String TeachPlan;      //教学流程
	/**
	 * Unlike IsManage and IsOriginal, this flag and IsCollect have no documented values here; left
	 * unset they read as 0.
	 */
	private int IsGood;       // 是否被当前用户点赞
	private int IsCollect;    // 是否当前用户收藏
	/**
	 * This is declared as List while GuideTargetList is an ArrayList, so any List implementation
	 * can be stored here but only an ArrayList there.
	 */
	private List<FileDataModel> ResFileList; //资源文件
	private List<FileDataModel> VideoList;	//视频
	private int IsSeries; //是否系列课
	private String SeriesId;//系列课ID
	private String SeriesName;//系列课名称
	/**
	 * With 1 meaning yes and 2 meaning no, the default 0 of a new object matches neither.
	 * IsOriginal follows the same encoding.
	 */
	private int IsManage; //是否可管理,管理系列，下架，删除（1：是  2：否）
	private int IsPublish;//是否可发布
	private int IsOriginal;//是否原创（1：是  2：否）
	/**
	 * No coupling between OriginalId and IsOriginal is enforced here; either can be set alone.
	 */
	private String OriginalId;//原创id
	private int IsAccess;//是否可查看课件
	private int IsCopy;//是否可复制
	private ArrayList<GuideTargetModel> GuideTargetList; //导学目标
	/**
	 * This field is read and written through this., which behaves the same as the bare field name
	 * used by the other accessors.
	 */
	private int HasCourseware; //是否有课件

	public ArrayList<GuideTargetModel> getGuideTargetList() {
		return GuideTargetList;
	}
	public void setGuideTargetList(ArrayList<GuideTargetModel> guideTargetList) {
		GuideTargetList = guideTargetList;
	}
	public List<FileDataModel> getResFileList() {
		return ResFileList;
	}
	public void setResFileList(List<FileDataModel> resFileList) {
		ResFileList = resFileList;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getCoursewareName() {
		return CoursewareName;
	}
	public void setCoursewareName(String coursewareName) {
		CoursewareName = coursewareName;
	}
	public String getCoverImg() {
		return CoverImg;
	}
	public void setCoverImg(String coverImg) {
		CoverImg = coverImg;
	}
	public String getGradeId() {
		return GradeId;
	}
	public void setGradeId(String gradeId) {
		GradeId = gradeId;
	}
	public String getGradeName() {
		return GradeName;
	}
	public void setGradeName(String gradeName) {
		GradeName = gradeName;
	}
	public String getSubjectId() {
		return SubjectId;
	}
	public void setSubjectId(String subjectId) {
		SubjectId = subjectId;
	}
	public String getSubjectName() {
		return SubjectName;
	}
	public void setSubjectName(String subjectName) {
		SubjectName = subjectName;
	}
	public AuthorModel getAuthor() {
		return Author;
	}
	public void setAuthor(AuthorModel author) {
		Author = author;
	}
	public int getGoodNum() {
		return GoodNum;
	}
	public void setGoodNum(int goodNum) {
		GoodNum = goodNum;
	}
	public int getCommentNum() {
		return CommentNum;
	}
	public void setCommentNum(int commentNum) {
		CommentNum = commentNum;
	}
	public int getUseNum() {
		return UseNum;
	}
	public void setUseNum(int useNum) {
		UseNum = useNum;
	}
	public int getCollectionNum() {
		return CollectionNum;
	}
	public void setCollectionNum(int collectionNum) {
		CollectionNum = collectionNum;
	}
	public String getAddDate() {
		return AddDate;
	}
	public void setAddDate(String addDate) {
		AddDate = addDate;
	}
	public String getIntro() {
		return Intro;
	}
	public void setIntro(String intro) {
		Intro = intro;
	}
	public String getTeachPlan() {
		return TeachPlan;
	}
	public void setTeachPlan(String teachPlan) {
		TeachPlan = teachPlan;
	}
	public int getIsGood() {
		return IsGood;
	}
	public void setIsGood(int isGood) {
		IsGood = isGood;
	}
	public int getIsCollect() {
		return IsCollect;
	}
	public void setIsCollect(int isCollect) {
		IsCollect = isCollect;
	}
	public int getIsSeries() {
		return IsSeries;
	}
	public void setIsSeries(int isSeries) {
		IsSeries = isSeries;
	}
	public String getSeriesId() {
		return SeriesId;
	}
	public void setSeriesId(String seriesId) {
		SeriesId = seriesId;
	}
	public String getSeriesName() {
		return SeriesName;
	}
	public void setSeriesName(String seriesName) {
		SeriesName = seriesName;
	}
	public int getIsManage() {
		return IsManage;
	}
	public void setIsManage(int isManage) {
		IsManage = isManage;
	}
	public int getIsPublish() {
		return IsPublish;
	}
	public void setIsPublish(int isPublish) {
		IsPublish = isPublish;
	}
	public int getIsOriginal() {
		return IsOriginal;
	}
	public void setIsOriginal(int isOriginal) {
		IsOriginal = isOriginal;
	}
	public String getOriginalId() {
		return OriginalId;
	}
	public void setOriginalId(String originalId) {
		OriginalId = originalId;
	}
	public int getIsAccess() {
		return IsAccess;
	}
	public void setIsAccess(int isAccess) {
		IsAccess = isAccess;
	}
	public int getIsCopy() {
		return IsCopy;
	}
	public void setIsCopy(int isCopy) {
		IsCopy = isCopy;
	}

	public int getHasCourseware() {
		return this.HasCourseware;
	}
	/**
	 * The parameter name differs from the field, so the assignment goes to HasCourseware through
	 * this. The int is stored unchanged.
	 */
	public void setHasCourseware(int hasCoureware) {
		this.HasCourseware = hasCoureware;
	}
	public List<FileDataModel> getVideoList() {
		return VideoList;
	}
	public void setVideoList(List<FileDataModel> videoList) {
		VideoList = videoList;
	}
}
