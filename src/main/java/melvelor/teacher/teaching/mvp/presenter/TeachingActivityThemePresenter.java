/*
 * Handles teaching-theme requests for three screens. The list screen gets the status filter and
 * theme pages, the add screen gets the class list and add or update results, and the detail screen
 * gets a theme's details, its update form and delete results. Each constructor fills just one of
 * the three view fields, or, in the context-only form, the local draft store, so an instance can
 * serve only the methods that use what it was built with. Each success callback decodes the body
 * with the inherited Gson instance and calls one view method. Draft submission posts a saved theme
 * to the add or update endpoint, removes the local copy, and broadcasts a change event when the
 * server accepts it.
 */
package melvelor.teacher.teaching.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

import melvelor.teacher.common.EventData;
import melvelor.teacher.teaching.mvp.data.TeacherDbIoUtils;
import melvelor.teacher.teaching.mvp.data.XRequestCallBack;
import melvelor.teacher.teaching.mvp.method.ActivityThemeMethod;
import melvelor.teacher.teaching.mvp.model.AddThemeModel;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.ThemeDetailModel;
import melvelor.teacher.teaching.mvp.model.ThemeFilterModel;
import melvelor.teacher.teaching.mvp.model.ThemelistModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 *  教学主题管理
 */

public class TeachingActivityThemePresenter extends BasePresenter implements ITeachingActivityThemeContract.ITeachingActivityThemePresenter {

    /**
     * Local draft store; it is set only by the context-only constructor and used only by
     * postFileTeachTheme.
     */
    private TeacherDbIoUtils teacherDbIoUtils;
    /**
     * List-screen view; getThemeFilter and getThemeList report here.
     */
    private ITeachingActivityThemeContract.ITeachingActivityThemeListView iTeachingActivityThemeListView;
    /**
     * Add-screen view; getGradeList, postAddTeachTheme and postUpdateTeachTheme report here.
     */
    private ITeachingActivityThemeContract.ITeachingActivityThemeAddView iTeachingActivityThemeAddView;
    /**
     * Detail-screen view; getThemeDetail, getThemeDetailForUpdate and postDelTeachTheme report
     * here.
     */
    private ITeachingActivityThemeContract.ITeachingActivityThemeDetailView iTeachingActivityThemeDetailView;
    public TeachingActivityThemePresenter(Context context, ITeachingActivityThemeContract.ITeachingActivityThemeListView iTeachingActivityThemeListView) {
        super(context);
        WeakReference<ITeachingActivityThemeContract.ITeachingActivityThemeListView> wf = new WeakReference<>(iTeachingActivityThemeListView);
        this.iTeachingActivityThemeListView = wf.get();
    }

    public TeachingActivityThemePresenter(Context context, ITeachingActivityThemeContract.ITeachingActivityThemeAddView iTeachingActivityThemeAddView) {
        super(context);
        WeakReference<ITeachingActivityThemeContract.ITeachingActivityThemeAddView> wf = new WeakReference<>(iTeachingActivityThemeAddView);
        this.iTeachingActivityThemeAddView = wf.get();
    }

    public TeachingActivityThemePresenter(Context context, ITeachingActivityThemeContract.ITeachingActivityThemeDetailView iTeachingActivityThemeDetailView) {
        super(context);
        WeakReference<ITeachingActivityThemeContract.ITeachingActivityThemeDetailView> wf = new WeakReference<>(iTeachingActivityThemeDetailView);
        this.iTeachingActivityThemeDetailView = wf.get();
    }

    /**
     * 用于提交草稿，完成后删除本地保存的主题
     */
    public TeachingActivityThemePresenter(Context context) {
        super(context);
        // Opens the draft store with the given context; no view is set, so this instance is fit
        // only for postFileTeachTheme.
        teacherDbIoUtils = new TeacherDbIoUtils(context);
    }

