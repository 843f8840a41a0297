package melvelor.teacher.album.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

import melvelor.teacher.album.mvp.AlbumMethod;
import melvelor.teacher.album.mvp.AlbumSqlLiteDal;
import melvelor.teacher.album.mvp.EventAlbumData;
import melvelor.teacher.album.mvp.model.AddDynamicAlbumModel;

/**
 * 功    能：动态相册编辑页面 Presenter
 */

public class DynamicAlbumEditPresenter extends BasePresenter<IAlbumContract.IDynamicAlbumEditView>
		implements IAlbumContract.IDynamicAlbumEditPresenter {
	
	/**
	 * Created on first use by postFileAddDynamicAlbum, the only method that touches it.
	 */
	private AlbumSqlLiteDal albumSqlLiteDal;
	
	public DynamicAlbumEditPresenter(Context context) {
		super(context);
	}
	
	@Override
	public void postAddDynamicAlbum(AddDynamicAlbumModel addDynamicAlbumModel) {
		if (addDynamicAlbumModel == null) {
			return;
		}
		final String url = AlbumMethod.postAddDynamicAlbum();
		if (isTextsIsEmpty(url)) {
			return;
		}
		if (!isViewAttached()) {
			return;
		}
		// Read before sending so the view can match the reply to the album that was posted.
		final String dynamicAlbumId = addDynamicAlbumModel.getId();
		mIIOModel.postNetJsonRequest(url, mGson.toJson(addDynamicAlbumModel), new XRequestCallBack(mContext) {
			@Override
			public void onXSuccess(String result) {
				getAttachView().postAddDynamicAlbum(result, dynamicAlbumId);
			}
		});
	}
	
	@Override
	public void postUpdateDynamicAlbum(AddDynamicAlbumModel addDynamicAlbumModel) {
		if (addDynamicAlbumModel == null) {
			return;
		}
		final String url = AlbumMethod.postUpdateDynamicAlbum();
		if (isTextsIsEmpty(url)) {
			return;
		}
		if (!isViewAttached()) {
			return;
		}
		
		mIIOModel.postNetJsonRequest(url, mGson.toJson(addDynamicAlbumModel), new XRequestCallBack(mContext) {
			@Override
			public void onXSuccess(String result) {
				getAttachView().postUpdateDynamicAlbum(result);
			}
		});
	}
	
	/**
	 * Upload path that reports through EventBus rather than the view and has no attached-view
	 * check. isUpdate == 1 picks the update endpoint; any other value adds. The local record for
	 * the album id is deleted once the server has answered: success, empty result or net error.
	 * A failed request keeps it.
	 */
	public void postFileAddDynamicAlbum(AddDynamicAlbumModel addDynamicAlbumModel) {
		if (addDynamicAlbumModel == null) {
			return;
		}
		final int isUpdate = addDynamicAlbumModel.getIsUpdate();//1：修改，否则新建
		
		String url;
		if (isUpdate == 1) {
			url = AlbumMethod.postUpdateDynamicAlbum();
		} else {
			url = AlbumMethod.postAddDynamicAlbum();
		}
		if (isTextsIsEmpty(url)) {
			return;
		}
		
		final String id = addDynamicAlbumModel.getId();
		
		// Must exist before the request, since the callbacks delete through it.
		if (albumSqlLiteDal == null) {
			albumSqlLiteDal = new AlbumSqlLiteDal(mContext);
		}
		final String dynamicAlbumId = addDynamicAlbumModel.getId();
		mIIOModel.postNetJsonRequest(url, mGson.toJson(addDynamicAlbumModel), new XRequestCallBack(mContext) {
			@Override
			public void onXSuccess(String result) {
				// An empty result counts as failure and posts the failure event. Otherwise the
				// event carries {result, album id}.
				if (!TextUtils.isEmpty(result)) {
					String[] msg = {result, dynamicAlbumId};
					
					if (isUpdate == 1) {
						EventBus.getDefault().post(new EventAlbumData<String[]>(msg,
								"EDIT_DYNAMIC_ALBUM_UPDATE_UPLOAD_SUCCESS"));
					} else {
						EventBus.getDefault().post(new EventAlbumData<String[]>(msg,
								"EDIT_DYNAMIC_ALBUM_UPLOAD_SUCCESS"));
					}
				} else {
					EventBus.getDefault().post(new EventAlbumData<String>("EDIT_DYNAMIC_ALBUM_UPLOAD_FAILURE"));
				}
				
				albumSqlLiteDal.delDynamicAlbumModel(id);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// super runs first. A failed request keeps the local copy, so it is not lost.
				super.onFailure(error, msg);
				
				EventBus.getDefault().post(new EventAlbumData<String>("EDIT_DYNAMIC_ALBUM_UPLOAD_FAILURE"));
			}
			
			@Override
			public void onXNetErrorInformation(int errorCode) {
				super.onXNetErrorInformation(errorCode);
				
				albumSqlLiteDal.delDynamicAlbumModel(id);
				
				EventBus.getDefault().post(new EventAlbumData<String>("EDIT_DYNAMIC_ALBUM_UPLOAD_FAILURE"));
			}
		});
	}
}
