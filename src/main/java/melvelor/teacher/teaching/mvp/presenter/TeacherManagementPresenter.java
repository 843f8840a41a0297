/*
 * Turns teacher-management screen actions into HTTP requests and hands the parsed replies back to
 * a view. Each public method follows the same path. It validates its input, asks
 * TeacherManagementMethod for a URL, and sends a GET or a JSON POST through mIIOModel. It then
 * reports the result from an XRequestCallBack. GET replies are parsed by Gson into a typed
 * ArrayList. POST replies are reduced to a boolean that is true only when the body reads exactly
 * "true". The constructor used decides which single view field is set, and so which methods can
 * deliver their results.
 */
package melvelor.teacher.teaching.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import melvelor.teacher.teaching.mvp.data.XRequestCallBack;
import melvelor.teacher.teaching.mvp.method.TeacherManagementMethod;
import melvelor.teacher.teaching.mvp.model.ActivityPlanTypelistModel;
import melvelor.teacher.teaching.mvp.model.AddActivityPlanTypeModel;
import melvelor.teacher.teaching.mvp.model.AddDocumentTypeModel;
import melvelor.teacher.teaching.mvp.model.AddGradeManagerModel;
import melvelor.teacher.teaching.mvp.model.AddSeriesModel;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.DocumentTypelistModel;
import melvelor.teacher.teaching.mvp.model.GradeGroupModel;
import melvelor.teacher.teaching.mvp.model.SelectTeacherModel;
import melvelor.teacher.teaching.mvp.model.SerieslistModel;
import melvelor.teacher.teaching.mvp.model.ShareDocumentlistModel;
import melvelor.teacher.teaching.mvp.model.TeachGroupMemberModel;
import melvelor.teacher.teaching.mvp.model.TeachGroupModel;
import melvelor.teacher.teaching.mvp.model.UpdateGroupPermissionModel;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Twelve constructors each bind the presenter to one view contract. Every method reports to one
 * fixed view field. A method may only be called on an instance built with the constructor for that
 * view, or its callback dereferences a null field when the reply arrives.
 */
public class TeacherManagementPresenter extends BasePresenter implements ITeacherManagementContract.ITeacherManagementPresenter {

    /**
     * One field per view contract. The chosen constructor assigns exactly one of them, and no
     * other code here writes to these fields, so the other eleven stay null for the instance's
     * lifetime.
     */
    private ITeacherManagementContract.IAddActivityTypeView iAddActivityTypeView;
    private ITeacherManagementContract.ISelTeacherView iSelTeacherView;
    private ITeacherManagementContract.IAddTeacherDocumentTypeView iAddTeacherDocumentTypeView;
    private ITeacherManagementContract.ITeacherCourseTypeView iTeacherCourseTypeView;
    private ITeacherManagementContract.ITeacherCourseAddTypeView iTeacherCourseAddTypeView;
    private ITeacherManagementContract.ITeacherGroupPermissionView iTeacherGroupPermissionView;
    private ITeacherManagementContract.ITeacherActivityView iTeacherActivityView;
    private ITeacherManagementContract.ITeacherDocumentView iTeacherDocumentView;
    private ITeacherManagementContract.ITeacherSchoolView iTeacherSchoolView;
    private ITeacherManagementContract.ITeacherTimeView iTeacherTimeView;
    private ITeacherManagementContract.ITeacherGroupSchoolView teacherGroupSchoolView;
    private ITeacherManagementContract.ITeacherGroupContentView iTeacherGroupContentView;

    /**
     * Each constructor passes the context to the base class. It then stores the object returned at
     * once by get() on a freshly made WeakReference. This view is used only by
     * getDocumentListByGroup.
     */
    public TeacherManagementPresenter(Context mContext, ITeacherManagementContract.ITeacherGroupContentView contentView) {
        super(mContext);
        WeakReference<ITeacherManagementContract.ITeacherGroupContentView> contentViewWeakReference = new WeakReference<>(contentView);
        this.iTeacherGroupContentView = contentViewWeakReference.get();
    }

