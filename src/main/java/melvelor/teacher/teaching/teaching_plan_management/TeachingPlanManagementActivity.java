/*
 * Shows a teacher's weekly teaching-plan classes, filtered by week, grade and review status, and
 * opens the plan for a tapped class. Loading is a chain of presenter callbacks: initData asks for
 * the week list, getWeekList picks a week and requests grades, getGradeList picks the first grade
 * and requests the class list, and getWeekPlanClassList fills the list or shows the no-data hint.
 * The filter values live in status, gradeId, startDate and endDate, and each filter change goes
 * through lintPostWeekPlanClassList, which sends all four again. The presenter must exist before
 * initData runs, because each request is skipped while it is null.
 */
package melvelor.teacher.teaching.teaching_plan_management;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.teaching.adapter.TeacherPlanSelWeekAdapter;
import melvelor.teacher.teaching.adapter.TeachingPlanManagementGradeAdapter;
import melvelor.teacher.teaching.adapter.TeachingPlanManagementWeekClassAdapter;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.TeachWeekListModel;
import melvelor.teacher.teaching.mvp.model.WeekPlanClasslistModel;
import melvelor.teacher.teaching.mvp.presenter.ITeachingPlanManagementContract;
import melvelor.teacher.teaching.mvp.presenter.TeachingPlanManagementPresenter;
import melvelor.teacher.teaching.teaching_plan.TeacherPlanActivity;
import melvelor.teacher.teaching.widget.TeacherPlanSelWeekPopWindow;

import java.util.ArrayList;

/*
 * 教学计划管理
 */
