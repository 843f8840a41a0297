/*
 * Passive view for research home-page results, such as the teaching list, the dynamic feed, hot
 * discussions and page data. Every callback is empty, so subclasses override only the
 * notifications they need.
 */
package melvelor.teacher.teaching.mvp.view;

import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.DiscussListModel;
import melvelor.teacher.teaching.mvp.model.HomePageDataModel;
import melvelor.teacher.teaching.mvp.model.HomePageDynamicModel;
import melvelor.teacher.teaching.mvp.model.TeachingListModel;

import java.util.ArrayList;

/**
 * Direct instances ignore every result, errors included. Behaviour comes only from overriding
 * methods.
 */
public class TeacherResearchView implements ITeacherResearchView {
    /**
     * The no-argument and message overloads are separate empty hooks, so each must be overridden
     * on its own.
     */
    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void getSourceList(ArrayList<DicModel> list) {

    }

    @Override
    public void postUpdateSchoolInfo(boolean isSuccess) {

    }

    @Override
    public void getTeachingList(ArrayList<TeachingListModel> list) {

    }

    /**
     * isLoadMore travels with the list, so an override can tell an appended page from a first
     * page.
     */
    @Override
    public void getTeachDynamic(ArrayList<HomePageDynamicModel> list, boolean isLoadMore) {

    }

    @Override
    public void getHotDiscussList(ArrayList<DiscussListModel> list) {

    }

    @Override
    public void getHomePageData(HomePageDataModel homePageDataModel) {

    }

    @Override
    public void postAddGood(boolean isSuccess, String discussId, int operate) {

    }
}
