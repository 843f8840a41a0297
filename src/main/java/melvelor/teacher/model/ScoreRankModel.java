/*
 * Holds one class's row in a ranking, with its rank, id, name and several int counters plus an
 * order number. It can be serialized and does no checks or calculations.
 */
package melvelor.teacher.model;

import java.io.Serializable;

public class ScoreRankModel implements Serializable {
	/**
	 * A fixed id lets serialized rows still load after compatible changes to the fields.
	 */
	private static final long serialVersionUID = -2748480208297340827L;

	/**
	 * Every int field starts at 0, so an unset rank or counter reads as 0 rather than as missing.
	 */
	private int Rank;
	private String ClassId;
	private String ClassName;
	private int PhotoNum;
	private int VideoNum;
	private int GoodNum;
	private int ParentLoginNum;
	/**
	 * OrderNum is stored apart from Rank, and nothing here keeps the two consistent.
	 */
	private int OrderNum;

	public int getRank() {
		return Rank;
	}

	public void setRank(int rank) {
		Rank = rank;
	}

	public String getClassId() {
		return ClassId;
	}

	public void setClassId(String classId) {
		ClassId = classId;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public int getPhotoNum() {
		return PhotoNum;
	}

	public void setPhotoNum(int photoNum) {
		PhotoNum = photoNum;
	}

	public int getVideoNum() {
		return VideoNum;
	}

	public void setVideoNum(int videoNum) {
		VideoNum = videoNum;
	}

	public int getGoodNum() {
		return GoodNum;
	}

	public void setGoodNum(int goodNum) {
		GoodNum = goodNum;
	}

	public int getParentLoginNum() {
		return ParentLoginNum;
	}

	public void setParentLoginNum(int parentLoginNum) {
		ParentLoginNum = parentLoginNum;
	}

	public int getOrderNum() {
		return OrderNum;
	}

	public void setOrderNum(int orderNum) {
		OrderNum = orderNum;
	}

}
