/*
 * Bundles the filter options for a resource list: two DicModel lists, one for source and one for
 * grade, plus ids of resources whose sharing did not succeed.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.ArrayList;

public class DocumentFilterModel {
    //资源来源列表
    private ArrayList<DicModel> SourceList;
    //年级列表
    private ArrayList<DicModel> GradeList;
    //未分享成功的资源id
    private ArrayList<String> NoVerifyIds;

    public ArrayList<DicModel> getSourceList() {
        return SourceList;
    }

    public void setSourceList(ArrayList<DicModel> sourceList) {
        SourceList = sourceList;
    }

    public ArrayList<DicModel> getGradeList() {
        return GradeList;
    }

    public void setGradeList(ArrayList<DicModel> gradeList) {
        GradeList = gradeList;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public ArrayList<String> getNoVerifyIds() {
        return NoVerifyIds;
    }

    public void setNoVerifyIds(ArrayList<String> noVerifyIds) {
        NoVerifyIds = noVerifyIds;
    }
}
