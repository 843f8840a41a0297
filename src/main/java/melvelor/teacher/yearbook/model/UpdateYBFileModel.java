/*
 * Carries the values used to change one file: its id, page, name, rotation, order and a photo
 * rectangle. These are kept as plain get/set fields.
 */
package melvelor.teacher.yearbook.model;

import java.util.List;

public class UpdateYBFileModel {

    private  String FileId;
    private  String PageId;
    private  String FileName;
    /**
     * Rotation and order are plain ints that default to 0, so leaving them unset sends 0.
     */
    private  int Rotate;
    private  int OrderNum;
    /**
     * The setter keeps the caller's list by reference, so later changes to that list show up here.
     * The count and order of its integers are not checked.
     */
    private List<Integer> PhotoRect;

    public String getFileId() {
        return FileId;
    }

    public void setFileId(String fileId) {
        FileId = fileId;
    }

    public String getPageId() {
        return PageId;
    }

    public void setPageId(String pageId) {
        PageId = pageId;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public int getRotate() {
        return Rotate;
    }

    public void setRotate(int rotate) {
        Rotate = rotate;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public List<Integer> getPhotoRect() {
        return PhotoRect;
    }

    public void setPhotoRect(List<Integer> photoRect) {
        PhotoRect = photoRect;
    }
}
