/*
 * Serves the class album detail view: it loads the class's album list and an album's filtered
 * photo and video items, and posts file deletes, album deletes, album transfers and cover changes.
 * Each post serializes its model with Gson, and the view learns the outcome only as a boolean that
 * is true when the reply body is exactly the text true, together with an id captured from the
 * model before sending. Every method first rejects missing input, an empty URL or a detached view,
 * returning without any callback.
 */
package melvelor.teacher.album.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;
import com.lidroid.xutils.exception.HttpException;

import melvelor.teacher.album.mvp.AlbumMethod;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicModel;
import melvelor.teacher.album.mvp.model.DelModel;
import melvelor.teacher.album.mvp.model.TransferAlbumModel;
import melvelor.teacher.album.mvp.model.UpdateAlbumCoverImgModel;
import melvelor.teacher.model.AlbumModel;

import java.util.ArrayList;

/**
 * <p>类 名：ClassAlbumDetailPresenter</p>
 * <p>包 名：melvelor.teacher.album.mvp.presenter</p>
 * <p>类 注 释: 班级相册详情(集合)</p>
 */

public class ClassAlbumDetailPresenter extends BasePresenter<IAlbumContract.IClassAlbumDetailView> implements IAlbumContract.IClassAlbumDetailPresenter {


    public ClassAlbumDetailPresenter(Context context) {
        super(context);
    }

    /**
     * 班级相册 单独相册列表 获取班级相册列表  这个做的是转移的列表 接口
     *
     * @param classId   班级id
     * @param teacherId 老师id
     */
    @Override
    public void getClassAlbumList(String classId, String teacherId) {

        // Same request as AddClassAlbumFilePresenter.getClassAlbumList, delivered to this view.
        if (isTextsIsEmpty(classId, teacherId)) return;

        //封装网络请求路径
        String getClassAlbumList_Url = AlbumMethod.getClassAlbumList(classId, teacherId);

        if (isTextsIsEmpty(getClassAlbumList_Url)) return;

        if (!isViewAttached()) return;

        mIIOModel.getNetRequest(getClassAlbumList_Url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                ArrayList<AlbumModel> albumModels = mGson.fromJson(s, new TypeToken<ArrayList<AlbumModel>>() {
                }.getType());
                getAttachView().getClassAlbumList(albumModels);
            }
        });

    }

    /**
     * 单独相册动态列表 班级相册图片或视频的获得
     *
     * @param albumId       相册id
     * @param studentId     学生id
     * @param fileType      文件类型
     * @param isLoadingMore 是否是加载更多
     */
    @Override
    public void getClassPhotoAndVideoList(String albumId, String studentId, String orderTye, String keyWord,
                                          String addDateSort, String fileType, final boolean isLoadingMore) {

        // albumId, studentId and orderTye must be non-empty; keyWord, addDateSort and fileType are
        // not checked and go to the URL builder as given.
        if (isTextsIsEmpty(albumId, studentId, orderTye)) return;

        //封装网络请求路径
        String getClassPhotoAndVideoList_Url = AlbumMethod.getClassPhotoAndVideoList(albumId, studentId, orderTye, keyWord, addDateSort, fileType);

        if (isTextsIsEmpty(getClassPhotoAndVideoList_Url)) return;

        if (!isViewAttached()) return;

        mIIOModel.getNetRequest(getClassPhotoAndVideoList_Url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                // Items parse as AlbumClassDynamicModel, and isLoadingMore is returned with them
                // unchanged.
                ArrayList<AlbumClassDynamicModel> albumClassDynamicModels = mGson.fromJson(s, new TypeToken<ArrayList<AlbumClassDynamicModel>>() {
                }.getType());
                getAttachView().getClassPhotoAndVideoList(albumClassDynamicModels, isLoadingMore);
            }

            // Only this query overrides onFailure: after the base handling, the view gets onError
            // with an empty message.
            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                getAttachView().onError("");
            }
        });

    }

    /**
     * 删除相册的文件
     *
     * @param delModel 数据实体
     */
    @Override
    public void postDelMood(DelModel delModel) {

        if (delModel == null) return;

        //封装网络请求路径
        String postDelMood_Url = AlbumMethod.postDelMood();

        if (isTextsIsEmpty(postDelMood_Url)) return;

        if (!isViewAttached()) return;

        // Read before the request so the callback reports which object the reply refers to.
        final String objectId = delModel.getObjectId();

        mIIOModel.postNetJsonRequest(postDelMood_Url, mGson.toJson(delModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                // Exact, case-sensitive comparison: a body of true gives true, while True, a
                // quoted "true" or any other text gives false.
                getAttachView().postDelMood(s.equals("true"), objectId);
            }
        });

    }


    /**
     * 删除班级相册
     *
     * @param delModel 数据实体
     */
    @Override
    public void postDelClassAlbum(DelModel delModel) {

        if (delModel == null) return;

        //封装网络请求路径
        String postDelClassAlbum_Url = AlbumMethod.postDelClassAlbum();

        if (isTextsIsEmpty(postDelClassAlbum_Url)) return;

        if (!isViewAttached()) return;
        // As in postDelMood, the model's object id goes back with the true-or-false result.
        final String objectId = delModel.getObjectId();
        mIIOModel.postNetJsonRequest(postDelClassAlbum_Url, mGson.toJson(delModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                getAttachView().postDelClassAlbum(s.equals("true"), objectId);
            }
        });

    }

    /**
     * 转移相册
     *
     * @param transferAlbumModel 数据实体
     */
    @Override
    public void postTransferAlbum(TransferAlbumModel transferAlbumModel) {

        // A null model ends the call; its ids are not checked here, so empty ids still go to the
        // server.
        if (transferAlbumModel == null) return;

        //封装网络请求路径
        String postTransferAlbum_Url = AlbumMethod.postTransferAlbum();

        if (isTextsIsEmpty(postTransferAlbum_Url)) return;

        if (!isViewAttached()) return;

        // The target album id, not the source, is what the view receives; for a transfer from A to
        // B it gets B.
        final String objectId = transferAlbumModel.getTargetAlbumId();

        mIIOModel.postNetJsonRequest(postTransferAlbum_Url, mGson.toJson(transferAlbumModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                getAttachView().postTransferAlbum(s.equals("true"), objectId);
            }
        });

    }


    /**
     * 更改封面
     *
     * @param updateAlbumCoverImgModel 数据实体
     */
    @Override
    public void postUpdateAlbumCoverImg(UpdateAlbumCoverImgModel updateAlbumCoverImgModel) {

        if (updateAlbumCoverImgModel == null) return;

        //封装网络请求路径
        String postUpdateAlbumCoverImg_Url = AlbumMethod.postUpdateAlbumCoverImg();

        if (isTextsIsEmpty(postUpdateAlbumCoverImg_Url)) return;

        if (!isViewAttached()) return;

        // Here the value reported back is the new cover image address, not the album id.
        final String objectId = updateAlbumCoverImgModel.getCoverImg();

        mIIOModel.postNetJsonRequest(postUpdateAlbumCoverImg_Url, mGson.toJson(updateAlbumCoverImgModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                getAttachView().postUpdateAlbumCoverImg(s.equals("true"), objectId);
            }
        });

    }


}
