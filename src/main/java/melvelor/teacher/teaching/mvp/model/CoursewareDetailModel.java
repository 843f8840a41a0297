/*
 * Pairs a list of courseware pages with a list of courseware files. Both lists are stored and
 * returned by reference and are null until set.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.List;

public class CoursewareDetailModel {
    private List<CoursewarePageModel> PageList;
    private List<CoursewareFileModel> ResList;

    public List<CoursewareFileModel> getResList() {
        return ResList;
    }

    public void setResList(List<CoursewareFileModel> resList) {
        ResList = resList;
    }

    public List<CoursewarePageModel> getPageList() {
        return PageList;
    }

    public void setPageList(List<CoursewarePageModel> pageList) {
        PageList = pageList;
    }
}
