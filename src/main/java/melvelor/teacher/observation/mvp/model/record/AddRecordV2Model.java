/*
 * Carries a new or edited observation record and can be passed between components as a Parcelable.
 * It holds names, ids, a long time value, three text sections, a publish flag, a task id, and
 * lists of students, guide targets and files. writeToParcel writes the fields in one fixed order,
 * the Parcel constructor reads them back in that same order, and CREATOR calls that constructor.
 * Each list holds a Parcelable element type whose own CREATOR rebuilds its elements.
 */
package melvelor.teacher.observation.mvp.model.record;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AddRecordV2Model implements Parcelable {
    private String Id;
    private String ObsName;
    private String WeekActivityId;
    /**
     * Held as a long here, while RecordDetailModel keeps ObsTime as a String.
     */
    private long ObsTime;
    private String TeacherId;
    private String ClassId;
    private String ObsContent;
    private String AnalysisEvaluation;
    private String SupportStrategy;
    private int IsPublish;
    /**
     * Lower-case unlike the other fields, but it is still written and read with the rest, right
     * after IsPublish.
     */
    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public List<ObsStudentModel> getStudentList() {
        return StudentList;
    }

    public void setStudentList(List<ObsStudentModel> studentList) {
        StudentList = studentList;
    }

    public List<GuideTargetModel> getGuideTargetList() {
        return GuideTargetList;
    }

    public void setGuideTargetList(List<GuideTargetModel> guideTargetList) {
        GuideTargetList = guideTargetList;
    }

    public List<ObsFileModel> getFileList() {
        return FileList;
    }

    public void setFileList(List<ObsFileModel> fileList) {
        FileList = fileList;
    }

    private List<ObsStudentModel> StudentList;
    private List<GuideTargetModel> GuideTargetList;
    private List<ObsFileModel> FileList;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getObsName() {
        return ObsName;
    }

    public void setObsName(String obsName) {
        ObsName = obsName;
    }

    public String getWeekActivityId() {
        return WeekActivityId;
    }

    public void setWeekActivityId(String weekActivityId) {
        WeekActivityId = weekActivityId;
    }

    public long getObsTime() {
        return ObsTime;
    }

    public void setObsTime(long obsTime) {
        ObsTime = obsTime;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getObsContent() {
        return ObsContent;
    }

    public void setObsContent(String obsContent) {
        ObsContent = obsContent;
    }

    public String getAnalysisEvaluation() {
        return AnalysisEvaluation;
    }

    public void setAnalysisEvaluation(String analysisEvaluation) {
        AnalysisEvaluation = analysisEvaluation;
    }

    public String getSupportStrategy() {
        return SupportStrategy;
    }

    public void setSupportStrategy(String supportStrategy) {
        SupportStrategy = supportStrategy;
    }

    public int getIsPublish() {
        return IsPublish;
    }

    public void setIsPublish(int isPublish) {
        IsPublish = isPublish;
    }

    /**
     * Empty constructor for building a record through setters; the protected constructor below
     * rebuilds one from a Parcel.
     */
    public AddRecordV2Model() {
    }

    @Override
    public int describeContents() {
        // 0 because none of the written values are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. The Parcel stores values back to back without names, so
        // the constructor must read Id, ObsName, WeekActivityId, the long ObsTime and the rest in
        // exactly this sequence. Inserting or reordering a value on one side shifts every later
        // read onto the wrong bytes.
        dest.writeString(this.Id);
        dest.writeString(this.ObsName);
        dest.writeString(this.WeekActivityId);
        dest.writeLong(this.ObsTime);
        dest.writeString(this.TeacherId);
        dest.writeString(this.ClassId);
        dest.writeString(this.ObsContent);
        dest.writeString(this.AnalysisEvaluation);
        dest.writeString(this.SupportStrategy);
        dest.writeInt(this.IsPublish);
        dest.writeString(this.taskId);
        // A null list is written as a length of -1 and comes back as null; an empty list comes
        // back as an empty ArrayList.
        dest.writeTypedList(this.StudentList);
        dest.writeTypedList(this.GuideTargetList);
        dest.writeTypedList(this.FileList);
    }

    protected AddRecordV2Model(Parcel in) {
        this.Id = in.readString();
        this.ObsName = in.readString();
        this.WeekActivityId = in.readString();
        this.ObsTime = in.readLong();
        this.TeacherId = in.readString();
        this.ClassId = in.readString();
        this.ObsContent = in.readString();
        this.AnalysisEvaluation = in.readString();
        this.SupportStrategy = in.readString();
        this.IsPublish = in.readInt();
        this.taskId = in.readString();
        // Each list is rebuilt as a new ArrayList through the element type's CREATOR, so the
        // result is a copy, not the sender's list.
        this.StudentList = in.createTypedArrayList(ObsStudentModel.CREATOR);
        this.GuideTargetList = in.createTypedArrayList(GuideTargetModel.CREATOR);
        this.FileList = in.createTypedArrayList(ObsFileModel.CREATOR);
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel the type, so it must stay
     * public, static and named this way.
     */
    public static final Parcelable.Creator<AddRecordV2Model> CREATOR = new Parcelable.Creator<AddRecordV2Model>() {
        @Override
        public AddRecordV2Model createFromParcel(Parcel source) {
            return new AddRecordV2Model(source);
        }

        @Override
        public AddRecordV2Model[] newArray(int size) {
            return new AddRecordV2Model[size];
        }
    };
}
