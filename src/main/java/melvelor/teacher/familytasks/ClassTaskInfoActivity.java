/*
 * Shows the statistics of one homework task for one class: a completion ring, counts and averages,
 * two line charts and a list of students. The task, school, grade and class ids and the class name
 * come from intent extras. onCreate looks up the views, creates the presenter with its callbacks,
 * and only then reads the extras and requests data, because getData needs the presenter. The
 * presenter's getHomeworkStatistics callback passes the result to setData, which shows a
 * single-task layout when isSingle is 1 and a long-term layout otherwise, and refills the student
 * list. Pull to refresh repeats the same request, and tapping a student row opens either a sign-in
 * detail or a student detail page, passing the same ids on.
 */
package melvelor.teacher.familytasks;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.StrUtils;
import com.eldevio.common.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.SuperCircleView;
import melvelor.teacher.familytasks.adapter.StudentListAdapter;
import melvelor.teacher.familytasks.mvp.model.HomeworkStatisticsModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkStudentStatisticsListModel;
import melvelor.teacher.familytasks.mvp.presenter.FamilyTaskPresenter;
import melvelor.teacher.familytasks.mvp.view.FamilyTaskView;
import melvelor.teacher.familytasks.utils.LineChartUtils;

import java.util.ArrayList;

/**
 * Describe:教师进去班级任务详情页面
 */
