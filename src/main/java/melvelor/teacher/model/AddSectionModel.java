/*
 * Mutable holder for one section of a blog post: the owning blog id, a section type, text content,
 * a file path and an order number, all plain get/set fields.
 */
package melvelor.teacher.model;

public class AddSectionModel {
    private String Id;
    private String BlogId;
    /**
     * 博文类型：1标题；2内容。3图片
     */
    private int SectionType;
    private String Content;
    private String FilePath;
    /**
     * OrderNum is stored as given; nothing here keeps numbers unique or contiguous across the
     * sections of one BlogId, and an unset value reads 0.
     */
    private int OrderNum;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBlogId() {
        return BlogId;
    }

    public void setBlogId(String blogId) {
        BlogId = blogId;
    }

    public int getSectionType() {
        return SectionType;
    }

    /**
     * Content and FilePath are independent fields, so a caller may fill either, both or neither,
     * whatever type is set here.
     */
    public void setSectionType(int sectionType) {
        SectionType = sectionType;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }
}
