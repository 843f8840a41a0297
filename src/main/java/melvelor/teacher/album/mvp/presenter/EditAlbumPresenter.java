/*
 * Sends album create and update requests. Each method serializes its model to JSON with Gson,
 * posts it to its AlbumMethod endpoint, and passes the server's reply text to the view together
 * with the same model object. A null model, an empty url or a detached view stops the request
 * before anything is sent.
 */
package melvelor.teacher.album.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.album.mvp.AlbumMethod;
import melvelor.teacher.album.mvp.model.AddAlbumModel;
import melvelor.teacher.album.mvp.model.UpdateAlbumModel;

public class EditAlbumPresenter extends BasePresenter<IAlbumContract.IEditAlbumView>
        implements IAlbumContract.IEditAlbumViewPresenter {

    public EditAlbumPresenter(Context context) {
        super(context);
    }

    @Override
    public void postUpdateAlbum(UpdateAlbumModel updateAlbumModel) {
        if (updateAlbumModel == null) {
            return;
        }
        final String url = AlbumMethod.postUpdateAlbum();
        if (isTextsIsEmpty(url)) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }

        mIIOModel.postNetJsonRequest(url, mGson.toJson(updateAlbumModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // updateAlbumModel is used inside the callback, so it must stay effectively final.
                // The view receives the same object that was posted.
                getAttachView().postUpdateAlbum(result,updateAlbumModel);
            }
        });
    }

    @Override
    public void postAddAlbum(AddAlbumModel addAlbumModel) {
        if (addAlbumModel == null) {
            return;
        }
        final String url = AlbumMethod.postAddAlbum();
        if (isTextsIsEmpty(url)) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }

        mIIOModel.postNetJsonRequest(url, mGson.toJson(addAlbumModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // As with the update, the raw result string goes to the view unparsed.
                getAttachView().postAddAlbum(result,addAlbumModel);
            }
        });
    }
}
