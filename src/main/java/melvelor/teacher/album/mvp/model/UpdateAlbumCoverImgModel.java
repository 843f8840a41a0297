/*
 * Carries an album id and a new cover image address for a cover change, both as a Parcelable and,
 * in ClassAlbumDetailPresenter, as a Gson JSON body whose keys are the field names.
 */
package melvelor.teacher.album.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>类 名：UpdateAlbumCoverImgModel</p>
 * <p>包 名：melvelor.teacher.album.mvp.model</p>
 * <p>类 注 释: 更新相册封面</p>
 */

public class UpdateAlbumCoverImgModel implements Parcelable {

    /**
     * AlbumId : f6fc8027-4868-440c-918d-72a553e6ad9d
     */

    //相册Id
    private String AlbumId;

    //新的封面图地址
    private String CoverImg;

    /**
     * Reads AlbumId then CoverImg, the order writeToParcel writes them; swapping either side would
     * exchange the two strings.
     */
    protected UpdateAlbumCoverImgModel(Parcel in) {
        AlbumId = in.readString();
        CoverImg = in.readString();
    }

    public UpdateAlbumCoverImgModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AlbumId);
        dest.writeString(CoverImg);
    }

    public String getAlbumId() {
        return AlbumId;
    }

    public void setAlbumId(String albumId) {
        AlbumId = albumId;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is how Android rebuilds instances from a Parcel; newArray gives a typed array of the
     * requested size with null slots.
     */
    public static final Creator<UpdateAlbumCoverImgModel> CREATOR = new Creator<UpdateAlbumCoverImgModel>() {
        @Override
        public UpdateAlbumCoverImgModel createFromParcel(Parcel in) {
            return new UpdateAlbumCoverImgModel(in);
        }

        @Override
        public UpdateAlbumCoverImgModel[] newArray(int size) {
            return new UpdateAlbumCoverImgModel[size];
        }
    };
}
