/*
 * Bundles many optional payloads into one carrier object: an int type, positions and counts, ids
 * and dates, and typed lists and models from the teacher-management and family-task packages. The
 * class only stores values and checks nothing. Which slots a given type fills is agreed between
 * the code that builds an instance and the code that reads it. Unset object slots stay null, ints
 * stay 0 and the boolean stays false. Unlike DynamicModel, it does not implement Serializable.
 */
package melvelor.teacher.model;

import melvelor.teacher.familytasks.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.familytasks.mvp.model.WeekFrequencyModel;
import melvelor.teacher.teachermanage.model.AddStudentAppraiseModel;
import melvelor.teacher.teachermanage.model.LevelModel;
import melvelor.teacher.teachermanage.model.StudentAppraiseModel;
import melvelor.teacher.teachermanage.model.StudentCommentModel;
import melvelor.teacher.teachermanage.model.TargetStatusModel;
import melvelor.teacher.teachermanage.model.WeekModel;

import java.util.ArrayList;
import java.util.HashMap;

public class EventBusModel {
	/**
	 * type is the only discriminator here and there is no enum, so builders and readers must use
	 * the same int values.
	 */
	private int type;
	/**
	 * levelModels, levelModel and hashMap are three separate LevelModel slots, and nothing links
	 * them.
	 */
	private ArrayList<LevelModel> levelModels;//评价
	private LevelModel levelModel;
	private ArrayList<StudentAppraiseModel> studentAppraiseModels;
	private ArrayList<PhoneImageModel> phoneModels;
	/**
	 * Only the reference is passed, so a reader that edits this model changes the builder's
	 * instance too.
	 */
	private DynamicModel dynamicModel;//动态
	/**
	 * position defaults to 0, which is also a valid first index. A reader cannot tell an unset
	 * position from item 0 without checking type, and orderNum below has the same default.
	 */
	private int position;
	private int count;
	private String id;//可用于删除蓝点照片等用
	private ArrayList<WeekModel> weekModels;
	private String studentId;
	private ArrayList<AddStudentAppraiseModel> addStudentAppraiseModels;
	/**
	 * studentCommentModels is the list slot and studentCommentModel is the single-item slot, and
	 * neither updates the other.
	 */
	private ArrayList<StudentCommentModel> studentCommentModels;
	/**
	 * This is teachermanage's DicModel, not the melvelor.teacher.model.DicModel that DynamicModel
	 * uses. The two share a simple name but are separate types and cannot be mixed.
	 */
	private ArrayList<melvelor.teacher.teachermanage.model.DicModel> ComplatedStudentList;//删除评论人数
    private TargetStatusModel targetStatusModel;//修改目标
    private StudentCommentModel studentCommentModel;//修改评论
    /**
     * Keys are Strings mapped to LevelModel, and a repeated key overwrites the earlier entry, as
     * in any HashMap.
     */
    private HashMap<String, LevelModel> hashMap;
    private int isShare;

	/**
	 * startDate and endDate are plain Strings, and no format or order between them is checked
	 * here.
	 */
	private String startDate;
	private String endDate;
	private UpdateStudentModel updateStudentModel;//新增合照编辑
	private ArrayList<StudentListModel> studentListModels;//新增合照选择孩子
	private int orderNum; //合照或教师寄语药通知下一条
	/**
	 * Accessed as isClassPhoto and setClassPhoto, and it reads false until set.
	 */
	private boolean isClassPhoto;
	private MyPhotoModel myPhotoModel;
	/**
	 * An int rather than a boolean, reading 0 until set.
	 */
	private int isUpdateVideo;//源于添加合照判断当前是否更新的视频
	private ArrayList<WeekFrequencyModel> frequencyModels;//自定义选择的重复频次
	private HomeworkLimitSelectModel limitSelectModel;//选择任务范围
	/**
	 * schoolId, classId and gradeId are independent Strings. Setting one does not clear or check
	 * the others, so a reader should take all three from the same instance.
	 */
	private String schoolId;//切换班级查看的学校id
	private String classId;//切换班级查看的班级id
	private String gradeId;//切换班级查看的年纪id
	private int commentNum;//增删学生评论后通知home页面的消息数量
	private String dynamicId;//获取观察记录评论数据用的动态id

	public LevelModel getLevelModel() {
		return levelModel;
	}

