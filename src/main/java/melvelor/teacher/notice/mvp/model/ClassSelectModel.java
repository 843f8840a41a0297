/*
 * Represents one selectable class together with its grade and its selection flags. As a Parcelable
 * it can be passed between Android components: writeToParcel and the Parcel constructor move the
 * seven fields in one fixed order. compareTo only reports whether two entries share a grade name.
 */
package melvelor.teacher.notice.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 班级选择Model类
 */
public class ClassSelectModel implements Comparable<ClassSelectModel>,Parcelable{

	private String ClassId;			//班级ID
	private String ClassName;			//班级名称
	private String GradeId;					//分类
	private String GradeName;					//分类名称
	private int IsSelected;								//是否已选
	private int isGroupSelected;  //  是否是  组头中的 全选
	private boolean isHideGroup;  //  是否隐藏组头

	public int getIsGroupSelected() {
		return isGroupSelected;
	}

	public void setIsGroupSelected(int isGroupSelected) {
		this.isGroupSelected = isGroupSelected;
	}

	public boolean isHideGroup() {
		return isHideGroup;
	}

	public void setHideGroup(boolean hideGroup) {
		isHideGroup = hideGroup;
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

	public int getIsSelected() {
		return IsSelected;
	}

	public void setIsSelected(int isSelected) {
		IsSelected = isSelected;
	}

	//	比较  GradeName    返回的是 int  值
	@Override
	public int compareTo(ClassSelectModel student) {
		try {
			// Returns 0 when the grade names match ignoring case and 1 otherwise, never a negative
			// value. For example, "A" against "a" gives 0, and "A" against "B" gives 1 in either
			// order.
			if (this.getGradeName().equalsIgnoreCase(student.getGradeName())) {
				return 0;
			}
		} catch (Exception ex) {
			// A null grade name on this side, or a null argument, throws and is counted as equal
			// (0). A null grade name on the other side alone gives 1.
			ex.printStackTrace();
			return 0;
		}
		return 1;
	}


	/**
	 * Needed because declaring the Parcel constructor removes Java's implicit no-argument
	 * constructor.
	 */
	public ClassSelectModel() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.ClassId);
		dest.writeString(this.ClassName);
		dest.writeString(this.GradeId);
		dest.writeString(this.GradeName);
		dest.writeInt(this.IsSelected);
		dest.writeInt(this.isGroupSelected);
		// The boolean is written as a byte, 1 for true. Any field added must be written here and
		// read in the constructor at the same position.
		dest.writeByte(this.isHideGroup ? (byte) 1 : (byte) 0);
	}

	protected ClassSelectModel(Parcel in) {
		this.ClassId = in.readString();
		this.ClassName = in.readString();
		this.GradeId = in.readString();
		this.GradeName = in.readString();
		this.IsSelected = in.readInt();
		this.isGroupSelected = in.readInt();
		// Any nonzero byte reads back as true.
		this.isHideGroup = in.readByte() != 0;
	}

	public static final Creator<ClassSelectModel> CREATOR = new Creator<ClassSelectModel>() {
		@Override
		public ClassSelectModel createFromParcel(Parcel source) {
			return new ClassSelectModel(source);
		}

		@Override
		public ClassSelectModel[] newArray(int size) {
			return new ClassSelectModel[size];
		}
	};
}