    /**
     * 获取状态信息
     * @param userId     用户ID
     * @param schoolId   幼儿园ID
     */
    @Override
    public void getThemeFilter(String userId, String schoolId) {
        // Both ids must pass the inherited emptiness check, or nothing is sent and the list view
        // hears nothing.
        if (isTextsIsEmpty(userId, schoolId)){
            return;
        }
        String url = ActivityThemeMethod.getThemeFilter(userId,schoolId);
        if (isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                ThemeFilterModel model = mGson.fromJson(result, ThemeFilterModel.class);
                iTeachingActivityThemeListView.getThemeFilter(model);
            }
        });
    }

    /**
     * 获取班级列表
     * @param userId    用户ID
     * @param schoolId  幼儿园ID
     */
    @Override
    public void getGradeList(String userId, String schoolId) {
        if (isTextsIsEmpty(userId, schoolId)){
            return;
        }
        String url = ActivityThemeMethod.getGradeList(userId,schoolId);
        if (isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                ArrayList<DicModel> modeList = mGson.fromJson(result, new TypeToken<ArrayList<DicModel>>() {}.getType());
                iTeachingActivityThemeAddView.getGradeList(modeList);
            }
        });
    }

    /**
     * 获取教学主题列表
     * @param userId    用户ID
     * @param schoolId  幼儿园ID
     * @param year      年份
     * @param month     月份
     * @param classId   班级ID
     * @param status    是否提交过
     * @param isLoading 是否加载
     */
    @Override
    public void getThemeList(String userId, String schoolId, String year, String month, String classId, String status,String fromDate, final boolean isLoading) {
        // Only the two ids are checked; year, month, class id, status and fromDate all go to the
        // URL builder as given.
        if (isTextsIsEmpty(userId, schoolId)){
            return;
        }
        String url = ActivityThemeMethod.getThemeList(userId,schoolId,year,month,classId,status,fromDate);
        if (isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                ArrayList<ThemelistModel> modeList = mGson.fromJson(result, new TypeToken<ArrayList<ThemelistModel>>() {}.getType());
                // isLoading is captured because the callback runs later; it comes back to the list
                // view unchanged with the page.
                iTeachingActivityThemeListView.getThemeList(modeList,isLoading);
            }
        });
    }

    /**
     * 获取教学主题详情
     * @param userId    用户ID
     * @param schoolId  幼儿园ID
     * @param themeId   主题ID
     */
    @Override
    public void getThemeDetail(String userId, String schoolId, String themeId) {
        // All three ids must pass the inherited emptiness check before the detail URL is built.
        if (isTextsIsEmpty(userId, schoolId, themeId)){
            return;
        }
        String url = ActivityThemeMethod.getThemeDetail(userId,schoolId,themeId);
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                ThemeDetailModel model = mGson.fromJson(result, ThemeDetailModel.class);
                iTeachingActivityThemeDetailView.getThemeDetail(model);
            }
        });
    }

    /**
     * 获取教学主题详情(用于提交)
     * @param themeId   主题ID
     */
    @Override
    public void getThemeDetailForUpdate(String themeId) {
        if (isTextsIsEmpty(themeId)){
            return;
        }
        String url = ActivityThemeMethod.getThemeDetailForUpdate(themeId);
        if (isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                // The reply is decoded into AddThemeModel, the same type that the add and update
                // posts send, so the detail view gets the theme in that shape.
                AddThemeModel model = mGson.fromJson(result, AddThemeModel.class);
                iTeachingActivityThemeDetailView.getThemeDetailForUpdate(model);
            }
        });
    }

    /**
     * 提交主题活动
     * @param model 提交数据
     */
    @Override
    public void postAddTeachTheme(AddThemeModel model) {
        if (model == null){
            return;
        }
        String url = ActivityThemeMethod.postAddTeachTheme();
        if (isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.postNetJsonRequest(url,  mGson.toJson(model), new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                // The result is true only for a body of exactly the text true; any other body,
                // such as false or an empty string, is reported as false.
                iTeachingActivityThemeAddView.postAddTeachTheme(result.equals("true"));
            }
        });
    }

    /**
     * 提交主题活动
     * @param model 提交数据
     */
    @Override
    public void postUpdateTeachTheme(AddThemeModel model) {
        if (model == null){
            return;
        }
        String url = ActivityThemeMethod.postUpdateTeachTheme();
        if (isTextsIsEmpty(url)){
            return;
        }
        // The theme id is read before sending so the add view can match the answer to the theme
        // that was updated.
        final String themeId = model.getThemeId();
        mIIOModel.postNetJsonRequest(url,  mGson.toJson(model), new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                iTeachingActivityThemeAddView.postUpdateTeachTheme(result.equals("true"),themeId);
            }
        });
    }

    /**
     * 提交主题活动(草稿)
     * @param model 提交数据
     */
    @Override
    public void postFileTeachTheme(final AddThemeModel model) {
        if (model == null){
            return;
        }
        String url;
        // An update flag of 1 picks the update endpoint; any other value, such as 0 or 2, posts
        // the draft as a new theme.
        if (model.getIsUpdate() == 1){
            url = ActivityThemeMethod.postUpdateTeachTheme();
        }else {
            url = ActivityThemeMethod.postAddTeachTheme();
        }
        if (isTextsIsEmpty(url)){
            return;
        }
        // Captured now so the outcomes below delete the draft stored under the id that was sent.
        final String themeId = model.getThemeId();
        mIIOModel.postNetJsonRequest(url,  mGson.toJson(model), new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                // The local draft is removed whatever the server answers, and also on an error
                // code below, so a rejected draft is not kept locally. A failed request keeps it.
                teacherDbIoUtils.delAddThemeModel(themeId);
                // Only an accepted draft raises the event, so subscribers on the default EventBus
                // receive this theme id with the TYPE_TEACHING_THEME_CHANGE tag.
                if (result.equals("true")) {
                    EventBus.getDefault().post(new EventData<>(themeId,"TYPE_TEACHING_THEME_CHANGE"));
                }
            }
            @Override
            public void onXNetErrorInformation(int index) {
                // The base handling runs first, and then the draft is deleted in the same way as
                // after a normal answer.
                super.onXNetErrorInformation(index);
                teacherDbIoUtils.delAddThemeModel(themeId);
            }

            @Override
            public void onFailure(HttpException e,String s) {
                // A failed request keeps the draft, so it is not lost.
                super.onFailure(e, s);
            }
        });
    }

    /**
     * 删除教学主题
     * @param model 提交数据
     */
    @Override
    public void postDelTeachTheme(DelModel model) {
        if (model == null){
            return;
        }
        String url = ActivityThemeMethod.postDelTeachTheme();
        if (isTextsIsEmpty(url)){
            return;
        }
        // The id is read before sending so the detail view learns which theme the delete result is
        // for.
        final String objectId = model.getObjectId();
        mIIOModel.postNetJsonRequest(url,  mGson.toJson(model), new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                iTeachingActivityThemeDetailView.postDelTeachTheme(result.equals("true"),objectId);
            }
        });
    }
}
