/*
 * Groups the AppraiseModel items that share one field, keyed by FieldId and labelled by FieldName.
 */
package melvelor.teacher.teachermanage.model;

import java.util.ArrayList;

/**
 * @Title: AppraiseGroupModel
 * @Console: 评价分组
 */

public class AppraiseGroupModel {

    private String FieldId;
    private String FieldName;
    /**
     * Each AppraiseModel also has its own FieldId, and this class does not check that it matches
     * the group's FieldId.
     */
    private ArrayList<AppraiseModel> AppraiseList;

    public void setFieldId(String fieldId) {
        FieldId = fieldId;
    }

    public String getFieldId() {
        return FieldId;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setAppraiseList(ArrayList<AppraiseModel> appraiseList) {
        AppraiseList = appraiseList;
    }

    public ArrayList<AppraiseModel> getAppraiseList() {
        return AppraiseList;
    }
}
