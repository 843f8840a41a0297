/*
 * Shows a class's attendance statistics for a date range, starting with the first of the current
 * month through today. The range lives in two forms: year, month and day ints with 1-based months,
 * and the dash-joined strings mStartDate and mNowDate that go into the request URL. A request runs
 * on create, on pull-to-refresh and on confirming the range dialog. Clicking a date field in that
 * dialog posts a message that opens a managed date picker, and the picker's listener writes the
 * new date back into both forms. A successful response updates the header labels and the adapter
 * rows. The isOnRefresh flag tells the request callbacks whether a pull started the load.
 */
package melvelor.teacher.home;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.adapter.StatisticListAdapter;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.home.widget.MyStatisticPullListView;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.StudentAttendStatisticsModel;
import melvelor.teacher.swipeback.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 班级考勤统计
 */
public class StatisticsActivity extends BaseActivity {

    /**
     * The custom list exposes two header labels, mTxtSignSlot for the range and mTxtSignInfo for
     * the totals, which this class writes directly.
     */
    private MyStatisticPullListView listView;// 这里使用自定义的listView
    private TextView tvSelection;
    private LinearLayout llReturn;

    private TextView tvEmpty;
    private ImageView imgLoading;
    private AnimationDrawable animationDrawable;

    /**
     * Turns date-field click messages into showDialog(id) calls for the matching date picker.
     */
    Handler saleHandler;

