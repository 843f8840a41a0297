/*
 * Lets the user pick how statistics are grouped, by day, week, month or a custom date range, and
 * reports the choice on the default EventBus before closing. onCreate builds the views, then
 * initData selects the mode that arrived in the intent extras. For a custom range, tapping a date
 * field posts a Handler message that opens a DatePickerDialog. Its listener writes the chosen date
 * into the shared year/month/day fields and the start or end string, then refreshes the confirm
 * button. Confirm checks the order of the two dates and posts the range.
 */
package melvelor.teacher.teachermanage.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;
import melvelor.teacher.teachermanage.model.E_Select_Date_Type;

import java.util.Calendar;

/**
 *
 * 选择日期
 * */
public class SelectDateTypeActivity extends ToolBarDefaultActivity implements View.OnClickListener {
    /**
     * The four mode options; the setXxxSee methods keep exactly one of them selected.
     */
    private TextView mTvDay;
    private TextView mTvWeek;
    private TextView mTvMonth;
    private TextView mTvCustom;
    /**
     * The confirm button only gets this activity as its click listener once both date fields hold
     * text, in setBtnTrue.
     */
    private TextView mBtnTrue;

    private EditText mEtStartDate,mEtEndDate;
    /**
     * A label added to the toolbar that names the current mode.
     */
    private TextView tvTrue;

    /**
     * Unpadded "y-M-d" strings such as "2024-3-5", which are parsed and posted on confirm; the
     * edit texts show the zero-padded form.
     */
    private String mEndDate;
    private String mStartDate;

    public static final String DATE_TYPE = "date_type";
    public static final String START_DATE = "start_date";
    public static final String END_DATE = "end_date";

    /**
     * Handler message codes; onClick sends the literals 0 and 1, which match these.
     */
    private static final int SHOW_START_DATAPICK = 0;
    private static final int SHOW_END_DATAPICK = 1;

    /**
     * Ids passed to showDialog, which routes them to onCreateDialog and onPrepareDialog.
     */
    private static final int DATE_START_DIALOG_ID = 1;
    private static final int DATE_END_DIALOG_ID = 2;

    /**
     * The months here are 1-based, unlike Calendar and DatePicker.
     */
    private int mEndYear;
    private int mEndMonth;
    private int mEndDay;

    private int startYear;
    private int startMonth;
    private int startDay;

