/*
 * Drives the single-day attendance screen: it loads the day's class and student statistics, the
 * duty item list and the class picker list, and sends add and delete requests for student duties,
 * sign-ins and sign-outs. Each method builds its endpoint through CheckDutyMethod and issues a GET
 * or POST through the inherited network model. On success it parses or tests the body and hands
 * the result to the view callback of the same name. Write operations report success as a boolean
 * that is true only when the body equals "true". Delete operations pass just the id to the URL
 * builder and post no JSON body.
 */
package melvelor.teacher.check_in_out_duty.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.check_in_out_duty.mvp.CheckDutyMethod;
import melvelor.teacher.check_in_out_duty.mvp.model.AddDutyModel;
import melvelor.teacher.check_in_out_duty.mvp.model.DayClassAttendStatisticsModel;
import melvelor.teacher.check_in_out_duty.mvp.model.DayStudentAttendStatisticModel;
import melvelor.teacher.check_in_out_duty.mvp.model.DicModel;
import melvelor.teacher.check_in_out_duty.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentSignInModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentSignOutModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CheckDutyOneDayPresenter extends BasePresenter<ICheckInOutDutyContract.ICheckDutyOneDayView> implements ICheckInOutDutyContract.ICheckDutyOneDayPresenter {

    public CheckDutyOneDayPresenter(Context cxt) {
        super(cxt);
    }

    @Override
    public void getClassAttendStatisticsByDay(String schoolId, String classId, String date) {
        String url = CheckDutyMethod.getClassAttendStatisticsByDay(schoolId, classId, date);
        if (isTextsIsEmpty(url)) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The body is mapped straight onto DayClassAttendStatisticsModel; Gson leaves any
                // field absent from the JSON unset.
                DayClassAttendStatisticsModel model = mGson.fromJson(result, DayClassAttendStatisticsModel.class);
                getAttachView().getClassAttendStatisticsByDay(model);
            }
        });
    }

    @Override
    public void getStudentAttendStatisticsByDay(String schoolId, String classId, String date) {
        String url = CheckDutyMethod.getStudentAttendStatisticsByDay(schoolId, classId, date);
        if (isTextsIsEmpty(url)) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                DayStudentAttendStatisticModel model = mGson.fromJson(result, DayStudentAttendStatisticModel.class);
                getAttachView().getStudentAttendStatisticsByDay(model);
            }
        });
    }

    @Override
    public void getDutyItem(String schoolId) {
        // Here the school id itself is checked rather than the built URL, so an empty id returns
        // before the URL is built; the URL is not checked afterwards.
        if (isTextsIsEmpty(schoolId)) {
            return;
        }
        String url = CheckDutyMethod.getDutyItem(schoolId);
        if (!isViewAttached()) {
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // A TypeToken subclass keeps the generic element type at runtime, so Gson builds
                // DicModel objects rather than untyped maps.
                Type type = new TypeToken<ArrayList<DicModel>>() {
                }.getType();
                ArrayList<DicModel> list = mGson.fromJson(result, type);
                getAttachView().getDutyItem(list);
            }
        });
    }

    @Override
    public void postAssignStudentDuty(AddDutyModel model) {
        if (model == null) {
            return;
        }
        String url = CheckDutyMethod.postAssignStudentDuty();
        if (isTextsIsEmpty(url)) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }

        // The duty id is read before the request and held in a final local so the asynchronous
        // callback can hand it back to the view together with the result.
        final String studentDutyId = model.getDutyId();
        String postData = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, postData, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().postAssignStudentDuty(result.equals("true"), studentDutyId);
            }
        });
    }

    @Override
    public void postDelStudentDuty(final String studentDutyId) {
        if (isTextsIsEmpty(studentDutyId)) {
            return;
        }
        String url = CheckDutyMethod.postDelStudentDuty(studentDutyId);
        if (isTextsIsEmpty(url)) {
            return;
        }
        // The id reaches the server only through the URL built above, so this POST carries no JSON
        // body.
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().postDelStudentDuty(result.equals("true"), studentDutyId);
            }
        });
    }

    @Override
    public void postSignInStudent(StudentSignInModel model) {
        if (model == null) {
            return;
        }
        String url = CheckDutyMethod.postSignInStudent();
        if (isTextsIsEmpty(url)) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }

        String postData = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, postData, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().postSignInStudent(result.equals("true"));
            }
        });
    }

    @Override
    public void postDelStudentSignIn(String studentSignInId) {
        if (isTextsIsEmpty(studentSignInId)) {
            return;
        }
        String url = CheckDutyMethod.postDelStudentSignIn(studentSignInId);
        if (isTextsIsEmpty(url)) {
            return;
        }
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().postDelStudentSignIn(result.equals("true"));
            }
        });
    }

    @Override
    public void postSignOutStudent(StudentSignOutModel model) {
        if (model == null) {
            return;
        }
        String url = CheckDutyMethod.postSignOutStudent();
        if (isTextsIsEmpty(url)) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }

        String postData = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, postData, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().postSignOutStudent(result.equals("true"));
            }
        });
    }

    @Override
    public void postDelStudentSignOut(String studentSignOutId) {
        if (isTextsIsEmpty(studentSignOutId)) {
            return;
        }
        String url = CheckDutyMethod.postDelStudentSignOut(studentSignOutId);
        if (isTextsIsEmpty(url)) {
            return;
        }
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().postDelStudentSignOut(result.equals("true"));
            }
        });
    }

    @Override
    public void getClassSelectList(String schoolId, String gradeId, String classId, String term, String subjectId) {
        String url = CheckDutyMethod.getClassSelectList(schoolId, gradeId, classId, term, subjectId);
        if (isTextsIsEmpty(url)) {
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                Type type = new TypeToken<ArrayList<HomeworkLimitSelectModel>>() {
                }.getType();
                // The body is parsed as a list of HomeworkLimitSelectModel through the same
                // TypeToken technique used for duty items.
                ArrayList<HomeworkLimitSelectModel> list = mGson.fromJson(result, type);
                getAttachView().getClassSelectList(list);
            }
        });
    }
}
