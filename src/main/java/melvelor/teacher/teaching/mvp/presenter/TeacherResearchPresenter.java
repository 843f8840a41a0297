/*
 * Sends the research-centre requests through the inherited network model and turns each reply into
 * model objects for the one view given to the constructor. These cover the home page, departments
 * and classes, hot discussions, latest activity, the school-showcase list, school-info updates and
 * likes. Most methods follow the same order: check the inputs, build the URL with a helper class,
 * stop if the URL is empty, then send a GET or a JSON POST. In the success callback the body is
 * decoded with the inherited Gson instance and passed to the matching view method.
 */
package melvelor.teacher.teaching.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import melvelor.teacher.teaching.mvp.data.XRequestCallBack;
import melvelor.teacher.teaching.mvp.method.CommonMethod;
import melvelor.teacher.teaching.mvp.method.TeacherResearchMethod;
import melvelor.teacher.teaching.mvp.model.AddCommentModel;
import melvelor.teacher.teaching.mvp.model.AddGoodModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.DiscussListModel;
import melvelor.teacher.teaching.mvp.model.HomePageDataModel;
import melvelor.teacher.teaching.mvp.model.HomePageDynamicModel;
import melvelor.teacher.teaching.mvp.model.TeachingListModel;
import melvelor.teacher.teaching.mvp.model.UpdateSchoolInfoModel;
import melvelor.teacher.teaching.mvp.view.ITeacherResearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 *   教研中心
 */

public class TeacherResearchPresenter extends BasePresenter  implements ITeacherResearchPresenter, ITeacherCommentPresenter
{
    /**
     * The only view this presenter reports to; every success callback in this class calls a method
     * on it.
     */
    private ITeacherResearchView iTeacherResearchView;

    public TeacherResearchPresenter(Context context, ITeacherResearchView iTeacherResearchView)
    {
        super(context);
        WeakReference<ITeacherResearchView> wf = new WeakReference<>(iTeacherResearchView);
        this.iTeacherResearchView = wf.get();
    }

