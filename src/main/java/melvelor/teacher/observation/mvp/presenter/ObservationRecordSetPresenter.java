/*
 * Loads one page of a student's records: the student id, page index and page size go into the URL,
 * and the parsed list returns to the view with the isLoadingMore flag the call was given.
 */
package melvelor.teacher.observation.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.observation.mvp.ObservationMethod;
import melvelor.teacher.observation.mvp.model.record.RecordListModel;

import java.util.ArrayList;

/**
 * 远程观察：我的记录Presenter
 */

public class ObservationRecordSetPresenter extends BasePresenter<IObservationContract.IObservationRecordSetView>
        implements IObservationContract.IObservationRecordSetPresenter {
    public ObservationRecordSetPresenter(Context context) {
        super(context);
    }

    @Override
    public void getMyRecordList(String studentId, int pageIndex, final int pageSize, final boolean isLoadingMore) {
        // Only studentId is checked; the paging numbers go into the URL as given.
        if (isTextsIsEmpty(studentId))
            return;
        String url = ObservationMethod.getMyRecordList(studentId, pageIndex, pageSize);
        if (isTextsIsEmpty(url))
            return;
        if(!isViewAttached())
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The TypeToken keeps the element type, so Gson returns RecordListModel objects in
                // the list.
                ArrayList<RecordListModel> data = mGson.fromJson(result, new TypeToken<ArrayList<RecordListModel>>() {
                }.getType());
                getAttachView().getMyRecordList(data, isLoadingMore);
            }
        });
    }
}
