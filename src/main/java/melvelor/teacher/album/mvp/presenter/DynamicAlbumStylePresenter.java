/*
 * Serves the dynamic album style screen with two independent requests: a paged GET of album
 * templates and a POST that applies a template. The apply request needs both ids, a non-empty url
 * and an attached view, and it sends no body. The template list needs only a non-empty url.
 */
package melvelor.teacher.album.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.album.mvp.AlbumMethod;
import melvelor.teacher.album.mvp.model.DynamicAlbumTemplateModel;

import java.util.ArrayList;

public class DynamicAlbumStylePresenter extends BasePresenter<IAlbumContract.IDynamicAlbumStyleView>
        implements IAlbumContract.IDynamicAlbumStylePresenter {
    public DynamicAlbumStylePresenter(Context context) {
        super(context);
    }

    @Override
    public void postUpdateDynamicAlbumTemplate(String userId, String valUserId) {
        if(isTextsIsEmpty(userId, valUserId)){
            return;
        }
        final String url = AlbumMethod.postUpdateDynamicAlbumTemplate(userId, valUserId);
        if(isTextsIsEmpty(url)){
            return;
        }
        if (!isViewAttached()) {
            return;
        }

        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // Success is an exact, case-sensitive match on the text "true". A body of "true"
                // gives true, while "True", "1" or "" give false.
                getAttachView().postUpdateDynamicAlbumTemplate(result.equals("true"));
            }
        });
    }

    @Override
    public void getDynamicAlbumTemplateList(int  pageIndex, int pageSize, final boolean isLoadingMore) {
        // No arguments are checked here, and pageIndex and pageSize go straight to AlbumMethod.
        final String url = AlbumMethod.getDynamicAlbumTemplateList(pageIndex,pageSize);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                ArrayList<DynamicAlbumTemplateModel> langList =  mGson.fromJson(result,new TypeToken<ArrayList<DynamicAlbumTemplateModel>>(){}.getType());
                getAttachView().getDynamicAlbumTemplateList(langList,isLoadingMore);
            }
        });
    }
}
