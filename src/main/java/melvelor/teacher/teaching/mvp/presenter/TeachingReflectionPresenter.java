/*
 * Turns teaching-reflection note actions into HTTP requests and hands the parsed replies back to a
 * view. Each public method checks its inputs, asks TeachingReflectionMethod for a URL, and sends
 * either a GET or a JSON POST through mIIOModel. Its XRequestCallBack then decodes the body with
 * mGson and calls the matching view method. Each of the three constructors sets one view field, so
 * an instance only serves the methods that report to that view. The list and id-list calls report
 * to the list view; detail, verify and delete report to the detail view; add and update report to
 * the add view.
 */
package melvelor.teacher.teaching.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import melvelor.teacher.teaching.mvp.data.XRequestCallBack;
import melvelor.teacher.teaching.mvp.method.TeachingReflectionMethod;
import melvelor.teacher.teaching.mvp.model.AddTeachNoteModel;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.model.TeachNoteModel;
import melvelor.teacher.teaching.mvp.model.TeachNotelistModel;
import melvelor.teacher.teaching.mvp.model.UpdateTeachNoteModel;
import melvelor.teacher.teaching.mvp.model.VerifyNoteModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 描述：教学反思P层
 */

public class TeachingReflectionPresenter extends BasePresenter implements ITeachingReflectionContract.ITeacherReflectionPresenter

{

    /**
     * Receives the paged note list, the note id list and the loading dialog calls; only the
     * list-view constructor sets it.
     */
    private ITeachingReflectionContract.ITeachingReflectionListView iTeachingReflectionListView;
    /**
     * Receives the note detail and the outcomes of verify and delete; only the detail-view
     * constructor sets it.
     */
    private ITeachingReflectionContract.ITeacherReflectionDetailView ITeacherReflectionDetailView;
    /**
     * Receives the outcomes of add and update; only the add-view constructor sets it.
     */
    private ITeachingReflectionContract.ITeacherReflectionAddView ITeacherReflectionAddView;

    /**
     * Each constructor fills one view field and leaves the other two null. Calling a method whose
     * callback uses another view would therefore throw when the reply arrives.
     */
    public TeachingReflectionPresenter(Context context, ITeachingReflectionContract.ITeacherReflectionDetailView ITeacherReflectionDetailView) {
        super(context);
        this.ITeacherReflectionDetailView = ITeacherReflectionDetailView;
    }

    public TeachingReflectionPresenter(Context context, ITeachingReflectionContract.ITeacherReflectionAddView ITeacherReflectionAddView) {
        super(context);
        this.ITeacherReflectionAddView = ITeacherReflectionAddView;
    }

    public TeachingReflectionPresenter(Context context, ITeachingReflectionContract.ITeachingReflectionListView iTeachingReflectionListView) {
        super(context);
        //弱引用
        WeakReference<ITeachingReflectionContract.ITeachingReflectionListView> weakTeachingReflectionListView = new WeakReference<>(iTeachingReflectionListView);
        this.iTeachingReflectionListView = weakTeachingReflectionListView.get();
    }


    @Override
    public void getTeachNoteList(String teachSchoolCode, String teacherId, String pageSize, String pageindex, final boolean isLoadingMore) {
        // Without both school code and teacher id, no request is sent and the view gets no
        // callback; pageSize and pageindex are passed through unchecked.
        if (isTextsIsEmpty(teachSchoolCode, teacherId))
            return;

        String url = TeachingReflectionMethod.getTeachNoteList(teachSchoolCode, teacherId, pageSize, pageindex);
        if (isTextsIsEmpty(url))
            return;
        // Only this request handles progress and errors. The dialog is hidden on each of the three
        // outcomes handled here: success, network error and failure.
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                Log.i("current","onLoading: =====================current"+current);
                //非加载更多且已加载量超过3000时显示加载提示
                if (!isLoadingMore && current > 3000)
                {
                    // At current 2500 nothing is shown; at 3500 the dialog appears. Because
                    // onLoading fires repeatedly, show can be called several times for one
                    // request, while a load-more never shows it.
                    iTeachingReflectionListView.showLoadingProgressDialog("正在加载请稍后...");
                }
            }
            @Override
            public void onXSuccess(String jsonData) {
                // The body is read as a JSON array of TeachNotelistModel. The dialog is hidden
                // before the list is handed over, and isLoadingMore is passed back unchanged so
                // the view can tell a next page from a first load.
                ArrayList<TeachNotelistModel> list = mGson.fromJson(jsonData,
                        new TypeToken<ArrayList<TeachNotelistModel>>() {
                        }.getType());
                iTeachingReflectionListView.hindLoadingProgressDialog();
                iTeachingReflectionListView.getTeachNoteList(list,isLoadingMore);
            }