    /**
     * Opens the matching date dialog from a queued message instead of inside the click callback.
     */
    Handler saleHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SHOW_START_DATAPICK:
                    showDialog(DATE_START_DIALOG_ID);
                    break;
                case SHOW_END_DATAPICK:
                    showDialog(DATE_END_DIALOG_ID);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date_type);
        // The views must exist before initData, because initData may write into the date fields
        // and selection states.
        initView();
        initData();
    }

    private void initView(){
        mTxtTitle.setText("观察统计");
        tvTrue = new TextView(this);
        tvTrue.setTextColor(Color.parseColor("#333333"));
        mLlEdit.setClickable(false);
        tvTrue.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tvTrue.setGravity(Gravity.CENTER);
        mLlEdit.addView(tvTrue);
        mLlEdit.setGravity(Gravity.CENTER);


        mTvDay = (TextView) findViewById(R.id.tv_day);
        mTvWeek = (TextView) findViewById(R.id.tv_week);
        mTvMonth = (TextView) findViewById(R.id.tv_month);
        mTvCustom = (TextView) findViewById(R.id.tv_custom);

        mEtStartDate = (EditText) findViewById(R.id.et_start_date);
        mEtEndDate = (EditText) findViewById(R.id.et_end_date);

        mBtnTrue = (TextView) findViewById(R.id.btn_true);

        mTvDay.setOnClickListener(this);
        mTvWeek.setOnClickListener(this);
        mTvMonth.setOnClickListener(this);
        mTvCustom.setOnClickListener(this);

        mEtStartDate.setOnClickListener(this);
        mEtEndDate.setOnClickListener(this);
    }

    private void initData(){
        // Both ends default to today, so a picker opened without prior data starts on the current
        // date.
        Calendar calendar = Calendar.getInstance();
        mEndYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so March gives 2 + 1 = 3.
        mEndMonth = calendar.get(Calendar.MONTH)+1;
        mEndDay = calendar.get(Calendar.DATE);
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH)+1;
        startDay = calendar.get(Calendar.DATE);
        mEndDate = mEndYear+"-"+mEndMonth+"-"+mEndDay;
        mStartDate = startYear + "-" + startMonth + "-" + startDay;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null ) {
            /*通过Key获得传递过来的值*/
            int dateType = bundle.getInt(DATE_TYPE,0);
            if (dateType == E_Select_Date_Type.按天查看.ordinal()) {
                setDaySee();
            }else if (dateType == E_Select_Date_Type.按周查看.ordinal()) {
                setWeekSee();
            }else if (dateType == E_Select_Date_Type.按月查看.ordinal()) {
                setMonthSee();
            }else if (dateType == E_Select_Date_Type.自定义时间段.ordinal()) {
                // If either extra is missing, the strings become empty while the numeric fields
                // keep today's date. The fields stay blank and confirm stays disabled until both
                // dates are picked.
                mStartDate = bundle.getString(START_DATE,"");
                mEndDate = bundle.getString(END_DATE,"");
                if (!TextUtils.isEmpty(mStartDate) && !TextUtils.isEmpty(mEndDate)) {
                    // Expects at least three dash-separated numbers; any other shape makes
                    // parseInt or the array index throw.
                    String[] startDates = mStartDate.split("-");
                    startYear = Integer.parseInt(startDates[0]);
                    startMonth = Integer.parseInt(startDates[1]);
                    startDay = Integer.parseInt(startDates[2]);

                    String[] endDates = mEndDate.split("-");
                    mEndYear = Integer.parseInt(endDates[0]);
                    mEndMonth = Integer.parseInt(endDates[1]);
                    mEndDay = Integer.parseInt(endDates[2]);
                    // Pads the month and day to two digits, so 2024-3-5 is shown as "2024-03-05".
                    mEtStartDate.setText(startYear+"-"+(startMonth < 10 ? "0"+startMonth+"-" : startMonth+"-")+((startDay < 10 ? "0"+startDay : startDay+"")));
                    mEtEndDate.setText(mEndYear+"-"+(mEndMonth < 10 ? "0"+mEndMonth+"-" : mEndMonth+"-")+(mEndDay < 10 ? "0"+mEndDay : mEndDay+""));
                    setBtnTrue();
                }

                setCustomSee();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Day, week and month post their type and finish at once. Custom only switches the mode.
        // The date fields switch to custom and then open a picker, and confirm validates the range
        // before posting it.
        switch (v.getId()) {
            case R.id.tv_day:
                setDaySee();

                // This event carries only the type; no dates are set for the fixed modes.
                EventBusModel eventBusModel = new EventBusModel();
                eventBusModel.setType(E_Select_Date_Type.按天查看.ordinal());
                EventBus.getDefault().post(eventBusModel);


                finish();
                break;
            case R.id.tv_week:
                setWeekSee();

                EventBusModel eventBusModel1 = new EventBusModel();
                eventBusModel1.setType(E_Select_Date_Type.按周查看.ordinal());
                EventBus.getDefault().post(eventBusModel1);

                finish();
                break;
            case R.id.tv_month:
                setMonthSee();

                EventBusModel eventBusModel2 = new EventBusModel();
                eventBusModel2.setType(E_Select_Date_Type.按月查看.ordinal());
                EventBus.getDefault().post(eventBusModel2);

                finish();
                break;
            case R.id.tv_custom:
                setCustomSee();
                break;
            case R.id.et_start_date:
                setCustomSee();
                // what 0 is SHOW_START_DATAPICK, so the start-date dialog opens.
                Message msg1 = new Message();
                msg1.what = 0;
                saleHandler.sendMessage(msg1);
                break;
            case R.id.et_end_date:
                setCustomSee();

                Message msg2 = new Message();
                msg2.what = 1;
                saleHandler.sendMessage(msg2);
                break;
            case R.id.btn_true:

                // Parses the unpadded strings with the "yyyy-MM-dd" pattern. A negative difference
                // is treated as an end date before the start date.
                long dayDiff = DateUtils.dayDiff(DateUtils.str2Date("yyyy-MM-dd",mStartDate),
                        DateUtils.str2Date("yyyy-MM-dd",mEndDate));
                if (dayDiff < 0) {
                    ToastUtils.shortToastMessage("结束日期不能小于开始日期");
                    // Returns without posting or finishing, so the user can correct the dates.
                    return;
                }

                EventBusModel eventBusModel3 = new EventBusModel();
                eventBusModel3.setType(E_Select_Date_Type.自定义时间段.ordinal());
                eventBusModel3.setStartDate(mStartDate);
                eventBusModel3.setEndDate(mEndDate);
                EventBus.getDefault().post(eventBusModel3);

                finish();
                break;
        }
    }

    /**
     * Each setXxxSee method selects one option, clears the other three and sets the toolbar label.
     */
    private void setCustomSee(){
        mTvDay.setSelected(false);
        mTvWeek.setSelected(false);
        mTvMonth.setSelected(false);
        mTvCustom.setSelected(true);
        tvTrue.setText("自定义");
    }

    private void setMonthSee(){
        mTvDay.setSelected(false);
        mTvWeek.setSelected(false);
        mTvMonth.setSelected(true);
        mTvCustom.setSelected(false);
        tvTrue.setText("按月查看");
    }

    private void setWeekSee(){
        mTvDay.setSelected(false);
        mTvWeek.setSelected(true);
        mTvMonth.setSelected(false);
        mTvCustom.setSelected(false);
        tvTrue.setText("按周查看");
    }

    private void setDaySee(){
        mTvDay.setSelected(true);
        mTvWeek.setSelected(false);
        mTvMonth.setSelected(false);
        mTvCustom.setSelected(false);
        tvTrue.setText("按天查看");
    }

    /**
     * Enables confirm only when both trimmed fields are non-empty; removing the listener makes a
     * tap do nothing. Each field's selected state separately reflects whether it is filled.
     */
    private void setBtnTrue(){
        String startTime = mEtStartDate.getText().toString().trim();
        String endTime = mEtEndDate.getText().toString().trim();
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            mBtnTrue.setSelected(true);
            mBtnTrue.setOnClickListener(this);
        }else{
            mBtnTrue.setSelected(false);
            mBtnTrue.setOnClickListener(null);
        }

        if (TextUtils.isEmpty(startTime)) {
            mEtStartDate.setSelected(false);
        }else{
            mEtStartDate.setSelected(true);
        }

        if (TextUtils.isEmpty(endTime)) {
            mEtEndDate.setSelected(false);
        }else{
            mEtEndDate.setSelected(true);
        }

    }

    /**
     * 设置日期 利用StringBuilder追加
     */
    private DatePickerDialog.OnDateSetListener mDateStartListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            startYear = year;
            // DatePicker months are 0-based, so stored months are shifted to 1-based.
            startMonth = monthOfYear + 1;
            startDay = dayOfMonth;
            mEtStartDate.setText(new StringBuilder().append(startYear + "-").append((startMonth < 10) ? "0" + startMonth + "-" : startMonth + "-").append((startDay < 10) ? "0" + startDay : startDay+""));
            // Kept unpadded, e.g. "2024-3-5", unlike the padded text shown in the field.
            mStartDate = startYear+"-"+startMonth+"-"+startDay;
            setBtnTrue();
        }
    };

    /**
     * Mirrors the start listener for the end date fields and string.
     */
    private DatePickerDialog.OnDateSetListener mDateEndListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mEndYear = year;
            mEndMonth = monthOfYear + 1;
            mEndDay = dayOfMonth;
            mEtEndDate.setText(new StringBuilder().append(mEndYear + "-").append((mEndMonth < 10) ? "0" + mEndMonth + "-" : mEndMonth + "-").append((mEndDay < 10) ? "0" + mEndDay : mEndDay+""));
            mEndDate = mEndYear+"-"+mEndMonth+"-"+mEndDay;
            setBtnTrue();
        }
    };

    /**
     * 该函数在Activity调用 showDialog 时被调用，
     * 区分开始和结束日期创建 DatePickerDialog
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Called on the first showDialog for an id. Later calls reuse the same dialog, and
        // onPrepareDialog sets its date before each showing. An unknown id yields null.
        switch (id) {
            case DATE_START_DIALOG_ID:
                return new DatePickerDialog(this, mDateStartListener,startYear,startMonth,startDay);
            case DATE_END_DIALOG_ID:
                return new DatePickerDialog(this, mDateEndListener,mEndYear, mEndMonth, mEndDay);
        }
        return null;
    }

    /**
     * 点击开始日期或结束日期在showDialog(index)后调用
     *
     * onPrepareDialog 在onCreateDialog之后调用，作用是为DatePickerDialog动态设置日期
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {

        // Runs before every showing and subtracts 1 to convert back to a 0-based month, e.g.
        // stored 3 becomes 2, so the picker reopens on the last chosen date.
        switch (id) {
            case DATE_START_DIALOG_ID:

                ((DatePickerDialog) dialog).updateDate(startYear, startMonth - 1, startDay);
                break;
            case DATE_END_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mEndYear, mEndMonth - 1, mEndDay);
                DatePicker picker = ((DatePickerDialog) dialog).getDatePicker();
                String startDate = startYear + "-" + startMonth + "-" + startDay;
                break;
        }

    }
}
