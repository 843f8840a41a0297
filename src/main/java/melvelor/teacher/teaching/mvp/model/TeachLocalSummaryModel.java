/*
 * Parcelable record for a posted entry with its author fields, text, date, a manage flag and a
 * list of attached FileDataModel entries. lintFiles sorts an attachment list by file type into one
 * voice file, a photo list, a video list and a combined photo-and-video list. Those derived fields
 * have getters but no setters, so apart from the Parcel, lintFiles is the only way to fill them.
 * The raw list and the derived fields are all written to the Parcel, so a receiver gets the sorted
 * results without calling lintFiles again.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TeachLocalSummaryModel implements Parcelable {

    /**
     * Id : 358adada-454d-4877-bf5b-04e7c3b9727c
     * AdderId : f9de611e-571c-4c1c-ad02-831000c2c7be
     * AdderName :
     * HeadPhoto : /UserFiles/OrgImages/634710816468485635.jpg
     * Content : 今天人多，班级管理每个班两人，还有轮换的，其实需要两个就足够了，他们可以轮换，第二天，做晨间准备二，全体人员一起坚持第三天，下午检查卫生四配班老师做美工和游戏准备。接班老师备课。
     * AddDate : 2017-07-24 18:51:10
     * IsManage : 1
     * Files : [{"FileId":"00ad5df5-ade9-4b11-ac97-5fb0bd031779","FileName":"634710816428659649.jpg","FileType":0,"FilePath":"/UserFiles/OrgImages/634710816428659649.jpg","Cover":"","Title":"","Content":""},{"FileId":"60fdd959-14d8-48e6-a514-eb137d7c79d2","FileName":"634710827402024927.amr","FileType":3,"FilePath":"/UserFiles/OrgVoices/634710827402024927.amr","Cover":"","Title":"","Content":""}]
     */

    private String Id;
    private String AdderId;
    private String AdderName;
    private String HeadPhoto;
    private String Content;
    private String AddDate;
    private int IsManage;
    private List<FileDataModel> files;
    private FileDataModel voiceFileModel;//音频

    //图片列表
    private List<FileDataModel> photoFileDataModels;
    //视频列表
    private List<FileDataModel> videoFileDataModels;
    //所有文件列表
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

    public void setId(String Id) {
        this.Id = Id;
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

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    public int getIsManage() {
        return IsManage;
    }

    public void setIsManage(int IsManage) {
        this.IsManage = IsManage;
    }

    public List<FileDataModel> getFiles() {
        return files;
    }

    public void setFiles(List<FileDataModel> files) {
        this.files = files;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(AdderId);
        dest.writeString(AdderName);
        dest.writeString(HeadPhoto);
        dest.writeString(Content);
        dest.writeString(AddDate);
        dest.writeInt(IsManage);
        dest.writeTypedList(files);

        // writeParcelable records the class name before the object, which lets null through and
        // means the reader needs a class loader to resolve it.
        dest.writeParcelable(voiceFileModel, flags);
        // The three derived lists stay null until lintFiles runs with a non-empty list.
        // writeTypedList and createTypedArrayList carry a null list through as null.
        dest.writeTypedList(photoFileDataModels);
        dest.writeTypedList(videoFileDataModels);
        dest.writeTypedList(fileFileDataModel);
    }

    public static final Creator<TeachLocalSummaryModel> CREATOR = new Creator<TeachLocalSummaryModel>() {
        @Override
        public TeachLocalSummaryModel createFromParcel(Parcel source) {
            return new TeachLocalSummaryModel(source);
        }

        @Override
        public TeachLocalSummaryModel[] newArray(int size) {
            return new TeachLocalSummaryModel[size];
        }
    };

    public TeachLocalSummaryModel() {
    }

    protected TeachLocalSummaryModel(Parcel in) {
        Id = in.readString();
        AdderId = in.readString();
        AdderName = in.readString();
        HeadPhoto = in.readString();
        Content = in.readString();
        AddDate = in.readString();
        IsManage = in.readInt();
        files = in.createTypedArrayList(FileDataModel.CREATOR);
        // FileDataModel's class loader is passed so the stored class name can be resolved. This
        // read must stay between the raw file list and the photo list to match the write order.
        voiceFileModel = in.readParcelable(FileDataModel.class.getClassLoader());
        photoFileDataModels = in.createTypedArrayList(FileDataModel.CREATOR);
        videoFileDataModels = in.createTypedArrayList(FileDataModel.CREATOR);
        fileFileDataModel = in.createTypedArrayList(FileDataModel.CREATOR);
    }

    // File types: 3 = voice, 1 = video, 0 = image
    public void lintFiles(List<FileDataModel> fileModels) {
        if (fileModels != null && fileModels.size() > 0) {
            List<FileDataModel> photoList = new ArrayList<>();
            List<FileDataModel> videoList = new ArrayList<>();
            // This local list shadows the field of the same name, which is why the assignment
            // below needs the this. prefix to store it.
            List<FileDataModel> fileFileDataModel = new ArrayList<>();
            for (FileDataModel model : fileModels) {
                if (model.getFileType() == 3) {
                    // With several voice entries, each later one overwrites the earlier, so only
                    // the last survives. This field is never cleared, so a voice file from an
                    // earlier call stays when the new list has none.
                    voiceFileModel = model;
                } else if (model.getFileType() == 1) {
                    videoList.add(model);
                    fileFileDataModel.add(model);
                } else if (model.getFileType() == 0) {
                    photoList.add(model);
                    fileFileDataModel.add(model);
                }
            }

            // Fresh lists replace the old ones rather than being appended to, so repeated calls
            // with the same input give the same result.
            this.photoFileDataModels = photoList;
            this.videoFileDataModels = videoList;
            this.fileFileDataModel = fileFileDataModel;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
