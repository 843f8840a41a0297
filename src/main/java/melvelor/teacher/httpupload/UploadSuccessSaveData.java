/*
 * Sends locally saved records to the server and, depending on each reply, deletes the saved rows
 * and notifies EventBus listeners. Each public method takes the id of a saved record, loads its
 * model from a SQLite DAL (FileUploadSqliteDal, YearBookSqlitDal, ChooseSqLiteDal,
 * ClassActivitySqliteDal or RecordDbControl) and passes it, with an endpoint URL, to a sender.
 * Every sender serializes the model with a Gson whose String type goes through StringNullAdapter,
 * posts it as a UTF-8 body through HttpUtil.sendToKenPostAsyncRequest, and decides in onSuccess,
 * from the reply's status and data, whether to delete the row and which event, toast or log to
 * emit. The rules differ per sender, but no sender deletes a row on a network failure, so such
 * records stay saved. The only state kept across calls is the context and the studentId/bookId
 * pair written by workbook edits.
 */
package melvelor.teacher.httpupload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.choose.ChooseMethod;
import melvelor.teacher.choose.ChooseSqLiteDal;
import melvelor.teacher.choose.model.AddEnrollModel;
import melvelor.teacher.choose.model.UpdateEnrollModel;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.method.ExamMethod;
import melvelor.teacher.method.HomePageMethod;
import melvelor.teacher.method.MindMethod;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.method.WorkBookMethod;
import melvelor.teacher.method.YearBookMethod;
import melvelor.teacher.model.AddActivityModel;
import melvelor.teacher.model.AddBlogModel;
import melvelor.teacher.model.AddClassNoticeModel;
import melvelor.teacher.model.AddExamShareModel;
import melvelor.teacher.model.AddMoodModel;
import melvelor.teacher.model.AddWorkbookModel;
import melvelor.teacher.model.AddYearbookChildVideoModel;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.YearBookClassPhotoModel;
import melvelor.teacher.sqlitedal.ClassActivitySqliteDal;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.AddRecordModel;
import melvelor.teacher.teachermanage.sqlitedal.RecordDbControl;
import melvelor.teacher.works.model.AddWorkbookFileModel;
import melvelor.teacher.yearbook.YbEventModel;
import melvelor.teacher.yearbook.model.AddYBFileModel;
import melvelor.teacher.yearbook.model.UpdateYearbookPhotoModel;
import melvelor.teacher.yearbook.model.VideoCoverModel;
import melvelor.teacher.yearbook.model.YBFileModel;
import melvelor.teacher.yearbook.sqliteDal.YearBookSqlitDal;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

/**
 * 上传成功之后再存数据库
 */
public class UploadSuccessSaveData {

    /**
     * Context used to open every DAL built here, including those built inside reply callbacks; the
     * video-cover path uses BaseApplication.getContext() instead.
     */
    Context mContext;

