/*
 * Shows one student's record for a family task: a header with the days kept up, a month calendar
 * marking signed dates, a line chart, and a paged list of sign entries. Requests go through
 * FamilyTaskPresenter, and results come back through an anonymous FamilyTaskView that fills the
 * views. Paging uses the add date of the last loaded entry as its cursor, and the isOver flag is
 * shared between the list callback and onLoadmore. A like result goes through myHandler to the
 * adapter, and voice clips play through one reused ItemVoicePlay.
 */
package melvelor.teacher.familytasks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.medialibrary.ItemVoicePlay;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarIntervalViewAdapter;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.OpenFileUtils;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.familytasks.adapter.TaskDynamicListAdapter;
import melvelor.teacher.familytasks.dateUtils.CustomFamilyDayView;
import melvelor.teacher.familytasks.mvp.model.FileModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkSignModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkStudentStatisticsInfoModel;
import melvelor.teacher.familytasks.mvp.presenter.FamilyTaskPresenter;
import melvelor.teacher.familytasks.mvp.view.FamilyTaskView;
import melvelor.teacher.familytasks.utils.LineChartUtils;
import melvelor.teacher.home.model.E_Dynamic_Type;
import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.more.YearBookWebActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 家庭小任务 - 个人视图
 */
public class TaskStudentInfoActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener,
        View.OnClickListener, TaskDynamicListAdapter.OnItemClickListener, ItemVoicePlay.onItemVoicePlayListener {

    /**
     * Intent extra keys read in initData; a missing key becomes an empty string rather than null.
     */
    public final static String WORK_ID = "work_id";
    public final static String STUDENT_ID = "student_id";
    public final static String STUDENT_NAME = "student_name";
    public final static String SCHOOL_ID = "school_id";
    public final static String GRADE_ID = "grade_id";
    public final static String CLASS_ID = "class_id";

    /**
     * Read from GlobalVariable in initData and sent with every sign list request.
     */
    private String teacherId;

    private String workId;
    private String studentId;
    private String schoolId;
    private String classId;
    private String gradeId;
    private String studentName;

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;
    private View mViewLine;
    private TextView mTvYearMonth;
    private TextView mTvInsistDays;
    private MonthPager mMonthPager;
    private TextView mTvStatisticAvgUnitName;
    private LinearLayout mLlStatisticAvg;
    private TextView mTvChartUnit;
    private LineChart mChartUnit;
    private LinearLayout mLlChartUnit;
    private RecyclerView mRecyclerViewClass;
    private SmartRefreshLayout mSmartRefresh;
    private LinearLayout llDate;

    private CalendarIntervalViewAdapter mCalendarViewAdapter;

    private FamilyTaskPresenter familyTaskPresenter;

    private TaskDynamicListAdapter adapter;

    /**
     * Carries like results from postAddGood to the adapter through handleMessage.
     */
    private myHandler mHandler;

    /**
     * Accumulated sign entries; the last element's add date is the cursor for the next page, and
     * the adapter is handed this same list.
     */
    private ArrayList<HomeworkSignModel> mSignModels;

    /**
     * Written by the getHomeworkSignList callback and read by onLoadmore; while true, load-more
     * only shows a toast and closes the footer.
     */
    private boolean isOver;

    /**
     * 每次加载最大数量
     */
    private final int ONCE_LOAD = 20;

    /**
     * 日历控件数据集
     */
    private ArrayList<Calendar> currentCalendars = new ArrayList<Calendar>();

    /**
     * Only the first showLoadingProgressDialog call opens a dialog; later loads, such as
     * pull-to-refresh, rely on the refresh header instead.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_student_info);
        // Order matters: initApiCallBack must create familyTaskPresenter before initData, because
        // initData ends in getData, which calls the presenter.
        initView();
        initApiCallBack();
        initData();
    }

    private void initView() {
        // Header views use ids from com.ejhttpupload.R, and onClick compares against that same
        // back-button id.
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvEdit = findViewById(com.ejhttpupload.R.id.tv_edit);
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mViewLine = findViewById(R.id.view_line);
        mTvYearMonth = findViewById(R.id.tv_year_month);
        mTvInsistDays = findViewById(R.id.tv_insist_days);
        mMonthPager = findViewById(R.id.calendar_view);
        mTvStatisticAvgUnitName = findViewById(R.id.tv_statistic_avg_unit_name);
        mLlStatisticAvg = findViewById(R.id.ll_statistic_avg);
        mTvChartUnit = findViewById(R.id.tv_chart_unit);
        mChartUnit = findViewById(R.id.chart_unit);
        mLlChartUnit = findViewById(R.id.ll_chart_unit);
        mRecyclerViewClass = findViewById(R.id.recycler_view_class);
        mSmartRefresh = findViewById(R.id.smart_refresh);
        llDate = findViewById(R.id.ll_date);

        mReReturn.setOnClickListener(this);
    }

    private void initData() {
        mHandler = new myHandler(this);
        mSignModels = new ArrayList<>();

        mSmartRefresh.setOnRefreshListener(this);
        mSmartRefresh.setOnLoadmoreListener(this);

        mRecyclerViewClass.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewClass.setLayoutManager(linearLayoutManager);
        adapter = new TaskDynamicListAdapter(this);
        mRecyclerViewClass.setAdapter(adapter);
        teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        Bundle bundle = getIntent().getExtras();
        // Without extras, every id stays null and the title is left unset, but getData still runs.
        if (bundle != null) {
            workId = bundle.getString(WORK_ID, "");
            studentId = bundle.getString(STUDENT_ID, "");
            schoolId = bundle.getString(SCHOOL_ID, "");
            classId = bundle.getString(CLASS_ID, "");
            gradeId = bundle.getString(GRADE_ID, "");
            studentName = bundle.getString(STUDENT_NAME, "");

            mTvTitle.setText(studentName);
        }
        getData();
    }

    /**
     * Sends two independent requests, statistics and the first list page; pull-to-refresh reuses
     * this to reload both.
     */
    private void getData() {
        familyTaskPresenter.getStudentStatisticsInfo(workId, studentId);

        getSignList(false);
    }

    /**
     * A first page uses the current time as its cursor, so it starts at the newest entries;
     * load-more uses the add date of the last loaded entry. If nothing is loaded yet, load-more
     * only closes the footer.
     */
    private void getSignList(boolean isMore) {
        if (isMore) {
            if (mSignModels != null && mSignModels.size() > 0) {
                String addTime = mSignModels.get(mSignModels.size() - 1)
                        .getAddDate();
                familyTaskPresenter.getHomeworkSignList(workId, teacherId, schoolId,
                        gradeId, classId, "", addTime, ONCE_LOAD, true);
            } else {
                closeRefresh();
            }
        } else {
            // The cursor is formatted as yyyy-MM-dd HH:mm:ss, the same kind of value getAddDate
            // supplies for later pages.
            String addTime = DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss");
            familyTaskPresenter.getHomeworkSignList(workId, teacherId, schoolId,
                    gradeId, classId, "", addTime, ONCE_LOAD, false);
        }
    }

    private void initApiCallBack() {
        familyTaskPresenter = new FamilyTaskPresenter(this, new FamilyTaskView() {
            @Override
            public void showLoadingProgressDialog() {
                if (isFirst) {
                    isFirst = false;
                    showProgressDialog("正在加载……");
                }
            }

            @Override
            public void hideLoadingProgressDialog() {
                // Closes both the dialog and any active refresh header or load-more footer.
                closeProgressDialog();
                closeRefresh();
            }

            @Override
            public void onError(String e) {
                closeProgressDialog();
                closeRefresh();
                ToastUtils.shortToastMessage(e);
            }

            @Override
            public void getStudentStatisticsInfo(HomeworkStudentStatisticsInfoModel homeworkStudentStatisticsInfoModel) {
                // A null model leaves the previous header, calendar and chart untouched.
                if (homeworkStudentStatisticsInfoModel == null) {
                    return;
                }
                if (TextUtils.isEmpty(homeworkStudentStatisticsInfoModel.getUnitName())) {
                    mTvChartUnit.setVisibility(View.GONE);
                } else {
                    mTvChartUnit.setVisibility(View.VISIBLE);
                    mTvChartUnit.setText(homeworkStudentStatisticsInfoModel.getUnitName());
                }

                mTvInsistDays.setText("已坚持" + homeworkStudentStatisticsInfoModel.getInsistDays() + "天");

                // The first date-list entry is taken as the calendar start and the last as its
                // end, so the list's order sets the span. The calendar is rebuilt on every
                // statistics result, including each refresh.
                if (homeworkStudentStatisticsInfoModel.getDateList() != null && homeworkStudentStatisticsInfoModel.getDateList().size() > 0) {
                    llDate.setVisibility(View.VISIBLE);

                    int dateCount = homeworkStudentStatisticsInfoModel.getDateList().size();
                    initCalendarView(homeworkStudentStatisticsInfoModel.getDateList().get(0), homeworkStudentStatisticsInfoModel.getDateList().get(dateCount - 1));
                    initDateStatus(homeworkStudentStatisticsInfoModel.getDateList(), homeworkStudentStatisticsInfoModel.getSignList());
                } else {
                    llDate.setVisibility(View.GONE);
                }

                // The chart block is hidden when there is no chart data, so a stale chart is not
                // left visible after a refresh.
                if (homeworkStudentStatisticsInfoModel.getChartData() != null && homeworkStudentStatisticsInfoModel.getChartData().size() > 0) {
                    mLlChartUnit.setVisibility(View.VISIBLE);
                    LineChartUtils.init(homeworkStudentStatisticsInfoModel.getChartData(), mChartUnit);
                } else {
                    mLlChartUnit.setVisibility(View.GONE);
                }
            }

            @Override
            public void getHomeworkSignList(ArrayList<HomeworkSignModel> homeworkSignModel, boolean more) {
                closeRefresh();
                closeProgressDialog();

                // On load-more, the new page is appended, and addDataModel receives the whole
                // accumulated list rather than only the new page.
                if (more) {
                    if (null != homeworkSignModel && homeworkSignModel.size() > 0) {
                        mSignModels.addAll(homeworkSignModel);
                        adapter.addDataModel(mSignModels);
                    }
                } else {
                    // A first page that is null or empty keeps the old entries in mSignModels and
                    // on screen.
                    if (null != homeworkSignModel && homeworkSignModel.size() > 0) {
                        mSignModels.clear();
                        mSignModels.addAll(homeworkSignModel);
                        adapter.initMDatas(mSignModels);
                    }
                }

                // A null result leaves isOver as it was. Fewer than ONCE_LOAD items marks the end:
                // with a page size of 20, 13 items means nothing older is left, while exactly 20
                // means more may follow. An empty load-more also marks the end.
                if (null != homeworkSignModel) {
                    if (homeworkSignModel.size() > 0) {
                        // 如果服务器返回的结果集没有达到设备分页大小，那就表明数据已经到底了
                        if (homeworkSignModel.size() < ONCE_LOAD) {
                            isOver = true;
                        } else {
                            isOver = false;
                        }
                    } else {
                        // An empty first page sets isOver to false. With mSignModels also empty,
                        // the next load-more reaches getSignList(true) and only closes the footer.
                        isOver = more;
                    }
                }
            }

            @Override
            public void postAddGood(boolean result, String goodId) {
                // A failed like is ignored. A successful one is posted with arg1 0 and the goodId
                // as obj, so handleMessage updates the adapter on the main looper.
                if (result) {
                    Message message = new Message();
                    message.arg1 = 0;
                    message.obj = goodId;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void showLoadingProgressDialog(String msg) {

            }
        });

    }

    private void initCalendarView(String startDate, String endDate) {
        // The page count given to the adapter is the getMonthSub value plus one; a value of 2
        // gives 3 month pages.
        int getMonthNum = DateUtils.getMonthSub(startDate, endDate) + 1;
        CalendarDate mCalendarDate = null;
        // The start date is reformatted as yyyy-M-d and split on '-' into year, month and day.
        // With fewer than three parts, mCalendarDate stays null, the title is not set, and the
        // adapter gets a null seed date. A non-numeric part makes parseInt throw
        // NumberFormatException.
        String conversionTime = DateUtils.getConversionTime(startDate, "yyyy-M-d");

        if (!TextUtils.isEmpty(conversionTime)) {
            String[] mConversionTime = conversionTime.split("-");
            if (mConversionTime.length > 2) {
                int year = Integer.parseInt(mConversionTime[0]);
                int month = Integer.parseInt(mConversionTime[1]);
                int day = Integer.parseInt(mConversionTime[2]);
                mCalendarDate = new CalendarDate(year, month, day);
            }

            if (mCalendarDate != null) {
                mTvYearMonth.setText(mCalendarDate.getYear() + "年" + mCalendarDate.getMonth() + "月");
            }
        }

        // The calendar height is 220dp converted to pixels for the current screen density.
        mMonthPager.setViewheight(DisplayUtils.dp2px(this, 220f));

        CustomFamilyDayView customFamilyDayView = new CustomFamilyDayView(this, R.layout.custom_family_day);
        mCalendarViewAdapter = new CalendarIntervalViewAdapter(this, null, CalendarAttr.CalendayType.MONTH, customFamilyDayView, mCalendarDate, getMonthNum);
        initMonthPager();
    }

    /**
     * 初始化monthpager
     */
    private void initMonthPager() {
        //设置对应的适配器
        mMonthPager.setAdapter(mCalendarViewAdapter);
        mMonthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Alpha is sqrt(1 - |position|): the centred page is fully opaque, a page half off
                // screen is about 0.71, and a page fully off screen is 0.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });

        mMonthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions map onto the adapter's pages by modulo; position 5 with 3 pages
                // reads page 2, and its seed date sets the year-month title.
                currentCalendars = mCalendarViewAdapter.getPagers();
                if (currentCalendars.get(position % currentCalendars.size()) instanceof Calendar) {

                    CalendarDate date = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
                    mTvYearMonth.setText(date.getYear() + "年" + date.getMonth() + "月");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * signList is turned into a map used as a set for lookups, so duplicate sign dates are
     * harmless. Each listed date is then marked "1" if signed and "0" otherwise.
     */
    private void initDateStatus(ArrayList<String> dateList, ArrayList<String> signList) {
        HashMap<String, String> signMap = new HashMap<>();
        HashMap<String, String> heartRateMarkData = new HashMap<>();
        HashMap<String, Float> progressData = new HashMap<>();

        if (signList != null) {
            for (int i = 0; i < signList.size(); i++) {
                String date = signList.get(i);
                signMap.put(date, date);
            }
        }

        for (int i = 0, size = dateList.size(); i < size; i++) {
            String date = dateList.get(i);

            if (signMap.containsKey(date)) {
                // Keys are rewritten from yyyy-MM-dd to yyyy-M-d, dropping zero padding, so month
                // 03 day 05 becomes 3 and 5 in the key; this is the same form used to build the
                // calendar seed date.
                String key = DateUtil.dateToString(DateUtil.stringtoDate(date, "yyyy-MM-dd"), "yyyy-M-d");
                heartRateMarkData.put(key, "1");
            } else {
                String key = DateUtil.dateToString(DateUtil.stringtoDate(date, "yyyy-MM-dd"), "yyyy-M-d");
                heartRateMarkData.put(key, "0");
            }
            String key = DateUtil.dateToString(DateUtil.stringtoDate(date, "yyyy-MM-dd"), "yyyy-M-d");
            // Every listed date gets progress 100, whether or not it was signed.
            progressData.put(key, 100F);
        }

        mCalendarViewAdapter.setMarkDataChange(heartRateMarkData);
        mCalendarViewAdapter.setMarkProgressChange(progressData);
    }

    /**
     * Builds a yyyy-MM-dd string, padding month and day below 10 with a zero; month 4, day 7 with
     * isOneDay true gives year-04-07. When isOneDay is false, the day becomes the last day of the
     * month, or today's day if the month is the current one and the given day is not its last. Any
     * exception returns null.
     */
    private String initDateStr(int year, int month, int day, boolean isOneDay) {
        try {
            String str = null;
            if (!isOneDay) {// 如果不是一天就是一月
                int daysOfMonth = DateUtil.getDaysOfMonth(year, month);

                int toMonth = DateUtil.getToMonth();
                int toYear = DateUtil.getToYear();
                if (year == toYear && month == toMonth
                        && day != daysOfMonth) {
                    // 当前年月只显示到今天
                    day = Integer.parseInt(DateUtil.getToday());
                } else {
                    day = daysOfMonth;
                }
            }

            String sMonth = null;
            if (month < 10) {
                sMonth = "0" + month;
            } else {
                sMonth = "" + month;
            }
            String sday = null;
            if (day < 10) {
                sday = "0" + day;
            } else {
                sday = "" + day;
            }
            if (sMonth != null && sday != null) {
                str = year + "-" + sMonth + "-" + sday;
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Once isOver is set, further pulls only show the "all loaded" toast and close the footer
        // without sending a request.
        if (isOver) {
            ToastUtils.shortToastMessage("数据加载完");
            closeRefresh();
        } else {
            getSignList(true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads statistics and the first page; isFirst is already false, so no dialog appears.
        getData();
    }

    /**
     * Finishes whichever of refresh or load-more is active. It is called from several callbacks,
     * so it tolerates neither being active.
     */
    private void closeRefresh() {
        if (mSmartRefresh != null) {
            if (mSmartRefresh.isRefreshing()) {
                mSmartRefresh.finishRefresh();
            }

            if (mSmartRefresh.isLoading()) {
                mSmartRefresh.finishLoadmore();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.ejhttpupload.R.id.re_return) {
            finish();
        }
    }

    /**
     * Holds the activity weakly, so a pending message does not keep a finished activity alive.
     * Only arg1 0, a successful like with the goodId in obj, is handled.
     */
    private class myHandler extends Handler {
        WeakReference<Activity> weakFragment;

        myHandler(Activity activity) {
            weakFragment = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TaskStudentInfoActivity fragment = (TaskStudentInfoActivity) weakFragment.get();
            if (fragment != null) {
                if (msg.arg1 == 0) {
                    if (null != adapter) {
                        String goodId = (String) msg.obj;
                        adapter.changeAddGoodModel(goodId);
                    }
                }
            }
        }
    }

    @Override
    public void addGoodClick(HomeworkSignModel model) {
        if (model == null || familyTaskPresenter == null) {
            return;
        }
        AddGoodModel addGoodModel = new AddGoodModel();
        addGoodModel.setObjectId(model.getId());
        addGoodModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        addGoodModel.setObjectSenderId(model.getStudentId());
        // The ordinal depends on the enum's declaration order, so reordering E_Dynamic_Type
        // changes the value sent.
        addGoodModel.setDynamicType(E_Dynamic_Type.家庭小任务.ordinal());
        familyTaskPresenter.postAddGood(addGoodModel);
    }

    @Override
    public void itemFileClick(FileModel fileModel) {
        if (fileModel == null) {
            return;
        }

        // File type 2 opens the file path as a web page, passing the file name as the student-name
        // extra. Any other type is downloaded and opened through OpenFileUtils, but nothing
        // happens when the path is empty.
        if (fileModel.getFileType() == 2) {// 打开web
            String url = fileModel.getFilePath();
            String studentName = fileModel.getFileName();
            startActivity(new Intent(this, YearBookWebActivity.class)
                    .putExtra(YearBookWebActivity.YEAR_BOOK_HTML_URL, url)
                    .putExtra(YearBookWebActivity.YEAR_BOOK_STUDENT_NAME, studentName)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {// 文件预览
            String url = fileModel.getFilePath();
            // The size is sent as its string form.
            String size = fileModel.getFileSize() + "";
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String fileName = fileModel.getFileName();
            OpenFileUtils.downloadAccessoryFile(this, url, fileName,
                    size, OpenFileUtils.getOutputFileName(fileName));
        }
    }

    private ItemVoicePlay itemVoicePlay;

    private String superItemId;

    @Override
    public void voiceItemPlayCallBack(String superItemId, FileModel mVoiceModel) {
        if (mVoiceModel == null) {
            return;
        }
        this.superItemId = superItemId;
        if (itemVoicePlay == null) {
            itemVoicePlay = new ItemVoicePlay();
            itemVoicePlay.setItemVoicePlayListener(this);
            itemVoicePlay.setSourceId(mVoiceModel.getId());
            itemVoicePlay.setSourceUrl(mVoiceModel.getFilePath());
            itemVoicePlay.setVoicePlay(mVoiceModel.isVoicePlay());
        } else {
            itemVoicePlay.setSourceId(mVoiceModel.getId());
            itemVoicePlay.setSourceUrl(mVoiceModel.getFilePath());
            itemVoicePlay.setVoicePlay(mVoiceModel.isVoicePlay());
        }
        itemVoicePlay.voicePlay();
    }

    @Override
    public void clearAllVoicePlay() {
        if (adapter != null) {
            adapter.clearAllVoicePlay();
        }
    }

    @Override
    public void startVoicePlay(String sourceId) {
        if (adapter != null) {
            adapter.startVoicePlay(superItemId, sourceId);
        }
    }

    @Override
    public void stopVoicePlay(String sourceId) {
        if (adapter != null) {
            adapter.stopVoicePlay(superItemId, sourceId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (itemVoicePlay != null) {
            itemVoicePlay.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (itemVoicePlay != null) {
            itemVoicePlay.stop();
            itemVoicePlay = null;
        }
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }
}
