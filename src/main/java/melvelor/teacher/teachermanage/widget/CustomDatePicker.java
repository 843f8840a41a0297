/*
 * Five-wheel date-and-time picker dialog, bounded by a start and an end time. The constructor
 * parses both bounds into per-field int arrays (month zero-based, as Calendar keeps it) and starts
 * the selection at the start bound. It wires each wheel so that a pick updates value and rebuilds
 * the wheels below it; refresh narrows each lower column while the columns above sit on a bound.
 * Confirm rebuilds a Calendar from value and formats it with the picker's format. The show*
 * visibility methods only hide wheels; hidden columns still keep their values and are still
 * returned.
 */
package melvelor.teacher.teachermanage.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import melvelor.teacher.R;

/**
 * 时间选择器: a bottom dialog with wheels for year, month, day, hour and minute, bounded by the
 * start and end times given (in the given format, by default "yyyy-MM-dd HH:mm"). "确定" hands the
 * chosen time, in that format, to the ResultHandler; with showSpecificHour(false) only hour and
 * minute are picked (the rest of the time stays as the picker opened on it).
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * FIELDS and IDS are parallel: index 0 to 4 is year, month, day, hour and minute, and the same
     * indexes are used in start, end, value, views and shown.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final int[] IDS = {R.id.year_pv, R.id.month_pv, R.id.day_pv, R.id.hour_pv, R.id.minute_pv};

    private final ResultHandler handler;
    private final String format;
    /**
     * Raw Calendar field values per column. Month is 0 to 11, and the wheel shows it plus one.
     */
    private final int[] start = new int[5], end = new int[5], value = new int[5];
    private final DatePickerView[] views = new DatePickerView[5];
    /**
     * Visibility flags only; neither refresh nor confirm reads them.
     */
    private final boolean[] shown = {true, true, true, true, true};
    private Dialog dialog;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this(context, resultHandler, startDate, endDate, "yyyy-MM-dd HH:mm");
    }

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate, String format) {
        this.handler = resultHandler;
        this.format = format;
        // A null or unreadable bound makes parse return null, and split then fills in the current
        // time.
        split(parse(startDate, format), start);
        split(parse(endDate, format), end);
        System.arraycopy(start, 0, value, 0, 5);
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_date_picker);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        for (int i = 0; i < 5; i++) {
            final int column = i;
            views[i] = (DatePickerView) dialog.findViewById(IDS[i]);
            views[i].setOnSelectListener(new DatePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Month texts are 1-based, so column 1 subtracts one, e.g. "03" becomes 2
                    // (March). Only the columns below are rebuilt, because their ranges depend on
                    // this one.
                    value[column] = Integer.parseInt(text) - (column == 1 ? 1 : 0);
                    refresh(column + 1);
                }
            });
        }
        dialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // clear() zeroes seconds and milliseconds, so the result carries only the five
                // picked fields.
                c.clear();
                for (int i = 0; i < 5; i++) c.set(FIELDS[i], value[i]);
                // A null handler is allowed; the dialog still closes.
                if (handler != null) handler.handle(new SimpleDateFormat(CustomDatePicker.this.format, Locale.CHINA).format(c.getTime()));
                dialog.dismiss();
            }
        });
        // Builds every wheel from the start-bound selection.
        refresh(0);
    }

    private static Date parse(String time, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    private static void split(Date date, int[] into) {
        Calendar c = Calendar.getInstance();
        if (date != null) c.setTime(date);
        for (int i = 0; i < 5; i++) into[i] = c.get(FIELDS[i]);
    }

    /** Rebuilds the wheels from column `from` on, each limited by the range and the columns above. */
    private void refresh(int from) {
        // atStart and atEnd stay true only while every column above equals the start or end bound;
        // only then does that bound restrict the next column.
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 5; i++) {
            Calendar c = Calendar.getInstance();
            c.clear();
            // First day of the chosen year and month, used to get that month's day count.
            c.set(value[0], value[1], 1);
            int lo = i == 2 ? 1 : 0;
            // Upper limits per column: the end year, month 11, the days of the chosen month (e.g.
            // 29 for February 2024), hour 23 and minute 59.
            int hi = new int[]{end[0], 11, c.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59}[i];
            // The year column is always bounded by both ends. Example: start 2024-03-15 10:00 with
            // year 2024 gives months from 2 (March). Picking month 4 (May) clears atStart, so days
            // start at 1.
            int min = atStart || i == 0 ? Math.max(lo, start[i]) : lo;
            int max = atEnd || i == 0 ? Math.min(hi, end[i]) : hi;
            // If the bounds are inverted, e.g. start after end, the range collapses to the single
            // value min.
            if (max < min) max = min;
            // Clamps the selection into the new range, so day 31 becomes 30 after switching to
            // April.
            value[i] = Math.max(min, Math.min(max, value[i]));
            // Columns above `from` are still computed to carry atStart and atEnd forward, but
            // their wheels are not rebuilt.
            if (i >= from) {
                ArrayList<String> list = new ArrayList<>();
                // The year is shown plain and the other columns with two digits; the month is
                // shown plus one.
                for (int v = min; v <= max; v++) list.add(String.format(Locale.CHINA, i == 0 ? "%d" : "%02d", v + (i == 1 ? 1 : 0)));
                views[i].setData(list);
                // The wheel position is the selected value's offset from min.
                views[i].setSelected(value[i] - min);
                // A column with a single possible value cannot be dragged.
                views[i].setCanScroll(list.size() > 1);
            }
            atStart &= value[i] == start[i];
            atEnd &= value[i] == end[i];
        }
    }

    /**
     * Parses with the picker's own format; an unreadable time leaves the current selection.
     */
    public void show(String time) {
        setSelectedTime(time);
        dialog.show();
    }

    /**
     * Parses with a separate format. The parsed fields are then clamped into the range by refresh.
     */
    public void show(String time, String timeFormat) {
        Date d = parse(time, timeFormat);
        if (d != null) split(d, value);
        refresh(0);
        dialog.show();
    }

    public void setSelectedTime(String time) {
        Date d = parse(time, format);
        if (d != null) {
            split(d, value);
            refresh(0);
        }
    }

    public void setIsLoop(boolean isLoop) {
        for (DatePickerView v : views) v.setIsLoop(isLoop);
    }

    /** Shows or hides the hour and minute wheels. */
    public void showSpecificTime(boolean show) {
        shown[3] = shown[4] = show;
        applyShown();
    }

    /** Shows or hides the day wheel (and the time wheels with it): false picks a year and month. */
    public void showSpecificDay(boolean show) {
        shown[2] = show;
        // Hiding the day also hides hour and minute; showing it again does not bring them back.
        if (!show) shown[3] = shown[4] = false;
        applyShown();
    }

    /** false: only the hour and minute wheels. */
    public void showSpecificHour(boolean show) {
        // false hides the three date wheels. Either argument makes the hour and minute wheels
        // visible.
        shown[0] = shown[1] = shown[2] = show;
        shown[3] = shown[4] = true;
        applyShown();
    }

    private void applyShown() {
        for (int i = 0; i < 5; i++) views[i].setVisibility(shown[i] ? View.VISIBLE : View.GONE);
    }
}
