/*
 * Pairs a WrongId with an AnswerId and an int IsRight flag through plain accessors. IsRight reads
 * 0 until set.
 */
package melvelor.teacher.model;

public class ExerciseWrongQuestionModel {
	private String WrongId;
	private String AnswerId;
	private int IsRight;

	public void setWrongId(String WrongId) {
		this.WrongId = WrongId;
	}

	public String getWrongId() {
		return WrongId;
	}

	public void setAnswerId(String AnswerId) {
		this.AnswerId = AnswerId;
	}

	public String getAnswerId() {
		return AnswerId;
	}

	public void setIsRight(int IsRight) {
		this.IsRight = IsRight;
	}

	public int getIsRight() {
		return IsRight;
	}
}
