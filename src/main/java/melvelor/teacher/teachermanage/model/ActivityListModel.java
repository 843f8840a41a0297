/*
 * Holds one row of an activity list and makes it Parcelable. A row has ids, name, week, type,
 * date, flags, a record count and two DicModel lists. writeToParcel and the Parcel constructor,
 * reached through CREATOR, handle the fields in the same fixed sequence, so a field added to one
 * must be added at the same place in the other. The remaining methods are getters and setters that
 * store values without checks.
 */
package melvelor.teacher.teachermanage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 活动列表实体类
 *
 */

public class ActivityListModel implements Parcelable{

    private String Id;
    /**
     * Kept apart from Id; both are parceled, one straight after the other.
     */
    private String WeekPlanActivityId;// 周活动Id
    private String ActivityName;
    private String WeekId;
    private String TypeId;
    private String ActivityDate;
    private int IsOriginal;
    private String OriginalId;
    /**
     * These flags and the count are ints parceled with writeInt, so any value round-trips, not
     * just 0 and 1.
     */
    private int IsClass;
    private int IsExistNote;
    private int RecordNum;

    // 是否是整周活动
    private boolean IsWholeWeek;
    // 是否是家园任务
    private boolean IsHomeTask;
    /**
     * Either list may be null; writeTypedList and createTypedArrayList carry a null list through a
     * parcel as null.
     */
    private ArrayList<DicModel> TeachNoteList;
    private ArrayList<DicModel> RecordList;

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

    public void setWeekId(String weekId){
        this.WeekId = weekId;
    }

    public String getWeekId(){
        return this.WeekId;
    }

    public void setTypeId(String typeId){
        this.TypeId = typeId;
    }

    public String getTypeId(){
        return this.TypeId;
    }

    public void setActivityDate(String activityDate){
        this.ActivityDate = activityDate;
    }

    public String getActivityDate(){
        return this.ActivityDate;
    }

    public void setIsOriginal(int isOriginal){
        this.IsOriginal = isOriginal;
    }

    public int getIsOriginal(){
        return this.IsOriginal;
    }

    public void setIsClass(int isClass){
        this.IsClass = isClass;
    }

    public int getIsClass(){
        return this.IsClass;
    }

    public void setIsExistNote(int isExistNote){
        this.IsExistNote = isExistNote;
    }

    public int getIsExistNote(){
        return this.IsExistNote;
    }

    public void setRecordNum(int recordNum){
        this.RecordNum = recordNum;
    }

    public int getRecordNum(){
        return this.RecordNum;
    }

    public boolean isWholeWeek() {
        return IsWholeWeek;
    }

    public void setWholeWeek(boolean wholeWeek) {
        IsWholeWeek = wholeWeek;
    }

    public boolean isHomeTask() {
        return IsHomeTask;
    }

    public void setHomeTask(boolean homeTask) {
        IsHomeTask = homeTask;
    }

    public String getOriginalId() {
        return OriginalId;
    }

    public void setOriginalId(String originalId) {
        OriginalId = originalId;
    }

    /**
     * List getters return the stored list itself, so callers that change it change this model.
     */
    public ArrayList<DicModel> getTeachNoteList() {
        return TeachNoteList;
    }

    public String getWeekPlanActivityId() {
        return WeekPlanActivityId;
    }

    public void setWeekPlanActivityId(String weekPlanActivityId) {
        WeekPlanActivityId = weekPlanActivityId;
    }

    public void setTeachNoteList(ArrayList<DicModel> teachNoteList) {
        TeachNoteList = teachNoteList;
    }

    public ArrayList<DicModel> getRecordList() {
        return RecordList;
    }

    public void setRecordList(ArrayList<DicModel> recordList) {
        RecordList = recordList;
    }
    /**
     * Leaves strings and lists null, ints 0 and booleans false until the setters run.
     */
    public ActivityListModel(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor depends on.
        dest.writeString(Id);
        dest.writeString(WeekPlanActivityId);
        dest.writeString(ActivityName);
        dest.writeString(WeekId);
        dest.writeString(TypeId);
        dest.writeString(ActivityDate);
        dest.writeInt(IsOriginal);
        dest.writeString(OriginalId);
        dest.writeInt(IsClass);
        dest.writeInt(IsExistNote);
        dest.writeInt(RecordNum);
        // Booleans are written as bytes 1 or 0; the constructor reads any nonzero byte as true.
        dest.writeByte((byte) (IsWholeWeek ? 1 : 0));
        dest.writeByte((byte) (IsHomeTask ? 1 : 0));
        // The two lists come last; each is written as a count followed by its items, or -1 when
        // null.
        dest.writeTypedList(TeachNoteList);
        dest.writeTypedList(RecordList);
    }

    public static final Creator<ActivityListModel> CREATOR = new Creator<ActivityListModel>() {

        @Override
        public ActivityListModel createFromParcel(Parcel source) {
            // 必须按成员变量声明的顺序读取数据，不然会出现获取数据出错
            return new ActivityListModel(source);
        }

        @Override
        public ActivityListModel[] newArray(int size) {
            return new ActivityListModel[size];
        }

    };

    /**
     * Mirrors writeToParcel step by step. Reading fields out of order would hand, for example, a
     * string's bytes to readInt and shift every later field.
     */
    protected ActivityListModel(Parcel in) {
        Id = in.readString();
        WeekPlanActivityId = in.readString();
        ActivityName = in.readString();
        WeekId = in.readString();
        TypeId = in.readString();
        ActivityDate = in.readString();
        IsOriginal = in.readInt();
        OriginalId = in.readString();
        IsClass = in.readInt();
        IsExistNote = in.readInt();
        RecordNum = in.readInt();
        IsWholeWeek = in.readByte() != 0;
        IsHomeTask = in.readByte() != 0;
        // DicModel.CREATOR rebuilds each list element, so DicModel's own read and write order must
        // also match.
        TeachNoteList = in.createTypedArrayList(DicModel.CREATOR);
        RecordList = in.createTypedArrayList(DicModel.CREATOR);
    }

}
