/*
 * Carries an album as identifiers, title, template id, an int isUpdate value, AlbumInfo text and
 * an ordered list of AddDAPhotoModel photos. The class is Parcelable, so the whole album, photos
 * included, can travel as one Parcel. Each photo is flattened through its own writeToParcel and
 * rebuilt through AddDAPhotoModel.CREATOR.
 */
package melvelor.teacher.album.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AddDynamicAlbumModel implements Parcelable {
    private String Id;
    private String Title;
    private String TemplateId;
    private String ClassId;
    private String TeacherId;
    /**
     * Lower-case unlike the other fields, but its accessors are still getIsUpdate and setIsUpdate.
     * It is an int, and no meaning is attached to its values here.
     */
    private int isUpdate;
    private String AlbumInfo;
    private List<AddDAPhotoModel> PhotoList;

    public String getAlbumInfo() {
        return AlbumInfo;
    }

    public void setAlbumInfo(String albumInfo) {
        AlbumInfo = albumInfo;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int IsUpdate) {
        this.isUpdate = IsUpdate;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(String templateId) {
        TemplateId = templateId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public List<AddDAPhotoModel> getPhotoList() {
        return PhotoList;
    }

    public void setPhotoList(List<AddDAPhotoModel> photoList) {
        PhotoList = photoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is five strings, one int, one string, then the photo list. The Parcel constructor
     * reads in exactly this sequence, so a new field must be inserted at the same position on both
     * sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.Title);
        dest.writeString(this.TemplateId);
        dest.writeString(this.ClassId);
        dest.writeString(this.TeacherId);
        dest.writeInt(this.isUpdate);
        dest.writeString(this.AlbumInfo);
        // writeTypedList writes the list size and then each photo via its writeToParcel. A null
        // list is written as a marker that reads back as null rather than an empty list.
        dest.writeTypedList(this.PhotoList);
    }

    public AddDynamicAlbumModel() {
    }

    protected AddDynamicAlbumModel(Parcel in) {
        this.Id = in.readString();
        this.Title = in.readString();
        this.TemplateId = in.readString();
        this.ClassId = in.readString();
        this.TeacherId = in.readString();
        this.isUpdate = in.readInt();
        this.AlbumInfo = in.readString();
        // Rebuilds the photos with AddDAPhotoModel.CREATOR into a new list. For example, an album
        // written with two photos comes back as a fresh list of two new AddDAPhotoModel objects in
        // the same order.
        this.PhotoList = in.createTypedArrayList(AddDAPhotoModel.CREATOR);
    }

    public static final Creator<AddDynamicAlbumModel> CREATOR = new Creator<AddDynamicAlbumModel>() {
        @Override
        public AddDynamicAlbumModel createFromParcel(Parcel source) {
            return new AddDynamicAlbumModel(source);
        }

        @Override
        public AddDynamicAlbumModel[] newArray(int size) {
            return new AddDynamicAlbumModel[size];
        }
    };
}
