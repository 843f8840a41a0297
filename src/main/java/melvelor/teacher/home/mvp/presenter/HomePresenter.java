/*
 * Serves the home screen: news, tasks, the alert count, today's work time, the class filter,
 * contacts, a weak-password check and the day's activities. Each method runs the same guard chain
 * of empty input, an empty address from HomeMethod and a detached view, and returns without a
 * callback if any check fails. Most replies are parsed with mGson and passed to the IHomeView
 * method of the same name. getActivityListByDate is the exception: it writes its result to local
 * storage through RecordDbControl and never calls the view.
 */
package melvelor.teacher.home.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.home.mvp.HomeMethod;
import melvelor.teacher.home.mvp.model.FilterModel;
import melvelor.teacher.model.NewsListModel;
import melvelor.teacher.model.TaskModel;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.teachermanage.model.DayActivityModel;
import melvelor.teacher.teachermanage.model.DicModel;
import melvelor.teacher.teachermanage.sqlitedal.RecordDbControl;

import java.util.ArrayList;

public class HomePresenter extends BasePresenter<IHomeContract.IHomeView>
		implements IHomeContract.IHomePresenter {

	public HomePresenter(Context context) {
		super(context);
	}

	@Override
	public void getIndexNewsList(String teacherId, int top) {
		if (isTextsIsEmpty (teacherId)) {
			return;
		}
		// top must be positive; for example, 0 sends no request.
		if (top <= 0) {
			return;
		}
		String serviceUrl = HomeMethod.getIndexNewsList (teacherId, top);
		if (isTextsIsEmpty (serviceUrl)) {
			return;
		}
		if (!isViewAttached ()) {
			return;
		}
		mIIOModel.getNetRequest (serviceUrl, new XRequestCallBack (mContext) {
			@Override
			public void onXSuccess(String s) {
				ArrayList<NewsListModel> models = mGson.fromJson (s, new TypeToken<ArrayList<NewsListModel>> () {
				}.getType ());
				getAttachView ().getIndexNewsList (models);
			}
		});
	}

	@Override
	public void getIndexTaskList(String teacherId) {
		if (isTextsIsEmpty (teacherId)) {
			return;
		}
		String serviceUrl = HomeMethod.getIndexTaskList (teacherId);
		if (isTextsIsEmpty (serviceUrl)) {
			return;
		}
		if (!isViewAttached ()) {
			return;
		}
		mIIOModel.getNetRequest (serviceUrl, new XRequestCallBack (mContext) {
			@Override
			public void onXSuccess(String s) {
				ArrayList<TaskModel> models = mGson.fromJson (s, new TypeToken<ArrayList<TaskModel>> () {
				}.getType ());
				getAttachView ().getIndexTaskList (models);
			}
		});
	}

	@Override
	public void getAlertNumV2(String userId, String schoolId) {
		// Both ids must be non-empty; if either one is empty, nothing is sent.
		if (isTextsIsEmpty (userId, schoolId))
			return;
		String serviceUrl = HomeMethod.getAlertNumV2 (userId, schoolId);
		if (isTextsIsEmpty (serviceUrl)) {
			return;
		}
		if (!isViewAttached ()) {
			return;
		}
		mIIOModel.getNetRequest (serviceUrl, new XRequestCallBack (mContext) {
			@Override
			public void onXSuccess(String s) {
				// The body must be a bare integer, so "5" gives 5; a body such as "5.0" or ""
				// makes parseInt throw NumberFormatException inside this callback.
				getAttachView ().getAlertNumV2(Integer.parseInt (s));
			}
		});
	}

	@Override
	public void getTodayWorkTimeByTeacher(String userId) {
		if (isTextsIsEmpty (userId))
			return;
		String serviceUrl = HomeMethod.getTodayWorkTimeByTeacher (userId);
		if (isTextsIsEmpty (serviceUrl)) {
			return;
		}
		if (!isViewAttached ()) {
			return;
		}
		mIIOModel.getNetRequest (serviceUrl, new XRequestCallBack (mContext) {
			@Override
			public void onXSuccess(String s) {
				// DicModel is not generic, so this TypeToken works the same as passing
				// DicModel.class.
				DicModel models = mGson.fromJson(s, new TypeToken<DicModel>(){}.getType());
				getAttachView ().getTodayWorkTimeByTeacher(models);
			}
		});
	}

	@Override
	public void getFilterModel(String schoolId, String userId) {
		if(isTextsIsEmpty(schoolId, userId)){
			return;
		}
		String serviceUrl = HomeMethod.getFilterModel(schoolId, userId);
		if(isTextsIsEmpty(serviceUrl)){
			return;
		}
		if(!isViewAttached()){
			return;
		}
		mIIOModel.getNetRequest(serviceUrl, new XRequestCallBack(mContext){
			@Override
			public void onXSuccess(String s) {
				FilterModel model = mGson.fromJson (s, FilterModel.class);
				getAttachView().getFilterModel(model);
			}
		});
	}

	@Override
	public void getContactList(String schoolId, String teacherId) {
		// Only teacherId is checked, so an empty schoolId is still passed on to
		// HomeMethod.getContactList.
		if (isTextsIsEmpty (teacherId))
			return;
		String serviceUrl = HomeMethod.getContactList (schoolId, teacherId);
		if (isTextsIsEmpty (serviceUrl)) {
			return;
		}
		if (!isViewAttached ()) {
			return;
		}
		mIIOModel.getNetRequest (serviceUrl, new XRequestCallBack (mContext) {
			@Override
			public void onXSuccess(String s) {
				ArrayList<ChatUserModel> models = mGson.fromJson (s, new TypeToken<ArrayList<ChatUserModel>> () {
				}.getType ());
				getAttachView ().getContactList (models);
			}
		});
	}

	@Override
	public void isWeekPwd(String password) {
		if(isTextsIsEmpty(password)){
			return;
		}
		// The password goes into HomeMethod.isWeakPwd to build the address, and the request is
		// then sent through postNetNoJsonRequest rather than as a JSON post.
		String serviceUrl = HomeMethod.isWeakPwd(password);
		if(isTextsIsEmpty(serviceUrl)){
			return;
		}
		if(!isViewAttached()){
			return;
		}
		mIIOModel.postNetNoJsonRequest(serviceUrl, new XRequestCallBack(mContext){
			@Override
			public void onXSuccess(String s) {
				// Only a body of exactly "1" marks the password as weak; "0", "true" or anything
				// else reports it as not weak.
				getAttachView().isWeekPwd(s.equals("1"));
			}
		});
	}

	@Override
	public void getActivityListByDate(String gradeId, String activityDate) {
		if (isTextsIsEmpty (gradeId, activityDate)) {
			return;
		}
		String serviceUrl = HomeMethod.getActivityListByDate (gradeId, activityDate);
		if (isTextsIsEmpty (serviceUrl)) {
			return;
		}
		if (!isViewAttached ()) {
			return;
		}

		// This reply never reaches the view; it only updates the day-activity records kept by
		// RecordDbControl.
		mIIOModel.getNetRequest (serviceUrl, new XRequestCallBack (mContext) {
			@Override
			public void onXSuccess(String s) {
				ArrayList<DayActivityModel> models = mGson.fromJson (s, new TypeToken<ArrayList<DayActivityModel>> () {
				}.getType ());
				// A non-empty list is stored with addDayActivityModel, while a null or empty list,
				// for example from a date with no activities, calls deleteDayActivityModels
				// instead.
				if ( models != null && models.size ( ) > 0 ) {
					RecordDbControl control = new RecordDbControl(mContext.getApplicationContext ());
					control.addDayActivityModel (models);
				}else{
					new RecordDbControl(mContext.getApplicationContext()).deleteDayActivityModels();
				}
			}
		});
	}
}
