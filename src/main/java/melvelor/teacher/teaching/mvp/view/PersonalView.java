/*
 * Implements IPersonalView with empty methods, so personal page info, achievement lists, dialog
 * requests and errors sent to it are all discarded.
 */
package melvelor.teacher.teaching.mvp.view;

import melvelor.teacher.teaching.mvp.model.EduDynamicModel;
import melvelor.teacher.teaching.mvp.model.PersonalPageModel;

import java.util.ArrayList;

/**
 * 个人空间空实现
 */

public class PersonalView implements IPersonalView {

    @Override
    public void getPersonalPageInfo(PersonalPageModel personalPageModel) {

    }

    /**
     * Both the refresh and success flags are ignored, so no paging state is kept.
     */
    @Override
    public void getPersonalAchievementList(ArrayList<EduDynamicModel> models, String teacherId, boolean isRefresh, boolean isSuccess) {

    }

    @Override
    public void showLoadingProgressDialog(String content) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String message) {

    }

}
