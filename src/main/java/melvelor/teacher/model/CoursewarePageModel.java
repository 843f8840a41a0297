/*
 * Describes one courseware page by id, an int order number and two cover image strings, one full
 * and one thumbnail; it is Serializable so pages can pass through Java serialization.
 */
package melvelor.teacher.model;

import java.io.Serializable;

public class CoursewarePageModel implements Serializable{
    private String Id;
    /**
     * Stays 0 until set; nothing in this class sorts by it or checks that it is unique.
     */
    private int OrderNum;
    private String CoverThumbnail;
    private String CoverImage;

    public void setId(String id) {
        Id = id;
    }
    public String getId() {
        return Id;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setCoverThumbnail(String coverThumbnail) {
        CoverThumbnail = coverThumbnail;
    }

    public String getCoverThumbnail() {
        return CoverThumbnail;
    }

    public void setCoverImage(String coverImage) {
        CoverImage = coverImage;
    }

    public String getCoverImage() {
        return CoverImage;
    }
}
