/*
 * Holds one teaching-review entry from the review list request and implements Parcelable.
 * lintFiles splits a raw attachment list into four derived fields: one voice file, a photo list, a
 * video list, and a combined photo-and-video list for an adapter. Those four fields have getters
 * but no setters, so lintFiles and unparcelling are the only ways they get filled. writeToParcel
 * and the Parcel constructor handle the same twelve fields in the same order, and the two must
 * change together.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

//四、【获取教学回顾】相关参数
public class TeachRemarkListModel implements Parcelable {
    private String Id;//教学回顾ID
    private String AdderId;//添加人用户ID
    private String AdderName;//添加人名称
    private String HeadPhoto;//头像
    private String Content;//回顾内容
    private String AddDate;//添加时间 （日期 时间）
    private int IsManage;//是否可以管理 1 是 0 否
    /**
     * lintFiles takes its input as a parameter and does not read this field, so a caller has to
     * pass the list in explicitly to fill the split lists.
     */
    private List<FileDataModel> files;
    //音频回顾文件对象
    private FileDataModel voiceFileModel;
    //整理后的照片回顾文件
    private List<FileDataModel> photoFileDataModels;
    //视频回顾文件
    private List<FileDataModel> videoFileDataModels;
    //照片和视频回顾文件（用于适配器）
    private List<FileDataModel> fileFileDataModel;


    public FileDataModel getVoiceFileModel() {
        return voiceFileModel;
    }

    public List<FileDataModel> getPhotoFileDataModels() {
        return photoFileDataModels;
    }

    public List<FileDataModel> getVideoFileDataModels() {
        return videoFileDataModels;
    }

    public List<FileDataModel> getFileFileDataModel() {
        return fileFileDataModel;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    public String getAdderName() {
        return AdderName;
    }

    public void setAdderName(String adderName) {
        AdderName = adderName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public int getIsManage() {
        return IsManage;
    }

    public void setIsManage(int isManage) {
        IsManage = isManage;
    }

    public List<FileDataModel> getFiles() {
        return files;
    }

    public void setFiles(List<FileDataModel> files) {
        this.files = files;
    }

    public TeachRemarkListModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel layout: each read in the Parcel constructor must take the
        // same type at the same position, so a new field must be added at the same place in both
        // methods.
        dest.writeString(this.Id);
        dest.writeString(this.AdderId);
        dest.writeString(this.AdderName);
        dest.writeString(this.HeadPhoto);
        dest.writeString(this.Content);
        dest.writeString(this.AddDate);
        dest.writeInt(this.IsManage);
        dest.writeTypedList(this.files);
        // A null voiceFileModel is written as a null marker and read back as null. That happens
        // whenever lintFiles was never given a type-3 file.
        dest.writeParcelable(this.voiceFileModel, flags);
        dest.writeTypedList(this.photoFileDataModels);
        dest.writeTypedList(this.videoFileDataModels);
        dest.writeTypedList(this.fileFileDataModel);
    }

    protected TeachRemarkListModel(Parcel in) {
        this.Id = in.readString();
        this.AdderId = in.readString();
        this.AdderName = in.readString();
        this.HeadPhoto = in.readString();
        this.Content = in.readString();
        this.AddDate = in.readString();
        this.IsManage = in.readInt();
        // createTypedArrayList returns null when the written list was null, so an unparcelled copy
        // keeps null lists rather than empty ones.
        this.files = in.createTypedArrayList(FileDataModel.CREATOR);
        this.voiceFileModel = in.readParcelable(FileDataModel.class.getClassLoader());
        this.photoFileDataModels = in.createTypedArrayList(FileDataModel.CREATOR);
        this.videoFileDataModels = in.createTypedArrayList(FileDataModel.CREATOR);
        this.fileFileDataModel = in.createTypedArrayList(FileDataModel.CREATOR);
    }

    public static final Parcelable.Creator<TeachRemarkListModel> CREATOR = new Parcelable.Creator<TeachRemarkListModel>() {
        @Override
        public TeachRemarkListModel createFromParcel(Parcel source) {
            return new TeachRemarkListModel(source);
        }

        @Override
        public TeachRemarkListModel[] newArray(int size) {
            return new TeachRemarkListModel[size];
        }
    };

    //整理附件
    public void lintFiles(List<FileDataModel> files) {
        //按文件类型分类：3 音频，1 视频，0 照片
        if (files == null || files.size() <= 0)
            return;
        // On null or empty input, the early return above leaves all four derived fields untouched.
        // Otherwise fresh lists are built here and swapped in after the loop, so repeated calls
        // replace earlier results instead of appending to them.
        List<FileDataModel> photoFileDataModels = new ArrayList<>();
        List<FileDataModel> videoFileDataModels = new ArrayList<>();
        List<FileDataModel> fileFileDataModels = new ArrayList<>();
        for (FileDataModel dataModel : files) {
            // Only the last type-3 entry is kept, and this method never clears voiceFileModel, so
            // a list without audio leaves any earlier voice file in place. Entries of types other
            // than 0, 1 and 3 match no branch and are dropped.
            if (dataModel.getFileType() == 3) {
                voiceFileModel = dataModel;
            } else if (dataModel.getFileType() == 1) {
                // Videos and photos go into their own list and into the combined list, in input
                // order. For example, input [photo A, video B, photo C] gives photos [A, C],
                // videos [B] and combined [A, B, C].
                videoFileDataModels.add(dataModel);
                fileFileDataModels.add(dataModel);
            } else if (dataModel.getFileType() == 0) {
                photoFileDataModels.add(dataModel);
                fileFileDataModels.add(dataModel);
            }
        }
        this.photoFileDataModels = photoFileDataModels;
        this.videoFileDataModels = videoFileDataModels;
        this.fileFileDataModel = fileFileDataModels;
    }
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