    /**
     * The context is kept for the object's whole life, because reply callbacks open new DALs with
     * it.
     */
    public UploadSuccessSaveData(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Written only by the edit branch of the workbook-file sender and kept between calls; both
     * start empty and then hold the values of the last edited upload.
     */
    private String studentId = "";// 作业本更新的学生ID
    private String bookId = "";// 作业本更新的作业本ID

    /**
     * 上传 添加说说（图片调用接口返回地址）
     */
    public void addMoodDal(String iMoodId) {
        // Any exception raised while loading the saved mood or building and handing off the
        // request is printed and not rethrown to the caller.
        try {
            FileUploadSqliteDal fileUploadSqliteDal = new FileUploadSqliteDal(mContext);

            AddMoodModel addMoodModel =
                    fileUploadSqliteDal.getUploadFile(iMoodId);

            // 返回 eventbus 刷新列表
            addMood(HomePageMethod.addMood(), addMoodModel, iMoodId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 添加教师寄语视频异步请求功能
     */
    public void addYearbookTeacherVideo(String iMoodId) {
        YearBookSqlitDal yearBookSqlitDal = new YearBookSqlitDal(mContext);

        ArrayList<AddYBFileModel> mAddYBFileModel =
                yearBookSqlitDal.getAddYbFileModel(iMoodId);
        // Only the first saved file for this id is sent; a null or empty list sends nothing and
        // leaves the rows untouched.
        if (mAddYBFileModel != null && mAddYBFileModel.size() > 0) {
            // This path goes to addYbFileModel, whose reply handling posts YbEventModel 0 or 1,
            // not to the protected addYearbookTeacherVideo sender.
            addYbFileModel(YearBookMethod.postAddYBFile(), mAddYBFileModel.get(0), iMoodId);
        }
    }

    /**
     * 修改回忆录视频封面图
     *
     * @param iMoodId
     */
    public void addYearbookChildVideoCover(final String iMoodId) {
        // Both this read and the delete in the callback open YearBookSqlitDal with
        // BaseApplication.getContext() rather than mContext.
        YearBookSqlitDal yearBookSqlitDal = new YearBookSqlitDal(BaseApplication.getContext());
        VideoCoverModel videoCoverModel = yearBookSqlitDal.getVideoCoverModel(iMoodId);
        // When no cover is saved for the id, no request is made and no event is posted.
        if (videoCoverModel == null) {
            return;
        }
        modifyYbVideoCover(videoCoverModel, iMoodId);
    }

    // 修改回忆录视频封面
    private void modifyYbVideoCover(VideoCoverModel videoCoverModel, final String iMoodId) {
        // Gson with StringNullAdapter registered for every String field; each sender below repeats
        // this setup, so all request bodies are serialized by the same rule.
        GsonBuilder gsonB = new GsonBuilder();
        gsonB.registerTypeAdapter(String.class,
                new StringNullAdapter());
        final Gson gson = gsonB.create();

        String url = YearBookMethod.postChangeVideoCover();
        String jsonData = gson.toJson(videoCoverModel);
        RequestParams requestParams = new RequestParams();
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run; if it did, the request would still be sent, only without a body.
            StringEntity stringEntity = new StringEntity(jsonData, "UTF-8");
            requestParams.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The saved cover row is deleted once the server has answered, success or a
                // refusal; a network failure keeps it. Event type 3 carries the parsed YBFileModel
                // only on status 1, and is posted without it otherwise.
                String data = responseInfo.result.trim();
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(data);
                // The data field is decoded with a plain Gson, without the String adapter used for
                // the request.
                if (httpResultModel.getResponseStatus() == 1) {
                    YBFileModel ybFileModel = new Gson().fromJson(httpResultModel.getData(), YBFileModel.class);
                    // 通知 年册页面数据发生变化
                    EventBus.getDefault().post(new YbEventModel(3, ybFileModel));
                } else {
                    EventBus.getDefault().post(new YbEventModel(3));
                }
                YearBookSqlitDal yearBookSqlitDal = new YearBookSqlitDal(BaseApplication.getContext());
                yearBookSqlitDal.delVideoCoverModel(iMoodId);
            }

            // Posts the same empty event 3 as a refused reply, so listeners cannot tell the two
            // apart; the saved cover is left for a later call.
            @Override
            public void onFailure(HttpException e, String s) {
                EventBus.getDefault().post(new YbEventModel(3));
            }
        });
    }


    /**
     * 添加班级合照图片
     */
    public void addClassGroupPhoto(String iMoodId) {
        YearBookSqlitDal yearBookSqlitDal = new YearBookSqlitDal(mContext);
        // 画册
        // 取出所有要添加的合照
        YearBookClassPhotoModel updateYearbookPhotoModel =
                yearBookSqlitDal.getYearBookUploadFile(iMoodId);

        // The class-photo model goes to the protected addYearbookTeacherVideo sender, which
        // removes both the upload row and the yearbook row on status 1 with data "true" or on
        // status 0.
        addYearbookTeacherVideo(YearBookMethod.updateYearBookClassPhoto(),
                updateYearbookPhotoModel, iMoodId);
    }

    /**
     * 添加“我的阳光”的视频或图片
     */
    public void addYearbookChildVideo(String iMoodId) {
        FileUploadSqliteDal fileUploadSqliteDal = new FileUploadSqliteDal(mContext);

        // 取出要添加的视频或图片
        AddYearbookChildVideoModel addYearbookChildVideoModel =
                fileUploadSqliteDal.getChildVideoYearBook(iMoodId);
        // The child item comes from FileUploadSqliteDal, not YearBookSqlitDal; its reply only ever
        // deletes the saved row and posts no event.
        addYearbookChildVideo(YearBookMethod.addYearbookChildVideo(), addYearbookChildVideoModel, iMoodId);

    }

    /**
     * 布置作业Json
     */
    public void addWorkBookFile(String iMoodId) {
        FileUploadSqliteDal fileUploadSqliteDal = new FileUploadSqliteDal(mContext);
        // The edit flag picks the update or add endpoint and is passed on, because it also decides
        // whether the sender posts one object or the whole list, and which task type it reports.
        boolean worksFileIsEdit = fileUploadSqliteDal.getWorksFileIsEdit(iMoodId);
        if (worksFileIsEdit) {
            addWorkBookFile(WorkBookMethod.updateWorkbookFile(),
                    fileUploadSqliteDal.getAddWorkBook(iMoodId), iMoodId, worksFileIsEdit);
        } else {
            addWorkBookFile(WorkBookMethod.addWorkBookFile(),
                    fileUploadSqliteDal.getAddWorkBook(iMoodId), iMoodId, worksFileIsEdit);
        }
    }

    /**
     * 布置作业
     */
    public void addWorkBookCover(String iMoodId) {
        FileUploadSqliteDal fileUploadSqliteDal = new FileUploadSqliteDal(mContext);
        // The edit flag picks the update or add endpoint and later decides whether task type 13 or
        // 12 is posted; the saved cover model is loaded the same way in both branches.
        boolean worksIsEdit = fileUploadSqliteDal.getWorksIsEdit(iMoodId);
        if (worksIsEdit) {
            AddWorkbookModel addWorkbookModel =
                    fileUploadSqliteDal.getAddWorkCover(iMoodId);
            addWorkBookCover(WorkBookMethod.updateWorkBook(), addWorkbookModel, iMoodId, worksIsEdit);
        } else {
            AddWorkbookModel addWorkbookModel =
                    fileUploadSqliteDal.getAddWorkCover(iMoodId);
            addWorkBookCover(WorkBookMethod.addWorkBook(), addWorkbookModel, iMoodId, worksIsEdit);
        }
    }

    /**
     * 校园公告数据
     */
    public void addNoticeFile(String iMoodId) {
        // 取出所有要添加的班级公告
        AddClassNoticeModel
                mAddClassNoticeModel =
                new FileUploadSqliteDal(mContext)
                        .getAddNoticeList(iMoodId);

        // Notice replies post no event: the row is deleted on status 1 with data "true" or on
        // status 0, and kept otherwise.
        addClassNotice(MoreMethod.addClassNotice(), mAddClassNoticeModel, iMoodId);
    }

    /**
     * 班级博客添加
     */
    public void addClassBlog(String iMoodId) {
        FileUploadSqliteDal fileUploadSqliteDal = new FileUploadSqliteDal(mContext);

        // 取出所有要添加的班级博客
        AddBlogModel addBlogModel =
                fileUploadSqliteDal.getAddBlogmodel(iMoodId);

        // 新建或修改情况
        int isEdit = fileUploadSqliteDal.getIsEdit(iMoodId);
        // An edit flag of 0 means a new blog, sent with isEdit false; any other value, for example
        // 1, goes to the update endpoint with isEdit true, which adds a second event after
        // success. The model must be present, because its id is read here before sending and later
        // travels in the type 5 event.
        if (isEdit == 0) {
            addBlog(MindMethod.addBlog(), addBlogModel, iMoodId, addBlogModel.getId(), false);
        } else {
            addBlog(MindMethod.updateBlog(), addBlogModel, iMoodId, addBlogModel.getId(), true);
        }
        // 上传之后，再删除
    }

    public void addExamData(String iMoodId) {
        // 上传 添加试卷数据（文件）
        // 取出要添加的试卷
        AddExamShareModel addExamShareModel = new FileUploadSqliteDal(mContext).getAddExamModel(iMoodId);
        // The saved exam share for this id is sent to the exam-share endpoint; unlike the workbook
        // and blog paths, no edit flag is read.
        AddExamShareModel(ExamMethod.addExamShare(), addExamShareModel, iMoodId);
    }

    /**
     * 上传本地数据库中的记录
     */
    public void addRecord(String iMoodId) {
        RecordDbControl recordDbControl = new RecordDbControl(mContext);
        // The edit flag is read first because it selects both which saved record form is loaded
        // and, in the sender, the update or add endpoint.
        boolean isEdit = recordDbControl.getRecordEdit(iMoodId);
        AddRecordModel model = recordDbControl.getRecordModel(iMoodId, isEdit);
        addRecord(model, iMoodId, isEdit);
    }

    public void addEnrollModel(final String iMoodId) {
        // TextUtils.isEmpty is true for both null and "", so either one returns before any DAL or
        // network work.
        if (TextUtils.isEmpty(iMoodId)) {
            return;
        }
        // Declared final so that the reply callback deletes through the same DAL instance that
        // loaded the model.
        final ChooseSqLiteDal sqLiteDal = new ChooseSqLiteDal(mContext);
        AddEnrollModel addEnrollModel = sqLiteDal.selEnrollModel(iMoodId);
        String url = ChooseMethod.postAddEnroll();
        GsonBuilder gsonB = new GsonBuilder();
        gsonB.registerTypeAdapter(String.class,
                new StringNullAdapter());
        Gson gson = gsonB.create();
        String jsonData = gson.toJson(addEnrollModel);
        RequestParams requestParams = new RequestParams();
        try {
            StringEntity stringEntity = new StringEntity(jsonData, "UTF-8");
            requestParams.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String data = responseInfo.result.trim();
                final HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(data);
                // On status 1 the row is removed even when data is not "1". Only data "1" shows
                // the toast and posts TYPE_CHANGE_ENROLL. A null reply, another status or a network
                // failure keeps the row.
                if (httpResultModel != null && httpResultModel.getResponseStatus() == 1) {
                    sqLiteDal.delEnrollModel(iMoodId);
                    if (httpResultModel.getData().equals("1")) {
                        ToastUtils.shortToastMessage("上传成功");
                        EventBus.getDefault().post(new EventData<Object>("TYPE_CHANGE_ENROLL"));
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }


    public void updateEnrollModel(final String iMoodId) {
        if (TextUtils.isEmpty(iMoodId)) {
            return;
        }

        final ChooseSqLiteDal sqLiteDal = new ChooseSqLiteDal(mContext);
        UpdateEnrollModel updateEnrollModel = sqLiteDal.selUpdateEnrollModel(iMoodId);
        String url = ChooseMethod.postUpdateEnroll();
        GsonBuilder gsonB = new GsonBuilder();
        gsonB.registerTypeAdapter(String.class,
                new StringNullAdapter());
        Gson gson = gsonB.create();
        String jsonData = gson.toJson(updateEnrollModel);
        RequestParams requestParams = new RequestParams();
        try {
            StringEntity stringEntity = new StringEntity(jsonData, "UTF-8");
            requestParams.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String data = responseInfo.result.trim();
                final HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(data);
                // Same rules as addEnrollModel except that success is signalled by data "true"
                // rather than "1": status 1 deletes the saved update row either way, and only
                // "true" brings the toast and the TYPE_CHANGE_ENROLL event.
                if (httpResultModel != null && httpResultModel.getResponseStatus() == 1) {
                    sqLiteDal.delUpdateEnrollModel(iMoodId);
                    if (httpResultModel.getData().equals("true")) {
                        ToastUtils.shortToastMessage("上传成功");
                        EventBus.getDefault().post(new EventData<Object>("TYPE_CHANGE_ENROLL"));
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }


    public void addClassActivityDal(final String iMoodId) {
        AddActivityModel addActivityModel = new AddActivityModel();
        ClassActivitySqliteDal classActivitySqliteDal =
                new ClassActivitySqliteDal(mContext);
        // The empty model made above is replaced; whatever the DAL returns for this id is what
        // gets serialized.
        addActivityModel = classActivitySqliteDal.getUnUploadClassActivity(iMoodId);
        addActivity(MoreMethod.addActivity(), addActivityModel, iMoodId);
    }

    // 添加教师寄语视频
    protected void addYearbookTeacherVideo(String url, final YearBookClassPhotoModel yearBookClassPhotoModel,
                                           final String iMoodId) {
        HttpUtil mHttpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder gsonB = new GsonBuilder();
        gsonB.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonB.create();
        //先转成json
        String jsonData = gson.toJson(yearBookClassPhotoModel);
        // Here an encoding exception is dropped without printing, and the request is sent without
        // a body.
        try {
            StringEntity stringEntity = new StringEntity(jsonData, "UTF-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
        }

        mHttpUtil.sendToKenPostAsyncRequest(url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String Json = arg0.result.trim();
                        HttpResultModel httpResultModel =
                                new HttpResultModel(Json);
                        // Status 1 with data "true" removes both the upload row and the yearbook
                        // row, then posts an EventBusModel whose type is the enum constant's
                        // ordinal, so reordering E_Eventbus_Type changes the number listeners
                        // receive. Status 0 removes both rows with no event; status 1 with other
                        // data, any other status, or a network failure keeps them. The raw reply
                        // is logged in every onSuccess case.
                        if (httpResultModel.getResponseStatus() == 1 &&
                                httpResultModel.getData().equals("true")) {
                            // 添加成功之后，数据库删除记录
                            new FileUploadSqliteDal(mContext).deleteUpload(iMoodId);
                            new FileUploadSqliteDal(mContext).deleteYearBook(iMoodId);

                            EventBusModel eventBusModel = new EventBusModel();
                            eventBusModel.setType(E_Eventbus_Type.合照或教师寄语图片视频添加成功.ordinal());
                            EventBus.getDefault().post(eventBusModel);
                        } else if (httpResultModel.getResponseStatus() == 0) {
                            // 添加失败，数据库删除记录
                            new FileUploadSqliteDal(mContext).deleteUpload(iMoodId);
                            new FileUploadSqliteDal(mContext).deleteYearBook(iMoodId);
                        }
                        Log.d("addYearbook", Json);
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }
                });
    }


    // 添加回忆录文件
    protected void addYbFileModel(String url, final AddYBFileModel addYBFileModel, final String iMoodId) {
        HttpUtil mHttpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder gsonB = new GsonBuilder();
        gsonB.registerTypeAdapter(String.class, new StringNullAdapter());
        // Declared final so the reply callback can reuse it, with the same String adapter, to
        // decode the returned file.
        final Gson gson = gsonB.create();
        String jsonData = gson.toJson(addYBFileModel);
        try {
            StringEntity stringEntity = new StringEntity(jsonData, "UTF-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mHttpUtil.sendToKenPostAsyncRequest(url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String Json = arg0.result.trim();
                        HttpResultModel httpResultModel = new HttpResultModel(Json);
                        // Both local rows are removed on status 1 and on status 0; a network failure
                        // keeps them. Event 0 carries the returned file; event 1 (also posted on
                        // failure) carries none. Any other status keeps the rows and posts nothing.
                        if (httpResultModel.getResponseStatus() == 1) {
                            new FileUploadSqliteDal(mContext).deleteUpload(iMoodId);
                            new FileUploadSqliteDal(mContext).deleteTeacherWordYearBook(iMoodId);

                            YBFileModel ybFileModel =
                                    gson.fromJson(httpResultModel.getData(), YBFileModel.class);
                            EventBus.getDefault().post(new YbEventModel(0, ybFileModel));
                        } else if (httpResultModel.getResponseStatus() == 0) {
                            new FileUploadSqliteDal(mContext).deleteUpload(iMoodId);
                            new FileUploadSqliteDal(mContext).deleteTeacherWordYearBook(iMoodId);

                            EventBus.getDefault().post(new YbEventModel(1));
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        EventBus.getDefault().post(new YbEventModel(1));
                    }
                });
    }

    // 更新年册照片
    protected void updateYearbookPhoto(String url, final UpdateYearbookPhotoModel updateYearbookPhotoModel,
                                       final String iMoodId) {
        HttpUtil mHttpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder gsonB = new GsonBuilder();
        gsonB.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonB.create();

        String jsonData = gson.toJson(updateYearbookPhotoModel);
        try {
            StringEntity stringEntity = new StringEntity(jsonData, "UTF-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
        }

        mHttpUtil.sendToKenPostAsyncRequest(url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String Json = arg0.result.trim();
                        HttpResultModel httpResultModel =
                                new HttpResultModel(Json);
                        // Same reply rules, event and logging as the class-photo sender, except
                        // that the second row removed is the teacher-word yearbook row rather than
                        // the yearbook row.
                        if (httpResultModel.getResponseStatus() == 1 &&
                                httpResultModel.getData().equals("true")) {
                            // 添加成功之后，数据库删除记录
                            new FileUploadSqliteDal(mContext).deleteUpload(iMoodId);
                            new FileUploadSqliteDal(mContext).deleteTeacherWordYearBook(iMoodId);

                            EventBusModel eventBusModel = new EventBusModel();
                            eventBusModel.setType(E_Eventbus_Type.合照或教师寄语图片视频添加成功.ordinal());
                            EventBus.getDefault().post(eventBusModel);
                        } else if (httpResultModel.getResponseStatus() == 0) {
                            // 添加失败，数据库删除记录
                            new FileUploadSqliteDal(mContext).deleteUpload(iMoodId);
                            new FileUploadSqliteDal(mContext).deleteTeacherWordYearBook(iMoodId);
                        }
                        Log.d("addYearbook", Json);
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }
                });
    }

    // 添加“我的阳光”的视频或图片
    protected void addYearbookChildVideo(String url, final AddYearbookChildVideoModel addYearBookChildVideoModel,
                                         final String iMoodId) {
        HttpUtil mHttpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder gsonB = new GsonBuilder();
        gsonB.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonB.create();
        String jsonData = gson.toJson(addYearBookChildVideoModel);
        try {
            StringEntity stringEntity = new StringEntity(jsonData, "UTF-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
        }
        mHttpUtil.sendToKenPostAsyncRequest(url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String Json = arg0.result.trim();
                        HttpResultModel httpResultModel =
                                new HttpResultModel(Json);
                        // Status 1 with data "true", or status 0, removes the saved child item; no
                        // event or toast follows. Status 1 with other data, any other status, or a
                        // network failure keeps it.
                        if (httpResultModel.getResponseStatus() == 1 &&
                                httpResultModel.getData().equals("true")) {
                            // 添加成功之后，数据库删除记录
                            new FileUploadSqliteDal(mContext).deleteChildVideoYearBook(iMoodId);
                        } else if (httpResultModel.getResponseStatus() == 0) {
                            // 添加失败，数据库删除记录
                            new FileUploadSqliteDal(mContext).deleteChildVideoYearBook(iMoodId);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }
                });
    }

    // 布置作业
    protected void addWorkBookFile(String url, final ArrayList<AddWorkbookFileModel> mAddWorkbookFileModelList,
                                   final String iMoodId, final boolean isEdit) {
        HttpUtil mHttpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        // 设置编码
        GsonBuilder gsonB = new GsonBuilder();
        gsonB.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonB.create();
        String jsonData = "";
        // An edit sends only the first model as a single JSON object and needs a non-empty list; a
        // new assignment sends the whole list as a JSON array. With three saved models, an edit
        // posts model 0 alone and an add posts all three.
        if (isEdit) {
            AddWorkbookFileModel mAddWorkbookFileModel = mAddWorkbookFileModelList.get(0);
            // studentId and bookId are instance fields. They are copied to locals below so the
            // success callback posts this upload's ids even if a later edit upload overwrites them.
            studentId = mAddWorkbookFileModel.getStudentId();
            bookId = mAddWorkbookFileModel.getBookId();
            jsonData = gson.toJson(mAddWorkbookFileModel);
        } else {
            jsonData = gson.toJson(mAddWorkbookFileModelList);
        }
        // In the add branch these still hold whatever the last edit left, or empty strings, but
        // only the edit branch of the callback reads them.
        final String editStudentId = studentId;
        final String editBookId = bookId;

        try {
            StringEntity stringEntity = new StringEntity(jsonData, "UTF-8");
            // 自定义传递方式
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {

        }

        mHttpUtil.sendToKenPostAsyncRequest(url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String Json = arg0.result.trim();
                        HttpResultModel httpResultModel = new HttpResultModel(Json);
                        // Status 1 with data "true" deletes the saved rows and posts task type 25
                        // with the student and book ids for an edit, or 15 with no ids for an add.
                        // Status 0 deletes without an event; status 1 with other data, any other
                        // status, and network failures keep the rows.
                        if (httpResultModel.getResponseStatus() == 1) {
                            if (httpResultModel.getData().equals("true")) {
                                // 添加成功之后，数据库删除记录
                                new FileUploadSqliteDal(mContext).deleteWorkUpload(iMoodId);

                                Log.d("addWorkbook", "true");

                                MyEventModel myEventModel = new MyEventModel();
                                // 提交成功的情况
                                if (isEdit) {
                                    // 返回 eventbus 刷新列表
                                    myEventModel.setTaskType(25);
                                    myEventModel.setId(editStudentId);
                                    myEventModel.setBookId(editBookId);
                                } else {
                                    // 返回 eventbus 刷新列表
                                    myEventModel.setTaskType(15);
                                }
                                EventBus.getDefault().post(myEventModel);
                            }
                        } else if (httpResultModel.getResponseStatus() == 0) {
                            // 添加失败，数据库删除记录
                            new FileUploadSqliteDal(mContext).deleteWorkUpload(iMoodId);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }
                });
    }

    // 布置作业
    protected void addWorkBookCover(String url, final AddWorkbookModel mAddWorkbookModel,
                                    final String iMoodId, final boolean isEdit) {
        HttpUtil mHttpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder gsonB = new GsonBuilder();
        gsonB.registerTypeAdapter(String.class,
                new StringNullAdapter());
        Gson gson = gsonB.create();
        String jsonData = gson.toJson(mAddWorkbookModel);
        try {
            StringEntity stringEntity = new StringEntity(jsonData, "UTF-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
        }
        mHttpUtil.sendToKenPostAsyncRequest(url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String Json = arg0.result.trim();
                        HttpResultModel httpResultModel =
                                new HttpResultModel(Json);
                        // Status 1 with "true" deletes the row and posts task type 13 for an edit
                        // or 12 for a new workbook. Status 0 also deletes it, without an event.
                        // Status 1 with other data, any other status, or a network failure keeps
                        // it.
                        if (httpResultModel.getResponseStatus() == 1) {
                            if (httpResultModel.getData().equals("true")) {
                                // 上传成功之后，数据库删除记录
                                new FileUploadSqliteDal(mContext).deleteWorkUploadCover(iMoodId);

                                Log.d("addWorkbook", "true");

                                // 提交成功的情况
                                if (isEdit) {
                                    MyEventModel modelTop = new MyEventModel();
                                    modelTop.setTaskType(13);
                                    EventBus.getDefault().post(modelTop);
                                } else {
                                    MyEventModel modelBottom = new MyEventModel();
                                    modelBottom.setTaskType(12);
                                    EventBus.getDefault().post(modelBottom);
                                }
                            }
                        } else if (httpResultModel.getResponseStatus() == 0) {
                            // 上传失败，数据库删除记录
                            new FileUploadSqliteDal(mContext).deleteWorkUploadCover(iMoodId);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }
                });
    }

    // 添加说说（图片调用接口返回地址）
    protected void addMood(String url, final AddMoodModel addMoodModel, final String iMoodId) {
        HttpUtil mHttpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder gsonB = new GsonBuilder();
        gsonB.registerTypeAdapter(String.class,
                new StringNullAdapter());
        Gson gson = gsonB.create();
        // The request body is the saved mood model; the callback decodes the reply's data into a
        // DynamicModel.
        String jsonData = gson.toJson(addMoodModel);
        try {
            StringEntity stringEntity = new StringEntity(jsonData, "UTF-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
        }
        mHttpUtil.sendToKenPostAsyncRequest(url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @SuppressWarnings("serial")
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String Json = arg0.result.trim();
                        HttpResultModel httpResultModel = new HttpResultModel(Json);
                        // Status 1 deletes the row whatever the data is, but only after the data
                        // is decoded, so a decode that throws leaves the row in place. The decoded
                        // DynamicModel itself is posted as the event, so subscribers receive it by
                        // its class, followed by a toast. Status 0 deletes with no event; other
                        // statuses and network failures keep the row.
                        if (httpResultModel.getResponseStatus() == 1) {
                            GsonBuilder gsonB = new GsonBuilder();

                            gsonB.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson1 = gsonB.create();
                            DynamicModel dynamicModel = gson1.fromJson(
                                    httpResultModel.getData(),
                                    new TypeToken<DynamicModel>() {
                                    }.getType());
                            // 添加成功之后，数据库删除记录
                            new FileUploadSqliteDal(mContext).deleteUpload(iMoodId);

                            Log.d("addWorkbook", "true");

                            // 返回 eventbus 刷新列表
                            EventBus.getDefault().post(dynamicModel);
                            ToastUtils.shortToastMessage("上传成功");
                        } else if (httpResultModel.getResponseStatus() == 0) {
                            // 添加失败，数据库删除记录
                            new FileUploadSqliteDal(mContext).deleteUpload(iMoodId);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }
                });
    }

    // 添加班级活动
    protected void addActivity(String url, final AddActivityModel needAddActivityModel,
                               final String iMoodId) {
        HttpUtil mHttpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder gsonB = new GsonBuilder();
        gsonB.registerTypeAdapter(String.class,
                new StringNullAdapter());
        Gson gson = gsonB.create();
        // The saved activity goes out as JSON; the key used to delete it later comes back in the
        // reply.
        String jsonData = gson.toJson(needAddActivityModel);
        try {
            StringEntity stringEntity = new StringEntity(jsonData, "UTF-8");
            // 自定义传递方式
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {

        }
        mHttpUtil.sendToKenPostAsyncRequest(url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @SuppressWarnings("serial")
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String Json = arg0.result.trim();
                        HttpResultModel httpResultModel =
                                new HttpResultModel(Json);
                        // Only status 1 acts: the data is decoded into a DynamicModel, and the
                        // saved activity is deleted by that model's dynamicId, not by iMoodId.
                        // Gson returns null for null or empty data, so such a reply deletes
                        // nothing. Status 0, other statuses and network failures keep the row, and
                        // no event is posted on any path.
                        if (httpResultModel.getResponseStatus() == 1) {
                            GsonBuilder gsonB = new GsonBuilder();

                            gsonB.registerTypeAdapter(String.class,
                                    new StringNullAdapter());
                            Gson gson1 = gsonB.create();
                            DynamicModel dynamicModel = gson1.fromJson(
                                    httpResultModel.getData(),
                                    new TypeToken<DynamicModel>() {
                                    }.getType());
                            if (dynamicModel != null) {
                                ClassActivitySqliteDal activitySqliteDal
                                        = new ClassActivitySqliteDal(mContext);
                                // 上传成功之后，数据库删除记录
                                activitySqliteDal.deleteClassActivity(
                                        dynamicModel.getDynamicId());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }
                });
    }


    // 发布校园公告
    protected void addClassNotice(String url, final AddClassNoticeModel mAddClassNoticeModel,
                                  final String iMoodId) {
        HttpUtil mHttpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder gsonB = new GsonBuilder();
        gsonB.registerTypeAdapter(String.class,
                new StringNullAdapter());
        Gson gson = gsonB.create();
        String jsonData = gson.toJson(mAddClassNoticeModel);
        try {
            StringEntity stringEntity = new StringEntity(jsonData, "UTF-8");
            // 自定义传递方式
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {

        }
        mHttpUtil.sendToKenPostAsyncRequest(url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String Json = arg0.result.trim();

                        HttpResultModel httpResultModel =
                                new HttpResultModel(Json);
                        if (httpResultModel.getResponseStatus() == 1) {
                            if (httpResultModel.getData().equals("true")) {
                                // 添加成功之后，数据库删除记录
                                new FileUploadSqliteDal(mContext).deleteAddNotice(iMoodId);

                                Log.d("addClassNotice", "true");
                            }
                        } else if (httpResultModel.getResponseStatus() == 0) {
                            // 添加失败，数据库删除记录
                            new FileUploadSqliteDal(mContext).deleteAddNotice(iMoodId);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }
                });
    }

    // 发布班级博客
    protected void addBlog(String url, final AddBlogModel mAddBlogModel, final String iMoodId, final String blogId, final boolean isEdit) {
        HttpUtil mHttpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder gsonB = new GsonBuilder();
        gsonB.registerTypeAdapter(String.class,
                new StringNullAdapter());
        Gson gson = gsonB.create();
        String jsonData = gson.toJson(mAddBlogModel);
        try {
            StringEntity stringEntity = new StringEntity(jsonData, "UTF-8");
            // 自定义传递方式
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {

        }
        mHttpUtil.sendToKenPostAsyncRequest(url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String Json = arg0.result.trim();
                        HttpResultModel httpResultModel =
                                new HttpResultModel(Json);
                        // Success posts type 5 carrying blogId for new and edited blogs alike; an
                        // edit then posts a second, separate event of type 6 with no id. Status 0
                        // deletes the row and logs false; status 1 with other data, any other
                        // status, and network failures keep it.
                        if (httpResultModel.getResponseStatus() == 1) {
                            if (httpResultModel.getData().equals("true")) {
                                // 添加成功之后，数据库删除记录
                                new FileUploadSqliteDal(mContext).deleteBlog(iMoodId);

                                Log.d("addblog", "true");

                                // 提交成功的情况EventBus
                                MyEventModel myEventModel = new MyEventModel();
                                myEventModel.setId(blogId);
                                myEventModel.setType(5);
                                EventBus.getDefault().post(myEventModel);

                                if (isEdit) {
                                    myEventModel = new MyEventModel();
                                    myEventModel.setType(6);
                                    EventBus.getDefault().post(myEventModel);
                                }
                            }
                        } else if (httpResultModel.getResponseStatus() == 0) {
                            // 添加不成功，数据库删除记录
                            new FileUploadSqliteDal(mContext).deleteBlog(iMoodId);

                            Log.d("addblog", "false");
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Log.d("addblog", "false");

                    }
                });
    }

    // 添加试卷（图片、视频调用接口返回地址）
    private void AddExamShareModel(String url, final AddExamShareModel mAddExamShareModel, final String iMoodId) {
        HttpUtil mHttpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder gsonB = new GsonBuilder();
        gsonB.registerTypeAdapter(String.class,
                new StringNullAdapter());
        Gson gson = gsonB.create();
        String jsonData = gson.toJson(mAddExamShareModel);
        try {
            StringEntity stringEntity = new StringEntity(jsonData, "UTF-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
        }
        mHttpUtil.sendToKenPostAsyncRequest(url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String Json = arg0.result.trim();
                        HttpResultModel httpResultModel
                                = new HttpResultModel(Json);
                        // The toast and the type 9 event go out before the saved exam is deleted.
                        // Status 0 is not handled, so a refused exam stays saved, as it does for
                        // other data and for network failures.
                        if (httpResultModel.getResponseStatus() == 1) {
                            if (httpResultModel.getData().equals("true")) {
                                ToastUtils.shortToastMessage("发布成功");
                                // 返回eventbus 帖子发布成功
                                MyEventModel modelBottom = new MyEventModel();
                                modelBottom.setType(9);
                                EventBus.getDefault().post(modelBottom);

                                // 删除保存的数据
                                FileUploadSqliteDal sqliteDal =
                                        new FileUploadSqliteDal(mContext);
                                sqliteDal.deleteExam(iMoodId);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }
                });
    }

    /**
     * 添加记录
     */
    private void addRecord(AddRecordModel model, final String id, final boolean isEdit) {
        String url = "";
        // The edit flag selects updateRecord for an edit and addRecord otherwise, so the empty
        // initial URL is always replaced.
        if (isEdit) {
            url = TeachPlanMethod.updateRecord();
        } else {
            url = TeachPlanMethod.addRecord();
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonBuilder.create();
        String jsonData = gson.toJson(model);
        RequestParams requestParams = new RequestParams();
        try {
            StringEntity stringEntity = new StringEntity(jsonData, "UTF-8");
            requestParams.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String data = responseInfo.result.trim();
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(data);
                // A null parse or any status other than 1 keeps the record. Status 1 deletes it
                // whether or not the data is "true"; only "true" also posts the record-upload
                // event, whose type is an enum ordinal, and shows the toast. For example, status 1
                // with data "false" deletes the record silently.
                if (httpResultModel != null && httpResultModel.getResponseStatus() == 1) {
                    if (httpResultModel.getData().equals("true")) {
                        RecordDbControl recordDbControl = new RecordDbControl(mContext);
                        recordDbControl.deleteRecord(id);

                        EventBusModel eventBusModel = new EventBusModel();
                        eventBusModel.setType(E_Eventbus_Type.记录图片视频上传成功.ordinal());
                        EventBus.getDefault().post(eventBusModel);
                        ToastUtils.shortToastMessage("上传成功");
                    } else {
                        RecordDbControl recordDbControl = new RecordDbControl(mContext);
                        recordDbControl.deleteRecord(id);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
