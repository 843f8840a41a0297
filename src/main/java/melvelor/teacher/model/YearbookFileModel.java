/*
 * Holds one yearbook file record: its id, class id, a type code, file and thumbnail paths, adder
 * id and own order. It also carries a cut flag, a local group id, layout values and a video-update
 * code. The accessors store and return values without checks.
 */
package melvelor.teacher.model;

public class YearbookFileModel {

    //文件Id
    private String Id;

    //班级Id
    private String ClassId;

    //1展示图1寄语2-年册视频
    private int FileType;

    //文件地址
    private String FilePath;

    //缩略图地址
    private String Thumbnail;

    //添加者Id
    private String AdderId;

    //自己的排序
    private int OrderNum;

    //是否是裁剪后的图片 1是 0否
    private int isCut;

    //本地的照片分组
    private String groupId;

    /**
     * Set to false explicitly, which matches the boolean default.
     */
    private boolean isProportionRight=false;

    //HGriView图片的宽高比
    private double WHScale;

    //是否要更新视频,只有FileType=2才有该属性，-1：不更新；0：更新；1：删除; 2:编辑文字
    private int isUpdateVideo;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getClassId() {
        return ClassId;
    }

    /**
     * Stores the type code unchecked; the field comment says the video-update code applies only
     * when the type is 2.
     */
    public void setFileType(int FileType) {
        this.FileType = FileType;
    }

    public int getFileType() {
        return FileType;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setThumbnail(String Thumbnail) {
        this.Thumbnail = Thumbnail;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setAdderId(String AdderId) {
        this.AdderId = AdderId;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setOrderNum(int OrderNum) {
        this.OrderNum = OrderNum;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public double getWHScale() {
        return WHScale;
    }

    public void setWHScale(double WHScale) {
        this.WHScale = WHScale;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isProportionRight() {
        return isProportionRight;
    }

    public void setProportionRight(boolean proportionRight) {
        isProportionRight = proportionRight;
    }

    /**
     * Despite the "is" prefix, this returns the int flag, not a boolean: 1 for a cut image and 0
     * otherwise, by the field comment.
     */
    public int isCut() {
        return isCut;
    }

    public void setCut(int cut) {
        isCut = cut;
    }

    /**
     * A new object holds 0 here, which the field comment lists as update, not -1 for no update. To
     * mean no update, -1 has to be set explicitly.
     */
    public int getIsUpdateVideo() {
        return isUpdateVideo;
    }

    public void setIsUpdateVideo(int updateVideo) {
        isUpdateVideo = updateVideo;
    }
}
