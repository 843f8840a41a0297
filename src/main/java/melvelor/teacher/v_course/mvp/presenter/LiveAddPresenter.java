/*
 * Sends the live-creation screen's requests: it loads the class choices for a school and creates
 * or updates a live session, reporting each outcome to the attached ILiveAddView. Each method
 * checks its inputs and builds the URL through NoticeDynamicMethod or VCourseMethod. It returns
 * silently if the URL is empty, and passes the parsed reply to the view from the XRequestCallBack
 * success hook.
 */
package melvelor.teacher.v_course.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.notice.mvp.NoticeDynamicMethod;
import melvelor.teacher.notice.mvp.model.ClassSelectModel;
import melvelor.teacher.v_course.mvp.VCourseMethod;
import melvelor.teacher.v_course.mvp.model.AddLivingModel;

import java.util.ArrayList;

public class LiveAddPresenter extends BasePresenter<IVCourseContract.ILiveAddView> implements IVCourseContract.LiveAddPresenter {
    public LiveAddPresenter(Context context) {
        super(context);
    }

    @Override
    public void getClassSelectList(final String schoolId, final String type, final String gradeId, final String classId, final String termId) {
        // Only schoolId and type are required; an empty one ends the call with no request and no
        // view callback.
        if (isTextsIsEmpty(schoolId, type)) {
            return;
        }

        String requestUrl = NoticeDynamicMethod.getClassSelectList(schoolId, type, gradeId, classId, termId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                // The TypeToken keeps the ArrayList element type at runtime, so Gson builds
                // ClassSelectModel objects rather than generic maps.
                ArrayList<ClassSelectModel> selectList = mGson.fromJson(json, new TypeToken<ArrayList<ClassSelectModel>>() {
                }.getType());
                getAttachView().getClassSelectList(selectList);
            }
        });
    }

    @Override
    public void postAddLiving(AddLivingModel addLiving) {
        if (addLiving == null) {
            return;
        }

        // The URL carries no parameters; the whole AddLivingModel goes in the JSON body.
        final String requestUrl = VCourseMethod.postAddLive();
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        // Nothing is sent while no view is attached.
        if (!isViewAttached()) return;
        mIIOModel.postNetJsonRequest(requestUrl, mGson.toJson(addLiving), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                // Success means the body is exactly "true"; a reply of "True" or "1" yields false.
                boolean isSuccess = json.equals("true");
                getAttachView().postAddLiving(isSuccess);
            }
        });
    }

    @Override
    public void postUpdateLiving(AddLivingModel addLiving) {
        if (addLiving == null) {
            return;
        }

        // Same flow as postAddLiving, but against the update endpoint and reporting through
        // postUpdateLiving.
        final String requestUrl = VCourseMethod.postUpdateLive();
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        if (!isViewAttached()) return;
        mIIOModel.postNetJsonRequest(requestUrl, mGson.toJson(addLiving), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                boolean isSuccess = json.equals("true");
                getAttachView().postUpdateLiving(isSuccess);
            }
        });
    }
}
