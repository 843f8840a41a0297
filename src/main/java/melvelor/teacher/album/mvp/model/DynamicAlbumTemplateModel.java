/*
 * Describes an album template (id, name, cover, use count, link) that can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the six
 * fields in the same order, and CREATOR rebuilds instances from that stream. The isCheck flag
 * travels with the other fields, so a checked state set before parceling survives the trip.
 */
package melvelor.teacher.album.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>类 名：DynamicAlbumTemplateModel</p>
 * <p>包 名：melvelor.teacher.album.mvp.model</p>
 * <p>类 注 释: 相册的模板模型</p>
 */

public class DynamicAlbumTemplateModel implements Parcelable {
    //模板Id
    private String Id;
    //模板名称
    private String TemplateName;
    //封面图片
    private String CoverImg;
    //使用次数
    private int UseTime;
    //图片链接
    private String LinkUrl;

    /**
     * Checked state; starts false and is carried through the parcel like the other fields.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTemplateName() {
        return TemplateName;
    }

    public void setTemplateName(String templateName) {
        TemplateName = templateName;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public int getUseTime() {
        return UseTime;
    }

    public void setUseTime(int useTime) {
        UseTime = useTime;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor; adding or moving a
        // field means changing both, or every later value is read into the wrong field.
        dest.writeString(this.Id);
        dest.writeString(this.TemplateName);
        dest.writeString(this.CoverImg);
        dest.writeInt(this.UseTime);
        dest.writeString(this.LinkUrl);
        // The flag goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    public DynamicAlbumTemplateModel() {
    }

    protected DynamicAlbumTemplateModel(Parcel in) {
        this.Id = in.readString();
        this.TemplateName = in.readString();
        this.CoverImg = in.readString();
        this.UseTime = in.readInt();
        this.LinkUrl = in.readString();
        // Any nonzero byte reads back as true, matching the 1 written for a checked template.
        this.isCheck = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DynamicAlbumTemplateModel> CREATOR = new Parcelable.Creator<DynamicAlbumTemplateModel>() {
        @Override
        public DynamicAlbumTemplateModel createFromParcel(Parcel source) {
            return new DynamicAlbumTemplateModel(source);
        }

        @Override
        public DynamicAlbumTemplateModel[] newArray(int size) {
            return new DynamicAlbumTemplateModel[size];
        }
    };
}
