/*
 * Loads, creates and updates a class group for the attached add-grouping view. Every method
 * follows the same chain: reject empty input, get the address from HomeMethod, stop if that
 * address is empty or no view is attached, then send the request and pass the parsed reply to the
 * view method of the same name. When any guard fails the method returns without a request and the
 * view gets no callback at all.
 */
package melvelor.teacher.home.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.home.mvp.HomeMethod;
import melvelor.teacher.home.mvp.model.AddClassGroupModel;

public class AddGroupingPresenter extends BasePresenter<IHomeContract.IAddGroupingView>
		implements IHomeContract.IAddGroupingPresenter {

	public AddGroupingPresenter(Context context) {
		super(context);
	}

	@Override
	public void getClassGroup(String s) {
		if(isTextsIsEmpty(s)){
			return;
		}

		String serviceUrl = HomeMethod.getClassGroup (s);
		if(isTextsIsEmpty(serviceUrl)){
			return;
		}

		if(!isViewAttached()){
			return;
		}

		// An empty group id never reaches this point, so every load asks for one specific group.
		mIIOModel.getNetRequest(serviceUrl, new XRequestCallBack(mContext){
			@Override
			public void onXSuccess(String s) {
				AddClassGroupModel model = mGson.fromJson(s, AddClassGroupModel.class);
				getAttachView().getClassGroup(model);
			}
		});
	}

	@Override
	public void postAddClassGroup(AddClassGroupModel model) {
		if(model == null){
			return;
		}
		String serviceUrl = HomeMethod.postAddClassGroup();
		if(isTextsIsEmpty(serviceUrl)){
			return;
		}
		if(!isViewAttached()){
			return;
		}

		// The whole model goes to the server as a JSON body produced by mGson.
		mIIOModel.postNetJsonRequest(serviceUrl, mGson.toJson(model), new XRequestCallBack(mContext){
			@Override
			public void onXSuccess(String s) {
				// Only a reply body that is exactly "true" counts as saved; "TRUE", " true" or a
				// quoted "\"true\"" all report false.
				getAttachView().postAddClassGroup(s.equals("true"));
			}
		});
	}

	@Override
	public void postUpdateClassGroup(AddClassGroupModel model) {
		if (model == null) {
			return;
		}
		String serviceUrl = HomeMethod.postUpdateClassGroup();
		if (isTextsIsEmpty(serviceUrl)) {
			return;
		}
		if (!isViewAttached()) {
			return;
		}

		mIIOModel.postNetJsonRequest(serviceUrl, mGson.toJson(model), new XRequestCallBack(mContext) {
			@Override
			public void onXSuccess(String s) {
				getAttachView().postUpdateClassGroup (s.equals("true"));
			}
		});
	}
}
