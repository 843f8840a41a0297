/*
 * Filter options for the home page: the user's own classes, a wider filter list (both lists of
 * SelectLimitModel) and an int role code.
 */
package melvelor.teacher.home.mvp.model;

import java.util.List;

public class FilterModel {
    /**
     * 班级列表
     */
    private List<SelectLimitModel> MyClassList;

    /**
     * 筛选列表
     */
    private List<SelectLimitModel> FilterList;

    /**
     * 当前人员身份
     */
    private int TeacherRole;

    public int getTeacherRole() {
        return TeacherRole;
    }

    public void setTeacherRole(int teacherRole) {
        TeacherRole = teacherRole;
    }

    public List<SelectLimitModel> getFilterList() {
        return FilterList;
    }

    public void setFilterList(List<SelectLimitModel> filterList) {
        FilterList = filterList;
    }

    public List<SelectLimitModel> getMyClassList() {
        return MyClassList;
    }

    public void setMyClassList(List<SelectLimitModel> myClassList) {
        MyClassList = myClassList;
    }
}