public class TeachingPlanManagementActivity extends BaseActivity implements View.OnClickListener, ITeachingPlanManagementContract.ITeacherPlanManagementView, TeachingPlanManagementGradeAdapter.OnManagementGradeListener, TeachingPlanManagementWeekClassAdapter.OnManagementWeekClassListener {
    private RelativeLayout mReReturn;  //返回
    private TextView mTvEdit; //编辑
    private RelativeLayout mReEdit;
    private TextView mTvSelTime;  //选择周次
    private RecyclerView mRecyclerViewGradle;  // 年级recyclerView
    private TextView mTvAll; // 全部
    private TextView mTvUnfinished;  //未完成
    private TextView mTvToReview; //待审
    private TextView mTvHasBeenReviewed; //已审
    private RecyclerView mRecyclerViewTeachingPlanClass; //周计划 班级recyclerView
    // 展示无数据情况 //
    private RelativeLayout mReNoSourceHint;
    private SmartRefreshLayout mSmartLayout; // 刷新布局
    private TeachingPlanManagementPresenter teachingPlanManagementPresenter; // 指引业务层对象
    private TeacherPlanSelWeekPopWindow teacherPlanSelWeekPopWindow; // 选择周次 PopWindow 用于选择周次
    private TeachingPlanManagementGradeAdapter managementGradeAdapter; // 年级分布管理Adapter
    private TeachingPlanManagementWeekClassAdapter managementWeekClassAdapter; // 周班级计划列表Adapter
    /**
     * Sent to the presenter as a string built by concatenation, so "all" goes out as "-1".
     */
    private int status; //选择班级计划状态 -1: 全部;0:未完成 ;2;待审；3：已审
    private ArrayList<TeachWeekListModel> teachWeekListModels; //周次数据，用于刷新列表 选择周次 PopWindow 数据
    /**
     * Also passed to TeacherPlanActivity as a parcelable when a class row is tapped.
     */
    private TeachWeekListModel teachWeekListModel; // 选择周次数据
    /**
     * Stays null until the first grade list arrives, so no class request is made before then.
     */
    private String gradeId; //选择年级id
    private String currentWeekName = ""; //当前周次名称
    /**
     * Taken from the chosen week and sent with every class-list request to bound the plans to that
     * week.
     */
    private String startDate, endDate; //开始时间 ，结束时间

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_plan_management);
        // The order matters: views come first, then the presenter, and only then the first
        // request, since initData silently does nothing while the presenter is null.
        initView(); //初始化View
        initApiCallBack(); //初始化接口回调
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (null != teachingPlanManagementPresenter) {
            // Starts the loading chain; the week result arrives in getWeekList, which triggers the
            // grade request, which in turn triggers the class request.
            teachingPlanManagementPresenter.getWeekList(GlobalVariable.getGlobalVariable().getTeacherId());
        }
    }

    /**
     * 初始化接口回调
     */
    private void initApiCallBack() {
        // The activity is passed in as the view, so the presenter's results come back through the
        // overridden getWeekList, getGradeList and getWeekPlanClassList.
        teachingPlanManagementPresenter = new TeachingPlanManagementPresenter(this, this);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // 返回
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);

        // 顶部 选择周次按钮
        mTvSelTime = (TextView) findViewById(R.id.tv_sel_time);
        mTvSelTime.setOnClickListener(this);
        // 年级 按钮父容器
        mRecyclerViewGradle = (RecyclerView) findViewById(R.id.recycler_view_gradle);
        //全部 点击事件
        mTvAll = (TextView) findViewById(R.id.tv_all);
        mTvAll.setOnClickListener(this);
        //未完成 点击事件
        mTvUnfinished = (TextView) findViewById(R.id.tv_unfinished);
        mTvUnfinished.setOnClickListener(this);
        // 待审
        mTvToReview = (TextView) findViewById(R.id.tv_to_review);
        mTvToReview.setOnClickListener(this);
        // 已审点击事件
        mTvHasBeenReviewed = (TextView) findViewById(R.id.tv_has_been_reviewed);
        mTvHasBeenReviewed.setOnClickListener(this);
        // 周计划布局 recyclerView 父容器
        mRecyclerViewTeachingPlanClass = (RecyclerView) findViewById(R.id.recycler_view_teaching_plan_class);

        //年级
        mRecyclerViewGradle.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewGradle.setLayoutManager(manager);
        managementGradeAdapter = new TeachingPlanManagementGradeAdapter(this);
        managementGradeAdapter.setManagementGradeListener(this);
        mRecyclerViewGradle.setAdapter(managementGradeAdapter);

        // Starts on "all": status -1 with only the "all" tab selected, matching what the first
        // class request will send.
        status = -1;
        mTvAll.setSelected(true);
        mTvUnfinished.setSelected(false);
        mTvToReview.setSelected(false);
        mTvHasBeenReviewed.setSelected(false);
        mTvSelTime.setSelected(false);

        // 班级计划
        mRecyclerViewTeachingPlanClass.setHasFixedSize(true);
        mRecyclerViewTeachingPlanClass.setLayoutManager(new LinearLayoutManager(this));
        managementWeekClassAdapter = new TeachingPlanManagementWeekClassAdapter(this);
        managementWeekClassAdapter.setManagementWeekClassListener(this);
        mRecyclerViewTeachingPlanClass.setAdapter(managementWeekClassAdapter);

        // View ： 展示无数据情况
        mReNoSourceHint = (RelativeLayout) findViewById(R.id.re_no_source_hint);
        // 刷新View
        mSmartLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        mSmartLayout.setEnableRefresh(true);
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is stopped at once rather than when data arrives, and the reload
                // restarts the full chain, so a pull picks the current week and the first grade
                // again while the status tab is kept.
                closeRefresh();
                initData();
            }
        });
    }

    /**
     * 取消刷新
     */
    private void closeRefresh() {
        // Each finish call is guarded by its own state check, so calling this when nothing is
        // refreshing or loading has no effect.
        if (null != mSmartLayout && mSmartLayout.isRefreshing()) {
            mSmartLayout.finishRefresh();
        }
        if (null != mSmartLayout && mSmartLayout.isLoading()) {
            mSmartLayout.finishLoadmore();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            case R.id.tv_all:
                // 全部点击
                status = -1;
                mTvAll.setSelected(true);
                mTvUnfinished.setSelected(false);
                mTvToReview.setSelected(false);
                mTvHasBeenReviewed.setSelected(false);
                mTvSelTime.setSelected(false);
                lintPostWeekPlanClassList();
                break;
            case R.id.tv_unfinished:
                // 未完成
                status = 0;
                mTvAll.setSelected(false);
                mTvUnfinished.setSelected(true);
                mTvToReview.setSelected(false);
                mTvHasBeenReviewed.setSelected(false);
                lintPostWeekPlanClassList();
                break;
            case R.id.tv_to_review:
                // 待审
                status = 2;
                mTvAll.setSelected(false);
                mTvUnfinished.setSelected(false);
                mTvToReview.setSelected(true);
                mTvHasBeenReviewed.setSelected(false);
                lintPostWeekPlanClassList();
                break;
            case R.id.tv_has_been_reviewed:
                // 已审
                status = 3;
                mTvAll.setSelected(false);
                mTvUnfinished.setSelected(false);
                mTvToReview.setSelected(false);
                mTvHasBeenReviewed.setSelected(true);
                lintPostWeekPlanClassList();
                break;
            case R.id.tv_sel_time:
                // 选择周次
                if (null != teachWeekListModels && teachWeekListModels.size() > 0) {
                    // Acts as a toggle: a second tap while the popup is open closes it and drops
                    // the reference, and the next tap builds a fresh popup from the same list.
                    if (null != teacherPlanSelWeekPopWindow && teacherPlanSelWeekPopWindow.isShowing()) {
                        teacherPlanSelWeekPopWindow.dismiss();
                        teacherPlanSelWeekPopWindow = null;
                    } else {
                        // PopWindow
                        teacherPlanSelWeekPopWindow = new TeacherPlanSelWeekPopWindow(this, teachWeekListModels, new TeacherPlanSelWeekAdapter.OnPlanSelWeekListener() {
                            @Override
                            public void planSelWeekCallBack(TeachWeekListModel teachWeekListModel) {
                                // Qualified with the activity because the parameter has the same
                                // name as the field.
                                TeachingPlanManagementActivity.this.teachWeekListModel = teachWeekListModel;
                                teacherPlanSelWeekPopWindow.dismiss();
                                currentWeekName = teachWeekListModel.getWeekName();
                                mTvSelTime.setText(currentWeekName);
                                startDate = teachWeekListModel.getStartDate();
                                endDate = teachWeekListModel.getEndDate();
                                // The query runs with the new start and end dates set just above,
                                // together with the current grade and status.
                                lintPostWeekPlanClassList();
                                String weekName = teachWeekListModel.getWeekName();
                                // Rewrites the isCurrent flags in the shared list so only the week
                                // with a matching non-empty name is marked; the next popup, built
                                // from this list, shows the new choice as current.
                                for (TeachWeekListModel teachWeekListModel1 : teachWeekListModels) {
                                    if (!TextUtils.isEmpty(teachWeekListModel1.getWeekName()) && teachWeekListModel1.getWeekName().equals(weekName)) {
                                        teachWeekListModel1.setIsCurrent(true);
                                    } else {
                                        teachWeekListModel1.setIsCurrent(false);
                                    }
                                }
                            }
                        });
                        teacherPlanSelWeekPopWindow.showNougatApp(view);
                    }
                }
                break;
        }
    }

    /**
     * 获取年级列表
     *
     * @param dicModels
     */
    @Override
    public void getGradeList(ArrayList<DicModel> dicModels) {
        // Nothing happens if the adapter is missing; with an empty or null list, gradeId keeps its
        // old value and no class request is sent, but the adapter still gets the list.
        if (null != managementGradeAdapter) {
            if (null != dicModels && dicModels.size() > 0) {
                // The first grade is marked selected and becomes the filter, so each fresh grade
                // list resets the choice to its first entry.
                DicModel dicModel = dicModels.get(0);
                dicModel.setSel(true);
                gradeId = dicModel.getId();
                lintPostWeekPlanClassList();
            }
            managementGradeAdapter.initMDatas(dicModels);
        }


    }

    /**
     * 获取周次列表
     *
     * @param teachWeekListModels
     */
    @Override
    public void getWeekList(ArrayList<TeachWeekListModel> teachWeekListModels) {
        // An empty or null result is ignored, so no grade or class request follows and the screen
        // stays as it was.
        if (null != teachWeekListModels && teachWeekListModels.size() > 0) {
            this.teachWeekListModels = teachWeekListModels;
            TeachWeekListModel teachWeekListModel = null;
            // Picks the first week flagged current; if none is flagged, the loop runs to the end
            // and picks the last one. For example, in [W1, W2 current, W3] it picks W2, and in
            // [W1, W2] with no flags it picks W2.
            for (TeachWeekListModel teachWeekModel : teachWeekListModels) {
                teachWeekListModel = teachWeekModel;
                currentWeekName = teachWeekModel.getWeekName();
                if (teachWeekModel.isIsCurrent()) { // 是否当前周次
                    break;
                }
            }
            lintTeachWeekListModel(teachWeekListModel);
        }
    }

    /**
     * 获取周班级计划列表
     *
     * @param weekPlanClasslistModels
     */
    @Override
    public void getWeekPlanClassList(ArrayList<WeekPlanClasslistModel> weekPlanClasslistModels) {
        if (null != managementWeekClassAdapter) {
            // When the result is empty, only the hint is shown; the adapter was already given
            // deleteMDatas before the request was sent.
            if (null != weekPlanClasslistModels && weekPlanClasslistModels.size() != 0) {
                mReNoSourceHint.setVisibility(View.GONE);
                managementWeekClassAdapter.initMDatas(weekPlanClasslistModels);
            } else {
                mReNoSourceHint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 处理选择周次
     *
     * @param teachWeekListModel
     */
    private void lintTeachWeekListModel(TeachWeekListModel teachWeekListModel) {
        // Shows the week name chosen in getWeekList and stores that week's dates before grades are
        // asked for, so the class request triggered by getGradeList uses this week.
        mTvSelTime.setText(currentWeekName);
        this.teachWeekListModel = teachWeekListModel;
        // Assumes a non-null model, which getWeekList guarantees by calling this only with a
        // non-empty list.
        startDate = teachWeekListModel.getStartDate();
        endDate = teachWeekListModel.getEndDate();
        if (null != teachingPlanManagementPresenter) {
            // 获取可视年级标签
            teachingPlanManagementPresenter.getGradeList(GlobalVariable.getGlobalVariable().getSchoolId(), GlobalVariable.getGlobalVariable().getTeacherId());
        }
    }

    /**
     * Left empty, so no loading indicator is shown for any request.
     */
    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String loadingMsg) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    /**
     * 错误监控
     *
     * @param error
     */
    @Override
    public void onError(String error) {

    }

    /**
     * 年级点击事件返回
     *
     * @param dicModel
     */
    @Override
    public void gradeItemClickBack(DicModel dicModel) {
        if (null != dicModel) {
            if (null != managementGradeAdapter) {
                // The adapter is told which id to mark as checked before the class list is fetched
                // again for that grade.
                managementGradeAdapter.lintItemCheck(dicModel.getId());
            }
            gradeId = dicModel.getId();
            lintPostWeekPlanClassList();
        }
    }

    /**
     * 处理获取周计划班级列表方法
     */
    private void lintPostWeekPlanClassList() {
        if(null != managementWeekClassAdapter){
            // Called before every request so rows from the previous filter are handed to
            // deleteMDatas before new results come back.
            managementWeekClassAdapter.deleteMDatas();
        }
        if (null != teachingPlanManagementPresenter) {
            // All four filters are sent together, e.g. grade "g1", status "2", with the chosen
            // week's start and end dates.
            teachingPlanManagementPresenter.getWeekPlanClassList(gradeId, status + "", startDate, endDate);
        }
    }

    /**
     * 周计划班级点击事件返回
     *
     * @param weekPlanClasslistModel
     */
    @Override
    public void managementWeekClassItemBack(WeekPlanClasslistModel weekPlanClasslistModel) {
        if (null != weekPlanClasslistModel) {
            String classId = weekPlanClasslistModel.getClassId();
            // This local value comes from the tapped row and hides the gradeId field, so the grade
            // sent on is the row's grade, not the selected filter.
            String gradeId = weekPlanClasslistModel.getGradeId();
            Bundle bundle = new Bundle();
            bundle.putString("CLASS_ID", classId);
            bundle.putString("GRADE_ID", gradeId);
            bundle.putParcelable("TEACH_WEEK_LIST_MODEL", teachWeekListModel);
            // STATUS is put only when the row has a non-empty class id; CLASS_ID and GRADE_ID are
            // put either way, even if empty or null.
            if (!TextUtils.isEmpty(classId)) {
                bundle.putInt("STATUS", status);
            }
            // Always 1 here, which tells TeacherPlanActivity that it was opened from this
            // management screen.
            bundle.putInt("FROM_TYPE",1);
            startActivity(new Intent(this, TeacherPlanActivity.class).putExtras(bundle));
        }
    }

}
