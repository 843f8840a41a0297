/*
 * Holds one sign photo as an ID, a thumbnail path, a full photo path and a sort number, all kept
 * as strings.
 */
package melvelor.teacher.model;

public class SignPhotoModel {
    public String getPhotoId() {
        return PhotoId;
    }

    public void setPhotoId(String photoId) {
        PhotoId = photoId;
    }

    public String getThumbnaill() {
        return Thumbnaill;
    }

    public void setThumbnaill(String thumbnaill) {
        Thumbnaill = thumbnaill;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    private String PhotoId;

    private String Thumbnaill;

    private String PhotoPath;

    /**
     * 排序号
     */
    private String OrderNum;

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }


}