    /**
     * The view bound here is used only by getTeachGroupMemberList.
     */
    public TeacherManagementPresenter(Context mContext, ITeacherManagementContract.ITeacherGroupSchoolView schoolView) {
        super(mContext);
        WeakReference<ITeacherManagementContract.ITeacherGroupSchoolView> schoolViewWeakReference = new WeakReference<>(schoolView);
        this.teacherGroupSchoolView = schoolViewWeakReference.get();
    }

    /**
     * The view bound here is used only by postUpdateGroupPermission.
     */
    public TeacherManagementPresenter(Context mContext, ITeacherManagementContract.ITeacherGroupPermissionView teacherGroupPermissionView) {
        super(mContext);
        WeakReference<ITeacherManagementContract.ITeacherGroupPermissionView> teacherGroupPermissionViewWeakReference = new WeakReference<>(teacherGroupPermissionView);
        this.iTeacherGroupPermissionView = teacherGroupPermissionViewWeakReference.get();
    }

    /**
     * The view bound here receives the results of postAddSeries and postUpdateSeries.
     */
    public TeacherManagementPresenter(Context mContext, ITeacherManagementContract.ITeacherCourseAddTypeView courseAddTypeView) {
        super(mContext);
        WeakReference<ITeacherManagementContract.ITeacherCourseAddTypeView> addTypeViewWeakReference = new WeakReference<>(courseAddTypeView);
        this.iTeacherCourseAddTypeView = addTypeViewWeakReference.get();
    }

    /**
     * The view bound here receives the results of getSeriesList and postDelSeries.
     */
    public TeacherManagementPresenter(Context mContext, ITeacherManagementContract.ITeacherCourseTypeView teacherCourseTypeView) {
        super(mContext);
        WeakReference<ITeacherManagementContract.ITeacherCourseTypeView> teacherCourseTypeViewWeakReference = new WeakReference<>(teacherCourseTypeView);
        this.iTeacherCourseTypeView = teacherCourseTypeViewWeakReference.get();

    }

    /**
     * The view bound here receives the results of getTeacherListForSelect and postAddGradeManager,
     * including the loading dialog for the latter.
     */
    public TeacherManagementPresenter(Context mContext, ITeacherManagementContract.ISelTeacherView iSelTeacherView) {
        super(mContext);
        WeakReference<ITeacherManagementContract.ISelTeacherView> iSelTeacherViewWeakReference = new WeakReference<>(iSelTeacherView);
        this.iSelTeacherView = iSelTeacherViewWeakReference.get();
    }

    /**
     * The view bound here receives the results and loading dialogs of postAddDocumentType and
     * postUpdateDocumentType.
     */
    public TeacherManagementPresenter(Context mContext, ITeacherManagementContract.IAddTeacherDocumentTypeView addTeacherDocumentTypeView) {
        super(mContext);
        WeakReference<ITeacherManagementContract.IAddTeacherDocumentTypeView> addTeacherDocumentTypeViewWeakReference = new WeakReference<>(addTeacherDocumentTypeView);
        this.iAddTeacherDocumentTypeView = addTeacherDocumentTypeViewWeakReference.get();
    }

    /**
     * The view bound here receives the results and loading dialogs of postAddActivityPlanType and
     * postUpdateActivityPlanType.
     */
    public TeacherManagementPresenter(Context mContext, ITeacherManagementContract.IAddActivityTypeView addActivityTypeView) {
        super(mContext);
        WeakReference<ITeacherManagementContract.IAddActivityTypeView> iAddActivityTypeViewWeakReference = new WeakReference<>(addActivityTypeView);
        this.iAddActivityTypeView = iAddActivityTypeViewWeakReference.get();
    }

