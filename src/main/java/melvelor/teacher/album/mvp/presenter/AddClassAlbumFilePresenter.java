/*
 * Loads a class's album list and an existing album file for editing, and sends new or edited album
 * files to the server. The two query methods and postUpdateMood return results directly to the
 * attached view, while postFileAddMood and postFileUpdateMood report outcomes as EventBus events
 * tagged with string names, so they work without a view. Those two also remove a locally saved
 * copy of the file, keyed by its mood id, through a lazily created AlbumSqlLiteDal once the server
 * has responded. Each request method returns silently when its input is missing or its built URL
 * is empty.
 */
package melvelor.teacher.album.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

import melvelor.teacher.album.mvp.AlbumMethod;
import melvelor.teacher.album.mvp.AlbumSqlLiteDal;
import melvelor.teacher.album.mvp.EventAlbumData;
import melvelor.teacher.album.mvp.model.CAAddMoodModel;
import melvelor.teacher.album.mvp.model.CAUpdateMoodModel;
import melvelor.teacher.model.AlbumModel;
import melvelor.teacher.model.DynamicModel;

import java.util.ArrayList;

/**
 * <p>类 名：AddClassAlbumFilePresenter</p>
 * <p>包 名：melvelor.teacher.album.mvp.presenter</p>
 * <p>类 注 释: 班级相册文件发布 和 编辑</p>
 */

public class AddClassAlbumFilePresenter extends BasePresenter<IAlbumContract.IAddClassAlbumFileView> implements IAlbumContract.IAddClassAlbumFilePresenter {


    public AddClassAlbumFilePresenter(Context context) {
        super(context);
    }

    /**
     * Created on first use by postFileAddMood or postFileUpdateMood and reused afterwards; the
     * other methods never touch it.
     */
    private AlbumSqlLiteDal albumSqlLiteDal;

