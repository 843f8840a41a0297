/*
 * Serializable holder for one article row, with plain getters and setters and no logic; the
 * strings stay null and the two counts stay 0 until set.
 */
package melvelor.teacher.model;

import java.io.Serializable;

/**
 * 育儿文章列表的一项
 */
public class ChildArticleModel implements Serializable {
    private String imgHeadPath;
    private String publisher;
    /**
     * The date is kept as a plain string, so any formatting or parsing happens outside this class.
     */
    private String date;
    /**
     * The spellings artitleTitle and artitleCotent are shared by the fields and their accessors,
     * and callers reach them by exactly these names.
     */
    private String artitleTitle;
    private String artitleCotent;
    /**
     * The counts are plain ints with no bounds check; the setters accept any value, including
     * negatives.
     */
    private int commentCount;
    private int goodCount;

    public String getImgHeadPath() {
        return imgHeadPath;
    }

    public void setImgHeadPath(String imgHeadPath) {
        this.imgHeadPath = imgHeadPath;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getArtitleTitle() {
        return artitleTitle;
    }

    public void setArtitleTitle(String artitleTitle) {
        this.artitleTitle = artitleTitle;
    }

    public String getArtitleCotent() {
        return artitleCotent;
    }

    public void setArtitleCotent(String artitleCotent) {
        this.artitleCotent = artitleCotent;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }
}
