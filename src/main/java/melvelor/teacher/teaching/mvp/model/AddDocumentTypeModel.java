/*
 * Plain holder for the settings of a document type, with getters and setters and no validation.
 * Every field starts as null or 0 until its setter is called.
 */
package melvelor.teacher.teaching.mvp.model;

public class AddDocumentTypeModel {
    private String TypeId;
    private String TypeName;
    private String TypeInfo;
    private String SchoolId;
    /**
     * The three int settings are stored as given. No range is enforced here, so any number a
     * caller sets is kept as is.
     */
    private int IsNeedVerify;
    private int IsNeedScore;
    private int VisibleRange;
    private String TeacherId;

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getTypeInfo() {
        return TypeInfo;
    }

    public void setTypeInfo(String typeInfo) {
        TypeInfo = typeInfo;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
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

    public int getVisibleRange() {
        return VisibleRange;
    }

    public void setVisibleRange(int visibleRange) {
        VisibleRange = visibleRange;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }
}