    // 引用XML中的Widget
    EditText etStartDate, etEndDate;
    private Calendar calendar; // 用来装日期的
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * startDay is reset to 1 each time DisplayDateTitel runs, so the default range begins on the
     * first of the month.
     */
    private int startYear, startMonth, startDay;// 用来保存开始日期的数据
    private String mNowDate;    //结束时间
    private String mStartDate;  // 开始时间
    private String classId;
    private StatisticListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Message codes 0 and 1 map to dialog ids 1 and 2; the two sets of numbers are kept apart.
        saleHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOW_START_DATAPICK: // 开始时间
                        showDialog(DATE_START_DIALOG_ID);
                        break;
                    case SHOW_END_DATAPICK: // 结束时间
                        showDialog(DATE_END_DIALOG_ID);
                        break;
                }
            }
        };
        // The order matters: the layout must be set before initView looks up views, and initData
        // needs listView and the date fields in place.
        setSuperContextView();
        initView();
        initData();
        setEvent();
    }

    protected void setEvent() {
        // 拉动时更新最后刷新时间
        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The label is built from the time of the last completed pull; that time moves
                // forward only when the pull returns to RESET.
                String label = BaseApplication.getLastUpdateTime(System.currentTimeMillis(), lastUpdateTime);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (state == PullToRefreshBase.State.RESET) {
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // Set before the request so onStart skips the center loading animation while
                    // the pull header is already showing progress.
                    isOnRefresh = true;
                    // Reuses the current range strings, so a pull reloads whatever range was last
                    // picked.
                    String url = MoreMethod.getClassSignStatistics(classId, mStartDate, mNowDate);
                    getClassSignStatistics(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tvSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsActivity.this.finish();
            }
        });
    }

    protected void initData() {
        adapter = new StatisticListAdapter(this);
        listView.setAdapter(adapter);
        // The class id comes from the global active class and stays fixed for the life of this
        // screen.
        classId = GlobalVariable.getGlobalVariable().getActiveClassId();
        // Must run before the URL is built, since it fills mStartDate and mNowDate.
        DisplayDateTitel();
        String url = MoreMethod.getClassSignStatistics(classId, mStartDate, mNowDate);
        getClassSignStatistics(url);
    }

    protected void initView() {
        listView = findViewById(R.id.statistics_listview);
        tvSelection = findViewById(R.id.tv_statistics_selection);
        llReturn = findViewById(R.id.ll_statistics_return);
        tvEmpty = findViewById(R.id.tv_no_statistic_list);

        imgLoading = findViewById(R.id.statistic_loading);
        animationDrawable = (AnimationDrawable) imgLoading.getBackground();
    }

    private Long lastUpdateTime = System.currentTimeMillis();
    private boolean isOnRefresh = false;

    protected void setSuperContextView() {
        setContentView(R.layout.activity_statistics);
    }

    // 取得现在日期时间
    private void DisplayDateTitel() {
        calendar = Calendar.getInstance();

        mYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added; a Calendar month of 2 is stored as 3.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH) ;

        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH) + 1;
        startDay = 1;

        // These strings carry no zero padding: for month 3 and day 7, mNowDate ends in "-3-7" and
        // mStartDate ends in "-3-1".
        mNowDate = mYear + "-" + mMonth + "-" + mDay;
        mStartDate = startYear + "-" + startMonth + "-" + startDay;

        // This plain text is replaced straight away by the padded form from updateDisplay.
        listView.mTxtSignSlot.setText(mStartDate + "至" + mNowDate);
        updateDisplay();
    }

    // 显示统计的起止日期
    private void updateDisplay() {
        // Pads a month or day below 10 with a leading zero, so month 3 and day 7 show as "03月07日";
        // 12 stays "12".
        listView.mTxtSignSlot.setText(
                (new StringBuilder().append(startYear + "年")
                        .append(startMonth < 10 ? "0" + startMonth + "月" : startMonth + "月").append((startDay < 10) ? "0" + startDay + "日" : startDay + "日"))
                        .append(" 至 ").append(mYear + "年" + (mMonth < 10 ? "0" + mMonth + "月" : mMonth + "月")).append((mDay < 10) ? "0" + mDay + "日" : mDay + "日"));

    }

    private static final int SHOW_START_DATAPICK = 0;    //开始时间
    private static final int SHOW_END_DATAPICK = 1;    //结束时间

    private static final int DATE_START_DIALOG_ID = 1;
    private static final int DATE_END_DIALOG_ID = 2;

    /**
     * A no-argument overload that is separate from Activity.showDialog(int). It builds the custom
     * range dialog with two date fields and confirm and cancel buttons.
     */
    private void showDialog() {
        View inflater = LayoutInflater.from(StatisticsActivity.this).inflate(R.layout.select_date_dialog,
                null);
        etStartDate = inflater.findViewById(R.id.et_start_date);    //开始时间
        etEndDate = inflater.findViewById(R.id.et_end_date); //结束时间
        Button btnTrue = inflater.findViewById(R.id.btn_dialog_true);
        Button btnCancel = (Button) inflater.findViewById(R.id.btn_dialog_cancel);
        final AlertDialog.Builder builder = new AlertDialog.Builder(StatisticsActivity.this);
        builder.setView(inflater);
        // show() both creates and displays the dialog; the button listeners below capture the
        // returned instance.
        AlertDialog dialog = builder.show();

        etStartDate.setText(new StringBuilder().append(startYear + "年")
                .append(startMonth < 10 ? "0" + startMonth + "月" : startMonth + "月").append((startDay < 10) ? "0" + startDay + "日" : startDay + "日"));
        etEndDate.setText(new StringBuilder().append(mYear + "年").append(mMonth < 10 ? "0" + mMonth + "月" : mMonth + "月").append((mDay < 10) ? "0" + mDay + "日" : mDay + "日"));

        // Both fields share one listener type, which uses the clicked view's id to pick the start
        // or end picker.
        etStartDate.setOnClickListener(new DateButtonOnClickListener());
        etEndDate.setOnClickListener(new DateButtonOnClickListener());

        btnTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker listeners have already written the chosen dates into mStartDate and
                // mNowDate, so confirming only has to send the request.
                String url = MoreMethod.getClassSignStatistics(classId, mStartDate, mNowDate);
                getClassSignStatistics(url);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Cancel only closes the dialog; dates chosen in the pickers stay in the fields and are
        // used by the next request.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The framework calls this once per id and then keeps the dialog; later showDialog calls reuse
     * it after onPrepareDialog. An unknown id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_START_DIALOG_ID: // 开始日期
                return new DatePickerDialog(this, mDateStartListener, startYear, startMonth, startDay);
            case DATE_END_DIALOG_ID: // 结束日期
                return new DatePickerDialog(this, mDateEndListener, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * Runs before every display of a managed dialog and resets the picker to the stored date, so
     * it matches the current range each time it opens.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_START_DIALOG_ID: // 开始日期
                ((DatePickerDialog) dialog).updateDate(startYear, startMonth - 1, startDay);
                break;
            case DATE_END_DIALOG_ID: // 结束日期
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth - 1, mDay);
                break;
        }
    }

    /**
     * Converts the picker's zero-based month back to 1-based, then updates the start field text
     * and mStartDate. No request is sent until the dialog is confirmed.
     */
    private DatePickerDialog.OnDateSetListener mDateStartListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            startYear = year;
            startMonth = monthOfYear + 1;
            startDay = dayOfMonth;
            etStartDate.setText(new StringBuilder().append(startYear + "年")
                    .append(startMonth < 10 ? "0" + startMonth + "月" : startMonth + "月")
                    .append((startDay < 10) ? "0" + startDay + "日" : startDay + "日"));
            mStartDate = startYear + "-" + startMonth + "-" + startDay;
        }
    };

    /**
     * Does the same as the start listener, but for the end date, mNowDate and the end field.
     */
    private DatePickerDialog.OnDateSetListener mDateEndListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear + 1;
            mDay = dayOfMonth;
            etEndDate.setText(new StringBuilder().append(mYear + "年").append(mMonth < 10 ? "0" + mMonth + "月" : mMonth + "月").append((mDay < 10) ? "0" + mDay + "日" : mDay + "日"));
            mNowDate = mYear + "-" + mMonth + "-" + mDay;
        }
    };

    /**
     * Posts a message to saleHandler instead of calling showDialog directly, so the picker opens
     * from the handler's message loop.
     */
    class DateButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.et_start_date: // 开始日期
                    Message msg1 = new Message();
                    msg1.what = SHOW_START_DATAPICK;
                    saleHandler.sendMessage(msg1);
                    break;
                case R.id.et_end_date: // 结束日期
                    Message msg = new Message();
                    msg.what = SHOW_END_DATAPICK;
                    saleHandler.sendMessage(msg);
                    break;
            }
        }
    }

    private void startAnimation() {
        imgLoading.setVisibility(View.VISIBLE);
        // The loading image's background must be an AnimationDrawable, as cast in initView.
        animationDrawable.start();
    }

    private void stopAnimation() {
        imgLoading.setVisibility(View.GONE);
        animationDrawable.stop();
    }

    /**
     * 获取班级考勤统计信息
     *
     * @param url 请求地址
     */
    private void getClassSignStatistics(String url) {
        // Only the callbacks change the screen: onStart may show the spinner, while onSuccess and
        // onFailure stop it, clear isOnRefresh and end the pull state.
        new HttpUtil().sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (!isOnRefresh) {
                    startAnimation();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("works", responseInfo.toString());
                stopAnimation();
                isOnRefresh = false;
                // The body is trimmed and parsed into a status envelope; status 1 means the data
                // field holds the statistics JSON.
                HttpResultModel model = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (model.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    // StringNullAdapter is registered for every String field while decoding the
                    // statistics data.
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());

                    Gson gson = gsonb.create();

                    StudentAttendStatisticsModel statisticsModel = gson.fromJson(model.getData(),
                            new TypeToken<StudentAttendStatisticsModel>() {
                            }.getType());
                    if (statisticsModel != null) {
                        // The header shows the average attendance rate as a percentage and the
                        // total sign count.
                        listView.mTxtSignInfo.setText("平均出勤率：" + statisticsModel.getAvgAttendRate() + "% 出勤总人次：" + statisticsModel.getAvgSignCount() + "人次");
                        if (statisticsModel.getStudentSignList() != null && statisticsModel.getStudentSignList().size() > 0) {
                            adapter.loadList(statisticsModel.getStudentSignList());
                            adapter.notifyDataSetChanged();
                        } else {
                            // The adapter is emptied so no rows from a previous range remain.
                            adapter.loadList(new ArrayList<>());
                            adapter.notifyDataSetChanged();
                            listView.setEmptyView(tvEmpty);
                        }
                    } else {
                        // A null statistics object is handled like an empty list: the rows are
                        // cleared and the empty view is shown.
                        adapter.loadList(new ArrayList<>());
                        adapter.notifyDataSetChanged();
                        listView.setEmptyView(tvEmpty);
                    }
                    // Refreshes the header range so it matches the dates just loaded.
                    updateDisplay();
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    stopAnimation();
                    isOnRefresh = false;
                }
                // Runs for both status branches so a pull gesture never stays in its refreshing
                // state.
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                isOnRefresh = false;
                stopAnimation();

            }
        });
    }

    /**
     * Message code 1 ends the pull-to-refresh state when the list exists; other codes are ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }

                    break;
            }
        }

    };
}
