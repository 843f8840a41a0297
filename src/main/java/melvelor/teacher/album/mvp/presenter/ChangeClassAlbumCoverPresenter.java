/*
 * Fetches an album's photos or videos, filtered by student and file type, and passes the parsed
 * list along with the loading-more flag to the attached view.
 */
package melvelor.teacher.album.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.album.mvp.AlbumMethod;
import melvelor.teacher.model.AlbumFileModel;

import java.util.ArrayList;

/**
 * <p>类 名：ChangeClassAlbumCoverPresenter</p>
 * <p>包 名：melvelor.teacher.album.mvp.presenter</p>
 * <p>类 注 释: 班级相册更改封面</p>
 */

public class ChangeClassAlbumCoverPresenter extends BasePresenter<IAlbumContract.IChangeClassAlbumCoverView> implements IAlbumContract.IChangeClassAlbumCoverPresenter {


    public ChangeClassAlbumCoverPresenter(Context context) {
        super(context);
    }

    /**
     * 班级相册图片or视频的获得
     *
     * @param albumId       相册id
     * @param studentId     学生id
     * @param fileType      文件类型 0=照片,2=视频
     * @param isLoadingMore 是否是加载更多
     */
    @Override
    public void getPhotoAndVideoList(String albumId, String studentId, int fileType, final boolean isLoadingMore) {

        // Only the album id is required; an empty studentId is still passed to the URL builder,
        // and fileType follows the 0 photo, 2 video values noted above.
        if (isTextsIsEmpty(albumId)) return;

        //封装网络请求路径
        String getPhotoAndVideoList_Url = AlbumMethod.getPhotoAndVideoList(albumId, studentId, fileType);

        if (isTextsIsEmpty(getPhotoAndVideoList_Url)) return;

        if (!isViewAttached()) return;

        mIIOModel.getNetRequest(getPhotoAndVideoList_Url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                ArrayList<AlbumFileModel> albumFileModels = mGson.fromJson(s, new TypeToken<ArrayList<AlbumFileModel>>() {
                }.getType());
                // isLoadingMore plays no part in the request; it is captured as final and returned
                // with the list so the view knows which call this reply belongs to.
                getAttachView().getPhotoAndVideoList(albumFileModels, isLoadingMore);
            }
        });
    }


}
