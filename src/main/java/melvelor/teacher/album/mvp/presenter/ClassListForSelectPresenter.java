/*
 * Loads filter data for the class selection screen, building its url through HomeMethod rather
 * than AlbumMethod. An empty code, user id or url, or a detached view, stops the call before any
 * request.
 */
package melvelor.teacher.album.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.home.mvp.HomeMethod;
import melvelor.teacher.home.mvp.model.FilterModel;

public class ClassListForSelectPresenter extends BasePresenter<IAlbumContract.IClassListForSelectView>
        implements IAlbumContract.IClassListForSelectPresenter {
    public ClassListForSelectPresenter(Context context) {
        super(context);
    }
    
    @Override
    public void getFilterModel(String code, String userId) {
        if (isTextsIsEmpty(code, userId)) {
            return;
        }
        String url = HomeMethod.getFilterModel(code, userId);
        if (isTextsIsEmpty(url)) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // Unlike the list presenters, the response is one JSON object, parsed straight
                // into a FilterModel and handed to the view as is.
                final FilterModel baseModel = mGson.fromJson(result, FilterModel.class);
                getAttachView().getFilterModel(baseModel);
            }
        });
    }
}
