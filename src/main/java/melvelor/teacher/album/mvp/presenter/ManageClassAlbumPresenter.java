/*
 * Presenter that loads a class album's photos and videos and deletes chosen items, then hands each
 * result to the attached view. Each request goes out only after its input check passes, the built
 * URL passes `isTextsIsEmpty`, and a view is attached. Success callbacks either parse the JSON
 * list or test the body against "true".
 */
package melvelor.teacher.album.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.album.mvp.AlbumMethod;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicModel;

import java.util.ArrayList;

/**
 * 管理相册-详情
 */
public class ManageClassAlbumPresenter extends BasePresenter<IAlbumContract.IManageClassAlbumView>
        implements IAlbumContract.IManageAlbumDetailPresenter {

    public ManageClassAlbumPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void getClassPhotoAndVideoList(String schId, String albumId, String studentId,
                                          String addDate, String pageSize, String tag, boolean isLoadMore) {
        // Stops before any request or view callback when the schId/albumId check fails.
        if (isTextsIsEmpty(schId, albumId))
            return;
        String url = AlbumMethod.getClassPhotoAndVideoList(schId, albumId, studentId, addDate, pageSize, tag);
        if (isTextsIsEmpty(url))
            return;
        if (!isViewAttached())
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String data) {
                // The `TypeToken` supplies the full generic list type, which a plain class literal
                // cannot carry.
                ArrayList<AlbumClassDynamicModel> dataModel =
                        mGson.fromJson(data, new TypeToken<ArrayList<AlbumClassDynamicModel>>() {
                        }.getType());
                // `isLoadMore` is passed through unchanged so the view can tell a next page from a
                // first page.
                getAttachView().getClassPhotoAndVideoList(dataModel, isLoadMore);
            }
        });
    }

    @Override
    public void postDelPhotoAndVideo(String teacherId, final ArrayList<String> mds) {
        // A null or empty id list ends here with no request.
        if (mds == null || mds.size() == 0)
            return;
        String url = AlbumMethod.postDelPhotoAndVideo(teacherId);
        if (isTextsIsEmpty(url))
            return;
        if (!isViewAttached())
            return;
        // The ids are sent as one JSON array body.
        mIIOModel.postNetJsonRequest(url, mGson.toJson(mds), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String data) {
                // Only a body exactly equal to "true" counts as success; the original id list
                // comes back with the flag.
                getAttachView().postDelPhotoAndVideo(data.equals("true"), mds);
            }
        });
    }
}