    /**
     * 获取班级相册列表
     *
     * @param classId   班级id
     * @param teacherId 老师id
     */
    @Override
    public void getClassAlbumList(String classId, String teacherId) {

        // Either id empty means no request and no callback, so the view gets no list at all rather
        // than an empty one.
        if (isTextsIsEmpty(classId, teacherId)) return;

        //封装网络请求路径
        String getClassAlbumList_Url = AlbumMethod.getClassAlbumList(classId, teacherId);

        if (isTextsIsEmpty(getClassAlbumList_Url)) return;

        // Checked before sending so no request is issued when there is no view to receive the
        // list.
        if (!isViewAttached()) return;

        mIIOModel.getNetRequest(getClassAlbumList_Url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                // A TypeToken keeps the ArrayList element type for Gson; an empty or literal null
                // body yields null, which is passed to the view unchanged.
                ArrayList<AlbumModel> albumModels = mGson.fromJson(s, new TypeToken<ArrayList<AlbumModel>>() {
                }.getType());
                getAttachView().getClassAlbumList(albumModels);
            }
        });
    }

    /**
     * 更新文件
     *
     * @param caUpdateMoodModel 参数实体
     */
    @Override
    public void postUpdateMood(CAUpdateMoodModel caUpdateMoodModel) {

        if (caUpdateMoodModel == null) return;

        //封装网络请求路径
        String postUpdateMood_Url = AlbumMethod.postUpdateMood();

        if (isTextsIsEmpty(postUpdateMood_Url)) return;

        if (!isViewAttached()) return;

        // The whole model is sent in its Gson JSON form, and the reply is parsed as one
        // DynamicModel for the view.
        mIIOModel.postNetJsonRequest(postUpdateMood_Url, mGson.toJson(caUpdateMoodModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                DynamicModel dynamicModel = mGson.fromJson(s, DynamicModel.class);
                getAttachView().postUpdateMood(dynamicModel);
            }
        });

    }

    /**
     * 发布文件
     *
     * @param model 发布数据
     */
    public void postFileAddMood(CAAddMoodModel model) {

        if (model == null) return;

        String postAddMood_Url = AlbumMethod.postAddMood();

        if (isTextsIsEmpty(postAddMood_Url)) return;

        // The mood id is captured before sending, so the callbacks delete the matching locally
        // saved record.
        final String id = model.getMoodId();

        // Created before the request is sent because every callback except onFailure deletes
        // through it.
        if(albumSqlLiteDal==null){
            albumSqlLiteDal = new AlbumSqlLiteDal(mContext);
        }

        //提交数据
        mIIOModel.postNetJsonRequest(postAddMood_Url, mGson.toJson(model), new XRequestCallBack(mContext) {

            @Override
            public void onXSuccess(String s) {
                DynamicModel caDataModel = mGson.fromJson(s,DynamicModel.class);
                // A null parse, for example from an empty body, is reported as an upload failure,
                // yet the local record is still deleted below.
                if(caDataModel !=null){
                    // setT attaches the parsed model after construction; subscribers can tell
                    // success from failure only by the tag string.
                    EventAlbumData<DynamicModel> eventAlbumData = new EventAlbumData<>("EDIT_CLASS_ALBUM_FILE_UPLOAD_SUCCESS");
                    eventAlbumData.setT(caDataModel);
                    EventBus.getDefault().post(eventAlbumData);
                }else{
                    EventBus.getDefault().post(new EventAlbumData<>("EDIT_CLASS_ALBUM_FILE_UPLOAD_FAILURE"));
                }
                //删除已经发布过的动态
                albumSqlLiteDal.delCAAddMoodModel(id);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The base handling runs first. The local record for id is deleted once the
                // server has answered (success or an error code); a failed request keeps it.
                super.onFailure(error, msg);
                EventBus.getDefault().post(new EventAlbumData<>("EDIT_CLASS_ALBUM_FILE_UPLOAD_FAILURE"));
            }

            // Base handling runs first, then the local record is dropped before the failure event
            // is posted.
            @Override
            public void onXNetErrorInformation(int statusCode) {
                super.onXNetErrorInformation(statusCode);
                //删除已经发布过的动态
                albumSqlLiteDal.delCAAddMoodModel(id);
                EventBus.getDefault().post(new EventAlbumData<>("EDIT_CLASS_ALBUM_FILE_UPLOAD_FAILURE"));
            }
        });

    }

    /**
     * 修改数据
     * @param caUpdateMoodModel 文件信息
     */
    public void postFileUpdateMood(CAUpdateMoodModel caUpdateMoodModel) {
        // Mirrors postFileAddMood for edits: there is no view check, results go out as
        // EDIT_CLASS_ALBUM_FILE_UPDATE_SUCCESS or _FAILURE events, and the saved edit is removed
        // with delCAUpdateMoodModel rather than delCAAddMoodModel.
        if (caUpdateMoodModel == null) return;
        //封装网络请求路径
        String postUpdateMood_Url = AlbumMethod.postUpdateMood();
        if (isTextsIsEmpty(postUpdateMood_Url)) return;

        // Captured as final so the anonymous callbacks can name which saved edit to delete.
        final String id = caUpdateMoodModel.getMoodId();

        if(albumSqlLiteDal==null){
            albumSqlLiteDal = new AlbumSqlLiteDal(mContext);
        }
        //提交网络请求
        mIIOModel.postNetJsonRequest(postUpdateMood_Url, mGson.toJson(caUpdateMoodModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                DynamicModel model = mGson.fromJson(s, DynamicModel.class);

                if(model !=null){
                    // Here the model is passed to the EventAlbumData constructor instead of
                    // through setT.
                    EventAlbumData<DynamicModel> eventAlbumData = new EventAlbumData<>(model,"EDIT_CLASS_ALBUM_FILE_UPDATE_SUCCESS");
                    EventBus.getDefault().post(eventAlbumData);
                }else{
                    EventBus.getDefault().post(new EventAlbumData<>("EDIT_CLASS_ALBUM_FILE_UPDATE_FAILURE"));
                }

                //删除动态
                albumSqlLiteDal.delCAUpdateMoodModel(id);

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);

                // As for the add, a failed request keeps the local record.

                EventBus.getDefault().post(new EventAlbumData<>("EDIT_CLASS_ALBUM_FILE_UPDATE_FAILURE"));
            }

            @Override
            public void onXNetErrorInformation(int statusCode) {
                super.onXNetErrorInformation(statusCode);

                //删除动态
                albumSqlLiteDal.delCAUpdateMoodModel(id);

                EventBus.getDefault().post(new EventAlbumData<>("EDIT_CLASS_ALBUM_FILE_UPDATE_FAILURE"));
            }
        });

    }


    /**
     * 获取相册文件的编辑
     *
     * @param moodId 文件id
     */
    @Override
    public void getMoodForUpdate(String moodId) {


        // Without a mood id there is nothing to load, so the call ends with no request and no view
        // callback.
        if (isTextsIsEmpty(moodId)) return;


        //封装网络请求路径
        String getMoodForUpdate_Url = AlbumMethod.getMoodForUpdate(moodId);

        if (isTextsIsEmpty(getMoodForUpdate_Url)) return;

        if (!isViewAttached()) return;

        mIIOModel.getNetRequest(getMoodForUpdate_Url, new XRequestCallBack(mContext) {

            @Override
            public void onXSuccess(String s) {
                // The edit data is parsed into CAAddMoodModel, the same type postFileAddMood
                // sends, and handed to the view; an empty body gives null.
                CAAddMoodModel caAddMoodModel = mGson.fromJson(s, CAAddMoodModel.class);
                getAttachView().getMoodForUpdate(caAddMoodModel);
            }

        });


    }


}
