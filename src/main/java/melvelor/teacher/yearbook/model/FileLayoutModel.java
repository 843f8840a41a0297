/*
 * Holds one file's placement: its id, size, top-left position and rotation, plus two index fields.
 * It only stores and returns values.
 */
package melvelor.teacher.yearbook.model;

public class FileLayoutModel {
    private String FileId;
    private int FileWidth;
    private int FileHeight;
    private int LeftX;
    private int TopY;
    /**
     * Rotation is a plain int, and this class enforces no unit or allowed set.
     */
    private int Rotate;
    /**
     * Both indexes default to 0, the same as a real first position, so an unset index cannot be
     * told apart from index 0.
     */
    private int superIndex;
    private int index;

    public int getSuperIndex() {
        return superIndex;
    }

    public void setSuperIndex(int superIndex) {
        this.superIndex = superIndex;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getFileId() {
        return FileId;
    }

    public void setFileId(String fileId) {
        FileId = fileId;
    }

    public int getFileWidth() {
        return FileWidth;
    }

    public void setFileWidth(int fileWidth) {
        FileWidth = fileWidth;
    }

    public int getFileHeight() {
        return FileHeight;
    }

    public void setFileHeight(int fileHeight) {
        FileHeight = fileHeight;
    }

    public int getLeftX() {
        return LeftX;
    }

    public void setLeftX(int leftX) {
        LeftX = leftX;
    }

    public int getTopY() {
        return TopY;
    }

    public void setTopY(int topY) {
        TopY = topY;
    }

    public int getRotate() {
        return Rotate;
    }

    public void setRotate(int rotate) {
        Rotate = rotate;
    }
}
