/*
 * Holds the details of one teaching activity and lets it travel between Android components as a
 * Parcelable. The details cover its week, grade, type, teacher, goals, teaching note, counts and
 * flags. writeToParcel writes each of the fields in a fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence, so the two must be edited
 * together. The goal list and the teaching note are carried by GoalModel's and TeachNoteModel's
 * own Parcelable code. Apart from that pair, the class is getters and setters that store values
 * without checks.
 */
package melvelor.teacher.teachermanage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 活动信息实体类
 *
 */

public class ActivityInfoModel implements Parcelable{

    private String Id;
    private String ActivityName;
    private String WeekId;
    private String GradeId;
    private String GradeName;
    private String ActivityTypeId;
    private String ActivityTypeName;
    private String ActivityTypeStartTime;
    private String TeacherId;
    private String TeacherName;
    private String LastModifier;
    private String LastModifyTime;
    private String AddDate;

    private String ActivityDate;
    /**
     * May be null. A null list survives a parcel round trip as null, since writeTypedList marks it
     * with -1 and createTypedArrayList returns null for that mark.
     */
    private ArrayList<GoalModel> GoalList ;
    private String Intro;

    /**
     * These ints stay 0 until set.
     */
    private int CommentNum;
    private int RecordNum;
    private TeachNoteModel TeachNote;
    /**
     * IsClassActivity and IsOriginal are ints rather than booleans and are parceled with writeInt,
     * so any value, not only 0 and 1, round-trips unchanged.
     */
    private int IsClassActivity;
    private int IsOriginal;
    private String OriginalId;
    // 是否是整周活动
    private boolean IsWholeWeek;
    // 是否是家庭任务
    private boolean IsHomeTask;

    private String ClassId;
    private String ClassName;
    /**
     * ComplatedCount is the last field written and read. A new field added after it needs matching
     * lines at the end of both writeToParcel and the Parcel constructor.
     */
    private int ComplatedCount;

    public void setId(String id){
        this.Id = id;
    }

    public String getId(){
        return this.Id;
    }

    public void setActivityName(String activityName){
        this.ActivityName = activityName;
    }

    public String getActivityName(){
        return this.ActivityName;
    }

    public void setActivityTypeName(String activityTypeName){
        this.ActivityTypeName = activityTypeName;
    }

    public String getActivityTypeName(){
        return this.ActivityTypeName;
    }

    public void setTeacherName(String teacherName){
        this.TeacherName = teacherName;
    }

    public String getTeacherName(){
        return this.TeacherName;
    }

    public void setAddDate(String addDate){
        this.AddDate = addDate;
    }

    public String getAddDate(){
        return this.AddDate;
    }

    public void setActivityDate(String activityDate){
        this.ActivityDate = activityDate;
    }

    public String getActivityDate(){
        return this.ActivityDate;
    }

    public void setIntro(String intro){
        this.Intro = intro;
    }

    public String getIntro(){
        return this.Intro;
    }

    public void setCommentNum(int commentNum){
        this.CommentNum = commentNum;
    }

    public int getCommentNum(){
        return this.CommentNum;
    }

    public void setRecordNum(int recordNum){
        this.RecordNum = recordNum;
    }

    public int getRecordNum(){
        return  this.RecordNum;
    }

    public void setTeachNote(TeachNoteModel teachNote){
        this.TeachNote = teachNote;
    }

    public TeachNoteModel getTeachNote(){
        return this.TeachNote;
    }

    public void setIsClassActivity(int isClassActivity){
        this.IsClassActivity = isClassActivity;
    }

    public int getIsClassActivity(){
        return this.IsClassActivity;
    }

    public void setIsOriginal(int isOriginal){
        this.IsOriginal = isOriginal;
    }

    public int getIsOriginal(){
        return this.IsOriginal;
    }

    public void setOriginalId(String originalId){
        this.OriginalId = originalId;
    }

    public String getOriginalId(){
        return this.OriginalId;
    }

    /**
     * This pair and isWholeWeek/setWholeWeek read and write the same IsWholeWeek field, so either
     * pair sees the other's changes.
     */
    public void setIsWholeWeek(boolean isWholeWeek){
        this.IsWholeWeek = isWholeWeek;
    }

