/*
 * Describes one text block as plain get/set fields: content, font size and colour, boldness, line
 * and length limits, alignment, line height, order and a layout rectangle. Nothing here applies
 * the limits or checks any value.
 */
package melvelor.teacher.yearbook.model;

import java.util.List;

/**
 * 文字实体类
 */
public class YBTextModel {
    private String Id;
    private String Content;
    private int FontSize;
    /**
     * The colour is a raw string, and no format is parsed or checked.
     */
    private String FontColor;
    /**
     * Boldness is an int flag, not a boolean, so any value passes through.
     */
    private int IsBold;
    /**
     * MaxLine and MaxLength default to 0 when unset, and this class does not trim Content to fit
     * either one.
     */
    private int MaxLine;
    private int MaxLength;
    /**
     * Both alignments are plain ints, with no allowed set defined here.
     */
    private int HorizontalAlign;
    private int VerticalAlign;
    private int LineHeight;
    private int OrderNum;
    /**
     * Stored by reference as given, and its length and element order are not checked.
     */
    private List<Integer> LayoutRect;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getFontSize() {
        return FontSize;
    }

    public void setFontSize(int fontSize) {
        FontSize = fontSize;
    }

    public String getFontColor() {
        return FontColor;
    }

    public void setFontColor(String fontColor) {
        FontColor = fontColor;
    }

    public int getIsBold() {
        return IsBold;
    }

    public void setIsBold(int isBold) {
        IsBold = isBold;
    }

    public int getMaxLine() {
        return MaxLine;
    }

    public void setMaxLine(int maxLine) {
        MaxLine = maxLine;
    }

    public int getMaxLength() {
        return MaxLength;
    }

    public void setMaxLength(int maxLength) {
        MaxLength = maxLength;
    }

    public int getHorizontalAlign() {
        return HorizontalAlign;
    }

    public void setHorizontalAlign(int horizontalAlign) {
        HorizontalAlign = horizontalAlign;
    }

    public int getVerticalAlign() {
        return VerticalAlign;
    }

    public void setVerticalAlign(int verticalAlign) {
        VerticalAlign = verticalAlign;
    }

    public int getLineHeight() {
        return LineHeight;
    }

    public void setLineHeight(int lineHeight) {
        LineHeight = lineHeight;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public List<Integer> getLayoutRect() {
        return LayoutRect;
    }

    public void setLayoutRect(List<Integer> layoutRect) {
        LayoutRect = layoutRect;
    }
}
