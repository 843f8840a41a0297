/*
 * Declares, for each teacher-profile screen, a view interface that receives results and a
 * presenter interface that starts the requests producing them. Each presenter is generic over its
 * view and, when a reply arrives, calls the view method with the same name, so that pair of
 * methods forms one request and reply. The prize, work-history, information and base-info screens
 * report success as a boolean. The research, teaching and training screens receive the raw result
 * string.
 */
package melvelor.teacher.more.teacher.mvp.presenter;

import com.eldevio.common.mvp.IBaseLoadingView;

import melvelor.teacher.more.teacher.mvp.model.InfoOptionModel;
import melvelor.teacher.more.teacher.mvp.model.TeacherInfoFileModel;
import melvelor.teacher.more.teacher.mvp.model.TeacherInfoModel;
import melvelor.teacher.more.teacher.mvp.model.TeacherPrizeModel;
import melvelor.teacher.more.teacher.mvp.model.TeacherResearchModel;
import melvelor.teacher.more.teacher.mvp.model.TeacherTeachingModel;
import melvelor.teacher.more.teacher.mvp.model.TeacherTrainModel;
import melvelor.teacher.more.teacher.mvp.model.UpdateTeacherBaseInfoModel;
import melvelor.teacher.more.teacher.mvp.model.UpdateTeacherInfoModel;
import melvelor.teacher.more.teacher.mvp.model.WorkHistoryModel;

import java.util.ArrayList;

public interface TeacherContract {
    /**
     * The main information screen receives three things: the options model, the loaded profile,
     * and the outcome of a full-profile update.
     */
    interface ITeacherInformationView extends IBaseLoadingView {
        void getInfoOption(InfoOptionModel model);

        void getTeacherInfo(TeacherInfoModel teacherInfoModel);

        /**
         * In the shown presenters, isSccuess is true only when the server replied with exactly the
         * text true.
         */
        void postUpdateTeacherInfo(boolean isSccuess);
    }

    interface ITeacherEditView extends IBaseLoadingView {
        void getInfoOption(InfoOptionModel model);

        void postUpdateTeacherBaseInfo(boolean isSccuess);
    }

    interface ITeacherPrizeView extends IBaseLoadingView {
        void getTeacherPrizeList(ArrayList<TeacherPrizeModel> list);

        /**
         * Delete replies carry back the id that was requested, so the view knows which row the
         * outcome belongs to.
         */
        void delTeacherPrizeInfo(boolean isSccuess, String teacherPrizeId);
    }

    interface ITeacherWorkExperienceView extends IBaseLoadingView {
        /**
         * The list arrives already parsed into WorkHistoryModel items.
         */
        void getWorkHistoryList(ArrayList<WorkHistoryModel> list);

        void delWorkHistoryInfo(boolean isSccuess, String workInfoId);
    }

    /**
     * Editor views receive the options model and report add and update outcomes through separate
     * callbacks, so the view can tell which mode finished.
     */
    interface ITeacherPrizeEditorView extends IBaseLoadingView {
        void getInfoOption(InfoOptionModel model);

        void addTeacherPrizeInfo(boolean isSccuess);

        void updateTeacherPrizeInfo(boolean isSccuess);
    }

    interface ITeacherWorkExperienceEditorView extends IBaseLoadingView {
        void getInfoOption(InfoOptionModel model);

        void addWorkHistoryInfo(boolean isSccuess);

        void updateWorkHistoryInfo(boolean isSccuess);
    }

    /**
     * The profile needs both accountId and schoolId, while the options fetch is keyed only by
     * orgId.
     */
    interface ITeacherInformationPresenter {
        void getInfoOption(String orgId);

        void getTeacherInfo(String accountId, String schoolId);

        void postUpdateTeacherInfo(UpdateTeacherInfoModel model);
    }

    interface ITeacherEditPresenter {
        void getInfoOption(String orgId);

        void postUpdateTeacherBaseInfo(UpdateTeacherBaseInfoModel model);
    }

    /**
     * The prize and work-history list presenters key their lists by accountId. The research,
     * teaching and training list presenters use teacherId.
     */
    interface ITeacherPrizePresenter {
        void getTeacherPrizeList(String accountId);

        void delTeacherPrizeInfo(String teacherPrizeId);
    }

    interface ITeacherWorkExperiencePresenter {
        void getWorkHistoryList(String accountId);