    public boolean getIsWholeWeek(){
        return this.IsWholeWeek;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    /**
     * These are the only accessors for IsHomeTask.
     */
    public boolean isHomeTask() {
        return IsHomeTask;
    }

    public void setHomeTask(boolean homeTask) {
        IsHomeTask = homeTask;
    }


    public String getWeekId() {
        return WeekId;
    }

    public void setWeekId(String weekId) {
        WeekId = weekId;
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

    public String getActivityTypeId() {
        return ActivityTypeId;
    }

    public void setActivityTypeId(String activityTypeId) {
        ActivityTypeId = activityTypeId;
    }

    public String getActivityTypeStartTime() {
        return ActivityTypeStartTime;
    }

    public void setActivityTypeStartTime(String activityTypeStartTime) {
        ActivityTypeStartTime = activityTypeStartTime;
    }

    public String getLastModifier() {
        return LastModifier;
    }

    public void setLastModifier(String lastModifier) {
        LastModifier = lastModifier;
    }

    public String getLastModifyTime() {
        return LastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        LastModifyTime = lastModifyTime;
    }


    /**
     * Returns the stored list itself, so a caller that adds or removes goals changes this model.
     */
    public ArrayList<GoalModel> getGoalList() {
        return GoalList;
    }

    public void setGoalList(ArrayList<GoalModel> goalList) {
        GoalList = goalList;
    }

    public boolean isWholeWeek() {
        return IsWholeWeek;
    }

    public void setWholeWeek(boolean wholeWeek) {
        IsWholeWeek = wholeWeek;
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

    public int getComplatedCount() {
        return ComplatedCount;
    }

    public void setComplatedCount(int complatedCount) {
        ComplatedCount = complatedCount;
    }

    /**
     * Leaves strings, the list and TeachNote null, the ints 0 and the booleans false until the
     * setters fill them in.
     */
    public ActivityInfoModel(){

    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null here; writeString records the null, and readString returns it as
        // null.
        dest.writeString(Id);
        dest.writeString(ActivityName);
        dest.writeString(WeekId);
        dest.writeString(GradeId);
        dest.writeString(GradeName);
        dest.writeString(ActivityTypeId);
        dest.writeString(ActivityTypeName);
        dest.writeString(ActivityTypeStartTime);
        dest.writeString(TeacherId);
        dest.writeString(TeacherName);
        dest.writeString(LastModifier);
        dest.writeString(LastModifyTime);
        dest.writeString(AddDate);
        dest.writeString(ActivityDate);
        dest.writeTypedList(GoalList);
        dest.writeString(Intro);
        dest.writeInt(CommentNum);
        dest.writeInt(RecordNum);
        // writeParcelable stores the class name before the contents, which readParcelable needs in
        // order to rebuild the right class. A null TeachNote is read back as null.
        dest.writeParcelable(TeachNote, flags);
        dest.writeInt(IsClassActivity);
        dest.writeInt(IsOriginal);
        dest.writeString(OriginalId);
        // Booleans go out as one byte, 1 or 0. The constructor turns any nonzero byte back into
        // true.
        dest.writeByte((byte) (IsWholeWeek ? 1 : 0));

        dest.writeByte((byte) (IsHomeTask ? 1 : 0));
        dest.writeString(ClassId);
        dest.writeString(ClassName);
        dest.writeInt(ComplatedCount);
    }

    public static final Creator<ActivityInfoModel> CREATOR = new Creator<ActivityInfoModel>() {

        @Override
        public ActivityInfoModel createFromParcel(Parcel source) {
            // 必须按成员变量声明的顺序读取数据，不然会出现获取数据出错
            return new ActivityInfoModel(source);
        }

        @Override
        public ActivityInfoModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for Parcel code that
            // reads arrays of this type.
            return new ActivityInfoModel[size];
        }

    };

    /**
     * Reads back in the exact order writeToParcel wrote. One missing or extra read shifts every
     * later value, for example reading ComplatedCount's int from where a string was written.
     */
    protected ActivityInfoModel(Parcel in) {
        Id = in.readString();
        ActivityName = in.readString();
        WeekId = in.readString();
        GradeId = in.readString();
        GradeName = in.readString();
        ActivityTypeId = in.readString();
        ActivityTypeName = in.readString();
        ActivityTypeStartTime = in.readString();
        TeacherId = in.readString();
        TeacherName = in.readString();
        LastModifier = in.readString();
        LastModifyTime = in.readString();
        AddDate = in.readString();
        ActivityDate = in.readString();
        this.GoalList = in.createTypedArrayList(GoalModel.CREATOR);
        Intro = in.readString();
        CommentNum = in.readInt();
        RecordNum = in.readInt();
        // Uses TeachNoteModel's class loader so the Parcel can find the class named in the stream.
        TeachNote = in.readParcelable(TeachNoteModel.class.getClassLoader());
        IsClassActivity = in.readInt();
        IsOriginal = in.readInt();
        OriginalId = in.readString();
        IsWholeWeek = in.readByte() != 0;
        IsHomeTask = in.readByte() != 0;
        ClassId = in.readString();
        ClassName = in.readString();
        ComplatedCount = in.readInt();
    }

}
