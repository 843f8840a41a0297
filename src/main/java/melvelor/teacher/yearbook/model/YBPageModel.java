/*
 * Describes one yearbook page: its id, number, type, size, background and foreground strings. It
 * also holds the files and text blocks on the page as YBFileModel and YBTextModel lists. There are
 * only get/set pairs and no checks.
 */
package melvelor.teacher.yearbook.model;

import java.util.List;

public class YBPageModel {
    private String PageId;
    private int PageNo;
    private int PageType;
    /**
     * Width and height are plain ints that default to 0. Nothing here checks them against the
     * rectangles of the files or texts on the page.
     */
    private int PageWidth;
    private int PageHeight;

    public int getPageWidth() {
        return PageWidth;
    }

    public void setPageWidth(int pageWidth) {
        PageWidth = pageWidth;
    }

    public int getPageHeight() {
        return PageHeight;
    }

    public void setPageHeight(int pageHeight) {
        PageHeight = pageHeight;
    }

    private String Background;
    private String Foreground;
    /**
     * Both lists are stored by reference and stay null until set, so callers must check for null
     * before iterating.
     */
    private List<YBFileModel> FileList;
    private List<YBTextModel> TextList;

    public String getPageId() {
        return PageId;
    }

    public void setPageId(String pageId) {
        PageId = pageId;
    }

    public int getPageNo() {
        return PageNo;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public int getPageType() {
        return PageType;
    }

    public void setPageType(int pageType) {
        PageType = pageType;
    }

    public String getBackground() {
        return Background;
    }

    public void setBackground(String background) {
        Background = background;
    }

    public String getForeground() {
        return Foreground;
    }

    public void setForeground(String foreground) {
        Foreground = foreground;
    }

    public List<YBFileModel> getFileList() {
        return FileList;
    }

    public void setFileList(List<YBFileModel> fileList) {
        FileList = fileList;
    }

    public List<YBTextModel> getTextList() {
        return TextList;
    }

    public void setTextList(List<YBTextModel> textList) {
        TextList = textList;
    }

}
