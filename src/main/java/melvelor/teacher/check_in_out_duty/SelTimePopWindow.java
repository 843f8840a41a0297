/*
 * Shows a popup for picking either one month or a start and end day inside a range given as date
 * strings, and reports the pick through ResultHandler. Each constructor sets the mode in
 * selTimeType (0 month, 1 day range), builds the views in init, then calls initTime. initTime
 * parses the bounds, fills the picker lists through initParameter and initTimer, attaches the
 * picker listeners and applies the first selection. Picker callbacks write into Calendar fields
 * and rebuild the lists that depend on them, so months and days outside the range are not offered.
 * The confirm button formats the calendars for the handler; the tab headers re-run initTime in the
 * other mode.
 */
package melvelor.teacher.check_in_out_duty;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.ScreenUtils;

import melvelor.teacher.R;
import melvelor.teacher.teachermanage.widget.DatePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SelTimePopWindow extends PopupWindow implements View.OnClickListener{

    private Context context;
    private Activity activity;

    /**
     * vMonthSel and vDaySel mark the active tab; llMonthWidget and llDayWidget hold the pickers
     * for each mode. The constructors and onClick switch their visibility together.
     */
    private View vMonthSel;
    private View vDaySel;
    private LinearLayout llMonthWidget;
    private LinearLayout llDayWidget;

    /**
     * -1 and -2 are the Android layout values MATCH_PARENT and WRAP_CONTENT, passed to setWidth
     * and setHeight in init.
     */
    private int width = -1;
    private int height = -2;

    private static final int MAX_MONTH = 12;
    private static final int MIN_MINUTE = 0;
    private static final int MAX_MINUTE = 59;
    private static final int MIN_HOUR = 0;
    private static final int MAX_HOUR = 23;

    /**
     * The first two pickers are used in month mode, the other six in day-range mode.
     */
    private DatePickerView yearDatePickerView, monthDatePickerView;
    private DatePickerView startYearDatePickerView, startMonthDatePickerView, startDayDatePickerView;
    private DatePickerView endYearDatePickerView, endMonthDatePickerView, endDayDatePickerView;

    /**
     * startCalendar and endCalendar hold the allowed range. selCalender holds the month-mode pick;
     * startSelCalender and endSelCalender hold the day-range pick. Listeners and setSel methods
     * write these, and onClick reads them to build the result.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private Calendar selCalender;
    private Calendar startSelCalender;
    private Calendar endSelCalender;

    /**
     * Cached by initParameter from the range bounds. Months here are 1-based, unlike
     * Calendar.MONTH.
     */
    private int startYear, endYear;
    private int startMonth, endMonth;
    private int startDay, endDay;
    /**
     * Set by initParameter. initTimer tests them in the order year, month, day, and the first true
     * one decides how the lists are filled.
     */
    private boolean spanYear, spanMon, spanDay;

    /**
     * year is shared by every year picker. month and day feed month mode and the first load of day
     * mode. sMonth and sDay then serve the start pickers, and eMonth and eDay the end pickers.
     */
    private ArrayList<String> year, month, day;
    private ArrayList<String> sYear, sMonth, sDay;
    private ArrayList<String> eYear, eMonth, eDay;

    /**
     * The input strings parsed by initTime: "yyyy-MM" in month mode and "yyyy-MM-dd" in day mode.
     * onClick rewrites them in the new pattern before switching mode.
     */
    private String startDate, endDate, selDate;
    private String startSelDayDate, endSelDayDate;

    private int selTimeType;    //选择月份的类型，1 - 选择天，0 - 选择月  默认为0

    private ResultHandler handler;

    /**
     * Month-mode constructor. init must run before the visibility calls, because the tab and
     * widget views are only found there. initTime runs last, once the mode and strings are set.
     */
    public SelTimePopWindow(Context mContext, Activity activity, ResultHandler resultHandler, String startTime, String endTime, String selMonthTime) {
        super(mContext);
        this.context = mContext;
        this.activity = activity;
        this.handler = resultHandler;
        selTimeType = 0;
        this.startDate = startTime;
        this.endDate = endTime;
        this.selDate = selMonthTime;
        init();
        vDaySel.setVisibility(View.INVISIBLE);
        vMonthSel.setVisibility(View.VISIBLE);
        llDayWidget.setVisibility(View.GONE);
        llMonthWidget.setVisibility(View.VISIBLE);
        initTime();
    }

    /**
     * Day-range constructor. It follows the same order as the month-mode one but stores a start
     * and an end day selection.
     */
    public SelTimePopWindow(Context mContext, Activity activity, ResultHandler resultHandler, String startTime, String endTime,  String selStartDayTime, String selEndDayTime) {
        super(mContext);
        this.context = mContext;
        this.activity = activity;
        this.handler = resultHandler;
        selTimeType = 1;
        this.startDate = startTime;
        this.endDate = endTime;
        this.startSelDayDate = selStartDayTime;
        this.endSelDayDate = selEndDayTime;
        init();
        vDaySel.setVisibility(View.VISIBLE);
        vMonthSel.setVisibility(View.INVISIBLE);
        llDayWidget.setVisibility(View.VISIBLE);
        llMonthWidget.setVisibility(View.GONE);
        initTime();
    }

    /**
     * Builds every calendar from the stored strings, using the pattern that matches selTimeType. A
     * ParseException is only printed, and the remaining parse steps in the try block are skipped.
     */
    private void initTime(){
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        SimpleDateFormat sdf;
        if (selTimeType == 0){
            sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }
        try {
            Date startTimeDate = sdf.parse(startDate);
            Date endTimeDate = sdf.parse(endDate);
            startCalendar.setTime(startTimeDate);
            endCalendar.setTime(endTimeDate);

            if (selTimeType == 0){
                Date selDate = sdf.parse(this.selDate);
                selCalender = Calendar.getInstance();
                selCalender.setTime(selDate);
            } else if (selTimeType == 1){
                startSelCalender = Calendar.getInstance();
                endSelCalender = Calendar.getInstance();
                Date startSelDate = sdf.parse(startSelDayDate);
                Date endSelDate = sdf.parse(endSelDayDate);
                startSelCalender.setTime(startSelDate);
                endSelCalender.setTime(endSelDate);
            }
        } catch (ParseException e){
            e.printStackTrace();
        }
        // The pickers are filled and wired only when the range start is strictly before its end.
        // For example, start "2023-05" and end "2023-05" parse to the same instant, so no list is
        // built and no listener is attached.
        if (startCalendar.getTime().getTime() < endCalendar.getTime().getTime()){
            // initParameter must come first, because initTimer and the setSel methods read
            // startYear, startMonth and the other bounds it caches. The setSel calls come last so
            // the lists and listeners already exist.
            initParameter();
            initTimer();
            addListener();
            if (selTimeType == 0){
                setSelMonthTime(this.selDate);
            } else if (selTimeType == 1){
                setSelStartDayTime(this.startSelDayDate);
                setSelEndDayTime(this.endSelDayDate);
            }
        }
    }

    /**
     * Year listeners rebuild the month list for the new year. Month listeners in day mode rebuild
     * the day list. Day listeners only store the day.
     */
    private void addListener(){
        yearDatePickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selCalender.set(Calendar.YEAR, Integer.parseInt(text));
                monthChange(0);
            }
        });
        monthDatePickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The day is reset to 1 before the month changes, because Calendar is lenient.
                // Without it, 31 January moved to February in 2023 would roll over to 3 March.
                selCalender.set(Calendar.DAY_OF_MONTH, 1);
                selCalender.set(Calendar.MONTH, Integer.parseInt(text) - 1);
            }
        });
        startYearDatePickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                startSelCalender.set(Calendar.YEAR, Integer.parseInt(text));
                monthChange(0);
            }
        });
        startMonthDatePickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                startSelCalender.set(Calendar.DAY_OF_MONTH, 1);
                startSelCalender.set(Calendar.MONTH, Integer.parseInt(text) - 1);
                dayChange(0);
            }
        });
        startDayDatePickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // DATE and DAY_OF_MONTH are the same Calendar field.
                startSelCalender.set(Calendar.DATE, Integer.parseInt(text));
            }
        });
        endYearDatePickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                endSelCalender.set(Calendar.YEAR, Integer.parseInt(text));
                monthChange(1);
            }
        });
        endMonthDatePickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                endSelCalender.set(Calendar.DAY_OF_MONTH, 1);
                endSelCalender.set(Calendar.MONTH, Integer.parseInt(text) - 1);
                dayChange(1);
            }
        });
        endDayDatePickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                endSelCalender.set(Calendar.DATE, Integer.parseInt(text));
            }
        });
    }

    /**
     * Rebuilds the month list for the selected year. If the year equals startYear the list runs
     * from startMonth to 12. Otherwise, if it equals endYear, the list runs from 1 to endMonth;
     * any other year gets all 12. For a range from 2022-10 to 2024-03, year 2022 gives 10–12 and
     * year 2024 gives 01–03. In month mode the argument t is not read; in day mode 0 means the
     * start pickers and 1 the end pickers.
     */
    private void monthChange(int t){
        if (selTimeType == 0){
            month.clear();
            int tempYear = selCalender.get(Calendar.YEAR);
            if (tempYear == startYear) {
                for (int i = startMonth; i <= 12; i++) {
                    month.add(formatTimeUnit(i));
                }
            } else if (tempYear == endYear) {
                for (int i = 1; i <= endMonth; i++) {
                    month.add(formatTimeUnit(i));
                }
            } else {
                for (int i = 1; i <= 12; i++) {
                    month.add(formatTimeUnit(i));
                }
            }
            // The calendar is moved to the first listed month so it matches setSelected(0) on the
            // picker.
            selCalender.set(Calendar.MONTH, Integer.parseInt(month.get(0)) - 1);
            monthDatePickerView.setData(month);
            monthDatePickerView.setSelected(0);
            executeScroll();
        } else if (selTimeType == 1) {
            if (t == 0){
                sMonth.clear();
                int tempYear = startSelCalender.get(Calendar.YEAR);
                if (tempYear == startYear) {
                    for (int i = startMonth; i <= 12; i++) {
                        sMonth.add(formatTimeUnit(i));
                    }
                } else if (tempYear == endYear) {
                    for (int i = 1; i <= endMonth; i++) {
                        sMonth.add(formatTimeUnit(i));
                    }
                } else {
                    for (int i = 1; i <= 12; i++) {
                        sMonth.add(formatTimeUnit(i));
                    }
                }
                // The day is reset to 1 before the month, for the same rollover reason as in the
                // month listeners.
                startSelCalender.set(Calendar.DAY_OF_MONTH, 1);
                startSelCalender.set(Calendar.MONTH, Integer.parseInt(sMonth.get(0)) - 1);
                startMonthDatePickerView.setData(sMonth);
                startMonthDatePickerView.setSelected(0);
                // The day list is rebuilt 100 ms later through the picker's message queue, not in
                // this call. Until then the day picker keeps its previous list.
                startMonthDatePickerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dayChange(0);
                    }
                }, 100);
            } else if (t == 1) {
                eMonth.clear();
                int tempYear = endSelCalender.get(Calendar.YEAR);
                if (tempYear == startYear) {
                    for (int i = startMonth; i <= 12; i++) {
                        eMonth.add(formatTimeUnit(i));
                    }
                } else if (tempYear == endYear) {
                    for (int i = 1; i <= endMonth; i++) {
                        eMonth.add(formatTimeUnit(i));
                    }
                } else {
                    for (int i = 1; i <= 12; i++) {
                        eMonth.add(formatTimeUnit(i));
                    }
                }
                endSelCalender.set(Calendar.DAY_OF_MONTH, 1);
                endSelCalender.set(Calendar.MONTH, Integer.parseInt(eMonth.get(0)) - 1);
                endMonthDatePickerView.setData(eMonth);
                endMonthDatePickerView.setSelected(0);
                endMonthDatePickerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dayChange(1);
                    }
                }, 100);
            }
        }
    }

    /**
     * Rebuilds the start (t == 0) or end (any other t) day list for the month held in the matching
     * calendar. In the range's first month the list starts at startDay; in its last month it stops
     * at endDay. Otherwise it covers the whole month, using getActualMaximum, so February 2024
     * gives 01–29.
     */
    private void dayChange(int t){
        if (t == 0){
            sDay.clear();
            int tempYear = startSelCalender.get(Calendar.YEAR);
            int tempMonth = startSelCalender.get(Calendar.MONTH) + 1;
            if (tempYear == startYear && tempMonth == startMonth){
                for (int i = startDay; i <= startSelCalender.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                    sDay.add(formatTimeUnit(i));
                }
            } else if (tempYear == endYear && tempMonth == endMonth){
                for (int i = 1; i <= endDay; i++) {
                    sDay.add(formatTimeUnit(i));
                }
            } else {
                for (int i = 1; i <= startSelCalender.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                    sDay.add(formatTimeUnit(i));
                }
            }
            // The calendar is set to the first listed day so it agrees with setSelected(0).
            startSelCalender.set(Calendar.DATE, Integer.parseInt(sDay.get(0)));
            startDayDatePickerView.setData(sDay);
            startDayDatePickerView.setSelected(0);
        } else {
            eDay.clear();
            int tempYear = endSelCalender.get(Calendar.YEAR);
            int tempMonth = endSelCalender.get(Calendar.MONTH) + 1;
            if (tempYear == startYear && tempMonth == startMonth){
                for (int i = startDay; i <= endSelCalender.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                    eDay.add(formatTimeUnit(i));
                }
            } else if (tempYear == endYear && tempMonth == endMonth){
                for (int i = 1; i <= endDay; i++) {
                    eDay.add(formatTimeUnit(i));
                }
            } else {
                for (int i = 1; i <= endSelCalender.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                    eDay.add(formatTimeUnit(i));
                }
            }
            endSelCalender.set(Calendar.DATE, Integer.parseInt(eDay.get(0)));
            endDayDatePickerView.setData(eDay);
            endDayDatePickerView.setSelected(0);
        }
        executeScroll();
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. For a range from 2023-03-15 to 2023-03-20,
     * spanYear and spanMon are false and spanDay is true. "yyyy-MM" strings parse to day 1, so in
     * month mode spanDay is always false.
     */
    private void initParameter(){
        startYear = startCalendar.get(Calendar.YEAR);
        startMonth = startCalendar.get(Calendar.MONTH) + 1;
        startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        endYear = endCalendar.get(Calendar.YEAR);
        endMonth = endCalendar.get(Calendar.MONTH) + 1;
        endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        spanYear = startYear != endYear;
        spanMon = !spanYear && (startMonth != endMonth);
        spanDay = !spanMon && (startDay != endDay);
        if (selTimeType == 0){
            // Month mode starts its pick at the range start; setSelMonthTime replaces it
            // afterwards in initTime.
            selCalender.setTime(startCalendar.getTime());
        } else if (selTimeType == 1){
            startSelCalender.setTime(startSelCalender.getTime());
            endSelCalender.setTime(endSelCalender.getTime());
        }
    }

    /**
     * Pads to two digits, so 7 becomes "07" and 12 stays "12". setSel methods choose entries by
     * string, so parts like "05" from "yyyy-MM" input only match when padded this way.
     */
    private String formatTimeUnit(int data) {
        return data < 10 ? "0" + String.valueOf(data) : String.valueOf(data);
    }

    /**
     * Builds the first lists from the span flags. Across years, it lists every year and the months
     * of the first year from startMonth. Within one year it lists startMonth to endMonth; within
     * one month it lists startDay to endDay. The day list begins at startDay in each case.
     */
    private void initTimer(){
        initArrayList();
        if (spanYear){
            for (int i = startYear; i <= endYear; i++) {
                year.add(String.valueOf(i));
            }
            for (int i = startMonth; i <= 12; i++) {
                month.add(formatTimeUnit(i));
            }
            for (int i = startDay; i <= startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                day.add(formatTimeUnit(i));
            }
        } else if (spanMon) {
            year.add(String.valueOf(startYear));
            for (int i = startMonth; i <= endMonth; i++) {
                month.add(formatTimeUnit(i));
            }
            for (int i = startDay; i <= startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                day.add(formatTimeUnit(i));
            }
        } else if (spanDay) {
            year.add(String.valueOf(startYear));
            month.add(formatTimeUnit(startMonth));
            for (int i = startDay; i <= endDay; i++) {
                day.add(formatTimeUnit(i));
            }
        }
        loadComponent();
    }

    /**
     * In day mode both start and end pickers first receive the same shared lists. The setSel
     * methods then give them their own sMonth, sDay, eMonth and eDay lists.
     */
    private void loadComponent(){
        if (selTimeType == 0){
            yearDatePickerView.setData(year);
            monthDatePickerView.setData(month);
            yearDatePickerView.setSelected(0);
            yearDatePickerView.setSelected(0);
        } else if (selTimeType == 1){
            startYearDatePickerView.setData(year);
            startMonthDatePickerView.setData(month);
            startDayDatePickerView.setData(day);
            endYearDatePickerView.setData(year);
            endMonthDatePickerView.setData(month);
            endDayDatePickerView.setData(day);
        }
        executeScroll();
    }

    /**
     * Takes "yyyy-MM", optionally followed by a space and more text; "2023-05 x" gives year "2023"
     * and month "05". It rebuilds the month list for that year before choosing the month, using
     * the same branches as monthChange. The lists must already exist, so it is only useful after
     * initTime has built them.
     */
    public void setSelMonthTime(String timeData){
        String token = timeData.split(" ")[0];
        String[] time = token.split("-");
        yearDatePickerView.setSelected(time[0]);
        selCalender.set(Calendar.YEAR, Integer.parseInt(time[0]));
        month.clear();
        int tempYear = selCalender.get(Calendar.YEAR);
        if (tempYear == startYear) {
            for (int i = startMonth; i <= 12; i++) {
                month.add(formatTimeUnit(i));
            }
        } else if (tempYear == endYear) {
            for (int i = 1; i <= endMonth; i++) {
                month.add(formatTimeUnit(i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                month.add(formatTimeUnit(i));
            }
        }
        monthDatePickerView.setData(month);
        monthDatePickerView.setSelected(time[1]);
        selCalender.set(Calendar.MONTH, Integer.parseInt(time[1]) - 1);
        executeScroll();
    }

    /**
     * Same as setSelMonthTime for the start pickers, with "yyyy-MM-dd" input. It also rebuilds the
     * start day list, using the dayChange branches. tempYear is reused for the day branches
     * because the year was just set from time[0].
     */
    public void setSelStartDayTime(String timeData){
        String token = timeData.split(" ")[0];
        String[] time = token.split("-");
        startYearDatePickerView.setSelected(time[0]);
        startSelCalender.set(Calendar.YEAR, Integer.parseInt(time[0]));
        sMonth.clear();
        int tempYear = startSelCalender.get(Calendar.YEAR);
        if (tempYear == startYear) {
            for (int i = startMonth; i <= 12; i++) {
                sMonth.add(formatTimeUnit(i));
            }
        } else if (tempYear == endYear) {
            for (int i = 1; i <= endMonth; i++) {
                sMonth.add(formatTimeUnit(i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                sMonth.add(formatTimeUnit(i));
            }
        }
        startMonthDatePickerView.setData(sMonth);
        startMonthDatePickerView.setSelected(time[1]);
        startSelCalender.set(Calendar.MONTH, Integer.parseInt(time[1]) - 1);

        sDay.clear();
        int tempMonth = startSelCalender.get(Calendar.MONTH) + 1;
        if (tempYear == startYear && tempMonth == startMonth){
            for (int i = startDay; i <= startSelCalender.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                sDay.add(formatTimeUnit(i));
            }
        } else if (tempYear == endYear && tempMonth == endMonth){
            for (int i = 1; i <= endDay; i++) {
                sDay.add(formatTimeUnit(i));
            }
        } else {
            for (int i = 1; i <= startSelCalender.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                sDay.add(formatTimeUnit(i));
            }
        }
        startDayDatePickerView.setData(sDay);
        startDayDatePickerView.setSelected(time[2]);
        startSelCalender.set(Calendar.DATE, Integer.parseInt(time[2]));
        executeScroll();
    }

    /**
     * Mirror of setSelStartDayTime for the end pickers, writing eMonth, eDay and endSelCalender.
     */
    public void setSelEndDayTime(String timeData){
        String token = timeData.split(" ")[0];
        String[] time = token.split("-");
        endYearDatePickerView.setSelected(time[0]);
        endSelCalender.set(Calendar.YEAR, Integer.parseInt(time[0]));
        eMonth.clear();
        int tempYear = endSelCalender.get(Calendar.YEAR);
        if (tempYear == startYear) {
            for (int i = startMonth; i <= 12; i++) {
                eMonth.add(formatTimeUnit(i));
            }
        } else if (tempYear == endYear) {
            for (int i = 1; i <= endMonth; i++) {
                eMonth.add(formatTimeUnit(i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                eMonth.add(formatTimeUnit(i));
            }
        }
        endMonthDatePickerView.setData(eMonth);
        endMonthDatePickerView.setSelected(time[1]);
        endSelCalender.set(Calendar.MONTH, Integer.parseInt(time[1]) - 1);

        eDay.clear();
        int tempMonth = endSelCalender.get(Calendar.MONTH) + 1;
        if (tempYear == startYear && tempMonth == startMonth){
            for (int i = startDay; i <= endSelCalender.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                eDay.add(formatTimeUnit(i));
            }
        } else if (tempYear == endYear && tempMonth == endMonth){
            for (int i = 1; i <= endDay; i++) {
                eDay.add(formatTimeUnit(i));
            }
        } else {
            for (int i = 1; i <= endSelCalender.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                eDay.add(formatTimeUnit(i));
            }
        }
        endDayDatePickerView.setData(eDay);
        endDayDatePickerView.setSelected(time[2]);
        endSelCalender.set(Calendar.DATE, Integer.parseInt(time[2]));
        executeScroll();
    }

    /**
     * Turns off scrolling on any picker whose list has at most one entry. The year pickers all
     * check the shared year list.
     */
    private void executeScroll() {
        if (selTimeType == 0){
            yearDatePickerView.setCanScroll(year.size() > 1);
            monthDatePickerView.setCanScroll(month.size() > 1);
        } else if (selTimeType == 1){
            startYearDatePickerView.setCanScroll(year.size() > 1);
            startMonthDatePickerView.setCanScroll(sMonth.size() > 1);
            startDayDatePickerView.setCanScroll(sDay.size() > 1);
            endYearDatePickerView.setCanScroll(year.size() > 1);
            endMonthDatePickerView.setCanScroll(eMonth.size() > 1);
            endDayDatePickerView.setCanScroll(eDay.size() > 1);
        }
    }

    /**
     * Creates each list on first use, then clears it. Later calls to initTime, after a tab switch,
     * therefore reuse the same list objects.
     */
    private void initArrayList() {
        if (year == null) {
            year = new ArrayList<>();
        }
        if (month == null) {
            month = new ArrayList<>();
        }
        if (day == null) {
            day = new ArrayList<>();
        }

        if (sYear == null) {
            sYear = new ArrayList<>();
        }
        if (sMonth == null) {
            sMonth = new ArrayList<>();
        }
        if (sDay == null) {
            sDay = new ArrayList<>();
        }

        if (eYear == null) {
            eYear = new ArrayList<>();
        }
        if (eMonth == null) {
            eMonth = new ArrayList<>();
        }
        if (eDay == null) {
            eDay = new ArrayList<>();
        }
        year.clear();
        month.clear();
        day.clear();
        sYear.clear();
        sMonth.clear();
        sDay.clear();
        eYear.clear();
        eMonth.clear();
        eDay.clear();
    }

    /**
     * Sets the host activity window's alpha. FLAG_DIM_BEHIND is cleared when the alpha is exactly
     * 1 and added for any other value. showNougatApp passes 0.5 and the dismiss listener passes 1.
     */
    private void setBackgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    /**
     * Inflates the layout and finds every view. The two tab headers and the confirm button get
     * this class as their click listener. Any exception is only printed, which leaves the view
     * fields null.
     */
    private void init(){
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.dialog_fragment_check_duty_sel_time,null,false);
            LinearLayout llMonthSel = (LinearLayout) view.findViewById(R.id.ll_month_sel);
            llMonthSel.setOnClickListener(this);
            LinearLayout llDaySel = (LinearLayout) view.findViewById(R.id.ll_day_sel);
            llDaySel.setOnClickListener(this);
            vMonthSel = view.findViewById(R.id.v_month_sel);
            vDaySel = view.findViewById(R.id.v_day_sel);
            llMonthWidget = (LinearLayout) view.findViewById(R.id.ll_month_widget);
            yearDatePickerView = (DatePickerView) view.findViewById(R.id.year_pv);
            monthDatePickerView = (DatePickerView) view.findViewById(R.id.month_pv);
            llDayWidget = (LinearLayout) view.findViewById(R.id.ll_day_widget);
            startYearDatePickerView = (DatePickerView) view.findViewById(R.id.start_year_pv);
            startMonthDatePickerView = (DatePickerView) view.findViewById(R.id.start_month_pv);
            startDayDatePickerView = (DatePickerView) view.findViewById(R.id.start_day_pv);
            endYearDatePickerView = (DatePickerView) view.findViewById(R.id.end_year_pv);
            endMonthDatePickerView = (DatePickerView) view.findViewById(R.id.end_month_pv);
            endDayDatePickerView = (DatePickerView) view.findViewById(R.id.end_day_pv);
            Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
            btnConfirm.setOnClickListener(this);
            setContentView(view);
            setWidth(width);
            setHeight(height);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            ColorDrawable dw = new ColorDrawable(0x00000000);
            setBackgroundDrawable(dw);
            // Puts the activity window back to full alpha when the popup closes.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (activity != null) {
                        setBackgroundAlpha(activity, 1f);
                    }
                    dismiss();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 处理点击事件
     * @param v view
     */

    @Override
    public void onClick(View v) {
        // A tab acts only when its widget is hidden, so tapping the active tab does nothing.
        switch (v.getId()){
            case R.id.ll_month_sel:
                if (llMonthWidget.getVisibility() == View.INVISIBLE || llMonthWidget.getVisibility() == View.GONE){
                    vMonthSel.setVisibility(View.VISIBLE);
                    vDaySel.setVisibility(View.INVISIBLE);
                    llMonthWidget.setVisibility(View.VISIBLE);
                    llDayWidget.setVisibility(View.INVISIBLE);

                    // Month mode is seeded with the range and with the month of the current
                    // start-day pick, all re-formatted as "yyyy-MM".
                    startDate = DateUtils.dateToString(startCalendar.getTime(), "yyyy-MM");
                    endDate = DateUtils.dateToString(endCalendar.getTime(), "yyyy-MM");
                    selDate = DateUtils.dateToString(startSelCalender.getTime(), "yyyy-MM");

                    // selTimeType must change before initTime, because initTime chooses the parse
                    // pattern and the branches from it.
                    selTimeType = 0;
                    initTime();
                }
                break;
            case R.id.ll_day_sel:
                if (llDayWidget.getVisibility() == View.INVISIBLE || llDayWidget.getVisibility() == View.GONE){
                    vDaySel.setVisibility(View.VISIBLE);
                    vMonthSel.setVisibility(View.INVISIBLE);
                    llMonthWidget.setVisibility(View.INVISIBLE);
                    llDayWidget.setVisibility(View.VISIBLE);

                    startDate = DateUtils.dateToString(startCalendar.getTime(), "yyyy-MM-dd");
                    endDate = DateUtils.dateToString(endCalendar.getTime(), "yyyy-MM-dd");
                    // Day mode seeds both the start and the end pick from the current month pick.
                    startSelDayDate = DateUtils.dateToString(selCalender.getTime(), "yyyy-MM-dd");
                    endSelDayDate = DateUtils.dateToString(selCalender.getTime(), "yyyy-MM-dd");

                    selTimeType = 1;
                    initTime();
                }
                break;
            // The result is sent only when a handler is set; otherwise the popup stays open. Month
            // mode sends one "yyyy-MM" string, for example "2023-05". Day mode sends two
            // "yyyy-MM-dd" strings.
            case R.id.btn_confirm:
                if (handler != null) {
                    if (selTimeType == 0){
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM",Locale.CHINA);
                        handler.handle(sdf.format(selCalender.getTime()));
                        this.dismiss();
                    } else if (selTimeType == 1){
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
                        handler.handle(sdf.format(startSelCalender.getTime()), sdf.format(endSelCalender.getTime()));
                        this.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * Receives the result: the one-string form in month mode, the two-string form in day-range
     * mode.
     */
    public interface ResultHandler {
        void handle(String time);
        void handle(String startTime, String endTime);
    }

    /**
     * Dims the activity window to half alpha, then shows the popup. On API 24 and above it goes at
     * x 0 in window coordinates, just below view (its top y plus its height). On older versions it
     * drops down from parent. A NullPointerException is only printed.
     */
    public void showNougatApp(View parent, View view, int dp) {
        try {
            if(activity!=null){
                setBackgroundAlpha(activity, 0.5f);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0的情况
                int[] location = new int[2];
                view.getLocationInWindow(location);
                ScreenUtils.getScreenHeight(context);
                showAtLocation(parent, Gravity.NO_GRAVITY, 0,
                        location[1] + view.getHeight());
            } else {
                showAsDropDown(parent);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

}
