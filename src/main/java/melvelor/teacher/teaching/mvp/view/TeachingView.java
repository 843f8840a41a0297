/*
 * Passive view covering the teaching-session, archive, remark, viewpoint and group results that a
 * teaching presenter reports. Every callback has an empty body, and it declares no loading or
 * error hooks. AddTeachingActivity passes an anonymous subclass of it to
 * CloudStudioTeachingPresenter that overrides only postAddTeaching. That means every other result
 * the presenter delivers to that instance is discarded.
 */
package melvelor.teacher.teaching.mvp.view;

import melvelor.teacher.teaching.mvp.model.ArchivesInfoModel;
import melvelor.teacher.teaching.mvp.model.GroupListModel;
import melvelor.teacher.teaching.mvp.model.TeachArchivesListModel;
import melvelor.teacher.teaching.mvp.model.TeachRemarkListModel;
import melvelor.teacher.teaching.mvp.model.TeacherListModel;
import melvelor.teacher.teaching.mvp.model.TeachingInfoModel;
import melvelor.teacher.teaching.mvp.model.TeachingListModel;
import melvelor.teacher.teaching.mvp.model.ViewPointListModel;
import melvelor.teacher.teaching.mvp.model.ViewPointTeacherListModel;

import java.util.ArrayList;

/**
 * Can be instantiated as is. The no-op bodies let a subclass override one callback without
 * stubbing the rest.
 */
public class TeachingView implements ITeachingView {

    @Override
    public void getTeachingInfo(TeachingInfoModel teachingInfoModel) {

    }

    /**
     * The load-more flag comes with the page. This base drops both.
     */
    @Override
    public void getTeachingList(ArrayList<TeachingListModel> list, boolean isLoadMore) {

    }

    @Override
    public void postAddTeaching(boolean isSuccess) {

    }

    @Override
    public void postUpdateTeaching(boolean isSuccess) {

    }

    /**
     * Several post* callbacks also pass a message or an id, such as msg, remarkId or message. The
     * base ignores them just like the success flag.
     */
    @Override
    public void postDelTeaching(boolean isSuccess, String msg) {

    }

    /**
     * Unlike the list callbacks, archive info is delivered as a single model with its own
     * load-more flag.
     */
    @Override
    public void getArchivesInfo(ArchivesInfoModel archivesInfoModel, boolean isLoadMore) {

    }

    @Override
    public void postUpdateArchivesInfo(boolean isSuccess) {

    }

    @Override
    public void postDelArchives(boolean isSuccess) {

    }

    @Override
    public void postAddTeachArchives(boolean isSuccess) {

    }

    @Override
    public void getTeachArchivesList(ArrayList<TeachArchivesListModel> list) {

    }

    @Override
    public void getTeachRemarkList(ArrayList<TeachRemarkListModel> list) {

    }

    @Override
    public void postAddTeachingRemark(boolean isSuccess, String msg) {

    }

    @Override
    public void postUpdateTeachRemark(boolean isSuccess, String msg) {

    }

    @Override
    public void postDelTeachRemark(boolean isSuccess, String remarkId) {

    }

    @Override
    public void getViewPointList(ArrayList<ViewPointListModel> list) {

    }

    @Override
    public void postAddViewPoint(boolean isSuccess) {

    }

    @Override
    public void postUpdateViewPoint(boolean isSuccess, String message) {

    }

    @Override
    public void postDelViewPoint(boolean isSuccess, String message) {

    }

    @Override
    public void getViewPointTeacherList(ArrayList<ViewPointTeacherListModel> list) {

    }

    /**
     * Group results arrive as one GroupListModel rather than as an ArrayList.
     */
    @Override
    public void getGroupList(GroupListModel groupListModel) {

    }


    /**
     * Member lists are delivered as TeacherListModel items. Overriding this is the only way to
     * receive them.
     */
    @Override
    public void getStudioGroupMember(ArrayList<TeacherListModel> models) {

    }
}