        void delWorkHistoryInfo(String workInfoId);
    }

    /**
     * Add and update both take the whole model. The method called decides the endpoint, not any
     * field of the model.
     */
    interface ITeacherPrizeEditorPresenter {
        void getInfoOption(String orgId);

        void addTeacherPrizeInfo(TeacherPrizeModel model);

        void updateTeacherPrizeInfo(TeacherPrizeModel model);
    }

    interface ITeacherWorkExperienceEditorPresenter {
        void getInfoOption(String orgId);

        void addWorkHistoryInfo(WorkHistoryModel model);

        void updateWorkHistoryInfo(WorkHistoryModel model);
    }

    /**
     * 教学研究
     */
    interface ITeacherScientificResearchView extends IBaseLoadingView {
        void getTeacherResearchList(ArrayList<TeacherResearchModel> list);

        /**
         * Here result is the server's reply text, left for the view to interpret, together with
         * the id that was deleted.
         */
        void postDelTeacherResearch(String result, String teacherResearchId);
    }

    interface ITeacherScientificResearchEditorView extends IBaseLoadingView {
        /**
         * The research, teaching and training editors load a TeacherInfoFileModel list by schoolId
         * instead of an options model by orgId.
         */
        void getFileList(ArrayList<TeacherInfoFileModel> list);

        void postAddTeacherResearch(String result);

        void postUpdateTeacherResearch(String result);
    }

    /**
     * The list presenter loads by teacherId and deletes a single entry by its id.
     */
    interface ITeacherScientificResearchPresenter {
        void getTeacherResearchList(String teacherId);

        void postDelTeacherResearch(String teacherResearchId);
    }


    /**
     * The file list and the add and update calls are separate requests. The editor view gets one
     * callback for each.
     */
    interface ITeacherScientificResearchEditorPresenter {
        void getFileList(String schoolId);

        void postAddTeacherResearch(TeacherResearchModel model);

        void postUpdateTeacherResearch(TeacherResearchModel model);
    }

    /**
     * 教学研究参与
     */
    interface ITeacherTeachingParticipateView extends IBaseLoadingView {
        /**
         * Same shape as the research view: a parsed list, plus the raw delete reply with its id.
         */
        void getTeacherTeachingList(ArrayList<TeacherTeachingModel> list);

        void postDelTeacherTeaching(String result, String teacherTeachingId);
    }

    interface ITeacherTeachingParticipateEditorView extends IBaseLoadingView {
        void getFileList(ArrayList<TeacherInfoFileModel> list);

        void postAddTeacherTeaching(String result);

        void postUpdateTeacherTeaching(String result);
    }

    interface ITeacherTeachingParticipatePresenter {
        void getTeacherTeachingList(String teacherId);

        void postDelTeacherTeaching(String teacherTeachingId);
    }

    /**
     * The file list is fetched by schoolId, the same way as in the research editor.
     */
    interface ITeacherTeachingParticipateEditorPresenter {
        void getFileList(String schoolId);

        void postAddTeacherTeaching(TeacherTeachingModel model);

        void postUpdateTeacherTeaching(TeacherTeachingModel model);
    }


    /**
     * 培训进修
     */
    interface ITeacherTrainStudyView extends IBaseLoadingView {
        /**
         * Same shape as the research and teaching list views. The delete id parameter is named
         * teacherTeachingId here as well.
         */
        void getTeacherTrainList(ArrayList<TeacherTrainModel> list);

        void postDelTeacherTrain(String result, String teacherTeachingId);
    }

    interface ITeacherTrainStudyEditorView extends IBaseLoadingView {
        void getFileList(ArrayList<TeacherInfoFileModel> list);

        void postAddTeacherTrain(String result);

        /**
         * Unlike the research and teaching editors, the training update reply also carries an id
         * alongside the result.
         */
        void postUpdateTeacherTrain(String result, String id);
    }

    interface ITeacherTrainStudyPresenter {
        void getTeacherTrainList(String teacherId);

        void postDelTeacherTrain(String teacherTeachingId);
    }

    interface ITeacherTrainStudyEditorPresenter {
        void getFileList(String schoolId);

        void postAddTeacherTrain(TeacherTrainModel model);

        /**
         * The training add and update calls each take the whole TeacherTrainModel.
         */
        void postUpdateTeacherTrain(TeacherTrainModel model);

    }
}
