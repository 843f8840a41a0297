/*
 * Sends the family-task screen's requests over HTTP and reports each result to one
 * IFamilyTaskView. Each method builds a URL with FamilyTaskMethod and stops if that URL is judged
 * empty. Otherwise it sends a GET, a plain POST or a JSON POST through the inherited model, with
 * an XRequestCallBack. The callback shows the loading dialog on start and hides it on success or
 * failure. Read calls parse the body with Gson and hand it to the matching view method; write
 * calls turn the body into a boolean by comparing it with "true", and failures go to onError with
 * the message. Publishing a homework also posts an EventBus event and deletes the stored draft.
 */
package melvelor.teacher.familytasks.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

import melvelor.teacher.familytasks.mvp.FamilyTaskMethod;
import melvelor.teacher.familytasks.mvp.data.XRequestCallBack;
import melvelor.teacher.familytasks.mvp.model.AddHomeworkModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkInfoModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkListModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkSignModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkStatisticsModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkStudentStatisticsInfoModel;
import melvelor.teacher.familytasks.mvp.view.IFamilyTaskView;
import melvelor.teacher.familytasks.sqliteDal.TaskSqlitDal;
import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.notice.mvp.model.AddCommentModel;
import melvelor.teacher.notice.mvp.model.CommentModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Every request method has the same shape, so a change to dialog or error handling must be
 * repeated in each anonymous callback. The read methods call the view without a check, while every
 * write method from postDelComment on checks it for null before each call.
 */
public class FamilyTaskPresenter extends BasePresenter implements IFamilyTaskPresenter {
    /**
     * Read only by the constructor, which takes the view out of it at once.
     */
    private WeakReference<IFamilyTaskView> weakReference;
    /**
     * Read once from weakReference; every callback reports through this field. It stays null with
     * the one-argument constructor, and the read methods call it unguarded, so they need the
     * two-argument constructor.
     */
    private IFamilyTaskView iFamilyTaskView;
    /**
     * Handed to each XRequestCallBack and, in addHomeWork, to TaskSqlitDal; only the two-argument
     * constructor sets it.
     */
    private Context mContext;

    /**
     * Leaves mContext, weakReference and iFamilyTaskView unset, so a presenter built this way has
     * no view to report to.
     */
    public FamilyTaskPresenter(Context context) {
        super(context);
    }

    public FamilyTaskPresenter(Context context, IFamilyTaskView v) {
        super(context);
        this.mContext = context;
        weakReference = new WeakReference<>(v);
        // The weak reference is read straight away, so from here on the view is held through
        // iFamilyTaskView.
        this.iFamilyTaskView = weakReference.get();
    }


    @Override
    public void getClassSelectList(String classId, String eventId, String parentId, String name, int role) {
        // Both classId and eventId are required; with either empty the method returns without a
        // request and without any callback to the view.
        if (isTextsIsEmpty(classId, eventId))
            return;
        // A null or empty name becomes "", so FamilyTaskMethod never receives null for it.
        if (TextUtils.isEmpty(name))
            name = "";
        // role is taken here; the other overload takes keyword and paging values instead and
        // reports to getClassSelectLists.
        String url = FamilyTaskMethod.getClassSelectList(classId, eventId, parentId, name, role);
        // If the built URL is empty, nothing is sent and the view gets neither a dialog nor an
        // error.
        if (isTextsIsEmpty(url))
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog appears only once the request starts, and both onXSuccess and
                // onFailure hide it again.
                iFamilyTaskView.showLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                iFamilyTaskView.hideLoadingProgressDialog();
                // The TypeToken keeps the element type at runtime; parsing with ArrayList.class
                // would give Gson maps instead of HomeworkLimitSelectModel objects. An empty body
                // makes Gson return null, which reaches the view as is, and malformed JSON throws
                // after the dialog is already hidden.
                ArrayList<HomeworkLimitSelectModel> list = mGson.fromJson(result, new TypeToken<ArrayList<HomeworkLimitSelectModel>>() {
                }.getType());
                iFamilyTaskView.getClassSelectList(list);
            }

