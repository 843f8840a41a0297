/*
 * Holds the view callbacks and the single presenter interface for school teaching management. The
 * areas covered are manager lists, grade managers, teach groups and their members, series,
 * activity plan types, document types, teacher selection, group permission and group content.
 * Every view extends IBaseLoadingView and receives lists or boolean post results. The presenter's
 * methods return void and often share a name with a callback.
 */
package melvelor.teacher.teaching.mvp.presenter;

import melvelor.teacher.teaching.mvp.model.ActivityPlanTypelistModel;
import melvelor.teacher.teaching.mvp.model.AddActivityPlanTypeModel;
import melvelor.teacher.teaching.mvp.model.AddDocumentTypeModel;
import melvelor.teacher.teaching.mvp.model.AddGradeManagerModel;
import melvelor.teacher.teaching.mvp.model.AddSeriesModel;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.DocumentTypelistModel;
import melvelor.teacher.teaching.mvp.model.GradeGroupModel;
import melvelor.teacher.teaching.mvp.model.SelectTeacherModel;
import melvelor.teacher.teaching.mvp.model.SerieslistModel;
import melvelor.teacher.teaching.mvp.model.ShareDocumentlistModel;
import melvelor.teacher.teaching.mvp.model.TeachGroupMemberModel;
import melvelor.teacher.teaching.mvp.model.TeachGroupModel;
import melvelor.teacher.teaching.mvp.model.UpdateGroupPermissionModel;
import melvelor.teacher.teaching.mvp.view.IBaseLoadingView;

import java.util.ArrayList;

public interface ITeacherManagementContract {

    interface ITeacherTimeView extends IBaseLoadingView {
        void getTeachManagerList(ArrayList<DicModel> result);

        void getGradeManagerList(ArrayList<GradeGroupModel> result);

        /**
         * Besides the result, the callback carries the gradeId and typeid of the removed manager.
         */
        void postDelGradeManager(boolean param, String gradeId, String typeid);
    }
    interface ITeacherSchoolView extends IBaseLoadingView {
        void getTeachGroupList(ArrayList<TeachGroupModel> result);
    }
    interface ITeacherCourseTypeView extends IBaseLoadingView {
        void getSeriesList(ArrayList<SerieslistModel> result);

        void postDelSeries(boolean result);
    }
    interface ITeacherCourseAddTypeView extends IBaseLoadingView {
        void postUpdateSeries(boolean result);

        void postAddSeries(boolean result);
    }
    interface ITeacherGroupSchoolView extends IBaseLoadingView {
        void getTeachGroupMemberList(ArrayList<TeachGroupMemberModel> param);
    }
    interface ITeacherActivityView extends IBaseLoadingView {
        void getActivityPlanTypeList(ArrayList<ActivityPlanTypelistModel> param);

        void postDelActivityPlanType(boolean param,String id);
    }
    interface IAddActivityTypeView extends IBaseLoadingView {
        void postAddActivityPlanType(boolean param);

        /**
         * The update callbacks here and in IAddTeacherDocumentTypeView carry a message string,
         * while the add callbacks carry only a boolean.
         */
        void postUpdateActivityPlanType(boolean param,String message);
    }
    interface IAddTeacherDocumentTypeView extends IBaseLoadingView {
        void postAddDocumentType(boolean param);

        void postUpdateDocumentType(boolean param,String message);
    }
    interface ITeacherDocumentView extends IBaseLoadingView {
        void getDocumentTypeList(ArrayList<DocumentTypelistModel> param);

        void postDelDocumentType(boolean param,String message);
    }
    interface ISelTeacherView extends IBaseLoadingView {
        void getTeacherListForSelect(ArrayList<SelectTeacherModel> param);

        void postAddGradeManager(boolean param);
    }
    /**
     * The callback is named postUpdateSeries, like ITeacherCourseAddTypeView's, but it adds an int
     * position, so the two are overloads in a class that implements both. The presenter request
     * that takes UpdateGroupPermissionModel is postUpdateGroupPermission.
     */
    interface ITeacherGroupPermissionView extends IBaseLoadingView {
        void postUpdateSeries(boolean param, int position);
    }
    interface ITeacherGroupContentView extends IBaseLoadingView {
        void getDocumentListByGroup(ArrayList<ShareDocumentlistModel> param, boolean isResetSource);
    }
    interface ITeacherManagementPresenter {
        void getTeachManagerList(String schoolId);

        void postAddGradeManager(AddGradeManagerModel param);

        void postDelGradeManager(AddGradeManagerModel param);

        void getGradeManagerList(String schoolId);

        /**
         * Update and postAddSeries both take AddSeriesModel.
         */
        void postUpdateSeries(AddSeriesModel param);

        /**
         * Deleting a series, an activity plan type or a document type each goes through DelModel.
         */
        void postDelSeries(DelModel param);

        void getTeachGroupList(String schoolId);

        void getSeriesList(String SchoolId, String TeacherId);

        void getTeachGroupMemberList(String schoolId);

        void postAddSeries(AddSeriesModel param);

        void getActivityPlanTypeList(String schoolId, String userId);

        void postAddActivityPlanType(AddActivityPlanTypeModel param);

        /**
         * Add and update of activity plan types share AddActivityPlanTypeModel, and add and update
         * of document types share AddDocumentTypeModel.
         */
        void postUpdateActivityPlanType(AddActivityPlanTypeModel param);

        void postDelActivityPlanType(DelModel param);

        void getDocumentTypeList(String schoolId, String userId);

        void postAddDocumentType(AddDocumentTypeModel param);

        void postUpdateDocumentType(AddDocumentTypeModel param);

        void postDelDocumentType(DelModel param);

        void getTeacherListForSelect(String SchoolId, String schoolName);

        /**
         * isResetSource matches the flag that ITeacherGroupContentView.getDocumentListByGroup
         * receives.
         */
        void getDocumentListByGroup(String SchoolId, String TeacherId, String name, String TypeId,boolean isResetSource);

        void postUpdateGroupPermission(UpdateGroupPermissionModel param);
    }
}
