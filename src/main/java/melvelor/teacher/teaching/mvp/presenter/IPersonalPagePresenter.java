/*
 * Declares two presenter requests for a person's page, its summary and a filtered achievement
 * list, and neither returns a value.
 */
package melvelor.teacher.teaching.mvp.presenter;

public interface IPersonalPagePresenter {
    void getPersonalPageInfo(String SchoolId, String userId);

    void getPersonalAchievementList(String SchoolId, String TargetUserId, String GradeId, String subjectId, String timeId, String term, String type, String StartTime, boolean isShowProgress, boolean isResetSource);
}
