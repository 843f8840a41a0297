/*
 * Requests one page of photo records linked to a student and hands them to the attached view.
 * Nothing is sent when the user or child id is empty, when AlbumMethod builds an empty url, or
 * when no view is attached. On success the JSON array is parsed by Gson into
 * AlbumClassDynamicModel items and passed on with the caller's isLoadingMore flag.
 */
package melvelor.teacher.album.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.album.mvp.AlbumMethod;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicModel;

import java.util.ArrayList;

public class ClassChildAlbumDetailPresenter extends BasePresenter<IAlbumContract.IClassChildAlbumDetailView>
        implements IAlbumContract.IClassChildAlbumDetailPresenter {
	public ClassChildAlbumDetailPresenter(Context context) {
		super(context);
	}
	
	@Override
	public void getRelationPhotoListByStudent(String userId, String childId, final String fileType, String pageIndex, String
			pageSize, final boolean isLoadingMore) {
		if (isTextsIsEmpty(userId, childId)) {
			return;
		}
		final String url = AlbumMethod.getRelationPhotoListByStudent(userId, childId, fileType, pageIndex, pageSize);
		if (isTextsIsEmpty(url)) {
			return;
		}
		if (!isViewAttached()) {
			return;
		}

		mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
			@Override
			public void onXSuccess(String result) {
				ArrayList <AlbumClassDynamicModel> langList = mGson.fromJson(result, new TypeToken <ArrayList <AlbumClassDynamicModel>>() {
				}.getType());
				// The flag captured at call time comes back unchanged with the list.
				getAttachView().getRelationPhotoListByStudent(langList, isLoadingMore);
			}
		});
	}
}