    /**
     * The view bound here is used only by getTeachGroupList.
     */
    public TeacherManagementPresenter(Context mContext, ITeacherManagementContract.ITeacherSchoolView teacherSchoolView) {
        super(mContext);
        WeakReference<ITeacherManagementContract.ITeacherSchoolView> iTeacherSchoolViewWeakReference = new WeakReference<>(teacherSchoolView);
        this.iTeacherSchoolView = iTeacherSchoolViewWeakReference.get();
    }

    /**
     * The view bound here receives the results of getActivityPlanTypeList and
     * postDelActivityPlanType.
     */
    public TeacherManagementPresenter(Context mContext, ITeacherManagementContract.ITeacherActivityView teacherActivityView) {
        super(mContext);
        WeakReference<ITeacherManagementContract.ITeacherActivityView> iTeacherActivityViewWeakReference = new WeakReference<>(teacherActivityView);
        this.iTeacherActivityView = iTeacherActivityViewWeakReference.get();
    }

    /**
     * The view bound here receives the results of getDocumentTypeList and postDelDocumentType.
     */
    public TeacherManagementPresenter(Context mContext, ITeacherManagementContract.ITeacherDocumentView documentView) {
        super(mContext);
        WeakReference<ITeacherManagementContract.ITeacherDocumentView> iTeacherDocumentViewWeakReference = new WeakReference<>(documentView);
        this.iTeacherDocumentView = iTeacherDocumentViewWeakReference.get();
    }

    /**
     * The view bound here receives the results of getTeachManagerList, getGradeManagerList and
     * postDelGradeManager.
     */
    public TeacherManagementPresenter(Context mContext, ITeacherManagementContract.ITeacherTimeView teacherTimeView) {
        super(mContext);
        WeakReference<ITeacherManagementContract.ITeacherTimeView> iTeacherTimeViewWeakReference = new WeakReference<>(teacherTimeView);
        this.iTeacherTimeView = iTeacherTimeViewWeakReference.get();
    }


