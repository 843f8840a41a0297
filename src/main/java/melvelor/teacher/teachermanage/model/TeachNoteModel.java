/*
 * Holds one teaching note record (id, title, class and teacher names, dates, comment count, note
 * text and star score) so it can be passed between Android components as a Parcel. Getters and
 * setters fill the fields. writeToParcel flattens them, and the protected Parcel constructor,
 * reached through CREATOR, rebuilds them. A Parcel carries no field names, so both sides must
 * handle the same fields in the same order with the same types.
 */
package melvelor.teacher.teachermanage.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TeachNoteModel implements Parcelable {
    /**
     * id
     */
    private String Id;
    /**
     * 标题
     */
    private String Title;

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitle() {
        return Title;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }

    public int getCommentNum() {
        return CommentNum;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getNote() {
        return Note;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double score) {
        Score = score;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String activityDate) {
        ActivityDate = activityDate;
    }

    /**
     * 班级名称
     */
    private String ClassName;
    /**
     * 教师名称
     */
    private String TeacherName;
    /**
     * 加入时间
     */
    private String AddDate;
    /**
     * 评论数
     */
    private int CommentNum;
    /**
     * 笔记内容
     */
    private String Note;
    /**
     * 星级
     */
    private double Score;
    /**
     * 活动日期
     */
    private String ActivityDate;

    public TeachNoteModel() {
    }

    @Override

    public int describeContents() {
        // Returns 0 because only strings and primitives are written, so no special contents such
        // as file descriptors need flagging.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: Id, Title, ClassName, TeacherName, AddDate, CommentNum as
        // int, Note, Score as double, then ActivityDate. A null string is written as null and
        // reads back as null.
        dest.writeString(this.Id);
        dest.writeString(this.Title);
        dest.writeString(this.ClassName);
        dest.writeString(this.TeacherName);
        dest.writeString(this.AddDate);
        dest.writeInt(this.CommentNum);
        dest.writeString(this.Note);
        dest.writeDouble(this.Score);
        dest.writeString(this.ActivityDate);
    }

    protected TeachNoteModel(Parcel in) {
        // Reads must follow writeToParcel exactly. Moving or retyping one read shifts every later
        // field; for example, reading Score before Note would interpret the note's bytes as a
        // double.
        this.Id = in.readString();
        this.Title = in.readString();
        this.ClassName = in.readString();
        this.TeacherName = in.readString();
        this.AddDate = in.readString();
        this.CommentNum = in.readInt();
        this.Note = in.readString();
        this.Score = in.readDouble();
        this.ActivityDate = in.readString();
    }

    /**
     * The Parcelable contract uses this static field to create single instances and arrays when
     * unparcelling.
     */
    public static final Creator<TeachNoteModel> CREATOR = new Creator<TeachNoteModel>() {
        @Override
        public TeachNoteModel createFromParcel(Parcel source) {
            return new TeachNoteModel(source);
        }

        @Override
        public TeachNoteModel[] newArray(int size) {
            return new TeachNoteModel[size];
        }
    };
}
