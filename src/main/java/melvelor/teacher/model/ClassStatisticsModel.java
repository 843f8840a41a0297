/*
 * Holds class space statistics as ten int counters: the student total and attending count, plus
 * total and today's new counts for likes, photos, videos and activities. Each getter returns its
 * field and each setter overwrites it, and all counters start at 0.
 */
package melvelor.teacher.model;

/**
 * 班级空间统计实体类
 * 
 */
public class ClassStatisticsModel {
	private int StudentTotalNum; // 班级总人数
	/**
	 * Stored apart from StudentTotalNum, so nothing keeps it at or below the total. A share such
	 * as 12 of 40 giving 30% exists only if a caller divides the two.
	 */
	private int StudentAttendNum; // 班级开通空间人数
	private int GoodTotalNum; // 班级动态赞总数
	/**
	 * Each today count is set independently of its total, so a today value larger than the total
	 * is stored without complaint.
	 */
	private int GoodTodayNum; // 动态今天新增赞数
	private int PhotoTotalNum; // 班级照片总数
	private int PhotoTodayNum; // 照片今天新增数
	private int VideoTotalNum; // 班级视频
	private int VideoTodayNum; // 视频今天新增数
	private int ActivityTotalNum; // 班级班级活动动数
	private int ActivityTodayNum; // 班级班级活动今天新增数

	public void setPhotoTotalNum(int photoTotalNum) {
		PhotoTotalNum = photoTotalNum;
	}

	public int getPhotoTotalNum() {
		return PhotoTotalNum;
	}

	public void setPhotoTodayNum(int photoTodayNum) {
		PhotoTodayNum = photoTodayNum;
	}

	public int getPhotoTodayNum() {
		return PhotoTodayNum;
	}

	public void setVideoTotalNum(int videoTotalNum) {
		VideoTotalNum = videoTotalNum;
	}

	public int getVideoTotalNum() {
		return VideoTotalNum;
	}

	public void setVideoTodayNum(int videoTodayNum) {
		VideoTodayNum = videoTodayNum;
	}

	public int getVideoTodayNum() {
		return VideoTodayNum;
	}

	public void setActivityTotalNum(int activityTotalNum) {
		ActivityTotalNum = activityTotalNum;
	}

	public int getActivityTotalNum() {
		return ActivityTotalNum;
	}

	public void setActivityTodayNum(int activityTodayNum) {
		ActivityTodayNum = activityTodayNum;
	}

	public int getActivityTodayNum() {
		return ActivityTodayNum;
	}

	public void setGoodTotalNum(int goodTotalNum) {
		GoodTotalNum = goodTotalNum;
	}

	public int getGoodTotalNum() {
		return GoodTotalNum;
	}

	public void setGoodTodayNum(int goodTodayNum) {
		GoodTodayNum = goodTodayNum;
	}

	public int getGoodTodayNum() {
		return GoodTodayNum;
	}

	public void setStudentTotalNum(int studentTotalNum) {
		StudentTotalNum = studentTotalNum;
	}

	public int getStudentTotalNum() {
		return StudentTotalNum;
	}

	public void setStudentAttendNum(int studentAttendNum) {
		StudentAttendNum = studentAttendNum;
	}

	public int getStudentAttendNum() {
		return StudentAttendNum;
	}

}
