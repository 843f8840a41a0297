/*
 * Plain holder of an author's id, name, type and head photo, with getters and setters.
 */
package melvelor.teacher.teaching.mvp.model;

public class AuthorModel {
    private String AuthorId;
    private String AuthorName;
    /**
     * An int code whose values are not defined in this class, and it is 0 until set.
     */
    private int AuthorType;
    private String HeadPhoto;

    public String getAuthorId() {
        return AuthorId;
    }

    public void setAuthorId(String authorId) {
        AuthorId = authorId;
    }

    public int getAuthorType() {
        return AuthorType;
    }

    public void setAuthorType(int authorType) {
        AuthorType = authorType;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }
}