    /**
     * 说明: 获取活动计划类型列表
     *
     * @param schoolId
     * @param teacherId
     */
    @Override
    public void getActivityPlanTypeList(final String schoolId, final String teacherId) {
        // 参数验证
        if (isTextsIsEmpty(schoolId, teacherId)) {
            // When either id fails the check, no request is sent and the view gets no callback at
            // all, so the screen must not wait for one.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.getActivityPlanTypeList(schoolId, teacherId);
        // The built URL is checked as well; an empty URL ends the call just as silently as bad
        // input does.
        if (isTextsIsEmpty(url)) {
            return;
        }
        // The request is asynchronous, so this method returns before any reply. Only onXSuccess is
        // overridden, so network errors and failures stay with XRequestCallBack's inherited
        // handling and never reach the view.
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                // The anonymous TypeToken subclass keeps the full generic type
                // ArrayList<ActivityPlanTypelistModel> at runtime. Gson needs that type to build
                // elements of the model class instead of generic maps.
                Type type = new TypeToken<ArrayList<ActivityPlanTypelistModel>>() {
                }.getType();
                ArrayList<ActivityPlanTypelistModel> data = mGson.fromJson(s, type);
                // The parsed list is passed straight to the activity view, without any filtering
                // or null check.
                iTeacherActivityView.getActivityPlanTypeList(data);
            }
        });

    }

    /**
     * 说明: 课程系列列表
     */
    @Override
    public void getSeriesList(final String key, final String schoolId) {

        // 参数验证
        if (isTextsIsEmpty(key, schoolId)) {
            // A missing key or schoolId ends the call with no request and no callback.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.getSeriesList(key, schoolId);
        if (isTextsIsEmpty(url)) {
            return;
        }
        // Like every GET here, only the success path is handled by this presenter.
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                Type type = new TypeToken<ArrayList<SerieslistModel>>() {
                }.getType();
                ArrayList<SerieslistModel> data = mGson.fromJson(s, type);
                // Series results go to the course-type view, the same view that later receives
                // postDelSeries results.
                iTeacherCourseTypeView.getSeriesList(data);
            }
        });

    }

    /**
     * 说明: 添加课程系列
     *
     * @param model
     */
    @Override
    public void postAddSeries(AddSeriesModel model) {
        // 参数验证
        if (model == null) {
            // A null model ends the call with no request and no view callback.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.postAddSeries();
        if (isTextsIsEmpty(url)) {
            return;
        }

        // json转换
        String json = mGson.toJson(model);

        // The Gson serialisation of the model is sent as the JSON body of the POST.
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                // The flag is true only when the reply body equals "true" exactly. For example,
                // "True", " true" or {"ok":true} all give false.
                iTeacherCourseAddTypeView.postAddSeries(s.equals("true"));
            }

        });
    }

    /**
     * 说明: 修改课程系列
     *
     * @param model
     */
    @Override
    public void postUpdateSeries(AddSeriesModel model) {
        // 参数验证
        if (model == null) {
            // A null model returns early, so the add/update view hears nothing for that call.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.postUpdateSeries();
        if (isTextsIsEmpty(url)) {
            return;
        }
        // json转换
        String json = mGson.toJson(model);
        // This update posts the same AddSeriesModel shape as the add call, but to the URL built by
        // postUpdateSeries().
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                // The result goes to the same view as the add result, through its own update
                // callback.
                iTeacherCourseAddTypeView.postUpdateSeries(s.equals("true"));
            }

        });
    }

    /**
     * 说明: 修改备课组权限
     *
     * @param model
     */
    @Override
    public void postUpdateGroupPermission(UpdateGroupPermissionModel model) {
        // 参数验证
        if (model == null) {
            // A null model returns before getPermissionType() is read, so that getter is never
            // called on null.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.postUpdateGroupPermission();
        // The permission type is read before sending, so the callback can report which permission
        // the request concerned together with the outcome.
        final int permissionType = model.getPermissionType();

        // json转换
        if (isTextsIsEmpty(url)) {
            // This check sits after the permission type is read. An empty URL still ends the call
            // with no request.
            return;
        }
        String json = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                // The permission view receives the boolean result and the captured type through
                // its method named postUpdateSeries.
                iTeacherGroupPermissionView.postUpdateSeries(s.equals("true"), permissionType);
            }

        });
    }

    /**
     * 说明: 删除课程系列
     *
     * @param model
     */
    @Override
    public void postDelSeries(DelModel model) {
        // 参数验证
        if (model == null) {
            // A null model ends the call with no request and no callback.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.postDelSeries();
        if (isTextsIsEmpty(url)) {
            return;
        }
        // json转换
        String json = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                // The delete result goes to the course-type view, which also holds the series
                // list.
                iTeacherCourseTypeView.postDelSeries(s.equals("true"));
            }

        });

    }

    /**
     * 说明: 删除分工管理
     *
     * @param model
     */
    @Override
    public void postDelGradeManager(AddGradeManagerModel model) {
        // 参数验证
        if (model == null) {
            // A null model ends the call before any field is read.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.postDelGradeManager();
        if (isTextsIsEmpty(url)) {
            return;
        }
        // The grade and teacher ids are captured before the asynchronous post. The callback then
        // reports the pair that was sent, even if the model changes while the request is in
        // flight.
        final String gradeId = model.getGradeId();
        final String teacherId = model.getTeacherId();
        // json转换
        String json = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                // The result, grade id and teacher id are passed together to the time view.
                iTeacherTimeView.postDelGradeManager(s.equals("true"), gradeId, teacherId);
            }

        });
    }

    /**
     * 说明: 获取备课资料列表
     *
     * @param key
     * @param groupId
     * @param subjectId
     * @param schoolId
     */
    @Override
    public void getDocumentListByGroup(final String key, final String groupId, final String subjectId, final String schoolId, final boolean isLoadingMore) {
        // 参数验证
        if (isTextsIsEmpty(key, groupId)) {
            // Only key and groupId are required. subjectId and schoolId go to the URL builder as
            // given, even when they are empty.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.getDocumentListByGroup(key, groupId, subjectId, schoolId);
        if (isTextsIsEmpty(url)) {
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                Type type = new TypeToken<ArrayList<ShareDocumentlistModel>>() {
                }.getType();
                ArrayList<ShareDocumentlistModel> data = mGson.fromJson(s, type);
                // The isLoadingMore flag is not used here; it is forwarded unchanged with the
                // parsed list.
                iTeacherGroupContentView.getDocumentListByGroup(data, isLoadingMore);
            }
        });
    }

    /**
     * 说明: 获取备课组下面的老师
     *
     * @param key
     */
    @Override
    public void getTeachGroupMemberList(final String key) {
        // Only the key is needed for this lookup; an empty key ends the call silently.
        if (isTextsIsEmpty(key)) {
            return;
        }
        String url = TeacherManagementMethod.getTeachGroupMemberList(key);
        if (isTextsIsEmpty(url)) {
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                // The TypeToken is built inline. Gson needs it for the same reason as in the other
                // list calls, so that elements come back as TeachGroupMemberModel.
                ArrayList<TeachGroupMemberModel> objects = mGson.fromJson(s, new TypeToken<ArrayList<TeachGroupMemberModel>>() {
                }.getType());
                // The member list goes to the group-school view, the only consumer of that field.
                teacherGroupSchoolView.getTeachGroupMemberList(objects);
            }
        });
    }

    /**
     * 说明: 获取共享备课资料类型列表
     *
     * @param key
     */
    @Override
    public void getDocumentTypeList(final String key, final String schoolId) {
        // 参数验证
        if (isTextsIsEmpty(key, schoolId)) {
            // Both key and schoolId must pass the check, or no request is sent.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.getDocumentTypeList(key, schoolId);
        if (isTextsIsEmpty(url)) {
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                Type type = new TypeToken<ArrayList<DocumentTypelistModel>>() {
                }.getType();
                ArrayList<DocumentTypelistModel> data = mGson.fromJson(s, type);
                // The document-type list goes to the document view, which also receives
                // postDelDocumentType results.
                iTeacherDocumentView.getDocumentTypeList(data);
            }
        });
    }

    /**
     * 说明:获取教务管理员列表
     *
     * @param key
     */
    @Override
    public void getTeachManagerList(final String key) {
        // 参数验证
        if (isTextsIsEmpty(key)) {
            // An empty key ends the call without a request.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.getTeachManagerList(key);
        if (isTextsIsEmpty(url)) {
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                Type type = new TypeToken<ArrayList<DicModel>>() {
                }.getType();
                ArrayList<DicModel> data = mGson.fromJson(s, type);
                // The manager list is parsed as DicModel entries and reported to the time view.
                iTeacherTimeView.getTeachManagerList(data);
            }
        });
    }

    /**
     * 说明: 获取分工管理员列表
     *
     * @param key
     */
    @Override
    public void getGradeManagerList(final String key) {
        // 参数验证
        if (isTextsIsEmpty(key)) {
            // An empty key ends the call without a request.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.getGradeManagerList(key);
        if (isTextsIsEmpty(url)) {
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                Type type = new TypeToken<ArrayList<GradeGroupModel>>() {
                }.getType();
                ArrayList<GradeGroupModel> data = mGson.fromJson(s, type);
                // The grade-group list goes to the time view, the same view as the manager list.
                iTeacherTimeView.getGradeManagerList(data);
            }
        });
    }

    /**
     * 说明: 获取备课组列表
     *
     * @param key
     */
    @Override
    public void getTeachGroupList(final String key) {
        // 参数验证
        if (isTextsIsEmpty(key)) {
            // An empty key ends the call without a request.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.getTeachGroupList(key);
        if (isTextsIsEmpty(url)) {
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                Type type = new TypeToken<ArrayList<TeachGroupModel>>() {
                }.getType();
                ArrayList<TeachGroupModel> data = mGson.fromJson(s, type);
                // The group list goes to the school view, its only consumer.
                iTeacherSchoolView.getTeachGroupList(data);
            }
        });
    }

    /**
     * 说明: 添加活动计划类型
     *
     * @param model
     */
    @Override
    public void postAddActivityPlanType(AddActivityPlanTypeModel model) {
        // 参数验证
        if (model == null) {
            // A null model returns before the dialog is shown, so no dialog is left open.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.postAddActivityPlanType();
        if (isTextsIsEmpty(url)) {
            return;
        }

        // json转换
        String json = mGson.toJson(model);
        // The dialog is shown only after both checks pass. Every early return therefore leaves the
        // screen without a dialog to close.
        iAddActivityTypeView.showLoadingProgressDialog("正在提交请稍后");
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                // The dialog is hidden before the result is reported, so the view's result handler
                // runs with it already closed.
                iAddActivityTypeView.hindLoadingProgressDialog();
                iAddActivityTypeView.postAddActivityPlanType(s.equals("true"));
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                // The base handling runs first, then the dialog closes. Success, network error and
                // failure each hide it.
                super.onXNetErrorInformation(errorCode);
                iAddActivityTypeView.hindLoadingProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure handling mirrors the network-error path, so no outcome leaves the dialog
                // showing.
                super.onFailure(error, msg);
                iAddActivityTypeView.hindLoadingProgressDialog();
            }

        });

    }

    /**
     * 说明: 修改活动计划类型
     *
     * @param model
     */
    @Override
    public void postUpdateActivityPlanType(AddActivityPlanTypeModel model) {
        // 参数验证
        if (model == null) {
            // A null model returns before typeId is read and before the dialog is shown.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.postUpdateActivityPlanType();
        if (isTextsIsEmpty(url)) {
            return;
        }
        // The type id is captured before the asynchronous post, so the callback names the item
        // whose update the reply describes.
        final String typeId = model.getTypeId();

        // json转换
        String json = mGson.toJson(model);
        // The same submit message is used as in the add path.
        iAddActivityTypeView.showLoadingProgressDialog("正在提交请稍后");
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                iAddActivityTypeView.hindLoadingProgressDialog();
                // The result and captured id let the view act on that one entry.
                iAddActivityTypeView.postUpdateActivityPlanType(s.equals("true"), typeId);
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
                // The dialog is closed on network error after the base handling has run.
                iAddActivityTypeView.hindLoadingProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // The dialog is closed on failure after the base handling has run.
                iAddActivityTypeView.hindLoadingProgressDialog();
            }

        });

    }

    /**
     * 说明: 删除活动计划类型
     *
     * @param model
     */
    @Override
    public void postDelActivityPlanType(DelModel model) {
        // 参数验证
        if (model == null) {
            // A null model returns before getObjectId() is called.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.postDelActivityPlanType();
        if (isTextsIsEmpty(url)) {
            return;
        }
        // The object id is captured so the callback reports which plan type the delete concerned.
        final String objectId = model.getObjectId();
        // json转换
        String json = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                // There is no dialog for this delete; only the result and id reach the activity
                // view.
                iTeacherActivityView.postDelActivityPlanType(s.equals("true"), objectId);
            }

        });

    }

    /**
     * 说明: 增加共享备课资料类型
     *
     * @param model
     */
    @Override
    public void postAddDocumentType(AddDocumentTypeModel model) {
        // 参数验证
        if (model == null) {
            // A null model ends the call before the dialog appears.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.postAddDocumentType();
        if (isTextsIsEmpty(url)) {
            return;
        }

        // json转换
        String json = mGson.toJson(model);
        // The dialog is shown only once validation has passed.
        iAddTeacherDocumentTypeView.showLoadingProgressDialog("正在提交请稍后");
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                iAddTeacherDocumentTypeView.hindLoadingProgressDialog();
                // The view receives only the boolean; the add path carries no id.
                iAddTeacherDocumentTypeView.postAddDocumentType(s.equals("true"));
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
                // The dialog is closed on network error.
                iAddTeacherDocumentTypeView.hindLoadingProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // The dialog is closed on failure.
                iAddTeacherDocumentTypeView.hindLoadingProgressDialog();
            }

        });
    }

    /**
     * 说明: 修改共享备课资料类型
     *
     * @param model
     */
    @Override
    public void postUpdateDocumentType(AddDocumentTypeModel model) {
        // 参数验证
        if (model == null) {
            // A null model returns before the type id is read.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.postUpdateDocumentType();
        // The type id is read before the URL check. It is captured for the callback either way,
        // and the value is unused if the URL is empty.
        final String typeId = model.getTypeId();
        if (isTextsIsEmpty(url)) {
            return;
        }

        // json转换
        String json = mGson.toJson(model);
        // The dialog opens only after the URL check has passed.
        iAddTeacherDocumentTypeView.showLoadingProgressDialog("正在提交请稍后");
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                iAddTeacherDocumentTypeView.hindLoadingProgressDialog();
                // The boolean result and captured type id are reported after the dialog hides.
                iAddTeacherDocumentTypeView.postUpdateDocumentType(s.equals("true"), typeId);
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
                // The dialog is closed on network error.
                iAddTeacherDocumentTypeView.hindLoadingProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // The dialog is closed on failure.
                iAddTeacherDocumentTypeView.hindLoadingProgressDialog();
            }
        });
    }

    /**
     * 说明: 删除共享备课资料类型
     *
     * @param model
     */
    @Override
    public void postDelDocumentType(DelModel model) {
        // 参数验证
        if (model == null) {
            // A null model returns before getObjectId() is reached.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.postDelDocumentType();
        // The object id is captured ahead of the request so the callback names the deleted type.
        final String objectId = model.getObjectId();
        if (isTextsIsEmpty(url)) {
            return;
        }

        // json转换
        String json = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                // The document view receives the result and the id; this delete shows no dialog.
                iTeacherDocumentView.postDelDocumentType(s.equals("true"), objectId);
            }

        });
    }

    /**
     * 说明: 获取学校老师数据
     *
     * @param key
     * @param name
     */
    @Override
    public void getTeacherListForSelect(final String key, final String name) {
        // 参数验证
        if (isTextsIsEmpty(key)) {
            // Only key is required. name is passed to the URL builder as given and may be empty.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.getTeacherListForSelect(key, name);
        if (isTextsIsEmpty(url)) {
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                Type type = new TypeToken<ArrayList<SelectTeacherModel>>() {
                }.getType();
                ArrayList<SelectTeacherModel> data = mGson.fromJson(s, type);
                // The parsed teacher list goes to the select-teacher view.
                iSelTeacherView.getTeacherListForSelect(data);
            }
        });

    }

    /**
     * 说明: 添加分工管理
     *
     * @param model
     */
    @Override
    public void postAddGradeManager(AddGradeManagerModel model) {
        // 参数验证
        if (model == null) {
            // A null model ends the call before the dialog appears.
            return;
        }

        // 拼接请求地址
        String url = TeacherManagementMethod.postAddGradeManager();
        if (isTextsIsEmpty(url)) {
            return;
        }

        // json转换
        String josn = mGson.toJson(model);
        // The dialog is shown only after validation passes, with an adding message instead of the
        // submit message used elsewhere.
        iSelTeacherView.showLoadingProgressDialog("正在添加请稍后");
        mIIOModel.postNetJsonRequest(url, josn, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String s) {
                iSelTeacherView.hindLoadingProgressDialog();
                // The dialog is hidden first, then the boolean add result is reported.
                iSelTeacherView.postAddGradeManager(s.equals("true"));
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
                // The dialog is closed on network error after the base handling.
                iSelTeacherView.hindLoadingProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // The dialog is closed on failure, so all three outcomes close it.
                iSelTeacherView.hindLoadingProgressDialog();
            }

        });
    }


}