public class ClassTaskInfoActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, StudentListAdapter.StudentNameClickListener {
    /**
     * Keys for the extras read in initData; studentNameClick passes the ids on under literal keys
     * with the same text.
     */
    public static final String WORK_ID = "work_id";
    public static final String SCHOOL_ID = "school_id";
    public static final String GRADE_ID = "grade_id";
    public static final String CLASS_ID = "class_id";
    public static final String CLASS_NAME = "class_name";
    private RecyclerView mRecyclerViewClass;
    private TextView mTvTitleComplete;
    private TextView mTvTotalNum;
    private TextView mTvTodayCompleteNum;
    private TextView mTvAvgUnitName;
    private SuperCircleView mScoreSuperview;
    private TextView mTvProportion;
    private RelativeLayout mReProgressLook;
    private LinearLayout mLlAvg;
    private TextView mTvStatisticTotalNum;
    private TextView mTvStatisticTodayCompleteNum;
    private TextView mTvStatisticAvgUnitName;
    private LinearLayout mLlStatisticAvg;
    private TextView mTvChartUnit;
    private LineChart mChartUnit;
    private LineChart mChartPerson;
    private LinearLayout mLlInfo;
    private LinearLayout mLlChartUnit;
    private LinearLayout mLlChartPerson;
    private LinearLayout mLlTitleToday;
    private TextView mTvTodayStatisticsAvg;
    private TextView mTvStatisticTodayStatisticsAvg;
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;
    /**
     * Limits the blocking progress dialog to the first load; later requests come from pull to
     * refresh and rely on its header.
     */
    private boolean isFirst = true;//是否第一次进来
    private FamilyTaskPresenter familyTaskPresenter;
    private String gradeId;
    private String workId;
    private String schoolId;
    private String classId;
    private LinearLayout mLlLongTermTask;
    private String className;
    private SmartRefreshLayout mSmartRefresh;

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_task_info);
        initView();
        // Must run before initData, which calls getData and so uses familyTaskPresenter; in the
        // reverse order the presenter would still be null there.
        initApiCallBack();
        initData();
    }

    private void initView() {
        // The title bar views are found with ids from com.ejhttpupload.R rather than this module's
        // R.
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvEdit = findViewById(com.ejhttpupload.R.id.tv_edit);
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mTvTitleComplete = findViewById(R.id.tv_title_complete);
        mTvTotalNum = findViewById(R.id.tv_total_num);
        mTvTodayCompleteNum = findViewById(R.id.tv_today_complete_num);
        mTvTodayStatisticsAvg = findViewById(R.id.tv_today_statistics_avg);
        mTvAvgUnitName = findViewById(R.id.tv_avg_unit_name);
        mLlAvg = findViewById(R.id.ll_avg);
        mScoreSuperview = findViewById(R.id.score_superview);
        mTvProportion = findViewById(R.id.tv_proportion);
        mReProgressLook = findViewById(R.id.re_progress_look);
        mLlTitleToday = findViewById(R.id.ll_title_today);
        mTvStatisticTotalNum = findViewById(R.id.tv_statistic_total_num);
        mTvStatisticTodayCompleteNum = findViewById(R.id.tv_statistic_today_complete_num);
        mTvStatisticTodayStatisticsAvg = findViewById(R.id.tv_statistic_today_statistics_avg);
        mTvStatisticAvgUnitName = findViewById(R.id.tv_statistic_avg_unit_name);
        mLlStatisticAvg = findViewById(R.id.ll_statistic_avg);
        mChartPerson = findViewById(R.id.chart_person);
        mLlChartPerson = findViewById(R.id.ll_chart_person);
        mTvChartUnit = findViewById(R.id.tv_chart_unit);
        mChartUnit = findViewById(R.id.chart_unit);
        mLlChartUnit = findViewById(R.id.ll_chart_unit);
        mLlInfo = findViewById(R.id.ll_info);
        mLlLongTermTask = findViewById(R.id.ll_long_term_task);
        mRecyclerViewClass = findViewById(R.id.recycler_view_class);
        mSmartRefresh = findViewById(R.id.smart_refresh);
        //支持下拉刷新
        mSmartRefresh.setEnableRefresh(true);
        //加载更多
        mSmartRefresh.setEnableLoadmore(false);
        //监听器的使用
        mSmartRefresh.setOnRefreshListener(this);

    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewClass.setHasFixedSize(true);
        mRecyclerViewClass.setLayoutManager(linearLayoutManager);
        // Created before getData runs, so setData can fill it when the reply comes back.
        studentListAdapter = new StudentListAdapter(this);
        mRecyclerViewClass.setAdapter(studentListAdapter);
        studentListAdapter.setStudentNameClickListener(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras the ids stay null and the title keeps its layout text, and the request is
        // still sent.
        if (bundle != null) {
            // Each missing extra defaults to an empty string rather than null.
            workId = bundle.getString(WORK_ID, "");
            schoolId = bundle.getString(SCHOOL_ID, "");
            classId = bundle.getString(CLASS_ID, "");
            gradeId = bundle.getString(GRADE_ID, "");
            className = bundle.getString(CLASS_NAME, "");
            mTvTitle.setText(className);
        }
        getData();
    }

    /**
     * 获取接口数据
     */
    private void getData() {
        // The same four ids are sent on the first load and on every pull refresh.
        familyTaskPresenter.getHomeworkStatistics(workId, schoolId, gradeId, classId);

    }

    private void initApiCallBack() {
        familyTaskPresenter = new FamilyTaskPresenter(this, new FamilyTaskView() {

            @Override
            public void showLoadingProgressDialog(String title) {

            }

            @Override
            public void showLoadingProgressDialog() {
                // Only the first request shows the dialog; isFirst is cleared here, so a refresh
                // never shows it again.
                if (isFirst) {
                    isFirst = false;//第一次进来
                    showProgressDialog("正在加载……");
                }


            }

            @Override
            public void hideLoadingProgressDialog() {
                closeProgressDialog();
            }

            @Override
            public void onError(String error) {
                // An error ends both the dialog and the refresh header, and clears isFirst so no
                // later request shows the dialog.
                ToastUtils.shortToastMessage(error);
                closeProgressDialog();
                closeRefresh();
                isFirst = false;

            }

            @Override
            public void getHomeworkStatistics(HomeworkStatisticsModel homeworkStatisticsModel) {
                // Both progress indicators are closed before the screen is filled, whichever one
                // this request used.
                closeProgressDialog();
                closeRefresh();
                setData(homeworkStatisticsModel);
            }
        });

    }

    private StudentListAdapter studentListAdapter;

    private void setData(HomeworkStatisticsModel homeworkStatisticsModel) {
        // A null model leaves every view as it was.
        if (homeworkStatisticsModel != null) {
            /*
             *学生列表
             */
            // An empty model is placed at index 0 ahead of the students, so student rows start
            // at index 1. A null or empty student list leaves only that first row.
            ArrayList<HomeworkStudentStatisticsListModel> mTempList = new ArrayList<>();
            mTempList.add(new HomeworkStudentStatisticsListModel());
            if (homeworkStatisticsModel.getStudentList() != null) {
                mTempList.addAll(homeworkStatisticsModel.getStudentList());
            }
            if (studentListAdapter != null) {
                mRecyclerViewClass.setAdapter(studentListAdapter);
                // The whole model is handed to the adapter before the rows, so it is already in
                // place when initMDatas supplies them.
                studentListAdapter.setStatisticsModel(homeworkStatisticsModel);
                studentListAdapter.initMDatas(mTempList);
            }
            //1：单一任务 2:长期任务
            if (homeworkStatisticsModel.getIsSingle() == 1) {
                mTvTitleComplete.setText("完成情况");
                // Single tasks show only the today summary block; the long-term block is hidden.
                setTitleToday(homeworkStatisticsModel);
                //隐藏长期任务
                mLlLongTermTask.setVisibility(View.GONE);
            } else {
                //显示长期任务
                mLlLongTermTask.setVisibility(View.VISIBLE);
                //今日完成情况
                mTvTitleComplete.setText("今日完成情况");
                //1:今日统计 0:非今日统计
                if (homeworkStatisticsModel.getIsToday() == 1) {
                    // In the long-term layout the today block appears only when isToday is 1.
                    mLlTitleToday.setVisibility(View.VISIBLE);
                    setTitleToday(homeworkStatisticsModel);
                } else {
                    mLlTitleToday.setVisibility(View.GONE);
                }
                // The long-term summary uses getCompleteNum, while the today block uses
                // getTodayCompleteNum.
                mTvStatisticTotalNum.setText(homeworkStatisticsModel.getTotalNum() + "");
                mTvStatisticTodayCompleteNum.setText(homeworkStatisticsModel.getCompleteNum() + "");
                //判断如果字符串中的最后一个字符为“0”，则去掉末尾的“0”:如9.90会变为9.9
                String string = homeworkStatisticsModel.getStatisticsAvg() + "";
                if (!TextUtils.isEmpty(string)) {
                    string = StrUtils.replaceZero(string);
                    mTvStatisticTodayStatisticsAvg.setText(string);
                }
                //1:需要统计 0:不需要统计
                if (homeworkStatisticsModel.getIsStatistics() == 1) {
                    //显示
                    mLlStatisticAvg.setVisibility(View.VISIBLE);
                    mTvStatisticAvgUnitName.setVisibility(View.VISIBLE);
                    // The label is a fixed prefix followed by the unit name.
                    mTvStatisticAvgUnitName.setText("平均/" + homeworkStatisticsModel.getUnitName());
                    //班级
                    mLlChartUnit.setVisibility(View.VISIBLE);
                    // The class chart is drawn only when statistics are needed; the completion
                    // chart below is drawn in every long-term case.
                    LineChartUtils.init(homeworkStatisticsModel.getStatisticsChartData(), mChartUnit);
                } else {
                    mLlStatisticAvg.setVisibility(View.GONE);
                    mTvStatisticAvgUnitName.setVisibility(View.GONE);
                    mLlChartUnit.setVisibility(View.GONE);
                }
                //单位
                mTvChartUnit.setText(homeworkStatisticsModel.getUnitName());
                LineChartUtils.init(homeworkStatisticsModel.getCompleteChartData(), mChartPerson);
            }
        }
    }

    private void setTitleToday(HomeworkStatisticsModel homeworkStatisticsModel) {
        int totalNum = homeworkStatisticsModel.getTotalNum();
        int todayCompleteNum = homeworkStatisticsModel.getTodayCompleteNum();
        // With totalNum 0 the division is skipped, so the percentage text and ring keep whatever
        // they showed before.
        if (totalNum > 0) {
            // The division is done in int arithmetic before the float conversion, so the
            // percentage is truncated: 7 of 30 gives 700 / 30 = 23, shown as 23%, and the ring
            // selection becomes 23 / 100 * 360 = 82.8, cast to 82 of 360.
            float proportion = todayCompleteNum * 100 / totalNum;
            mTvProportion.setText((int) proportion + "%");
            mScoreSuperview.setSelect((int) (proportion / 100f * 360));
        }
        mTvTotalNum.setText(homeworkStatisticsModel.getTotalNum() + "");
        // Both callers reach this method only when isSingle or isToday is 1, so this block runs on
        // every path shown.
        if (homeworkStatisticsModel.getIsSingle() == 1 || homeworkStatisticsModel.getIsToday() == 1) {
            //今日
            mTvTodayCompleteNum.setText(homeworkStatisticsModel.getTodayCompleteNum() + "");
            //需要统计
            //1:需要统计 0:不需要统计
            if (homeworkStatisticsModel.getIsStatistics() == 1) {
                mLlAvg.setVisibility(View.VISIBLE);

                //判断如果字符串中的最后一个字符为“0”，则去掉末尾的“0”:如9.90会变为9.9
                String string = homeworkStatisticsModel.getTodayStatisticsAvg() + "";
                if (!TextUtils.isEmpty(string)) {
                    //去掉末尾为“0”
                    string = StrUtils.replaceZero(string);
                    mTvTodayStatisticsAvg.setText(string);
                }
                mTvAvgUnitName.setText("平均/" + homeworkStatisticsModel.getUnitName());
            } else {
                mLlAvg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the title bar's return area is handled here, and it closes the page.
        if (id == com.ejhttpupload.R.id.re_return) {
            finish();
        }
    }

    /**
     * Called by the refresh layout; its header stays open until closeRefresh runs from the success
     * or error callback.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //加载网络数据
        getData();
    }

    private void closeRefresh() {
        //下拉刷新结束
        if (mSmartRefresh != null) {
            mSmartRefresh.finishRefresh();
        }
    }

    @Override
    public void studentNameClick(HomeworkStudentStatisticsListModel model, boolean isSignTask) {
        // The flag comes from the adapter; a sign-in row passes only its sign id, while a student
        // row passes the student plus every id this page received.
        if (isSignTask) {
            //打卡人
            Intent intent = new Intent(this, TaskInfoActivity.class);
            intent.putExtra("sign_id", model.getSignId());
            startActivity(intent);
        } else {
            //学生
            Intent intent = new Intent(this, TaskStudentInfoActivity.class);
            intent.putExtra("student_id", model.getStudentId());
            intent.putExtra("student_name", model.getStudentName());
            intent.putExtra("grade_id", gradeId);
            intent.putExtra("school_id", schoolId);
            intent.putExtra("class_id", classId);
            intent.putExtra("work_id", workId);
            // SINGLE_TOP reuses the detail page if it is already on top of the stack instead of
            // stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }
}
