/*
 * Loads the class filter for a school and user, and deletes a class group, reporting each result
 * to the attached ISelectClassView. Both methods return silently on empty or null input, on an
 * empty address from HomeMethod, or when no view is attached.
 */
package melvelor.teacher.home.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.home.mvp.HomeMethod;
import melvelor.teacher.home.mvp.model.DelModel;
import melvelor.teacher.home.mvp.model.FilterModel;

public class SelectClassPresenter extends BasePresenter<IHomeContract.ISelectClassView>
		implements IHomeContract.ISelectClassPresenter {

	public SelectClassPresenter(Context context) {
		super(context);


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
	public void postDelClassGroup(DelModel model) {
		if(model == null){
			return;
		}
		String serviceUrl = HomeMethod.postDelClassGroup();
		if(isTextsIsEmpty(serviceUrl)){
			return;
		}
		if(!isViewAttached()){
			return;
		}
		// The id is read before the request and kept as a final local, because the callback only
		// receives the reply body and must still tell the view which group it concerns.
		final String groupId = model.getObjectId ();
		mIIOModel.postNetJsonRequest(serviceUrl, mGson.toJson(model), new XRequestCallBack(mContext){
			@Override
			public void onXSuccess(String s) {
				// The delete counts as done only for a body of exactly "true"; any other reply is
				// reported as false with the same groupId.
				getAttachView().postDelClassGroup(s.equals("true"), groupId);
			}
		});
	}
}