	public void setLevelModel(LevelModel levelModel) {
		this.levelModel = levelModel;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * List and map getters return the stored object, not a copy, so edits through them reach every
	 * holder of the same instance.
	 */
	public ArrayList<LevelModel> getLevelModels() {
		return levelModels;
	}

	public void setLevelModels(ArrayList<LevelModel> levelModels) {
		this.levelModels = levelModels;
	}

	public ArrayList<StudentAppraiseModel> getStudentAppraiseModels() {
		return studentAppraiseModels;
	}

	public void setStudentAppraiseModels(ArrayList<StudentAppraiseModel> studentAppraiseModels) {
		this.studentAppraiseModels = studentAppraiseModels;
	}

	public ArrayList<PhoneImageModel> getPhoneModels() {
		return phoneModels;
	}

	public void setPhoneModels(ArrayList<PhoneImageModel> phoneModels) {
		this.phoneModels = phoneModels;
	}

	public DynamicModel getDynamicModel() {
		return dynamicModel;
	}

	public void setDynamicModel(DynamicModel dynamicModel) {
		this.dynamicModel = dynamicModel;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList<WeekModel> getWeekModels() {
		return weekModels;
	}

	public void setWeekModels(ArrayList<WeekModel> weekModels) {
		this.weekModels = weekModels;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public ArrayList<AddStudentAppraiseModel> getAddStudentAppraiseModels() {
		return addStudentAppraiseModels;
	}

	public void setAddStudentAppraiseModels(ArrayList<AddStudentAppraiseModel> addStudentAppraiseModels) {
		this.addStudentAppraiseModels = addStudentAppraiseModels;
	}

	public ArrayList<melvelor.teacher.teachermanage.model.DicModel> getComplatedStudentList() {
		return ComplatedStudentList;
	}

	public void setComplatedStudentList(ArrayList<melvelor.teacher.teachermanage.model.DicModel> complatedStudentList) {
		ComplatedStudentList = complatedStudentList;
	}

    public TargetStatusModel getTargetStatusModel() {
        return targetStatusModel;
    }

    public void setTargetStatusModel(TargetStatusModel targetStatusModel) {
        this.targetStatusModel = targetStatusModel;
    }

    public StudentCommentModel getStudentCommentModel() {
        return studentCommentModel;
    }

    public void setStudentCommentModel(StudentCommentModel studentCommentModel) {
        this.studentCommentModel = studentCommentModel;
    }

    public HashMap<String, LevelModel> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<String, LevelModel> hashMap) {
        this.hashMap = hashMap;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

	public ArrayList<StudentCommentModel> getStudentCommentModels() {
		return studentCommentModels;
	}

	public void setStudentCommentModels(ArrayList<StudentCommentModel> studentCommentModels) {
		this.studentCommentModels = studentCommentModels;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public UpdateStudentModel getUpdateStudentModel() {
		return updateStudentModel;
	}

	public void setUpdateStudentModel(UpdateStudentModel updateStudentModel) {
		this.updateStudentModel = updateStudentModel;
	}

	public ArrayList<StudentListModel> getStudentListModels() {
		return studentListModels;
	}

	public void setStudentListModels(ArrayList<StudentListModel> studentListModels) {
		this.studentListModels = studentListModels;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public boolean isClassPhoto() {
		return isClassPhoto;
	}

	public void setClassPhoto(boolean classPhoto) {
		isClassPhoto = classPhoto;
	}

	public MyPhotoModel getMyPhotoModel() {
		return myPhotoModel;
	}

	public void setMyPhotoModel(MyPhotoModel myPhotoModel) {
		this.myPhotoModel = myPhotoModel;
	}

	public int getIsUpdateVideo() {
		return isUpdateVideo;
	}

	public void setIsUpdateVideo(int isUpdateVideo) {
		this.isUpdateVideo = isUpdateVideo;
	}

	public ArrayList<WeekFrequencyModel> getFrequencyModels() {
		return frequencyModels;
	}

	public void setFrequencyModels(ArrayList<WeekFrequencyModel> frequencyModels) {
		this.frequencyModels = frequencyModels;
	}

	public HomeworkLimitSelectModel getLimitSelectModel() {
		return limitSelectModel;
	}

	public void setLimitSelectModel(HomeworkLimitSelectModel limitSelectModel) {
		this.limitSelectModel = limitSelectModel;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public String getDynamicId() {
		return dynamicId;
	}

	/**
	 * This dynamicId is separate from the one inside dynamicModel, and the two are not kept in
	 * step.
	 */
	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}
}
