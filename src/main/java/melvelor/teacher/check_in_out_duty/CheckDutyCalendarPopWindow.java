/*
 * Shows a month calendar in a popup window so the user can pick a day from one year ago up to
 * today, then reports that day as a formatted string to a listener. The constructor runs init
 * before initData because initData uses the calendar and month label views that init looks up. The
 * arrow buttons page through months, and the month label follows every page change. Picking a day
 * calls the listener and closes the popup. showNougatApp places the popup just below a given view
 * on API 24 and later.
 */
package melvelor.teacher.check_in_out_duty;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.feima.calendar.CalendarView;
import com.eldevio.common.utils.ScreenUtils;

import melvelor.teacher.R;

import java.util.Calendar;

/**
 * Describe:自定义Calendar控件PopWindow
 */
public class CheckDutyCalendarPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * The popup spans the full width and wraps its content in height; showNougatApp may later
     * replace the height.
     */
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private CalendarView calendarView;
    private TextView tvSelMoth;
    private Context context;

    /**
     * Date shown first, passed straight to scrollToCalendar; its month uses the same 1-based form
     * as the range months in initData.
     */
    private int selYear;
    private int selMonth;
    private int selDay;					//未经处理 默认值

    /**
     * May be null; a day selection then returns early, and the popup stays open.
     */
    private OnCheckDutyCalendarListener checkDutyCalendarListener;

    public CheckDutyCalendarPopWindow(Activity activity, OnCheckDutyCalendarListener checkDutyCalendarListener, int selYear, int selMonth, int selDay) {
        // The window and the layout inflater both use the application context, not the activity.
        super(activity.getApplicationContext());
        this.checkDutyCalendarListener = checkDutyCalendarListener;
        this.context = activity.getApplicationContext();
        this.selYear = selYear;
        this.selMonth = selMonth;
        this.selDay = selDay;
        // Order matters: initData dereferences calendarView and tvSelMoth, which only init
        // assigns.
        init();//初始化布局
        initData();//初始化数据
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Calendar currentCalendar = Calendar.getInstance();

        // Calendar.MONTH is 0-based, so adding 1 gives the 1-based month the calendar view takes;
        // for example MONTH 2 becomes month 3.
        int minYear = currentCalendar.get(Calendar.YEAR) - 1;		//最小年 默认为当前年前一年
        int minMonth = currentCalendar.get(Calendar.MONTH) + 1;		//最小月 默认为当月
        int minDay = currentCalendar.get(Calendar.DAY_OF_MONTH);	//最小日 默认为当前日

        int maxYear = currentCalendar.get(Calendar.YEAR);			//最大年 默认为当前年
        int maxMonth = currentCalendar.get(Calendar.MONTH) + 1;		//最大月 默认为当前月
        int maxDay = currentCalendar.get(Calendar.DAY_OF_MONTH);	//最大日 默认为当前日

        // The range runs from today's day and month one year back through today, and the initial
        // scroll uses the same 1-based month.
        calendarView.setRange(minYear, minMonth, minDay, maxYear, maxMonth, maxDay);
        calendarView.scrollToCalendar(selYear, selMonth, selDay);

        // Unlike the string sent to the listener, the month here is not zero-padded.
        tvSelMoth.setText(String.valueOf(selYear + "年" + selMonth + "月"));

        // Keeps the label in step with the month now shown, whether it was reached by the arrow
        // buttons or another page change.
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                tvSelMoth.setText(String.valueOf(year + "年" + month + "月"));
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.feima.calendar.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.feima.calendar.Calendar calendar, boolean isClick) {
                // With no listener the dismiss below is skipped, so the popup stays open.
                if (null == checkDutyCalendarListener) return;
                // Month and day are zero-padded, so month 3 and day 9 give a string ending in
                // 年03月09日.
                checkDutyCalendarListener.selCalendarMonthForDay(calendar.getYear() + "年" + formatTimeUnit(calendar.getMonth()) + "月" + formatTimeUnit(calendar.getDay()) + "日");
                // 点击销毁PopWindow
                dismiss();
            }
        });
    }

    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    private String formatTimeUnit(int time) {
        // Pads only values below 10: 7 becomes 07, while 12 stays 12.
        return time < 10 ? "0" + String.valueOf(time) : String.valueOf(time);
    }

    /**
     * 初始化布局
     */
    private void init() {
        try {
            // Inflated without a parent, so the root's layout params are not applied; the width
            // and height set below decide the size.
            View view = LayoutInflater.from(context).inflate(R.layout.pop_window_check_duty_calendar, null, false);
            // A tap on the root that no child handles closes the popup.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            view.findViewById(R.id.re_calendar_hide_widget).setOnClickListener(this);
            view.findViewById(R.id.img_next_left).setOnClickListener(this);
            view.findViewById(R.id.img_next_right).setOnClickListener(this);
            tvSelMoth = view.findViewById(R.id.tv_sel_day);
            calendarView = (CalendarView) view.findViewById(R.id.calendarView);

            setContentView(view);
            setWidth(width);
            setHeight(height);
            // Focusable, outside-touchable and the transparent background set below together let a
            // touch outside the window close it.
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            // Fully transparent background.
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dismiss();
                }
            });
        } catch (Exception e) {
            // Any failure while inflating or looking up views is only printed, and the view fields
            // stay null.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The hide area closes the popup, and the left and right arrows page the calendar back or
        // forward one month.
        if (v.getId() == R.id.re_calendar_hide_widget) {
            dismiss();
        } else if (v.getId() == R.id.img_next_left) {
            calendarView.scrollToPre(true);
        } else if (v.getId() == R.id.img_next_right) {
            calendarView.scrollToNext(true);
        }
    }

    /**
     * 兼容Android 7.0
     * @param parent				PopWindow调用的Activity最外层View
     * @param locationView			PopWindow 具体在最外层View 渲染的从属View（绑定在哪个空间）
     * @param locationViewHeight	最外层从属View 高度
     */
    public void showNougatApp(View parent, View locationView, int locationViewHeight) {
        try {
            // On API 24 and later, the popup is placed just under locationView and its height is
            // cut to fill the rest of the screen; older versions drop down from parent instead.
            if (Build.VERSION.SDK_INT >= 24) {
                int[] location = new int[2];
                locationView.getLocationInWindow(location);				//获取坐标
                // Example: if locationView's top is at y 200, it is 100 tall and the screen is
                // 1920 high, the height becomes 1920 − 300 = 1620, and the window starts at y 300.
                this.setHeight(ScreenUtils.getScreenHeight(context) - (location[1] + locationView.getHeight()));
                this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] + locationView.getHeight());
            } else {
                this.showAsDropDown(parent);
            }
        } catch (NullPointerException e) {
            // Only a NullPointerException, such as one from a null view, is caught and printed;
            // other exceptions still propagate.
            e.printStackTrace();
        }
    }


    /**
     * Receives the picked day as a string such as ...年03月09日, with month and day zero-padded.
     */
    public interface OnCheckDutyCalendarListener {
        public void selCalendarMonthForDay(String calendarMonth);
    }
}
