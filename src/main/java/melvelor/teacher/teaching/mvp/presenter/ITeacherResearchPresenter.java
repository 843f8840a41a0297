/*
 * Declares presenter requests for a research home page. They cover page data, source and teaching
 * lists, hot discussions, a paged dynamic feed and a school info update, and none returns a value.
 */
package melvelor.teacher.teaching.mvp.presenter;

import melvelor.teacher.teaching.mvp.model.UpdateSchoolInfoModel;

public interface ITeacherResearchPresenter {
    void getHomePageData(String SchoolId, String gradeId);

    void getSourceList(String SchoolId, String gradeId);

    void getTeachingList(String SchoolId, String TeacherId, String gradeId, String name);

    void getHotDiscussList(String SchoolId, String userId);

    /**
     * pageIndex is a String, as in ITeacherCommentPresenter.getCommentList, and it comes before
     * isResetSource.
     */
    void getTeachDynamic(String SchoolId, String UserId, String gradeId, String subjectId, String pageIndex, boolean isResetSource);

    void postUpdateSchoolInfo(UpdateSchoolInfoModel param);
}
