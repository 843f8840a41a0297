/*
 * Pairs one ActivityTypeModel with one ActivityListModel as a single entry and has no logic of its
 * own.
 */
package melvelor.teacher.teachermanage.model;

/**
 * @Title: CustomTypeListModel
 * @Console: 自定义类型排序 条目
 */

public class CustomTypeListModel {

    /**
     * Either half is null if only one setter has been called.
     */
    private ActivityTypeModel mTypeModel;
    private ActivityListModel mListModel;

    public ActivityListModel getListModel() {
        return mListModel;
    }

    public void setListModel(ActivityListModel listModel) {
        mListModel = listModel;
    }

    public ActivityTypeModel getTypeModel() {
        return mTypeModel;
    }

    public void setTypeModel(ActivityTypeModel typeModel) {
        mTypeModel = typeModel;
    }
}
