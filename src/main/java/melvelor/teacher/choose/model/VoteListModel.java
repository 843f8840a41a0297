/*
 * Holds one entrant's row in a vote list (person id, name, photo, type, enrollment id, vote
 * status, shown content, add time, intro, video, thumbnail, link and class) and makes it
 * Parcelable so rows can pass between Android components. VoteStatus is the one nullable number:
 * it is a boxed Integer parcelled with writeValue and readValue so that null survives the round
 * trip. Every other field uses plain string or int calls in one fixed order.
 */
package melvelor.teacher.choose.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoteListModel implements Parcelable {
    /**
     * PersonId	是	string	参赛人编号
     PersonName	是	string	参赛人名称
     HeadPhoto	是	string	参赛人头像
     PersonType	是	int	参赛人类型  学生=1，教师=2
     EnrollId	是	string	报名编号
     VoteStatus	是	int	投票状态	null：未投票，固定状态和投票字眼，点击会弹出投票详情页面
     1：参赛人已投票，固定状态字眼，点击弹出投票详情页面。
     0，固定状态字眼，点击弹到投票页面
     ShowContent	是	string	投票内容展示
     AddTime	是	dateTime - 否	加入时间
     ShowIntro	是	string	参赛宣言
     VideoPath	是	string	视频地址
     VideoThumbnail	是	string	视频缩略图
     Url	是	string	地址
     ClassName	否	string	班级名称
     */
    private String PersonId;
    private String PersonName;
    private String HeadPhoto;
    /**
     * PersonType is a primitive int, so an absent value reads as 0, which is outside the two
     * values listed in the table.
     */
    private int PersonType;
    private String EnrollId;
    /**
     * VoteStatus is boxed so the three states in the table (null, 0 and 1) stay distinct. An int
     * would turn null into 0 and merge two of those states.
     */
    private Integer VoteStatus;
    private String ShowContent;
    private String AddTime;
    private String ShowIntro;
    private String VideoPath;
    private String VideoThumbnail;
    private String Url;
    private String ClassName;

    public String getPersonId() {
        return PersonId;
    }

    public void setPersonId(String personId) {
        PersonId = personId;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public int getPersonType() {
        return PersonType;
    }

    public void setPersonType(int personType) {
        PersonType = personType;
    }

    public String getEnrollId() {
        return EnrollId;
    }

    public void setEnrollId(String enrollId) {
        EnrollId = enrollId;
    }

    /**
     * Returns the boxed value. Unboxing it into an int while it is null throws
     * NullPointerException, so check for null first.
     */
    public Integer getVoteStatus() {
        return VoteStatus;
    }

    public void setVoteStatus(Integer voteStatus) {
        VoteStatus = voteStatus;
    }

    public String getShowContent() {
        return ShowContent;
    }

    public void setShowContent(String showContent) {
        ShowContent = showContent;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getShowIntro() {
        return ShowIntro;
    }

    public void setShowIntro(String showIntro) {
        ShowIntro = showIntro;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public String getVideoThumbnail() {
        return VideoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        VideoThumbnail = videoThumbnail;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    /**
     * Returns 0 because only strings, ints and a possibly null Integer are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 13 values in declaration order. VoteStatus goes through writeValue, which stores a
     * type tag before the value so null can be written and read back. Passing a null Integer to
     * writeInt would unbox it and throw.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.PersonId);
        dest.writeString(this.PersonName);
        dest.writeString(this.HeadPhoto);
        dest.writeInt(this.PersonType);
        dest.writeString(this.EnrollId);
        dest.writeValue(this.VoteStatus);
        dest.writeString(this.ShowContent);
        dest.writeString(this.AddTime);
        dest.writeString(this.ShowIntro);
        dest.writeString(this.VideoPath);
        dest.writeString(this.VideoThumbnail);
        dest.writeString(this.Url);
        dest.writeString(this.ClassName);
    }

    /**
     * Must read in exactly the order writeToParcel used. readValue returns Object, hence the cast;
     * for a null entry it returns null and the cast still succeeds.
     */
    protected VoteListModel(Parcel in) {
        this.PersonId = in.readString();
        this.PersonName = in.readString();
        this.HeadPhoto = in.readString();
        this.PersonType = in.readInt();
        this.EnrollId = in.readString();
        this.VoteStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ShowContent = in.readString();
        this.AddTime = in.readString();
        this.ShowIntro = in.readString();
        this.VideoPath = in.readString();
        this.VideoThumbnail = in.readString();
        this.Url = in.readString();
        this.ClassName = in.readString();
    }

    /**
     * The framework finds this CREATOR by name. It is the only way to build instances, since the
     * protected Parcel constructor is the sole constructor declared.
     */
    public static final Parcelable.Creator<VoteListModel> CREATOR = new Parcelable.Creator<VoteListModel>() {
        @Override
        public VoteListModel createFromParcel(Parcel source) {
            return new VoteListModel(source);
        }

        @Override
        public VoteListModel[] newArray(int size) {
            return new VoteListModel[size];
        }
    };
}
