/*
 * Describes one courseware page by ID, a position number and two cover image strings, one of them
 * named as a thumbnail.
 */
package melvelor.teacher.teaching.mvp.model;

public class CoursewarePageModel {
    private String Id;
    /**
     * The position is a plain int. Nothing here sorts pages by it or keeps it unique, and it is 0
     * until set.
     */
    private int OrderNum;
    private String CoverThumbnail;
    private String CoverImage;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public String getCoverThumbnail() {
        return CoverThumbnail;
    }

    public void setCoverThumbnail(String coverThumbnail) {
        CoverThumbnail = coverThumbnail;
    }

    public String getCoverImage() {
        return CoverImage;
    }

    public void setCoverImage(String coverImage) {
        CoverImage = coverImage;
    }
}
