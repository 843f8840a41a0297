/*
 * Plain serializable holder for one book in the reading list, with getters and setters and no
 * validation. Field names start with a capital letter. Gson's default mapping matches JSON keys by
 * these exact names, so renaming a field changes the key it reads.
 */
package melvelor.teacher.home.model;

import java.io.Serializable;

/**
 * 阅读图书数据
 */

public class ExamBookListModel implements Serializable {

    /**
     * 书主键
     */
    private String BookId;
    /**
     * 书籍名称
     */
    private String BookName;
    /**
     * 封面
     */
    private String CoverImg;
    /**
     * 作者
     */
    private String Author;
    /**
     * 简介
     */
    private String Intro;
    /**
     * 图书链接
     */
    private String LinkUrl;
    /**
     * 评分
     */
    private int Rate;

    /**
     * 上次书签
     */
    private String LastBookmarkId;

    public String getBookId() {
        return BookId;
    }

    /**
     * Setters store the value as given, null included.
     */
    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public int getRate() {
        return Rate;
    }

    /**
     * No range check is made, so any int is stored as the rating.
     */
    public void setRate(int rate) {
        Rate = rate;
    }

    public String getLastBookmarkId() {
        return LastBookmarkId;
    }

    public void setLastBookmarkId(String lastBookmarkId) {
        LastBookmarkId = lastBookmarkId;
    }
}
