/*
 * Fetches one batch of dynamic feed items for a teacher and passes them to the view together with
 * the caller's isLoadingMore flag. All eight arguments go to HomeMethod to build the address, and
 * only top is checked here, which must be positive. Unlike the other presenters, this one also
 * reports network and status errors to the view through onError.
 */
package melvelor.teacher.home.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;
import com.lidroid.xutils.exception.HttpException;

import melvelor.teacher.home.mvp.HomeMethod;
import melvelor.teacher.model.DynamicModel;

import java.util.ArrayList;

public class HomeDynamicPresenter extends BasePresenter<IHomeContract.IHomeDynamicView>
		implements IHomeContract.IHomeDynamicPresenter {

	public HomeDynamicPresenter(Context context) {
		super(context);
	}

	@Override
	public void getHomePageDynamic(String teacherId,
	                               String schoolId,
	                               String beginClassId,
	                               String beginGradeId,
	                               String maxId,
	                               String minId,
	                               int top,
	                               final boolean isLoadingMore) {
		// A count of zero or less sends nothing, and the view gets no callback, not even onError.
		if(top <= 0){
			return;
		}
		String serviceUrl = HomeMethod.getHomePageDynamic (teacherId, schoolId, beginClassId, beginGradeId, maxId, minId, top);
		if(isTextsIsEmpty(serviceUrl)){
			return;
		}
		if(!isViewAttached()){
			return;
		}
		mIIOModel.getNetRequest(serviceUrl, new XRequestCallBack(mContext){
			@Override
			public void onXSuccess(String s) {
				// The TypeToken keeps the DynamicModel element type, which a plain ArrayList class
				// literal would lose.
				ArrayList<DynamicModel> models = mGson.fromJson(s, new TypeToken<ArrayList<DynamicModel>>(){}.getType());
				// isLoadingMore is final so this callback can capture it, and it comes back to the
				// view exactly as the caller passed it.
				getAttachView().getHomePageDynamic ( models, isLoadingMore );
			}

			@Override
			public void onXNetErrorInformation(int statusCode) {
				super.onXNetErrorInformation(statusCode);
				// A status-code error reaches the view with an empty message, after the base
				// handling in super has already run.
				getAttachView().onError("");
			}

			@Override
			public void onFailure(HttpException e, String s) {
				super.onFailure(e, s);
				// Here the failure text from the HTTP layer goes to the view, unlike the
				// status-code path above.
				getAttachView().onError(s);
			}
		});

	}
}
