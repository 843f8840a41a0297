/*
 * Declares the callbacks a teaching-research space screen receives. These cover the source list,
 * home page data, the teaching list, hot discussions, a refreshable dynamic feed, and the outcomes
 * of postAddGood on a target and of a school-info update.
 */
package melvelor.teacher.teaching.mvp.view;

import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.DiscussListModel;
import melvelor.teacher.teaching.mvp.model.HomePageDataModel;
import melvelor.teacher.teaching.mvp.model.HomePageDynamicModel;
import melvelor.teacher.teaching.mvp.model.TeachingListModel;

import java.util.ArrayList;

/**
 * 描述：教研空间接口
 */

public interface ITeacherResearchView extends IBaseLoadingView {

    void getSourceList(ArrayList<DicModel> models);

    void getHomePageData(HomePageDataModel model);

    void getTeachingList(ArrayList<TeachingListModel> models);

    void getHotDiscussList(ArrayList<DiscussListModel> models);

    void getTeachDynamic(ArrayList<HomePageDynamicModel> models, boolean isRefresh);

    void postAddGood(boolean isSuccess, String targetId, int status);

    void postUpdateSchoolInfo(boolean b);
}
