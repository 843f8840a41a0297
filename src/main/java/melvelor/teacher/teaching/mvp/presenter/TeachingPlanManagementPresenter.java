/*
 * Loads the data for the teaching-plan screen: the school's class list, its list of weeks, and the
 * per-class plans for one week. Each is fetched with a GET through the inherited network model.
 * Every success callback decodes the body as a typed list with the inherited Gson instance and
 * passes it to the single view given to the constructor. The three calls are independent, and none
 * of them waits for another.
 */
package melvelor.teacher.teaching.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import melvelor.teacher.teaching.mvp.data.XRequestCallBack;
import melvelor.teacher.teaching.mvp.method.TeacherPlanMethod;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.TeachWeekListModel;
import melvelor.teacher.teaching.mvp.model.WeekPlanClasslistModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 *   教学计划管理
 */

public class TeachingPlanManagementPresenter extends BasePresenter implements ITeachingPlanManagementContract.ITeacherPlanManagementPresenter  {

    /**
     * The one view that every callback in this class reports to.
     */
    private ITeachingPlanManagementContract.ITeacherPlanManagementView iTeacherPlanManagementView;
    public TeachingPlanManagementPresenter(Context context, ITeachingPlanManagementContract.ITeacherPlanManagementView iTeacherPlanManagementView) {
        super(context);
        WeakReference<ITeachingPlanManagementContract.ITeacherPlanManagementView> wf = new WeakReference<>(iTeacherPlanManagementView);
        this.iTeacherPlanManagementView = wf.get();
    }

    /**
     * 获取班级列表
     * @param userId   用户ID
     * @param schoolId 幼儿园ID
     */
    @Override
    public void getGradeList(String userId, String schoolId) {
        // Nothing is sent unless both ids pass the inherited emptiness check.
        if (isTextsIsEmpty(userId, schoolId)){
            return;
        }
        String url = TeacherPlanMethod.getGradeList(userId,schoolId);
        if (isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                ArrayList<DicModel> modeList = mGson.fromJson(result, new TypeToken<ArrayList<DicModel>>() {}.getType());
                iTeacherPlanManagementView.getGradeList(modeList);
            }
        });
    }

    /**
     * 获取周次列表
     * @param schoolId 幼儿园ID
     */
    @Override
    public void getWeekList(String schoolId) {
        // Only the school id is needed to build the week-list URL.
        if (isTextsIsEmpty(schoolId)){
            return;
        }
        String url = TeacherPlanMethod.getWeekList(schoolId);
        if (isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                // The TypeToken keeps TeachWeekListModel as the element type; without it Gson
                // would fill the list with generic maps.
                ArrayList<TeachWeekListModel> modeList = mGson.fromJson(result, new TypeToken<ArrayList<TeachWeekListModel>>() {}.getType());
                iTeacherPlanManagementView.getWeekList(modeList);
            }
        });
    }

    /**
     * 获取当前周数各班计划列表
     * @param year      年份
     * @param schoolId  幼儿园ID
     * @param weekNum   周次
     * @param weeSdate  周次开始时间
     */
    @Override
    public void getWeekPlanClassList(String year, String schoolId, String weekNum, String weeSdate) {
        // The year, week number and week start date must all pass the emptiness check; schoolId is
        // not part of this check and goes to the URL builder as given.
        if (isTextsIsEmpty(year, weekNum, weeSdate)){
            return;
        }
        String url = TeacherPlanMethod.getWeekPlanClassList(year,schoolId,weekNum,weeSdate);
        if (isTextsIsEmpty(url)){
            return;
        }
        // The result reaches the view only on success; when an input or the URL is empty, the
        // method returns and the view gets no callback.
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                ArrayList<WeekPlanClasslistModel> modeList = mGson.fromJson(result, new TypeToken<ArrayList<WeekPlanClasslistModel>>() {}.getType());
                iTeacherPlanManagementView.getWeekPlanClassList(modeList);
            }
        });
    }
}
