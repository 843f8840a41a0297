/*
 * Fetches one page of class blog entries for a user and passes them to the view. The request is
 * dropped when the user id or url is empty or no view is attached. On success the JSON array is
 * parsed into BlogListModel items.
 */
package melvelor.teacher.album.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.album.mvp.AlbumMethod;
import melvelor.teacher.model.BlogListModel;

import java.util.ArrayList;

public class ClassGraphicPresenter extends BasePresenter<IAlbumContract.IClassGraphicView>
		implements IAlbumContract.IClassGraphicPresenter {
	
	public ClassGraphicPresenter(Context context) {
		super(context);
	}
	
	@Override
	public void getClassBlogList(String userId, int pageIndex, int pageSize, final boolean isLoadingMore) {
		if (isTextsIsEmpty(userId)) {
			return;
		}
		final String url = AlbumMethod.getClassBlogList(userId, pageIndex, pageSize);
		if (isTextsIsEmpty(url)) {
			return;
		}
		if (!isViewAttached()) {
			return;
		}

		mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
			@Override
			public void onXSuccess(String result) {
				ArrayList <BlogListModel> langList = mGson.fromJson(result, new TypeToken <ArrayList <BlogListModel>>() {
				}.getType());
				// isLoadingMore is captured as final at call time and returned with the list
				// unchanged.
				getAttachView().getClassBlogList(langList, isLoadingMore);
			}
		});
	}
}