            @Override
            public void onXNetErrorInformation(int code) {
                // The base handling runs first, then the dialog opened in onLoading is closed.
                super.onXNetErrorInformation(code);
                iTeachingReflectionListView.hindLoadingProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                iTeachingReflectionListView.hindLoadingProgressDialog();
            }
        });

    }

    @Override
    public void postAddTeachNote(AddTeachNoteModel model) {
        if (model == null)
            return;

        final String url = TeachingReflectionMethod.postAddTeachNote();
        if (isTextsIsEmpty(url)) {
            return;
        }

        mIIOModel.postNetJsonRequest(url, mGson.toJson(model), new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonData) {
                // Success is reported only when the body is exactly "true"; a body such as "True"
                // or " true" reports false. Only onXSuccess is overridden, so a failed request
                // calls no view method from this class.
                ITeacherReflectionAddView.postAddTeachNote(jsonData.equals("true"));
            }
        });

    }

    @Override
    public void getTeachNoteDetail(String teachSchoolCode, String teacherId, String noteId) {
        // All three ids must be present before a detail request is sent.
        if (isTextsIsEmpty(teachSchoolCode, teacherId, noteId))
            return;

        String url = TeachingReflectionMethod.getTeachNoteDetail(teachSchoolCode, teacherId, noteId);
        if (isTextsIsEmpty(url))
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonData) {
                // The body is read as a single TeachNoteModel object and passed straight to the
                // detail view.
                TeachNoteModel NoteModel = mGson.fromJson(jsonData, TeachNoteModel.class);
                ITeacherReflectionDetailView.getTeachNoteDetail(NoteModel);
            }
        });

    }

    @Override
    public void postVerifyTeachNote(VerifyNoteModel model) {

        if (model == null)
            return;

        final String url = TeachingReflectionMethod.postVerifyTeachNote();
        if (isTextsIsEmpty(url)) {
            return;
        }

        mIIOModel.postNetJsonRequest(url, mGson.toJson(model), new XRequestCallBack() {
            @Override
            public void onXSuccess(String boolstr) {
                // Uses the same exact "true" test as add, but the result goes to the detail view.
                ITeacherReflectionDetailView.postVerifyTeachNote(boolstr.equals("true"));
            }
        });
    }

    @Override
    public void postUpdateTeachNote(UpdateTeachNoteModel model) {


        if (model == null)
            return;

        final String url = TeachingReflectionMethod.postUpdateTeachNote();
        if (isTextsIsEmpty(url)) {
            return;
        }

        mIIOModel.postNetJsonRequest(url, mGson.toJson(model), new XRequestCallBack() {
            @Override
            public void onXSuccess(String boolstr) {
                // Update reports to the add view, so the screen that edits a note must hold the
                // add-view instance.
                ITeacherReflectionAddView.postUpdateTeachNote(boolstr.equals("true"));
            }
        });

    }

    @Override
    public void postDelTeachNote(DelModel model) {
        if (model == null)
            return;

        final String url = TeachingReflectionMethod.postDelTeachNote();
        if (isTextsIsEmpty(url)) {
            return;
        }

        mIIOModel.postNetJsonRequest(url, mGson.toJson(model), new XRequestCallBack() {
            @Override
            public void onXSuccess(String boolstr) {
                // Delete reports to the detail view, using the exact "true" test.
                ITeacherReflectionDetailView.postDelTeachNote(boolstr.equals("true"));
            }
        });

    }

    @Override
    public void getTeachNoteIdList(String teachSchoolCode, String teacherId) {
        // Fetches only note ids, with no paging parameters.
        if (isTextsIsEmpty(teachSchoolCode, teacherId))
            return;

        String url = TeachingReflectionMethod.getTeachNoteIdList(teachSchoolCode, teacherId);
        if (isTextsIsEmpty(url))
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonData) {
                // The body is read as a JSON array of strings and handed to the list view without
                // touching the loading dialog.
                ArrayList<String> list = mGson.fromJson(jsonData,
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
                iTeachingReflectionListView.getTeachNoteIdList(list);
            }
        });

    }


}
