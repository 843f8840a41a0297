/*
 * Requests three kinds of overview data for the attached IOverviewView: a class overview, an
 * attendance overview for one month, and a grade's plan for today. Each method gets its address
 * from OverviewMethod and runs the shared guards (empty text arguments, empty address, no attached
 * view). A successful reply is parsed with mGson and passed to the view method of the same name.
 */
package melvelor.teacher.home.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.home.mvp.OverviewMethod;
import melvelor.teacher.home.mvp.model.AttendOverviewDataModel;
import melvelor.teacher.home.mvp.model.OverviewDataModel;
import melvelor.teacher.home.mvp.model.TodayActivityTypeModel;

import java.util.ArrayList;
import java.util.List;

public class OverviewPresenter extends BasePresenter<IHomeContract.IOverviewView>
		implements IHomeContract.IOverviewPresenter {

	public OverviewPresenter(Context context) {
		super(context);
	}

	/**
	 * 获取Home页面下方年级班级总览数据
	 *
	 * @param classId
	 * @param schoolId
	 * @param startYear
	 * @param dateType
	 * @param schoolYearId
	 */
	@Override
	public void getOverviewData(String classId, String schoolId, int startYear, String dateType, String schoolYearId) {
		// Only classId and schoolId are checked; startYear, dateType and schoolYearId go to
		// OverviewMethod as given, including null strings.
		if(isTextsIsEmpty(classId, schoolId)){
			return;
		}

		String serviceUrl = OverviewMethod.getOverviewData (classId, schoolId, startYear, dateType, schoolYearId);
		if(isTextsIsEmpty(serviceUrl)){
			return;
		}

		if(!isViewAttached()){
			return;
		}

		mIIOModel.getNetRequest (serviceUrl, new XRequestCallBack(mContext){
			@Override
			public void onXSuccess(String s) {
				OverviewDataModel model = mGson.fromJson(s, OverviewDataModel.class);
				getAttachView().getOverviewData(model);
			}
		});
	}

	@Override
	public void getAttendOverviewData(String classId, String schoolId, int startYear, int month){
		if(isTextsIsEmpty(classId, schoolId)){
			return;
		}

		String serviceUrl = OverviewMethod.getAttendOverviewData (classId, schoolId, startYear, month);
		if(isTextsIsEmpty(serviceUrl)){
			return;
		}

		if(!isViewAttached()){
			return;
		}

		mIIOModel.getNetRequest (serviceUrl, new XRequestCallBack(mContext){
			@Override
			public void onXSuccess(String s) {
				// A reply body of JSON null parses to a null list, and that null is passed
				// straight to the view.
				List<AttendOverviewDataModel> models = mGson.fromJson(s, new TypeToken<List<AttendOverviewDataModel>>(){}.getType());
				getAttachView().getAttendOverviewData(models);
			}
		});
	}

	@Override
	public void getGradeTodayPlanOverviewData(String gradeId) {
		if(isTextsIsEmpty(gradeId)){
			return;
		}

		String serviceUrl = OverviewMethod.getGradeTodayPlanOverviewData(gradeId);
		if(isTextsIsEmpty(serviceUrl)){
			return;
		}

		if(!isViewAttached()){
			return;
		}

		mIIOModel.getNetRequest(serviceUrl, new XRequestCallBack(mContext){
			@Override
			public void onXSuccess(String s) {
				// The TypeToken asks for an ArrayList because that is the type
				// IOverviewView.getGradeTodayPlanOverviewData accepts.
				ArrayList<TodayActivityTypeModel> models = mGson.fromJson(s, new TypeToken<ArrayList<TodayActivityTypeModel>>(){}.getType());
				getAttachView().getGradeTodayPlanOverviewData(models);
			}
		});
	}

	@Override
	public void getFilterModel(String schoolId, String token) {

	}
}
