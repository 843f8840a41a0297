/*
 * Holds one grade's id, name and level strings, a list of DicModel entries and an isShowAdd flag.
 * The setters store the given list reference and the getters return it, with no copying or checks.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.List;

/**
 * Class Name: GradeGroupModel
 * Package: melvelor.teacher.teaching.mvp.model
 */
public class GradeGroupModel {

    /**
     * Starts true, unlike the other fields, which start null; only setShowAdd changes it.
     */
    private boolean isShowAdd = true;

    public boolean isShowAdd() {
        return isShowAdd;
    }

    public void setShowAdd(boolean showAdd) {
        isShowAdd = showAdd;
    }

    private String GradeId;

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getGradeLevel() {
        return GradeLevel;
    }

    public void setGradeLevel(String gradeLevel) {
        GradeLevel = gradeLevel;
    }

    public List<DicModel> getManagerList() {
        return ManagerList;
    }

    public void setManagerList(List<DicModel> managerList) {
        ManagerList = managerList;
    }

    private String GradeName;
    private String GradeLevel;
    private List<DicModel> ManagerList;
}
