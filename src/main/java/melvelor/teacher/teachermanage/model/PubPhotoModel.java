/*
 * Plain holder for one published photo: id, name, thumbnail path, full path, an upload-source flag
 * and a sort value. It has only setters and getters and is held in lists by RecordModel.
 */
package melvelor.teacher.teachermanage.model;

public class PubPhotoModel {
    private String Id; //ID
    private String PhotoName; //名称
    private String Thumbnail; //缩略图路径
    private String PhotoPath; //地址
    /**
     * Stored as an int, not a boolean; no meaning is given here to values other than the stored
     * number.
     */
    private int IsManage; //是否为管理员上传
    /**
     * Defaults to 0 when unset, so photos with no order value sort together at 0.
     */
    private int OrderNum;//排序

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public void setId(String value)
    {
        Id = value;
    }
    public String getId()
    {
        return Id;
    }

    public void setPhotoName(String value)
    {
        PhotoName = value;
    }
    public String getPhotoName()
    {
        return PhotoName;
    }

    public void setThumbnail(String value)
    {
        Thumbnail = value;
    }
    public String getThumbnail()
    {
        return Thumbnail;
    }

    public void setPhotoPath(String value)
    {
        PhotoPath = value;
    }
    public String getPhotoPath()
    {
        return PhotoPath;
    }

    public void setIsManage(int value)
    {
        IsManage = value;
    }
    public int getIsManage()
    {
        return IsManage;
    }
}
