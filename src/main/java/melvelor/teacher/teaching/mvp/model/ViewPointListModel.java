/*
 * Holds one reply in a viewpoint reply list, and sorts its attached files into a voice file, a
 * photo list, a video list and a combined photo-and-video list. lintFiles is the only method that
 * computes those four derived fields, so a caller must pass it a file list before reading them.
 * All thirteen fields, the derived ones included, go through the parcel, so a sorted instance
 * keeps its groups after being passed between components.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取观点回复列表model
 * Id : 8b649b64-0bf7-4d50-a172-25bbeccf3cb3
 * AddDate : 2017-08-09 15:04:42
 * AdderId : 123456
 * AdderName : 123456
 * HeadPhoto : 123456
 * Content : 观点回复列表
 * IsDelete : 0
 * IsUpdate : 0
 * files : []
 */

public class ViewPointListModel implements Parcelable {

    private String Id;
    private String AddDate;
    private String AdderId;
    private String AdderName;
    private String HeadPhoto;
    private String Content;
    /**
     * IsDelete and IsUpdate are int flags that start at 0; nothing here limits them to 0 or 1.
     */
    private int IsDelete;
    private int IsUpdate;
    private List<FileDataModel> files;//上传的文件
    private FileDataModel voiceFileModel;//音频文件
    private List<FileDataModel> photoFileDataModels;//图片文件集合
    private List<FileDataModel> videoFileDataModels;//视频文件集合

    public List<FileDataModel> getFileFileDataModel() {
        return fileFileDataModel;
    }

    /**
     * Filled by lintFiles with the type 0 and type 1 files in their input order, so photos and
     * videos stay interleaved as given. It is null until lintFiles runs with a non-empty list.
     */
    private List<FileDataModel> fileFileDataModel;//图片和视频文件集合

    /**
     * The derived fields have getters but no setters, so they get values only from lintFiles or
     * the Parcel constructor.
     */
    public FileDataModel getVoiceFileModel() {
        return voiceFileModel;
    }


    public List<FileDataModel> getPhotoFileDataModels() {
        return photoFileDataModels;
    }

    public List<FileDataModel> getVideoFileDataModels() {
        return videoFileDataModels;
    }


    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String AdderId) {
        this.AdderId = AdderId;
    }

    public String getAdderName() {
        return AdderName;
    }

    public void setAdderName(String AdderName) {
        this.AdderName = AdderName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String HeadPhoto) {
        this.HeadPhoto = HeadPhoto;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(int IsDelete) {
        this.IsDelete = IsDelete;
    }

    public int getIsUpdate() {
        return IsUpdate;
    }

    public void setIsUpdate(int IsUpdate) {
        this.IsUpdate = IsUpdate;
    }

    public List<FileDataModel> getFiles() {
        return files;
    }

    /**
     * Setting files does not re-sort anything; the derived groups keep their old values until
     * lintFiles is called again.
     */
    public void setFiles(List<FileDataModel> files) {
        this.files = files;
    }

    //处理资料数据
    public void lintFiles(List<FileDataModel> fileList) {
        // A null or empty list does nothing and leaves all derived fields as they were, which is
        // null on a fresh instance.
        if (fileList != null && fileList.size() > 0) {
            List<FileDataModel> photoList = new ArrayList<>();
            List<FileDataModel> videoList = new ArrayList<>();
            List<FileDataModel> photoVideoList = new ArrayList<>();
            // Example: types [0, 1, 3, 0, 2] give photos [first, fourth], videos [second] and
            // combined [first, second, fourth], with the third as the voice file. The type 2 file
            // lands in no group.
            for (FileDataModel item : fileList) {
                //取音频
                if (item.getFileType() == 3) {
                    // Only one voice file is kept; with several type 3 entries, the last one wins.
                    // If none is present, the earlier voiceFileModel value is left in place.
                    voiceFileModel = item;
                } else if (item.getFileType() == 1) {
                    videoList.add(item);
                    photoVideoList.add(item);
                } else if (item.getFileType() == 0) {
                    photoList.add(item);
                    photoVideoList.add(item);
                }
            }
            // The three lists are replaced with new ones on every non-empty call rather than
            // appended to, so calling lintFiles twice does not duplicate entries.
            photoFileDataModels = photoList;
            videoFileDataModels = videoList;
            fileFileDataModel = photoVideoList;
        }
    }

    public ViewPointListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.AddDate);
        dest.writeString(this.AdderId);
        dest.writeString(this.AdderName);
        dest.writeString(this.HeadPhoto);
        dest.writeString(this.Content);
        dest.writeInt(this.IsDelete);
        dest.writeInt(this.IsUpdate);
        // The lists go through writeTypedList, which accepts a null list, so derived lists that
        // are still null come back as null. FileDataModel must itself be Parcelable for these
        // calls to compile.
        dest.writeTypedList(this.files);
        dest.writeParcelable(this.voiceFileModel, flags);
        dest.writeTypedList(this.photoFileDataModels);
        dest.writeTypedList(this.videoFileDataModels);
        dest.writeTypedList(this.fileFileDataModel);

    }

    protected ViewPointListModel(Parcel in) {
        this.Id = in.readString();
        this.AddDate = in.readString();
        this.AdderId = in.readString();
        this.AdderName = in.readString();
        this.HeadPhoto = in.readString();
        this.Content = in.readString();
        this.IsDelete = in.readInt();
        this.IsUpdate = in.readInt();
        this.files = in.createTypedArrayList(FileDataModel.CREATOR);

        // Reads must follow the write order exactly: the voice file sits between files and the
        // photo list, and moving it would make the following list reads consume the wrong bytes.
        // readParcelable uses FileDataModel's class loader to locate its CREATOR.
        this.voiceFileModel = in.readParcelable(FileDataModel.class.getClassLoader());
        this.photoFileDataModels = in.createTypedArrayList(FileDataModel.CREATOR);
        this.videoFileDataModels = in.createTypedArrayList(FileDataModel.CREATOR);
        this.fileFileDataModel = in.createTypedArrayList(FileDataModel.CREATOR);
    }

    public static final Creator<ViewPointListModel> CREATOR = new Creator<ViewPointListModel>() {
        @Override
        public ViewPointListModel createFromParcel(Parcel source) {
            return new ViewPointListModel(source);
        }

        @Override
        public ViewPointListModel[] newArray(int size) {
            return new ViewPointListModel[size];
        }
    };
}
