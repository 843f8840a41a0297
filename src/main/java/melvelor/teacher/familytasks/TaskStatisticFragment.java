/*
 * Shows completion statistics for one task: totals, a completion ring with a percentage, optional
 * averages and line charts, and a list of per-class or per-student rows. onCreate subscribes to
 * EventBus. initLazyData then builds the presenter, and initData reads the task, school, grade and
 * class ids from the arguments and requests statistics. The presenter's getHomeworkStatistics
 * callback feeds setData, which picks the class or student adapter and switches between
 * single-task and long-term layouts. Later class-switch and refresh events reload with the current
 * ids, and row taps open detail screens carrying those ids.
 */
package melvelor.teacher.familytasks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.eldevio.common.utils.StrUtils;
import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.SuperCircleView;
import melvelor.teacher.education.ui.BaseFragment;
import melvelor.teacher.familytasks.adapter.ClassListAdapter;
import melvelor.teacher.familytasks.adapter.StudentListAdapter;
import melvelor.teacher.familytasks.mvp.model.HomeworkClassStatisticsListModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkStatisticsModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkStudentStatisticsListModel;
import melvelor.teacher.familytasks.mvp.presenter.FamilyTaskPresenter;
import melvelor.teacher.familytasks.mvp.view.FamilyTaskView;
import melvelor.teacher.familytasks.utils.LineChartUtils;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;

import java.util.ArrayList;

