/*
 * Loads one page of dynamic albums for a user and child and forwards the list to the view. An
 * empty id or an empty url stops the call. pageIndex and pageSize go to AlbumMethod as ints, and
 * there is no attached-view check before sending.
 */
package melvelor.teacher.album.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.album.mvp.AlbumMethod;
import melvelor.teacher.album.mvp.model.DynamicAlbumListModel;

import java.util.ArrayList;

public class ClassDynamicAlbumPresenter extends BasePresenter<IAlbumContract.IClassDynamicAlbumView>
        implements IAlbumContract.IClassDynamicAlbumPresenter {

    public ClassDynamicAlbumPresenter(Context context) {
        super(context);
    }

    @Override
    public void getDynamicAlbumList(String userId, String childId, int  pageIndex, final int pageSize, final boolean isLoadingMore) {
        if (isTextsIsEmpty(userId, childId)) {
            return;
        }
        final String url = AlbumMethod.getDynamicAlbumList(userId,childId,pageIndex,pageSize);
        if (isTextsIsEmpty(url)) {
            return;
        }

        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The JSON array is parsed as DynamicAlbumListModel items and sent back with the
                // caller's isLoadingMore flag.
                ArrayList<DynamicAlbumListModel> langList = mGson.fromJson(result,new TypeToken<ArrayList<DynamicAlbumListModel>>() {}.getType());
                getAttachView().getDynamicAlbumList(langList,isLoadingMore);
            }
        });
    }
}