    /**
     *  获取首页数据
     * @param userId             用户ID
     * @param schoolId           幼儿园ID
     */
    @Override
    public void getHomePageData(String userId, String schoolId) {
        // Nothing is sent when the inherited check judges either id empty, and in that case the
        // view gets no callback at all.
        if (isTextsIsEmpty(userId, schoolId)){
            return;
        }
        String url = TeacherResearchMethod.getHomePageData(userId,schoolId);
        if (isTextsIsEmpty(url)){
            return;
        }
        // The reply is handled only inside the success callback, so this method returns before any
        // answer arrives and the view is not yet updated on return.
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                HomePageDataModel model = mGson.fromJson(result, HomePageDataModel.class);
                iTeacherResearchView.getHomePageData(model);
            }
        });
    }

    /**
     * 获取学校各部门和班级
     * @param userId          用户ID
     * @param schoolId        幼儿园ID
     */
    @Override
    public void getSourceList(String userId, String schoolId) {
        if (isTextsIsEmpty(userId, schoolId)){
            return;
        }
        String url = TeacherResearchMethod.getSourceList(userId,schoolId);
        if (isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                // A TypeToken keeps DicModel as the element type of the generic list; with a plain
                // ArrayList class Gson would fill the list with generic maps instead.
                ArrayList<DicModel> modeList = mGson.fromJson(result, new TypeToken<ArrayList<DicModel>>() {}.getType());
                iTeacherResearchView.getSourceList(modeList);
            }
        });
    }

    /**
     * 获取热门讨论列表
     * @param userId          用户ID
     * @param schoolId        幼儿园ID
     */
    @Override
    public void getHotDiscussList(String userId, String schoolId) {
        if (isTextsIsEmpty(userId, schoolId)){
            return;
        }
        String url = TeacherResearchMethod.getHotDiscussList(userId,schoolId);
        if (isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                ArrayList<DiscussListModel> modeList = mGson.fromJson(result, new TypeToken<ArrayList<DiscussListModel>>() {}.getType());
                iTeacherResearchView.getHotDiscussList(modeList);
            }
        });
    }

    /**
     * 获取教研中心最新动态列表
     * @param userId          用户ID
     * @param schoolId        幼儿园ID
     * @param searchText      查询值
     * @param fromDate        开始日期
     * @param toDate          结束日期
     * @param isLoading       是否加载数据
     */
    @Override
    public void getTeachDynamic(String userId, String schoolId, String searchText, String fromDate, String toDate , boolean isLoading) {
        // Only the user and school ids are checked; the search text and both dates go to the URL
        // builder exactly as given.
        if (isTextsIsEmpty(userId, schoolId)){
            return;
        }
        String url = TeacherResearchMethod.getTeachDynamic(userId,schoolId,searchText,fromDate,toDate);
        if (isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                ArrayList<HomePageDynamicModel> modeList = mGson.fromJson(result, new TypeToken<ArrayList<HomePageDynamicModel>>() {}.getType());
                // isLoading is never sent to the server; it is handed back unchanged with the
                // list, so the view gets the same flag it passed in.
                iTeacherResearchView.getTeachDynamic(modeList,isLoading);
            }
        });
    }

    /**
     * 修改幼儿园风采和教学资源列表
     * @param model 幼儿园风采和教学资源列表
     */
    @Override
    public void postUpdateSchoolInfo(UpdateSchoolInfoModel model) {
        // A null model stops the call; otherwise the whole model is serialized to JSON and sent as
        // the POST body.
        if (model == null){
            return;
        }
        String url = TeacherResearchMethod.postUpdateSchoolInfo();
        if (isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.postNetJsonRequest(url,  mGson.toJson(model), new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                // The view gets true only when the body is exactly the text true; a body of True,
                // or "true" with quotes, gives false.
                iTeacherResearchView.postUpdateSchoolInfo(result.equals("true"));
            }
        });
    }

    /**
     * 获取幼儿园风采列表
     * @param userId          用户ID
     * @param schoolId        幼儿园ID
     * @param fromDate        开始日期
     * @param toDate          结束日期
     */
    @Override
    public void getTeachingList(String userId, String schoolId, String fromDate, String toDate) {
        if (isTextsIsEmpty(userId,schoolId)){
            return;
        }
        // Only the two ids are checked before the URL is built; both dates are passed through as
        // given.
        String url = TeacherResearchMethod.getTeachingList(userId,schoolId,fromDate,toDate);
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                ArrayList<TeachingListModel> modeList = mGson.fromJson(result, new TypeToken<ArrayList<TeachingListModel>>() {}.getType());
                iTeacherResearchView.getTeachingList(modeList);
            }
        });
    }

    /**
     * Posts a like as JSON to the shared endpoint from CommonMethod and reports the outcome
     * together with the liked object's id and the caller's sysSignID, so the view can tell which
     * item the answer belongs to.
     */
    @Override
    public void postAddGood(AddGoodModel model, int sysSignID) {
        if (model == null){
            return;
        }
        // The id is read before the request so the callback reports the id that was actually sent.
        final String objectId = model.getObjectId();

        String url = CommonMethod.postAddGood();
        if (isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.postNetJsonRequest(url,  mGson.toJson(model), new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                iTeacherResearchView.postAddGood(result.equals("true"),objectId,sysSignID);
            }
        });
    }

    @Override
    public void getCommentList(String userId, String schoolId) {

    }

    @Override
    public void getCommentList(String objectId, String msgType, String searchText, String fromDate, String toDate, boolean isLoading) {

    }

    @Override
    public void getCommentInfo(String commentId, String isAdmin) {

    }

    @Override
    public void postAddComment(AddCommentModel model) {

    }

    @Override
    public void postDelComment(String commentId, String userId, String isAdmin) {

    }
}