public class TaskStatisticFragment extends BaseFragment implements ClassListAdapter.ClassNameClickListener,
        StudentListAdapter.StudentNameClickListener, View.OnClickListener {

    private TextView mTvTotalNum;
    private TextView mTvTodayCompleteNum;
    private TextView mTvTodayStatisticsAvg;
    private TextView mTvAvgUnitName;
    private SuperCircleView mScoreSuperview;
    private TextView mTvProportion;
    private RelativeLayout mReProgressLook;
    private RecyclerView mRecyclerViewClass;
    private LinearLayout llAvg;
    private TextView mTvTitleComplete;
    private TextView mTvStatisticTotalNum;
    private TextView mTvStatisticTodayCompleteNum;
    private TextView mTvStatisticAvgUnitName;
    private LinearLayout mLlStatisticAvg;
    private LinearLayout mLlTitleToday;
    private TextView mTvChartUnit;
    private LinearLayout mLlChartUnit;
    private LinearLayout mLlInfo;

    /**
     * Inflated once and reused across onCreateView calls, so the references found in initView stay
     * valid when the fragment's view is requested again.
     */
    private View view;
    private FamilyTaskPresenter familyTaskPresenter;
    private ProgressDialog mDialog;
    /**
     * Loaded from the arguments in initData. Class-switch events may later replace the school,
     * grade and class ids, and all four are forwarded to the detail screens.
     */
    private String workId;
    private ClassListAdapter adapter;
    private StudentListAdapter studentListAdapter;

    private String schoolId;
    private String gradeId;
    private String classId;

    /**
     * Only the first loading request shows the dialog; later reloads run without it, and so does
     * any load after an error.
     */
    private boolean isFirst = true;
    private TextView mTvStatisticTodayStatisticsAvg;

    /**
     * mChartPerson plots completeChartData for long-term tasks, and mChartUnit plots
     * statisticsChartData only when isStatistics is 1.
     */
    private LineChart mChartPerson;

    private LineChart mChartUnit;
    private LinearLayout mLlChartPerson;
    private LinearLayout mLlLongTermTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment is registered before super.onCreate and unregistered in onDestroy, so
        // events can arrive before initLazyData has created the presenter; getData ignores those.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.task_statistic_fragment, container, false);
            initView(view);
        }
        // A cached view may still be attached to the container from an earlier call, and Android
        // throws if a view that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    protected void lazyLoad() {

    }

    @Override
    protected void initLazyData() {
        // The presenter must exist before initData, because initData ends by calling getData,
        // which does nothing while familyTaskPresenter is null.
        initApiCallBack();
        initData();
    }

    private void initView(View view) {
        mTvTotalNum = view.findViewById(R.id.tv_total_num);
        mTvTodayCompleteNum = view.findViewById(R.id.tv_today_complete_num);
        mTvTodayStatisticsAvg = view.findViewById(R.id.tv_today_statistics_avg);
        mTvAvgUnitName = view.findViewById(R.id.tv_avg_unit_name);
        mScoreSuperview = view.findViewById(R.id.score_superview);
        mTvProportion = view.findViewById(R.id.tv_proportion);
        mReProgressLook = view.findViewById(R.id.re_progress_look);
        mRecyclerViewClass = view.findViewById(R.id.recycler_view_class);
        llAvg = view.findViewById(R.id.ll_avg);
        mTvTitleComplete = view.findViewById(R.id.tv_title_complete);
        mLlTitleToday = view.findViewById(R.id.ll_title_today);
        mTvStatisticTotalNum = view.findViewById(R.id.tv_statistic_total_num);
        mTvStatisticTodayCompleteNum = view.findViewById(R.id.tv_statistic_today_complete_num);
        mTvStatisticTodayStatisticsAvg = view.findViewById(R.id.tv_statistic_today_statistics_avg);
        mTvStatisticAvgUnitName = view.findViewById(R.id.tv_statistic_avg_unit_name);
        mLlStatisticAvg = view.findViewById(R.id.ll_statistic_avg);
        mChartPerson = view.findViewById(R.id.chart_person);
        mLlChartPerson = view.findViewById(R.id.ll_chart_person);
        mTvChartUnit = view.findViewById(R.id.tv_chart_unit);
        mChartUnit = view.findViewById(R.id.chart_unit);
        mLlChartUnit = view.findViewById(R.id.ll_chart_unit);
        mLlInfo = view.findViewById(R.id.ll_info);
        mLlLongTermTask = view.findViewById(R.id.ll_long_term_task);
        mLlStatisticAvg.setOnClickListener(this);
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewClass.setHasFixedSize(true);
        mRecyclerViewClass.setLayoutManager(layoutManager);
        // Both adapters are created up front, and setData attaches whichever fits each result, so
        // the RecyclerView can switch between them across reloads.
        adapter = new ClassListAdapter(getActivity());
        adapter.setClassNameClickListener(this);
        studentListAdapter = new StudentListAdapter(getActivity());
        studentListAdapter.setStudentNameClickListener(this);
        mRecyclerViewClass.setAdapter(adapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to empty strings.
            workId = bundle.getString("work_id", "");
            schoolId = bundle.getString("school_id", "");
            classId = bundle.getString("class_id", "");
            gradeId = bundle.getString("grade_id", "");
        }
        getData();
    }

    private void getData() {
        if (familyTaskPresenter == null) {
            return;
        }
        familyTaskPresenter.getHomeworkStatistics(workId, schoolId, gradeId, classId);
    }

    private void initApiCallBack() {
        familyTaskPresenter = new FamilyTaskPresenter(getActivity(), new FamilyTaskView() {
            @Override
            public void showLoadingProgressDialog() {
                if (isFirst) {
                    isFirst = false;
                    showProgressDialog("正在加载……");
                }
            }

            @Override
            public void showLoadingProgressDialog(String message) {

            }

            @Override
            public void hideLoadingProgressDialog() {
                closeProgressDialog();
            }

            @Override
            public void onError(String error) {
                ToastUtils.shortToastMessage(error);
                closeProgressDialog();
                isFirst = false;
            }

            @Override
            public void getHomeworkStatistics(HomeworkStatisticsModel result) {
                closeProgressDialog();
                setData(result);
            }
        });
    }

    private void setData(HomeworkStatisticsModel model) {
        if (model != null) {
            // A class list takes precedence over a student list; if both are empty, the student
            // list shows only its header row.
            if (model.getClassList() != null && model.getClassList().size() > 0) {
                // The empty model placed first occupies the header row, so the list is one longer
                // than the class list; for example, three classes give four rows.
                ArrayList<HomeworkClassStatisticsListModel> list = new ArrayList<>();
                list.add(new HomeworkClassStatisticsListModel());
                list.addAll(model.getClassList());
                if (adapter != null) {
                    // The adapter is set again because an earlier result may have left the student
                    // adapter attached.
                    mRecyclerViewClass.setAdapter(adapter);
                    adapter.setStatisticsModel(model);
                    adapter.initMDatas(list);
                }
            } else {
                ArrayList<HomeworkStudentStatisticsListModel> list = new ArrayList<>();
                list.add(new HomeworkStudentStatisticsListModel());
                if (model.getStudentList() != null) {
                    list.addAll(model.getStudentList());
                }
                if (studentListAdapter != null) {
                    mRecyclerViewClass.setAdapter(studentListAdapter);
                    studentListAdapter.setStatisticsModel(model);
                    studentListAdapter.initMDatas(list);
                }
            }
            // isSingle 1 shows only the top summary. Any other value shows the long-term section
            // with overall totals and charts, and shows the top summary only when isToday is 1.
            if (model.getIsSingle() == 1) {
                // 单次任务
                mTvTitleComplete.setText("完成情况");
                setTitleToday(model);
                mLlLongTermTask.setVisibility(View.GONE);
            } else {
                mLlLongTermTask.setVisibility(View.VISIBLE);
                mTvTitleComplete.setText("今日完成情况");
                if (model.getIsToday() == 1) {
                    mLlTitleToday.setVisibility(View.VISIBLE);
                    setTitleToday(model);
                } else {
                    mLlTitleToday.setVisibility(View.GONE);
                }
                // The long-term row shows completeNum, while the top summary uses
                // todayCompleteNum.
                mTvStatisticTotalNum.setText("" + model.getTotalNum());
                mTvStatisticTodayCompleteNum.setText("" + model.getCompleteNum());
                String avgStr = "" + model.getStatisticsAvg();
                if (!TextUtils.isEmpty(avgStr)) {
                    mTvStatisticTodayStatisticsAvg.setText(StrUtils.replaceZero(avgStr));
                }
                // The average row and the unit chart appear only when isStatistics is 1; the
                // completion chart below is drawn either way.
                if (model.getIsStatistics() == 1) {
                    mLlStatisticAvg.setVisibility(View.VISIBLE);
                    mTvStatisticAvgUnitName.setVisibility(View.VISIBLE);
                    mTvStatisticAvgUnitName.setText("平均/" + model.getUnitName());
                    mLlChartUnit.setVisibility(View.VISIBLE);
                    LineChartUtils.init(model.getStatisticsChartData(), mChartUnit);
                } else {
                    mLlStatisticAvg.setVisibility(View.GONE);
                    mTvStatisticAvgUnitName.setVisibility(View.GONE);
                    mLlChartUnit.setVisibility(View.GONE);
                }
                mTvChartUnit.setText(model.getUnitName());
                LineChartUtils.init(model.getCompleteChartData(), mChartPerson);
            }
        }
    }

    /**
     * Fills the top summary. The percentage is todayCompleteNum times 100 divided by totalNum, and
     * the ring angle is that share of 360. With 10 of 40 done, d is 25.0, the label is built from
     * 25.0 plus "%", and the ring is set to 90. When totalNum is 0 or less the division is
     * skipped, so the label and ring keep their previous values.
     */
    private void setTitleToday(HomeworkStatisticsModel model) {
        int totalNum = model.getTotalNum();
        int todayCompleteNum = model.getTodayCompleteNum();
        if (totalNum > 0) {
            double d = todayCompleteNum * 100.0 / totalNum;
            String temp = "" + StrUtils.decimalFormat(d);
            if (!TextUtils.isEmpty(temp)) {
                temp = StrUtils.replaceZero(temp);
                mTvProportion.setText(temp + "%");
            }
            mScoreSuperview.setSelect((int) (d / 100 * 360));
        }
        mTvTotalNum.setText("" + model.getTotalNum());
        if (model.getIsSingle() == 1 || model.getIsToday() == 1) {
            mTvTodayCompleteNum.setText("" + model.getTodayCompleteNum());
            if (model.getIsStatistics() == 1) {
                llAvg.setVisibility(View.VISIBLE);
                String avgStr = "" + model.getTodayStatisticsAvg();
                if (!TextUtils.isEmpty(avgStr)) {
                    mTvTodayStatisticsAvg.setText(StrUtils.replaceZero(avgStr));
                }
                mTvAvgUnitName.setText("平均/" + model.getUnitName());
            } else {
                llAvg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs only while the host activity exists and is not finishing. It returns early if a dialog
     * is already showing or the message is null, and it creates one ProgressDialog lazily and
     * reuses it.
     */
    public void showProgressDialog(String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mDialog != null && mDialog.isShowing()) {
                return;
            }
            if (message == null) {
                return;
            }
            if (mDialog == null) {
                mDialog = new ProgressDialog(getActivity());
            }
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage(message);
            mDialog.show();
        }
    }

    /**
     * Does nothing once the activity is gone or finishing; in that case onDestroy dismisses a
     * dialog that is still showing.
     */
    public void closeProgressDialog() {
        if (getActivity() == null || getActivity().isFinishing()){
            return;
        }
        if (mDialog == null) {
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted EventBusModel. A class-switch event
     * replaces all three scope ids and reloads. A refresh event reloads only when its position is
     * 0.
     */
    public void onEventMainThread(EventBusModel busModel) {
        if (busModel.getType() == E_Eventbus_Type.任务切换班级查看.ordinal()) {
            schoolId = busModel.getSchoolId();
            gradeId = busModel.getGradeId();
            classId = busModel.getClassId();
            getData();
        } else if (busModel.getType() == E_Eventbus_Type.家庭任务下拉刷新.ordinal()) {
            if (busModel.getPosition() == 0) {
                getData();
            }
        }
    }

    @Override
    public void classNameClick(HomeworkClassStatisticsListModel classModel) {
        // Opens the class detail with the tapped row's class id and name, together with this
        // fragment's grade id, school id and task id.
        Intent intent = new Intent(getActivity(), ClassTaskInfoActivity.class);
        intent.putExtra("class_name", classModel.getClassName());
        intent.putExtra("class_id", classModel.getClassId());
        intent.putExtra("grade_id", gradeId);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("work_id", workId);
        startActivity(intent);
    }

    @Override
    public void studentNameClick(HomeworkStudentStatisticsListModel studentModel, boolean isIssued) {
        // isIssued picks the screen. When true, TaskInfoActivity opens keyed only by the row's
        // sign id. Otherwise TaskStudentInfoActivity receives the student's id and name plus the
        // task and scope ids, and FLAG_ACTIVITY_SINGLE_TOP reuses that activity if it is already
        // on top instead of stacking another.
        if (isIssued) {
            Intent intent = new Intent(getActivity(), TaskInfoActivity.class);
            intent.putExtra("sign_id", studentModel.getSignId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), TaskStudentInfoActivity.class);
            intent.putExtra("student_id", studentModel.getStudentId());
            intent.putExtra("student_name", studentModel.getStudentName());
            intent.putExtra("grade_id", gradeId);
            intent.putExtra("school_id", schoolId);
            intent.putExtra("class_id", classId);
            intent.putExtra("work_id", workId);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
