/*
 * Collects what is sent when saving a teaching activity: the teaching ID, summary text, target
 * archive ID, attachments, a separate voice file, a task ID and an isUpdate flag. It implements
 * Parcelable. The parcel order differs from the declaration order, because voiceFileModel is
 * declared first but written after files. writeToParcel and the constructor must keep that same
 * parcel order in step.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TeachingSaveModel implements Parcelable {
    //音频回顾文件对象
    private FileDataModel voiceFileModel;
    private String teachingId;  //教学id
    private String summary; //summary	是	String	教学活动总结
    private String teachArchivesId;//归档to教学档案 id
    private List<FileDataModel> files;

    private String taskId;//添加周长提交必传
    /**
     * Defaults to 0 when never set. By the field note, 1 marks a plan that was already added and
     * must not be added again; nothing in this class enforces that.
     */
    private int isUpdate;//获取周计划详情接口获取  1 说明已添加 不允许二次添加

    public FileDataModel getVoiceFileModel() {
        return voiceFileModel;
    }

    public void setVoiceFileModel(FileDataModel voiceFileModel) {
        this.voiceFileModel = voiceFileModel;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTeachingId() {
        return teachingId;
    }

    public void setTeachingId(String teachingId) {
        this.teachingId = teachingId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTeachArchivesId() {
        return teachArchivesId;
    }

    public void setTeachArchivesId(String teachArchivesId) {
        this.teachArchivesId = teachArchivesId;
    }

    public List<FileDataModel> getFiles() {
        return files;
    }

    public void setFiles(List<FileDataModel> files) {
        this.files = files;
    }


    public TeachingSaveModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.teachingId);
        dest.writeString(this.summary);
        dest.writeString(this.teachArchivesId);
        dest.writeTypedList(this.files);
        // A null voice file is written as a null marker and comes back as null through
        // readParcelable.
        dest.writeParcelable(this.voiceFileModel, flags);
        dest.writeString(this.taskId);
        dest.writeInt(this.isUpdate);
    }

    protected TeachingSaveModel(Parcel in) {
        this.teachingId = in.readString();
        this.summary = in.readString();
        this.teachArchivesId = in.readString();
        this.files = in.createTypedArrayList(FileDataModel.CREATOR);
        // Uses FileDataModel's class loader so the nested Parcelable's class can be found when it
        // is rebuilt.
        this.voiceFileModel = in.readParcelable(FileDataModel.class.getClassLoader());
        this.taskId = in.readString();
        this.isUpdate = in.readInt();
    }

    public static final Parcelable.Creator<TeachingSaveModel> CREATOR = new Parcelable.Creator<TeachingSaveModel>() {
        @Override
        public TeachingSaveModel createFromParcel(Parcel source) {
            return new TeachingSaveModel(source);
        }

        @Override
        public TeachingSaveModel[] newArray(int size) {
            return new TeachingSaveModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
