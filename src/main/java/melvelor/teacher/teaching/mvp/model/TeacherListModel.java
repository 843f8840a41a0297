/*
 * Represents one teacher in a list with an index bar. It extends the index library's pinyin bean
 * and supplies the text to index through getTarget. Alongside the teacher's data it carries a
 * selection flag, isSel. It implements Parcelable and the flag is part of the parcel, so a rebuilt
 * copy keeps whether the teacher was selected.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

//二、【选择老师 列表】相关参数

/**
 * 这里重实现接口中的一个方法，得到用于比较的拼音
 * 后面会用
 */
public class TeacherListModel extends BaseIndexPinyinBean implements Parcelable {
    private String Id;//教师用户ID
    private String HeadPhoto;//头像路径
    private String TeacherName;//老师名称
    private int ManageLevel;//权限级别 1-班级管理员 2-园级管理员
    private List<String> GroupIds;//教研组ID
    /**
     * Selection state for the list rather than teacher data; it starts as false.
     */
    private boolean isSel;

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public int getManageLevel() {
        return ManageLevel;
    }

    public void setManageLevel(int manageLevel) {
        ManageLevel = manageLevel;
    }

    public List<String> getGroupIds() {
        return GroupIds;
    }

    public void setGroupIds(List<String> groupIds) {
        GroupIds = groupIds;
    }

    public TeacherListModel() {
    }
    @Override
    public String getTarget() {
        // A null or empty name yields "#", so such a teacher still gets an index key instead of
        // handing an empty string to the base class. For example, a TeacherName of "" gives "#".
        return TextUtils.isEmpty(getTeacherName()) ? "#" : getTeacherName();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.HeadPhoto);
        dest.writeString(this.TeacherName);
        dest.writeInt(this.ManageLevel);
        // writeStringList with createStringArrayList keeps null as null, so a teacher without
        // group IDs comes back with null, not an empty list.
        dest.writeStringList(this.GroupIds);
        dest.writeByte(this.isSel ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in write order: three strings for ID, photo and name, the level int, the string list,
     * and isSel last as a byte.
     */
    protected TeacherListModel(Parcel in) {
        this.Id = in.readString();
        this.HeadPhoto = in.readString();
        this.TeacherName = in.readString();
        this.ManageLevel = in.readInt();
        this.GroupIds = in.createStringArrayList();
        this.isSel = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TeacherListModel> CREATOR = new Parcelable.Creator<TeacherListModel>() {
        @Override
        public TeacherListModel createFromParcel(Parcel source) {
            return new TeacherListModel(source);
        }

        @Override
        public TeacherListModel[] newArray(int size) {
            return new TeacherListModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
