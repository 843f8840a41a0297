/*
 * Pairs each home-area screen with its presenter. There are five pairs: home, home dynamic,
 * overview, select class and add grouping. Every View extends IBaseLoadingView and receives
 * results, and every Presenter takes request arguments and returns nothing. Most presenter calls
 * end later in the view method of the same name, so IHomePresenter.getIndexNewsList(teacherId,
 * top) leads to IHomeView.getIndexNewsList(models).
 */
package melvelor.teacher.home.mvp.presenter;

import com.eldevio.common.mvp.IBaseLoadingView;

import melvelor.teacher.home.mvp.model.AddClassGroupModel;
import melvelor.teacher.home.mvp.model.AttendOverviewDataModel;
import melvelor.teacher.home.mvp.model.DelModel;
import melvelor.teacher.home.mvp.model.FilterModel;
import melvelor.teacher.home.mvp.model.OverviewDataModel;
import melvelor.teacher.home.mvp.model.TodayActivityTypeModel;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.NewsListModel;
import melvelor.teacher.model.TaskModel;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.teachermanage.model.DicModel;

import java.util.ArrayList;
import java.util.List;

public interface IHomeContract {
	/**
	 * Receives HomePresenter results; getActivityListByDate has no callback here because
	 * HomePresenter stores that result locally.
	 */
	interface IHomeView extends IBaseLoadingView {
		public void getIndexNewsList(ArrayList<NewsListModel> models);

		public void getIndexTaskList(ArrayList<TaskModel> models);

		public void getAlertNumV2(int alertNum);

		public void getTodayWorkTimeByTeacher(DicModel model);

		public void getFilterModel(FilterModel models);

		public void getContactList (ArrayList<ChatUserModel> models);

		/**
		 * True only when the server replied with exactly "1".
		 */
		public void isWeekPwd(boolean isWeek);
	}

	interface IHomePresenter {
		public void getIndexNewsList(String teacherId, int top);

		public void getIndexTaskList(String teacherId);

		public void getAlertNumV2(String userId, String schoolId);

		public void getTodayWorkTimeByTeacher(String teacherId);

		/**
		 * HomePresenter and SelectClassPresenter both require this second argument to be non-empty
		 * and pass it to HomeMethod.getFilterModel after schoolId.
		 */
		public void getFilterModel(String schoolId, String token);

		public void getContactList (String schoolId, String teacherId);

		void isWeekPwd(String password);

		public void getActivityListByDate(String gradeId, String activityDate);
	}

	interface IHomeDynamicView extends IBaseLoadingView {
		/**
		 * isLoadingMore is the same value the caller gave to
		 * IHomeDynamicPresenter.getHomePageDynamic.
		 */
		public void getHomePageDynamic(ArrayList<DynamicModel> models, boolean isLoadingMore);
	}

	interface IHomeDynamicPresenter {
		public void getHomePageDynamic(String teacherId, String schoolId, String beginClassId, String beginGradeId
				,String maxId, String minId, int top, boolean isLoadingMore);
	}

	interface IOverviewView extends IBaseLoadingView {
		public void getOverviewData(OverviewDataModel classShowModel);
		public void getAttendOverviewData(List<AttendOverviewDataModel> models);
		public void getGradeTodayPlanOverviewData(ArrayList<TodayActivityTypeModel> models);
	}

	interface IOverviewPresenter {
		public void getOverviewData(String classId, String schoolId, int startYear, String dateType, String schoolYearId);
		/**
		 * OverviewPresenter takes the first two arguments as classId and schoolId, requires both
		 * to be non-empty, and passes the two ints unchecked.
		 */
		public void getAttendOverviewData(String token, String classId, int year, int month);
		public void getFilterModel(String schoolId, String token);
		public void getGradeTodayPlanOverviewData(String gradeId);
	}

	interface ISelectClassView extends IBaseLoadingView {
		public void getFilterModel(FilterModel model);
		/**
		 * groupId is the ObjectId of the DelModel that was sent, so the view can tell which group
		 * the result concerns.
		 */
		public void postDelClassGroup(boolean isDelState, String groupId);
	}

	interface ISelectClassPresenter {
		public void getFilterModel(String schoolId, String token);
		public void postDelClassGroup(DelModel model);
	}

	interface IAddGroupingView extends IBaseLoadingView {
		public void getClassGroup(AddClassGroupModel model);
		/**
		 * Both flags are true only when the reply body is exactly "true".
		 */
		public void postAddClassGroup(boolean isSaveState);
		public void postUpdateClassGroup(boolean isUpdateState);
	}

	interface IAddGroupingPresenter {
		public void getClassGroup(String groupId);
		public void postAddClassGroup(AddClassGroupModel model);
		public void postUpdateClassGroup(AddClassGroupModel model);
	}
}
