/*
 * Declares the callbacks that deliver another user's personal page and their paged achievement
 * list to a screen, alongside the shared loading and error calls.
 */
package melvelor.teacher.teaching.mvp.view;

import melvelor.teacher.teaching.mvp.model.EduDynamicModel;
import melvelor.teacher.teaching.mvp.model.PersonalPageModel;

import java.util.ArrayList;

/**
 * 描述：其他用户个人空间接口
 */

public interface IPersonalView extends IBaseLoadingView {

    void getPersonalPageInfo(PersonalPageModel model);

    void getPersonalAchievementList(ArrayList<EduDynamicModel> models, String teacherId, boolean isRefresh, boolean isSuccess);
}
