/*
 * Fetches the student list for one user and gives the parsed list to the view. The call returns
 * early when the user id or the built url is empty, and it sends without checking isViewAttached()
 * first.
 */
package melvelor.teacher.album.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.album.mvp.AlbumMethod;
import melvelor.teacher.album.mvp.model.StudentModel;

import java.util.ArrayList;

public class ClassChildPresenter extends BasePresenter<IAlbumContract.IClassChildView>
        implements IAlbumContract.IClassChildPresenter {

    public ClassChildPresenter(Context context) {
        super(context);
    }

    @Override
    public void getStudentList(String userId) {
        if (isTextsIsEmpty(userId)) {
            return;
        }
        final String url = AlbumMethod.getStudentList(userId);
        if (isTextsIsEmpty(url)) {
            return;
        }

        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The anonymous TypeToken subclass keeps the generic type at runtime so Gson
                // builds StudentModel items rather than plain maps.
                ArrayList <StudentModel> langList = mGson.fromJson(result, new TypeToken <ArrayList <StudentModel>>() {
                }.getType());
                getAttachView().getStudentList(langList);
            }
        });
    }
}
