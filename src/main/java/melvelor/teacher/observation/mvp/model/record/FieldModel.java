/*
 * Describes one field by name, short name and colour string, together with its TargetTypeModel
 * entries and a local selection mark.
 */
package melvelor.teacher.observation.mvp.model.record;

import java.util.List;

public class FieldModel {

    private String FieldName;

    private String FieldShortName;

    private String FieldColor;

    /**
     * isSel starts false and only setSel changes it; the class is not Parcelable, so the mark
     * lives only in this instance.
     */
    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    //点击自定义变量
    private boolean isSel;

    /**
     * Returned as stored, and null until set.
     */
    private List<TargetTypeModel> TypeList;

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }

    public String getFieldShortName() {
        return FieldShortName;
    }

    public void setFieldShortName(String fieldShortName) {
        FieldShortName = fieldShortName;
    }

    public String getFieldColor() {
        return FieldColor;
    }

    public void setFieldColor(String fieldColor) {
        FieldColor = fieldColor;
    }

    public List<TargetTypeModel> getTypeList() {
        return TypeList;
    }

    public void setTypeList(List<TargetTypeModel> typeList) {
        TypeList = typeList;
    }
}
