/*
 * Holds one activity-feed item: the kind of event, title and summary, and like, comment,
 * collection and answer counts. It also keeps pin and publish state, a topic entry, the owning
 * studio and user, and attached files. Parcelable is implemented by hand: the Parcel constructor
 * reads 28 values in exactly the order writeToParcel writes them. The only constructor is
 * protected and takes a Parcel, and the shown code calls it only from CREATOR. The other members
 * are plain getters and setters with no checks on the int codes.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EduDynamicModel implements Parcelable {
    /**
     * Id : 动态id
     * DynamicType : 动态类型 1：备课2：上课3：作业4：试卷5：活动
     * ActionDescription : 事件描述 （备作业等01月07日 15:30）
     * Title : 标题
     * PublishDate : 发布时间
     * Summary : 纯文本信息
     * IsGood : 是否点赞 0：否1：是
     * GoodNum : 点赞数量
     * CommentNum : 评论数量
     * IsCollection : 是否收藏
     * IsTop : 是否置顶
     * CollectNum : 收藏数量
     * AnswerNum : 作答数量（试卷，作业）
     * AchievementNum : 我的成绩（试卷，作业）
     * LimitType : 作答限制（答题设置，作业，试卷）
     * IsPublish : 是否已发布
     * TopicInfo : 话题分类
     * StudioId : 工作室id
     * StudioName : 工作室名称
     * UserId : 用户id
     * UserType : 用户类型1：教师2：学生 3:家长
     * UserPhoto : 用户图像
     * UserName : 用户名称
     * UserIntro : 用户介绍
     * IsVerify : 是否验证
     * IsFollow : 是否关注  题目和话题使用
     * IsAnonymous : 是否匿名（评论，题目和话题使用）
     * FileList : 文件列表（备课，上课：文件列表，教研区•资源：资源封面）
     */

    private String Id;

    /**
     * Chooses the event kind by the codes in the block above; nothing limits it to 1 through 5,
     * and an unset value is 0, which matches none of them.
     */
    private int DynamicType;
    private String ActionDescription;
    private String Title;
    private String PublishDate;
    private String Summary;
    private int IsGood;
    private int GoodNum;
    private int CommentNum;
    private int IsCollection;
    private int IsTop;
    private int CollectNum;
    private int AnswerNum;
    private int AchievementNum;
    private int LimitType;
    private int IsPublish;
    /**
     * Written with writeParcelable, which records the class name before the data, so DicModel must
     * itself be Parcelable; a null topic is written as null and read back as null.
     */
    private DicModel TopicInfo;
    private String StudioId;
    private String StudioName;
    private String UserId;
    private int UserType;
    private String UserPhoto;
    private String UserName;
    private String UserIntro;
    private int IsVerify;
    private int IsFollow;
    private int IsAnonymous;
    /**
     * Declared as List but rebuilt from a Parcel as an ArrayList by createTypedArrayList; a null
     * list comes back as null.
     */
    private List<FileDataModel> FileList;

    /**
     * Each readInt or readString consumes the next value, so one missing or extra read misaligns
     * everything after it; skipping the IsGood read, for example, would put GoodNum's value into
     * IsGood.
     */
    protected EduDynamicModel(Parcel in) {
        Id = in.readString();
        DynamicType = in.readInt();
        ActionDescription = in.readString();
        Title = in.readString();
        PublishDate = in.readString();
        Summary = in.readString();
        IsGood = in.readInt();
        GoodNum = in.readInt();
        CommentNum = in.readInt();
        IsCollection = in.readInt();
        IsTop = in.readInt();
        CollectNum = in.readInt();
        AnswerNum = in.readInt();
        AchievementNum = in.readInt();
        LimitType = in.readInt();
        IsPublish = in.readInt();
        // Uses DicModel's class loader so the nested object's class can be resolved while
        // unmarshalling.
        TopicInfo = in.readParcelable(DicModel.class.getClassLoader());
        StudioId = in.readString();
        StudioName = in.readString();
        UserId = in.readString();
        UserType = in.readInt();
        UserPhoto = in.readString();
        UserName = in.readString();
        UserIntro = in.readString();
        IsVerify = in.readInt();
        IsFollow = in.readInt();
        IsAnonymous = in.readInt();
        // FileDataModel.CREATOR rebuilds each element, pairing with writeTypedList at the end of
        // writeToParcel.
        FileList = in.createTypedArrayList(FileDataModel.CREATOR);
    }

    /**
     * Strings and ints are written directly, while TopicInfo and the file list go through their
     * own Parcelable code. A field added to the class must be written here and read at the same
     * position in the Parcel constructor, or it is lost in the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeInt(DynamicType);
        dest.writeString(ActionDescription);
        dest.writeString(Title);
        dest.writeString(PublishDate);
        dest.writeString(Summary);
        dest.writeInt(IsGood);
        dest.writeInt(GoodNum);
        dest.writeInt(CommentNum);
        dest.writeInt(IsCollection);
        dest.writeInt(IsTop);
        dest.writeInt(CollectNum);
        dest.writeInt(AnswerNum);
        dest.writeInt(AchievementNum);
        dest.writeInt(LimitType);
        dest.writeInt(IsPublish);
        // Passes the incoming flags through so the nested object is written under the same
        // conditions as this one.
        dest.writeParcelable(TopicInfo, flags);
        dest.writeString(StudioId);
        dest.writeString(StudioName);
        dest.writeString(UserId);
        dest.writeInt(UserType);
        dest.writeString(UserPhoto);
        dest.writeString(UserName);
        dest.writeString(UserIntro);
        dest.writeInt(IsVerify);
        dest.writeInt(IsFollow);
        dest.writeInt(IsAnonymous);
        dest.writeTypedList(FileList);
    }

    /**
     * Returns 0, declaring no file descriptors among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR; newArray only allocates an array of nulls.
     */
    public static final Creator<EduDynamicModel> CREATOR = new Creator<EduDynamicModel>() {
        @Override
        public EduDynamicModel createFromParcel(Parcel in) {
            return new EduDynamicModel(in);
        }

        @Override
        public EduDynamicModel[] newArray(int size) {
            return new EduDynamicModel[size];
        }
    };

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getDynamicType() {
        return DynamicType;
    }

    public void setDynamicType(int dynamicType) {
        DynamicType = dynamicType;
    }

    public String getActionDescription() {
        return ActionDescription;
    }

    public void setActionDescription(String actionDescription) {
        ActionDescription = actionDescription;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public int getIsGood() {
        return IsGood;
    }

    public void setIsGood(int isGood) {
        IsGood = isGood;
    }

    public int getGoodNum() {
        return GoodNum;
    }

    public void setGoodNum(int goodNum) {
        GoodNum = goodNum;
    }

    public int getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }

    public int getIsCollection() {
        return IsCollection;
    }

    public void setIsCollection(int isCollection) {
        IsCollection = isCollection;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

    public int getCollectNum() {
        return CollectNum;
    }

    public void setCollectNum(int collectNum) {
        CollectNum = collectNum;
    }

    public int getAnswerNum() {
        return AnswerNum;
    }

    public void setAnswerNum(int answerNum) {
        AnswerNum = answerNum;
    }

    public int getAchievementNum() {
        return AchievementNum;
    }

    public void setAchievementNum(int achievementNum) {
        AchievementNum = achievementNum;
    }

    public int getLimitType() {
        return LimitType;
    }

    public void setLimitType(int limitType) {
        LimitType = limitType;
    }

    public int getIsPublish() {
        return IsPublish;
    }

    public void setIsPublish(int isPublish) {
        IsPublish = isPublish;
    }

    public DicModel getTopicInfo() {
        return TopicInfo;
    }

    public void setTopicInfo(DicModel topicInfo) {
        TopicInfo = topicInfo;
    }

    public String getStudioId() {
        return StudioId;
    }

    public void setStudioId(String studioId) {
        StudioId = studioId;
    }

    public String getStudioName() {
        return StudioName;
    }

    public void setStudioName(String studioName) {
        StudioName = studioName;
    }

    /**
     * UserId, UserName and UserPhoto are kept even when IsAnonymous is 1, because this class hides
     * nothing.
     */
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserIntro() {
        return UserIntro;
    }

    public void setUserIntro(String userIntro) {
        UserIntro = userIntro;
    }

    public int getIsVerify() {
        return IsVerify;
    }

    public void setIsVerify(int isVerify) {
        IsVerify = isVerify;
    }

    public int getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(int isFollow) {
        IsFollow = isFollow;
    }

    public int getIsAnonymous() {
        return IsAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        IsAnonymous = isAnonymous;
    }

    /**
     * Returns the stored reference; after unparceling, this is the ArrayList built in the Parcel
     * constructor.
     */
    public List<FileDataModel> getFileList() {
        return FileList;
    }

    public void setFileList(List<FileDataModel> fileList) {
        FileList = fileList;
    }
}
