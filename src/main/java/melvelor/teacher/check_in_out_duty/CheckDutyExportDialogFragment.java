/*
 * Lets the user pick one year and month inside a start-to-end range, then runs an export of that
 * month through three panels: selection, loading and result. Callers must set the range, the
 * initial month and the listener before the dialog shows, because onCreateView parses the dates at
 * once. Pressing export passes the chosen year and 1-based month to OnCheckDutyExportListener and
 * shows the loading panel. The caller then either hands a download URL to setExportUrl or calls
 * changeExportFailure. A finished download stores the file and offers to send it; a failure offers
 * a retry that rebuilds the pickers from the stored dates.
 */
package melvelor.teacher.check_in_out_duty;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eldevio.common.BaseApp;
import com.eldevio.common.FileProviderUtils;
import com.eldevio.common.enclosure.AsyncTaskCallBack;
import com.eldevio.common.enclosure.AsyncTaskFileDownload;
import com.eldevio.common.enclosure.EnumFileType;

import melvelor.teacher.R;
import melvelor.teacher.common.OpenFileUtils;
import melvelor.teacher.teachermanage.widget.DatePickerView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 *
 * des:值班日志导出时间范围选择
 */
public class CheckDutyExportDialogFragment extends DialogFragment implements View.OnClickListener {


    private View view;

    /**
     * Entries for the year and month pickers; month is cleared, refilled and handed to the month
     * picker again whenever the selectable months change with the year.
     */
    private ArrayList<String> year;
    private ArrayList<String> month;
    private ArrayList<String> sYear;
    private ArrayList<String> sMonth;
    private ArrayList<String> eYear;
    private ArrayList<String> eMonth;
    private DatePickerView mStartYearPv;
    private DatePickerView mStartMonthPv;
    private ImageView mImgClose;
    private Button mBtnExport;
    private LinearLayout mLlExportSelYearMoth;
    /** 导出中 */
    private LinearLayout mLlDateExportLoading;
    /** 导出结果 */
    private ImageView mImgExportStatus;
    /** 导出结果按钮 */
    private Button mBtnExportStatus;
    /** 导出结果信息 */
    private TextView mTvExportInfo;
    private LinearLayout mLlExportStatus;

    /** 导出的文件 */
    private File exportFile;

    private OnCheckDutyExportListener checkDutyExportListener;
    private String startDate;
    private String endDate;
    /** 是否跨年 */
    private boolean spanYear;
    /** 是否跨月 */
    private boolean spanMon;
    /**
     * Parsing "yyyy-MM" yields the first day of that month at midnight, so these hold the range
     * bounds at month precision.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * Current choice; the export click reads its year and month, and the picker listeners keep it
     * in step with the pickers.
     */
    private Calendar selCalender;
    /**
     * Months here are 1-based (Calendar.MONTH + 1), filled by initParameter.
     */
    private int startYear;
    private int startMonth;
    private int endYear;
    private int endMonth;
    /** 选中的时间 */
    private String selDate;
    /** 导出类型：0 发送文件，1 Excel */
    private int fromType;
    private AsyncTaskFileDownload fileDownload;

    private static final int MAX_HOUR = 23;
    private static final int MAX_MINUTE = 59;
    private static final int MAX_MONTH = 12;

    private static final int MIN_HOUR = 0;
    private static final int MIN_MINUTE = 0;

    /**
     * 0 or 1 picks the intent used by the send button; any other value makes sending do nothing.
     */
    public void setFromType(int fromType) {
        this.fromType = fromType;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Taps outside the window do not cancel the dialog; it closes through the close button, or
        // the v_widget view once a file has downloaded.
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.dialog_fragment_check_duty_export, container, false);
        Window window = getDialog().getWindow();
        if (window != null) {
            //无边框
            //设置背景位透明色
            window.setBackgroundDrawableResource(R.color.transparent);
            //去除上下左右的Padding
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            //居中显示
            lp.gravity = Gravity.CENTER;
            //宽度
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            //高度
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            window.setAttributes(lp);
        }

