/*
 * Loads a teacher's prize list for an account and deletes single prizes by id, passing results to
 * the prize list view. The list reply is parsed with a Gson TypeToken into an ArrayList of
 * TeacherPrizeModel. A delete reports a boolean together with the id it was asked to delete.
 */
package melvelor.teacher.more.teacher.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.more.teacher.mvp.TeacherMethod;
import melvelor.teacher.more.teacher.mvp.model.TeacherPrizeModel;

import java.util.ArrayList;

/**
 * 老师荣誉奖励presenter
 */
public class TeacherPrizePresenter extends BasePresenter<TeacherContract.ITeacherPrizeView> implements TeacherContract.ITeacherPrizePresenter {
    public TeacherPrizePresenter(Context context) {
        super(context);
    }

    @Override
    public void getTeacherPrizeList(String accountId) {
        if (isTextsIsEmpty(accountId))
            return;
        String url = TeacherMethod.getTeacherPrizeList(accountId);

        if (isTextsIsEmpty(url))
            return;

        if (!isViewAttached())
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The anonymous TypeToken subclass keeps the generic element type at runtime.
                // Passing ArrayList.class instead would leave the elements untyped rather than
                // TeacherPrizeModel.
                ArrayList<TeacherPrizeModel> list = mGson.fromJson(result, new TypeToken<ArrayList<TeacherPrizeModel>>() {
                }.getType());
                getAttachView().getTeacherPrizeList(list);
            }
        });
    }

    @Override
    public void delTeacherPrizeInfo(String teacherPrizeId) {
        if (isTextsIsEmpty(teacherPrizeId))
            return;

        String url = TeacherMethod.delTeacherPrizeInfo(teacherPrizeId);

        if (isTextsIsEmpty(url))
            return;

        if (!isViewAttached())
            return;

        // The delete goes out as a POST with no JSON body, so the id reaches the server only
        // through the URL built by TeacherMethod.
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().delTeacherPrizeInfo(result.equals("true") ? true : false, teacherPrizeId);
            }
        });
    }
}
