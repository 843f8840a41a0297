/*
 * Implements ITeacherDiscussView with an empty body for every callback. It gives code that needs a
 * discussion view an object that accepts each list, detail, filter and result and discards it.
 * Several parameters carry names that differ from the interface, such as message for the id in
 * postUpdateDiscuss and for the int status in postUpdateDiscussTop. Java matches overrides by
 * position and type, so these names have no effect.
 */
package melvelor.teacher.teaching.mvp.view;

import melvelor.teacher.teaching.mvp.model.AddDiscussModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.DiscussFilterModel;
import melvelor.teacher.teaching.mvp.model.DiscussListModel;
import melvelor.teacher.teaching.mvp.model.DiscussModel;
import melvelor.teacher.teaching.mvp.model.DiscussReplyModel;
import melvelor.teacher.teaching.mvp.model.PageDataModelOfDiscussReplyListModel;

import java.util.ArrayList;

/**
 * 备课组讨论空实现
 */

public class TeacherDiscussView implements ITeacherDiscussView {


    @Override
    public void getDiscussList(ArrayList<DiscussListModel> models, boolean isRefresh) {

    }

    @Override
    public void getDiscussDetail(DiscussModel model) {

    }

    @Override
    public void getDiscussDetailForUpdate(AddDiscussModel model) {

    }


    @Override
    public void getDiscussFilter(DiscussFilterModel model) {

    }

    /**
     * This parameter is named isSuccess here but isRefresh in the interface; the value is ignored
     * either way.
     */
    @Override
    public void getDiscussReplyList(PageDataModelOfDiscussReplyListModel listModel, boolean isSuccess) {

    }

    @Override
    public void getGradeList(ArrayList<DicModel> models) {

    }

    @Override
    public void getDiscussReplyDetail(DiscussReplyModel replyModel, boolean isSuccess) {

    }

    @Override
    public void getLimitGroupList(ArrayList<DicModel> dicModels) {

    }


    @Override
    public void postAddDiscuss(boolean isSuccess) {

    }


    @Override
    public void postUpdateDiscuss(boolean isSuccess, String message) {

    }


    @Override
    public void postUpdateDiscussTop(boolean isSuccess, int message) {

    }


    @Override
    public void postAddGood(boolean isSuccess, String targetId, int status) {

    }


    @Override
    public void postAddComment(boolean isSuccess) {

    }


    @Override
    public void postPublishDiscuss(boolean isSuccess) {

    }

    @Override
    public void postDelDiscuss(boolean isSuccess, String id) {

    }


    /**
     * Here noteId receives the value the interface declares as replyId.
     */
    @Override
    public void postDelDiscussReply(boolean isSuccess, String noteId) {

    }


    @Override
    public void postAddDiscussReply(boolean isSuccess) {

    }

    @Override
    public void postDelComment(boolean isSuccess, String targetId, String noteId) {

    }


    @Override
    public void showLoadingProgressDialog(String content) {

    }


    @Override
    public void showLoadingProgressDialog() {

    }

    /**
     * Hiding is empty too, so show and hide calls need no pairing on this object.
     */
    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String message) {

    }
}