        // initView must run before initData, which fills and binds the pickers it looks up.
        initView(view);
        initData();
        return view;
    }

    public void setCheckDutyExportListener(OnCheckDutyExportListener checkDutyExportListener) {
        this.checkDutyExportListener = checkDutyExportListener;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setSelDate(String selDate) {
        this.selDate = selDate;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The translucent status bar flag exists from API 19 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = dialog.getWindow();
            if (win != null) {
                win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        return dialog;
    }

    private void initData() {
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        try {
            startCalendar.setTime(format.parse(startDate));
            endCalendar.setTime(format.parse(endDate));
            selCalender = Calendar.getInstance();
            selCalender.setTime(format.parse(selDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Pickers, listeners and the selection are set up only when start is strictly earlier than
        // end. Because both dates parse to the first of a month, strict order means they differ by
        // at least one month; an equal or reversed range leaves the pickers empty and unbound.
        if (startCalendar.getTime().getTime() < endCalendar.getTime().getTime()) {
            initParameter();
            initTimer();
            addListener();
            setSelMonthTime(selDate);
        }

        // A fresh downloader is built on every initData call, including a retry, so each export
        // gets its own task.
        fileDownload = new AsyncTaskFileDownload(new AsyncTaskCallBack<File>() {
            @Override
            public void onSuccess(File file, EnumFileType enumFileType) {
                // A null file changes nothing, so the loading panel stays on screen.
                if (file == null) {
                    return;
                }
                exportFile = file;
                changeExportSuccess(file.getName());
            }
        }, EnumFileType.OTHER);
    }

    /**
     * 设置选中的年月
     *
     * @param date yyyy-MM
     */
    public void setSelMonthTime(String date) {
        // Splitting on a space drops any trailing time part. For example, "2023-05 08:00" gives
        // "2023-05", then ["2023", "05"]: the year becomes 2023 and Calendar.MONTH becomes 5 - 1 =
        // 4, which is May.
        String[] sel = date.split(" ");

        String[] selTimes = sel[0].split("-");
        // 设置年显示
        mStartYearPv.setSelected(selTimes[0]);
        selCalender.set(Calendar.YEAR, Integer.parseInt(selTimes[0]));
        // 设置月显示
        month.clear();
        int yearPosition = selCalender.get(Calendar.YEAR);
        // The months offered depend on the year. For a range of 2022-10 to 2024-03, 2022 offers 10
        // to 12, 2024 offers 01 to 03, and 2023 offers 01 to 12. When the whole range lies within
        // one year, the start year stops at endMonth.
        if (yearPosition == startYear) {
            // 同一年内不超过结束月份
            int lastMonth = startYear == endYear ? endMonth : MAX_MONTH;
            for (int i = startMonth; i <= lastMonth; i++) {
                month.add(formatTimeUnit(i));
            }
        } else if (yearPosition == endYear) {
            for (int i = 1; i <= endMonth; i++) {
                month.add(formatTimeUnit(i));
            }
        } else {
            for (int i = 1; i <= MAX_MONTH; i++) {
                month.add(formatTimeUnit(i));
            }
        }
        mStartMonthPv.setData(month);
        // Selection is by text, so selDate's month must be zero-padded the same way formatTimeUnit
        // pads its entries.
        mStartMonthPv.setSelected(selTimes[1]);
        selCalender.set(Calendar.MONTH, Integer.parseInt(selTimes[1]) - 1);
        executeScroll();
    }

    private void addListener() {
        //开始年份滑动绑定
        mStartYearPv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // A new year changes which months are valid, so the month list is rebuilt right
                // away.
                selCalender.set(Calendar.YEAR, Integer.parseInt(text));
                monthChange();
            }
        });

        //开始月份滑动绑定
        mStartMonthPv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The day is set to 1 before the month so a lenient Calendar cannot roll over; for
                // example, day 31 combined with February would turn into early March.
                selCalender.set(Calendar.DAY_OF_MONTH, 1);
                selCalender.set(Calendar.MONTH, Integer.parseInt(text) - 1);
            }
        });
    }

    /**
     * Rebuilds the month list after a year scroll, then selects its first entry and stores that
     * month in selCalender, so the stored month always belongs to the new year's list. For the
     * start year the list runs on to December.
     */
    private void monthChange() {
        month.clear();
        int yearPosition = selCalender.get(Calendar.YEAR);
        if (yearPosition == startYear) {
            for (int i = startMonth; i <= MAX_MONTH; i++) {
                month.add(formatTimeUnit(i));
            }
        } else if (yearPosition == endYear) {
            for (int i = 1; i <= endMonth; i++) {
                month.add(formatTimeUnit(i));
            }
        } else {
            for (int i = 1; i <= MAX_MONTH; i++) {
                month.add(formatTimeUnit(i));
            }
        }

        // selCalender is updated here as well as the picker, because setSelected(0) is not relied
        // on to fire onSelect.
        selCalender.set(Calendar.MONTH,Integer.parseInt(month.get(0)) - 1);
        mStartMonthPv.setData(month);
        mStartMonthPv.setSelected(0);
    }

    /**
     * spanMon is true only for different months within the same year. Given the strict order
     * checked in initData, exactly one of spanYear and spanMon is true here. selCalender starts at
     * the range start and is later overwritten by setSelMonthTime.
     */
    private void initParameter() {
        startYear = startCalendar.get(Calendar.YEAR);
        startMonth = startCalendar.get(Calendar.MONTH) + 1;
        endYear = endCalendar.get(Calendar.YEAR);
        endMonth = endCalendar.get(Calendar.MONTH) + 1;
        spanYear = startYear != endYear;
        spanMon = !spanYear && (startMonth != endMonth);

        selCalender.setTime(startCalendar.getTime());
    }

    private void initTimer() {
        initArrayList();

        //逻辑开始
        if (spanYear) {
            for (int i = startYear; i <= endYear; i++) {
                year.add(String.valueOf(i));
            }
            // The first year shown is startYear, so the initial months run from startMonth through
            // December.
            for (int i = startMonth; i <= MAX_MONTH; i++) {
                month.add(formatTimeUnit(i));
            }
        } else if (spanMon) {
            year.add(String.valueOf(startYear));
            for (int i = startMonth; i <= endMonth; i++) {
                month.add(formatTimeUnit(i));
            }
        }
        loadComponent();
    }

    private void loadComponent() {
        mStartYearPv.setData(year);
        mStartMonthPv.setData(month);
        mStartYearPv.setSelected(0);
        mStartMonthPv.setSelected(0);
        executeScroll();
    }

    private void executeScroll() {
        // A picker with a single entry is locked against scrolling.
        mStartYearPv.setCanScroll(year.size() > 1);
        mStartMonthPv.setCanScroll(month.size() > 1);
    }

    //不足两位补0
    private String formatTimeUnit(int unit) {
        // For example, 5 gives "05" and 11 gives "11", matching the "MM" form of the dates.
        return unit < 10 ? "0" + unit : String.valueOf(unit);
    }

    /**
     * Creates the lists on first use and empties them every time, so a retry starts from blank
     * lists.
     */
    private void initArrayList() {
        if (year == null) year = new ArrayList<>();
        if (month == null) month = new ArrayList<>();
        if (sYear == null) sYear = new ArrayList<>();
        if (sMonth == null) sMonth = new ArrayList<>();
        if (eYear == null) eYear = new ArrayList<>();
        if (eMonth == null) eMonth = new ArrayList<>();
        year.clear();
        month.clear();
        sYear.clear();
        sMonth.clear();
        eYear.clear();
        eMonth.clear();
    }

    private void initView(View view) {
        mImgClose = view.findViewById(R.id.img_close);
        mImgClose.setOnClickListener(this);
        mStartYearPv = view.findViewById(R.id.start_year_pv);
        mStartMonthPv = view.findViewById(R.id.start_month_pv);
        mBtnExport = view.findViewById(R.id.btn_export);
        mBtnExport.setOnClickListener(this);
        mLlExportSelYearMoth = view.findViewById(R.id.ll_export_sel_year_moth);
        mLlDateExportLoading = view.findViewById(R.id.ll_date_export_loading);
        mImgExportStatus = view.findViewById(R.id.img_export_status);
        mBtnExportStatus = view.findViewById(R.id.btn_export_status);
        mBtnExportStatus.setOnClickListener(this);
        mLlExportStatus = view.findViewById(R.id.ll_export_status);
        mTvExportInfo = view.findViewById(R.id.tv_export_info);
        View vWidget = view.findViewById(R.id.v_widget);
        // A tap on v_widget closes the dialog only after a successful download has set exportFile.
        vWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exportFile != null) {
                    dismiss();
                }
            }
        });
    }

    /**
     * 需要加载的数据
     *
     * @param url 远程文件链接地址
     */
    public void setExportUrl(@NonNull String url,StringBuffer fileName) {
        // isEmpty is true for a null or zero-length buffer; the saved name is then the part after
        // the last "/", so "files/report.xls" gives "report.xls", and a URL with no "/" shows
        // failure.
        if (TextUtils.isEmpty(fileName)) {
            int split = url.lastIndexOf("/");
            try {
                if (split != -1) {
                    String exportName = url.substring(split+1,url.length());
                    fileDownload.execute(new String[]{url, exportName});
                } else {
                    changeExportFailure();
                }
            } catch (Exception e) {
                e.printStackTrace();
                changeExportFailure();
            }
        }else {
            // The URL's extension is appended to fileName, so "duty" with "files/report.xls" gives
            // "duty.xls". A dot that only appears before the last "/", as in "v1.2/report", counts
            // as no extension and leads to failure.
            int split = url.lastIndexOf(".");
            if (split < url.lastIndexOf("/")) {
                split = -1;
            }
            try {
                if (split != -1) {
                    String exportName = fileName+url.substring(split);
                    fileDownload.execute(new String[]{url, exportName});
                } else {
                    changeExportFailure();
                }
            } catch (Exception e) {
                e.printStackTrace();
                changeExportFailure();
            }
        }

    }

    /**
     * Public so the export's caller can report a failure. It brings the close button back and
     * turns the status button into a retry.
     */
    public void changeExportFailure() {
        mImgClose.setVisibility(View.VISIBLE);
        mLlExportSelYearMoth.setVisibility(View.GONE);
        mLlDateExportLoading.setVisibility(View.GONE);
        mLlExportStatus.setVisibility(View.VISIBLE);
        mImgExportStatus.setImageResource(R.drawable.icon_check_duty_export_un_success);
        mTvExportInfo.setText("数据导出失败，请重试");
        mBtnExportStatus.setText("重试");
    }

    /**
     * tips is the downloaded file's name; the "发送" label set here is what later routes
     * status-button clicks to sending.
     */
    private void changeExportSuccess(String tips) {
        mImgClose.setVisibility(View.VISIBLE);
        mLlExportSelYearMoth.setVisibility(View.GONE);
        mLlDateExportLoading.setVisibility(View.GONE);
        mLlExportStatus.setVisibility(View.VISIBLE);
        mImgExportStatus.setImageResource(R.drawable.icon_check_duty_export_success);
        mTvExportInfo.setText(tips);
        mBtnExportStatus.setText("发送");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending download with interruption and drops the reference.
        if (fileDownload != null) {
            fileDownload.cancel(true);
            fileDownload = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            dismiss();
        } else if (id == R.id.btn_export) {
            // Without a listener the export button does nothing. The close button is hidden while
            // loading, so the dialog cannot be closed mid-export by that button.
            if (checkDutyExportListener != null) {
                mImgClose.setVisibility(View.GONE);
                mLlExportSelYearMoth.setVisibility(View.GONE);
                mLlDateExportLoading.setVisibility(View.VISIBLE);
                int selYear = selCalender.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so May, stored as 4, is reported as 5.
                int selMonth = selCalender.get(Calendar.MONTH) + 1;
                checkDutyExportListener.export(selYear, selMonth);
            }
        } else if (id == R.id.btn_export_status) {
            // The button's text serves as its state: "重试" after a failure, "发送" after a success,
            // and empty after a reset, which makes clicks a no-op.
            String buttonName = mBtnExportStatus.getText().toString();
            if (TextUtils.isEmpty(buttonName)) {
                return;
            }
            if ("重试".equals(buttonName)) {
                mImgClose.setVisibility(View.VISIBLE);
                mLlExportSelYearMoth.setVisibility(View.VISIBLE);
                mLlDateExportLoading.setVisibility(View.GONE);
                mLlExportStatus.setVisibility(View.GONE);
                mImgExportStatus.setImageResource(R.drawable.icon_check_duty_export_un_success);
                mTvExportInfo.setText("");
                mBtnExportStatus.setText("");

                // initData rereads the stored start, end and selected dates, so the pickers return
                // to selDate and a new downloader replaces the old one.
                initData();
            } else if ("发送".equals(buttonName)) {
                // The "发送" label is only set by changeExportSuccess, which runs after exportFile
                // has been assigned, so exportFile is non-null here.
                if (fromType == 0) {
                    Intent sendOtherFileIntent = OpenFileUtils.getSendOtherFileIntent(exportFile);
                    startActivity(sendOtherFileIntent);
                }else if (fromType == 1) {
                    Intent sendExcelFileIntent = OpenFileUtils.getExcelFileIntent(exportFile);
                    startActivity(sendExcelFileIntent);
                }

            }
        }
    }

    /**
     * Opens a share chooser for the file typed as PDF; when the file does not exist, nothing is
     * started.
     */
    public void getSendOtherFileIntent(File file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        if (file.exists()) {
            share.setType("application/pdf");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uriForFile = FileProviderUtils.getUriForFile(BaseApp.getContext(), file);
                share.putExtra(Intent.EXTRA_STREAM, uriForFile);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            share.putExtra(Intent.EXTRA_SUBJECT, "发送文件...");
            share.putExtra(Intent.EXTRA_TEXT, "发送文件...");
            startActivity(Intent.createChooser(share, "Share File"));
        }

    }

    /**
     * Receives the chosen year and 1-based month. The dialog stays on the loading panel until a
     * download from setExportUrl succeeds or changeExportFailure is called.
     */
    public interface OnCheckDutyExportListener {
        void export(int selYear, int selMonth);
    }
}
