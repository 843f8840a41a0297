/*
 * Plain holder for five strings: a type's id, name and info plus a school id and a teacher id,
 * each exposed by a getter and setter with no logic. All start null, and the setters accept any
 * value, including null or empty.
 */
package melvelor.teacher.teaching.mvp.model;

public class AddActivityPlanTypeModel {
    private String TypeId;
    private String TypeName;
    private String TypeInfo;
    private String SchoolId;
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

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }
}
