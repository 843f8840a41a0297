/*
 * Implements every IFamilyTaskView callback, including the loading and error methods it inherits
 * from IBaseLoadingView, with an empty body. An instance therefore ignores every call. A subclass
 * can override only the callbacks it needs and leave the rest as no-ops. It holds no state.
 */
package melvelor.teacher.familytasks.mvp.view;

import melvelor.teacher.familytasks.mvp.model.HomeworkInfoModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkListModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkSignModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkStatisticsModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkStudentStatisticsInfoModel;
import melvelor.teacher.notice.mvp.model.CommentModel;

import java.util.ArrayList;

/**
 * 家庭作业 view 接口的空实现
 */

public class FamilyTaskView implements IFamilyTaskView {
    /**
     * Empty, so the list and the isFirstLoad flag are dropped unless a subclass overrides this.
     */
    @Override
    public void getHomeworkList(ArrayList<HomeworkListModel> listModels, boolean isFirstLoad) {

    }

    @Override
    public void getHomeworkSignList(ArrayList<HomeworkSignModel> listModels, boolean isFirstLoad) {

    }

    @Override
    public void getCommentList(ArrayList<CommentModel> listModels, boolean isFirstLoad) {

    }

    @Override
    public void postAddGood(boolean isSuccess, String customerName) {

    }

    @Override
    public void postAddComment(boolean isSuccess) {

    }

    @Override
    public void postDelComment(boolean isSuccess, String errorMsg, String commentId) {

    }


    /**
     * getClassSelectLists and getClassSelectList take the same list type and both do nothing here;
     * overriding the wrong name leaves the other one's results unhandled.
     */
    @Override
    public void getClassSelectLists(ArrayList<HomeworkLimitSelectModel> listModels) {

    }

    @Override
    public void getClassSelectList(ArrayList<HomeworkLimitSelectModel> listModels) {

    }

    @Override
    public void addHomeWork(boolean isSuccess, String errorMsg) {

    }

    /**
     * IFamilyTaskView names this second argument errorMsg; only the parameter name differs here,
     * not the value passed in.
     */
    @Override
    public void postSetCommentGood(boolean isSuccess, String customerName) {

    }

    @Override
    public void getHomeworkInfo(HomeworkInfoModel infoModel) {

    }

    @Override
    public void getHomeworkStatistics(HomeworkStatisticsModel infoModel) {

    }

    @Override
    public void getStudentStatisticsInfo(HomeworkStudentStatisticsInfoModel infoModel) {

    }

    @Override
    public void stopHomework(boolean isSuccess) {

    }

    @Override
    public void getHomeworkSignInfo(HomeworkSignModel model) {

    }

    @Override
    public void delHomework(boolean isSuccess, String errorMsg) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String text) {

    }

    @Override
    public void hideLoadingProgressDialog() {

    }

    /**
     * Errors are discarded here, so a subclass that does not override onError reports nothing when
     * a call fails.
     */
    @Override
    public void onError(String msg) {

    }
}
