/*
 * Declares the presenter requests for teaching records and the viewpoints, remarks and archives
 * attached to them. The requests cover list and detail queries plus add, update and delete posts.
 * Every method returns void, so a result has to reach the screen by some route other than a return
 * value. Several posts come in pairs, a plain one and a postFile one that take the same model
 * type, so a change to one of those models touches both calls.
 */
package melvelor.teacher.teaching.mvp.presenter;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import melvelor.teacher.teaching.mvp.model.AddRemarkModel;
import melvelor.teacher.teaching.mvp.model.AddTeachArchivesModel;
import melvelor.teacher.teaching.mvp.model.AddTeachingModel;
import melvelor.teacher.teaching.mvp.model.AddViewPointModel;
import melvelor.teacher.teaching.mvp.model.TeachingSaveModel;
import melvelor.teacher.teaching.mvp.model.UpdateRemarkModel;
import melvelor.teacher.teaching.mvp.model.UpdateViewPointModel;

public interface ICloudTeachingPresenter {

    /**
     * isShowDialog is the only non-String parameter, and the four String ids before it are easy to
     * swap because the compiler cannot tell them apart.
     */
    void getTeachingList(String SchoolId, String gradeId, String subjectId, String timeid, boolean isShowDialog);

    void getTeachingInfo(String TeachId, String userId);

    void postAddTeaching(AddTeachingModel param);

    void postUpdateTeaching(TeachingSaveModel param);

    void postDelTeaching(String TeacherPlanId);

    /**
     * typeid is marked non-null, and the annotation limits viewpointType to 0, 1 or 2. Lint checks
     * these at call sites, but nothing in the interface enforces them at run time.
     */
    void getViewPointList(String themeId, @NonNull String typeid, String gradeId, @IntRange(from = 0, to = 2) int viewpointType);

    void postAddViewPoint(AddViewPointModel param);

    void postUpdateViewPoint(UpdateViewPointModel param);

    void postDelViewPoint(String TeacherPlanViewpointId);

    void getViewPointTeacherList(String TeacherPlanViewpointId);

    void getTeachRemarkList(String TeacherPlanId, String userId);

    void postAddTeachingRemark(AddRemarkModel param);

    void postUpdateTeachRemark(UpdateRemarkModel param);

    void postDelTeachRemark(String TeacherPlanRemarkId);

    void getTeachArchivesList(String SchoolId);

    /**
     * isResetSource travels with three String ids, and their order must match this declaration.
     */
    void getArchivesInfo(String ArchivesId, String SchoolId, String TeacherPlanId, boolean isResetSource);

    void postAddTeachArchives(AddTeachArchivesModel Param);

    void postFileAddViewPoint(AddViewPointModel param);

    void postFileUpdateViewPoint(UpdateViewPointModel param);

    void postFileAddTeachingRemark(AddRemarkModel param);

    void postFileUpdateTeachRemark(UpdateRemarkModel param);

    void postFileUpdateTeaching(TeachingSaveModel param);

    void getStudioGroupMember(String groupId);

    void getGroupList(String SchoolId);

    void postDelArchives(String param);

    void postUpdateArchivesInfo(String SchoolId,String Id,String file);
}
