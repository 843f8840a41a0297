/*
 * Hosts a single AttendanceFragment in R.id.frame_layout, passing it the teacher and school ids,
 * the teacher name, two display flags and a selected date string. These values come from intent
 * extras when an extras bundle exists. Otherwise they come from GlobalVariable, with both flags on
 * and today's date. The fragment is added with its maximum lifecycle capped at STARTED.
 */
package melvelor.teacher.more.attendance.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.DateUtils;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.more.attendance.ui.manage.AttendanceFragment;

/**
 * 考勤主界面
 */
public class AttendanceActivity extends BaseActivity {

    private String teacherId;
    private String teacherName;
    private String schoolId;
    /**
     * These true defaults are overwritten in both branches of onCreate; they do not act as
     * fallbacks for missing extras.
     */
    private boolean isShowExport = true;
    private boolean isShowMonthPersonal = true;
    private String selDate;

    //带参
    public static final String TEACHER_ID = "teacher_id";
    public static final String TEACHER_NAME = "teacher_name";
    public static final String SCHOOL_ID = "school_id";
    public static final String SHOW_EXPORT = "show_export";
    public static final String SHOW_MONTH_PERSONAL = "show_month_personal";
    public static final String SEL_DATE = "sel_date";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With an extras bundle present, a missing string key becomes "" and a missing flag
            // becomes false. The no-extras path, by contrast, turns both flags on.
            teacherId = bundle.getString(TEACHER_ID, "");
            teacherName = bundle.getString(TEACHER_NAME, "");
            schoolId = bundle.getString(SCHOOL_ID, "");
            // The date is kept as display text in this format, not as a Date object.
            String dateFormatString = "yyyy年MM月dd日";
            isShowExport = bundle.getBoolean(SHOW_EXPORT, false);
            isShowMonthPersonal = bundle.getBoolean(SHOW_MONTH_PERSONAL, false);
            // The current date is used only when SEL_DATE is absent or null in the bundle.
            selDate = bundle.getString(SEL_DATE, DateUtils.getCurrDate(dateFormatString));
        } else {
            // Without extras, the ids and name are taken from the shared global state.
            teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
            teacherName = GlobalVariable.getGlobalVariable().getTeacherName();
            schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
            isShowExport = true;
            isShowMonthPersonal = true;
            selDate = DateUtils.getCurrDate("yyyy年MM月dd日");
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // All six values go to the fragment's factory method; this activity keeps no other use of
        // them.
        AttendanceFragment attendanceFragment = AttendanceFragment.getInstance(teacherId, teacherName, schoolId, isShowExport, isShowMonthPersonal, selDate);
        beginTransaction.add(R.id.frame_layout, attendanceFragment);
        // Capping at STARTED keeps the fragment from reaching RESUMED, so its onResume is not
        // called while this cap holds.
        beginTransaction.setMaxLifecycle(attendanceFragment, Lifecycle.State.STARTED);
        // The transaction is committed even if the activity state has already been saved, and in
        // that case it may not survive a restore.
        beginTransaction.commitAllowingStateLoss();
    }
}