            @Override
            public void onFailure(HttpException error, String message) {
                // super.onFailure runs before the view is told, and the view receives only the
                // message, not the exception.
                super.onFailure(error, message);
                iFamilyTaskView.hideLoadingProgressDialog();
                iFamilyTaskView.onError(message);
            }
        });

    }

    /**
     * isLoadingMore is final because the anonymous callback captures it, and it reaches the view
     * unchanged beside the parsed page.
     */
    @Override
    public void getHomeworkList(String date, String classId, int subjectId, String name, int pageSize, int index, final boolean isLoadingMore) {
        // Unlike getClassSelectList, no argument is checked here; only the built URL is.
        String url = FamilyTaskMethod.getHomeworkList(date, classId, subjectId, name, pageSize, index);
        if (isTextsIsEmpty(url))
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onStart() {
                super.onStart();
                iFamilyTaskView.showLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                iFamilyTaskView.hideLoadingProgressDialog();
                ArrayList<HomeworkListModel> list = mGson.fromJson(result, new TypeToken<ArrayList<HomeworkListModel>>() {
                }.getType());
                // The flag given by the caller is the one passed here: a call with index 2 and
                // isLoadingMore true delivers that page with true.
                iFamilyTaskView.getHomeworkList(list, isLoadingMore);
            }

            @Override
            public void onFailure(HttpException error, String message) {
                super.onFailure(error, message);
                iFamilyTaskView.hideLoadingProgressDialog();
                iFamilyTaskView.onError(message);
            }
        });
    }

    @Override
    public void getHomeworkInfo(String classId, String workId) {
        String url = FamilyTaskMethod.getHomeworkInfo(classId, workId);
        if (isTextsIsEmpty(url))
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onStart() {
                super.onStart();
                iFamilyTaskView.showLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                iFamilyTaskView.hideLoadingProgressDialog();
                // A single object is expected here, not a list; this TypeToken form parses the
                // same as passing HomeworkInfoModel.class.
                HomeworkInfoModel info = mGson.fromJson(result, new TypeToken<HomeworkInfoModel>() {}.getType());
                iFamilyTaskView.getHomeworkInfo(info);
            }

            @Override
            public void onFailure(HttpException error, String message) {
                super.onFailure(error, message);
                iFamilyTaskView.hideLoadingProgressDialog();
                iFamilyTaskView.onError(message);
            }
        });
    }

    /**
     * This overload uses keyword, totalPage and currentPage in place of name and role, checks no
     * argument itself, and reports to getClassSelectLists, so a view using both overloads must
     * implement both view methods.
     */
    @Override
    public void getClassSelectList(String classId, String eventId, String parentId, String keyword, String totalPage, int currentPage) {
        String url = FamilyTaskMethod.getClassSelectList(classId, eventId, parentId, keyword, totalPage, currentPage);
        if (isTextsIsEmpty(url))
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onStart() {
                super.onStart();
                iFamilyTaskView.showLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                iFamilyTaskView.hideLoadingProgressDialog();
                ArrayList<HomeworkLimitSelectModel> list = mGson.fromJson(result, new TypeToken<ArrayList<HomeworkLimitSelectModel>>() {
                }.getType());
                iFamilyTaskView.getClassSelectLists(list);
            }

            @Override
            public void onFailure(HttpException error, String message) {
                super.onFailure(error, message);
                iFamilyTaskView.hideLoadingProgressDialog();
                iFamilyTaskView.onError(message);
            }
        });
    }

    @Override
    public void getHomeworkStatistics(String classId, String date, String subjectId, String name) {
        String url = FamilyTaskMethod.getHomeworkStatistics(classId, date, subjectId, name);
        if (isTextsIsEmpty(url))
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onStart() {
                super.onStart();
                iFamilyTaskView.showLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                iFamilyTaskView.hideLoadingProgressDialog();
                HomeworkStatisticsModel model = mGson.fromJson(result, new TypeToken<HomeworkStatisticsModel>() {}.getType());
                iFamilyTaskView.getHomeworkStatistics(model);
            }

            @Override
            public void onFailure(HttpException error, String message) {
                super.onFailure(error, message);
                iFamilyTaskView.hideLoadingProgressDialog();
                iFamilyTaskView.onError(message);
            }
        });
    }

    @Override
    public void getHomeworkSignList(String classId, String date, String subjectId, String name, String keyword, String totalPage, String pageSize, int index, final boolean isLoadingMore) {
        String url = FamilyTaskMethod.getHomeworkSignList(classId, date, subjectId, name, keyword, totalPage, pageSize, index);
        if (isTextsIsEmpty(url))
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onStart() {
                super.onStart();
                iFamilyTaskView.showLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                iFamilyTaskView.hideLoadingProgressDialog();
                ArrayList<HomeworkSignModel> list = mGson.fromJson(result, new TypeToken<ArrayList<HomeworkSignModel>>() {}.getType());
                // Same list-plus-flag delivery as getHomeworkList.
                iFamilyTaskView.getHomeworkSignList(list, isLoadingMore);
            }

            @Override
            public void onFailure(HttpException error, String message) {
                super.onFailure(error, message);
                iFamilyTaskView.hideLoadingProgressDialog();
                iFamilyTaskView.onError(message);
            }
        });
    }

    @Override
    public void getStudentStatisticsInfo(String classId, String name) {
        String url = FamilyTaskMethod.getStudentStatisticsInfo(classId, name);
        if (isTextsIsEmpty(url))
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onStart() {
                super.onStart();
                iFamilyTaskView.showLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                iFamilyTaskView.hideLoadingProgressDialog();
                HomeworkStudentStatisticsInfoModel info = mGson.fromJson(result, new TypeToken<HomeworkStudentStatisticsInfoModel>() {}.getType());
                iFamilyTaskView.getStudentStatisticsInfo(info);
            }

            @Override
            public void onFailure(HttpException error, String message) {
                super.onFailure(error, message);
                iFamilyTaskView.hideLoadingProgressDialog();
                iFamilyTaskView.onError(message);
            }
        });
    }

    @Override
    public void getHomeworkSignInfo(String classId, String workId) {
        String url = FamilyTaskMethod.getHomeworkSignInfo(classId, workId);
        if (isTextsIsEmpty(url))
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onStart() {
                super.onStart();
                iFamilyTaskView.showLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                iFamilyTaskView.hideLoadingProgressDialog();
                HomeworkSignModel model = mGson.fromJson(result, new TypeToken<HomeworkSignModel>() {}.getType());
                iFamilyTaskView.getHomeworkSignInfo(model);
            }

            @Override
            public void onFailure(HttpException error, String message) {
                super.onFailure(error, message);
                iFamilyTaskView.hideLoadingProgressDialog();
                iFamilyTaskView.onError(message);
            }
        });
    }

    @Override
    public void getCommentList(String workId, String classId, String searchName, String totalPage, String pageSize, final boolean isLoadingMore) {
        String url = FamilyTaskMethod.getCommentList(workId, classId, searchName, totalPage, pageSize);
        if (isTextsIsEmpty(url))
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onStart() {
                super.onStart();
                iFamilyTaskView.showLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                iFamilyTaskView.hideLoadingProgressDialog();
                ArrayList<CommentModel> list = mGson.fromJson(result, new TypeToken<ArrayList<CommentModel>>() {}.getType());
                iFamilyTaskView.getCommentList(list, isLoadingMore);
            }

            @Override
            public void onFailure(HttpException error, String message) {
                super.onFailure(error, message);
                iFamilyTaskView.hideLoadingProgressDialog();
                iFamilyTaskView.onError(message);
            }
        });
    }

    @Override
    public void postDelComment(final String commentId, final String parentCommentId, String Id) {
        String url = FamilyTaskMethod.postDelComment(commentId, Id);
        if (isTextsIsEmpty(url))
           return;
        // A POST without a JSON body: all the server gets is in the URL built from commentId and
        // Id.
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onStart() {
                super.onStart();
                // From this method on, each view call is guarded, so these requests still complete
                // when no view was given.
                if (iFamilyTaskView != null)
                iFamilyTaskView.showLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                if (iFamilyTaskView != null)
                iFamilyTaskView.hideLoadingProgressDialog();
                // An empty body ends handling once the dialog is hidden, so the view gets neither
                // a result nor an error.
                if (TextUtils.isEmpty(result))
                    return;
                // Success is an exact, case-sensitive match: "true" gives true, while "True", "
                // true" or a JSON-quoted "\"true\"" all give false.
                if (iFamilyTaskView != null)
                iFamilyTaskView.postDelComment(result.equals("true"), commentId, parentCommentId);
            }

            @Override
            public void onFailure(HttpException error, String message) {
                super.onFailure(error, message);
                if (iFamilyTaskView != null){
                iFamilyTaskView.hideLoadingProgressDialog();
                iFamilyTaskView.onError(message);
                }
            }
        });
    }

    @Override
    public void postAddComment(AddCommentModel commentModel) {
        String url = FamilyTaskMethod.postAddComment();
        if (isTextsIsEmpty(url))
            return;
        // The whole AddCommentModel is serialized by Gson as the request body, and the URL carries
        // nothing from it.
        mIIOModel.postNetJsonRequest(url, mGson.toJson(commentModel), new XRequestCallBack(mContext) {
            @Override
            public void onStart() {
                super.onStart();
                if (iFamilyTaskView != null)
                iFamilyTaskView.showLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                if (iFamilyTaskView != null)
                iFamilyTaskView.hideLoadingProgressDialog();
                if (TextUtils.isEmpty(result))
                    return;
                if (iFamilyTaskView != null)
                iFamilyTaskView.postAddComment(result.equals("true"));
            }

            @Override
            public void onFailure(HttpException error, String message) {
                super.onFailure(error, message);
                if (iFamilyTaskView != null){
                iFamilyTaskView.hideLoadingProgressDialog();
                iFamilyTaskView.onError(message);
                }
            }
        });
    }

    @Override
    public void postAddGood(final AddGoodModel goodModel) {
        String url = FamilyTaskMethod.postAddGood();
        if (isTextsIsEmpty(url))
            return;
        mIIOModel.postNetJsonRequest(url, mGson.toJson(goodModel), new XRequestCallBack(mContext) {
            @Override
            public void onStart() {
                super.onStart();
                if (iFamilyTaskView != null)
                iFamilyTaskView.showLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                if (iFamilyTaskView != null)
                iFamilyTaskView.hideLoadingProgressDialog();
                if (TextUtils.isEmpty(result))
                    return;
                if (iFamilyTaskView != null)
                iFamilyTaskView.postAddGood(result.equals("true"), goodModel.getObjectId());
            }

            @Override
            public void onFailure(HttpException error, String message) {
                super.onFailure(error, message);
                if (iFamilyTaskView != null){
                iFamilyTaskView.hideLoadingProgressDialog();
                iFamilyTaskView.onError(message);
                }
            }
        });
    }

    @Override
    public void delHomework(final String workId) {
        String url = FamilyTaskMethod.delHomework(workId);
        if (isTextsIsEmpty(url))
            return;
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onStart() {
                super.onStart();
                if (iFamilyTaskView != null)
                iFamilyTaskView.showLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                if (iFamilyTaskView != null)
                iFamilyTaskView.hideLoadingProgressDialog();
                if (TextUtils.isEmpty(result))
                    return;
                if (iFamilyTaskView != null)
                iFamilyTaskView.delHomework(result.equals("true"), workId);
            }

            @Override
            public void onFailure(HttpException error, String message) {
                super.onFailure(error, message);
                if (iFamilyTaskView != null){
                iFamilyTaskView.hideLoadingProgressDialog();
                iFamilyTaskView.onError(message);
                }
            }
        });
    }

    @Override
    public void stopHomework(String workId, String classId) {
        // Only the boolean result reaches the view; neither id is handed back.
        String url = FamilyTaskMethod.stopHomework(workId, classId);
        if (isTextsIsEmpty(url))
            return;
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onStart() {
                super.onStart();
                if (iFamilyTaskView != null)
                iFamilyTaskView.showLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                if (iFamilyTaskView != null)
                iFamilyTaskView.hideLoadingProgressDialog();
                if (TextUtils.isEmpty(result))
                    return;
                if (iFamilyTaskView != null)
                iFamilyTaskView.stopHomework(result.equals("true"));
            }

            @Override
            public void onFailure(HttpException error, String message) {
                super.onFailure(error, message);
                if (iFamilyTaskView != null){
                iFamilyTaskView.hideLoadingProgressDialog();
                iFamilyTaskView.onError(message);
                }
            }
        });
    }

    @Override
    public void postSetCommentGood(final String commentId, String Id) {
        // commentId is handed back with the result, while Id is used only to build the URL.
        String url = FamilyTaskMethod.postSetCommentGood(commentId, Id);
        if (isTextsIsEmpty(url))
            return;
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onStart() {
                super.onStart();
                if (iFamilyTaskView != null)
                iFamilyTaskView.showLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                if (iFamilyTaskView != null)
                iFamilyTaskView.hideLoadingProgressDialog();
                if (TextUtils.isEmpty(result))
                    return;
                if (iFamilyTaskView != null)
                iFamilyTaskView.postSetCommentGood(result.equals("true"), commentId);
            }

            @Override
            public void onFailure(HttpException error, String message) {
                super.onFailure(error, message);
                if (iFamilyTaskView != null){
                iFamilyTaskView.hideLoadingProgressDialog();
                iFamilyTaskView.onError(message);
                }
            }
        });
    }

    @Override
    public void addHomeWork(final AddHomeworkModel addWorkModel) {
        // A null model returns before any request or dialog, and the view is not told.
        if (addWorkModel == null)
            return;
        String url = FamilyTaskMethod.addHomeWork();
        if (isTextsIsEmpty(url))
            return;
        // The model is serialized whole, and its id is later passed to delAddHomeworkModel when
        // the body is "true".
        mIIOModel.postNetJsonRequest(url, mGson.toJson(addWorkModel), new XRequestCallBack(mContext) {
            @Override
            public void onStart() {
                super.onStart();
                if (iFamilyTaskView != null)
                iFamilyTaskView.showLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                if (iFamilyTaskView != null)
                iFamilyTaskView.hideLoadingProgressDialog();
                if (TextUtils.isEmpty(result))
                    return;
                // The view is told first; the event and the draft deletion below follow only when
                // the body is exactly "true".
                if (iFamilyTaskView != null)
                iFamilyTaskView.addHomeWork(result.equals("true"), addWorkModel.getId());
                if (result.equals("true")) {
                    EventBusModel busModel = new EventBusModel();
                    // Subscribers get the ordinal of the E_Eventbus_Type constant, not the
                    // constant, so reordering that enum changes the number they compare against.
                    busModel.setType(E_Eventbus_Type.添加家庭小任务成功.ordinal());
                    EventBus.getDefault().post(busModel);
                    // the homework was published, so its locally stored draft is removed
                    TaskSqlitDal dal = new TaskSqlitDal(mContext);
                    // Runs after the event is posted and does not depend on iFamilyTaskView, so
                    // the draft is deleted even with no view attached.
                    dal.delAddHomeworkModel(addWorkModel.getId());
                }

            }

            @Override
            public void onFailure(HttpException error, String message) {
                // On failure the stored draft is kept, since it is deleted only in the success
                // branch.
                super.onFailure(error, message);
                if (iFamilyTaskView != null){
                iFamilyTaskView.hideLoadingProgressDialog();
                iFamilyTaskView.onError(message);
                }
            }
        });
    }
}
