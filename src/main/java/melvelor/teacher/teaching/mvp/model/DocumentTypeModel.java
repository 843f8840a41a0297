/*
 * Describes one resource type: its id, name, visibility and review rules, a description text, and
 * a boolean selection mark kept apart from the int flags. Unlike DocumentTypelistModel it does not
 * implement Parcelable, so it cannot be written to a Parcel as is.
 */
package melvelor.teacher.teaching.mvp.model;

public class DocumentTypeModel {
    private String Id;
    private String TypeName;
    private int VisibleRange;
    private int IsNeedVerify;
    private int IsNeedScore;
    private String TypeInfo;
    private boolean isSel;


    /**
     * The boolean property uses the getter isSel and the setter setSel.
     */
    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public int getVisibleRange() {
        return VisibleRange;
    }

    public void setVisibleRange(int visibleRange) {
        VisibleRange = visibleRange;
    }

    public int getIsNeedVerify() {
        return IsNeedVerify;
    }

    public void setIsNeedVerify(int isNeedVerify) {
        IsNeedVerify = isNeedVerify;
    }

    public int getIsNeedScore() {
        return IsNeedScore;
    }

    public void setIsNeedScore(int isNeedScore) {
        IsNeedScore = isNeedScore;
    }

    public String getTypeInfo() {
        return TypeInfo;
    }

    public void setTypeInfo(String typeInfo) {
        TypeInfo = typeInfo;
    }
}
