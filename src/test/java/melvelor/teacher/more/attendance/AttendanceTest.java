package melvelor.teacher.more.attendance;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.more.attendance.ui.AttendanceActivity;
import melvelor.teacher.more.attendance.ui.manage.AttendanceManageActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** Teacher attendance: the teacher's own day and month (home item 教师考勤), and a manager's view of an attendance group's day. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    private static final String TODAY = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
    private BackEnd server;

    private void start(String data) throws Exception {
        server = PartServer.start(data);
        GlobalVariable.getGlobalVariable().setTeacherName("王老师");
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void ownAttendanceShowsTheDaysPunchesAndTheMonth() throws Exception {
        start("{\"TeacherAttend/DayPersonalAttend\": [{\"TeacherId\": \"t1\", \"Date\": \"" + TODAY + "\", \"IsArrangeWorktime\": 1,"
                + " \"WorktimeName\": \"早班\", \"SignCount\": 2, \"SignTimeRange\": \"08:00-16:30\", \"SignRecord\": \"08:05 16:20\","
                + " \"FirstSignIn\": {\"SignInTime\": \"08:05\", \"SignInStatus\": 2}, \"FirstSignOut\": {\"SignOutTime\": \"16:20\", \"SignOutStatus\": 2}}],"
                + " \"TeacherAttend/MonthPersonalAttend\": [{\"TeacherId\": \"t1\", \"SchoolId\": \"s1\", \"TotalDayCount\": 2, \"AttendDayCount\": 2,"
                + " \"AttendList\": [{\"Date\": \"12-01\", \"WorktimeName\": \"早班\", \"Status\": 1, \"SignTimes\": \"07:58 16:35\"},"
                + " {\"Date\": \"12-02\", \"WorktimeName\": \"早班\", \"Status\": 6}]}]}");
        Activity a = Robolectric.buildActivity(AttendanceActivity.class, new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class)).setup().get();
        RecyclerView day = a.findViewById(R.id.recycler_day_attendance_view), month = a.findViewById(R.id.recycler_month_attendance_view);
        await(() -> day.getAdapter().getItemCount() == 2);
        await(() -> month.getAdapter().getItemCount() == 2);
        assertEquals("08:05 入园", text(day, 0, R.id.tv_attendance_info));
        assertEquals("迟到", text(day, 0, R.id.tv_attendance_status));
        assertEquals("早退", text(day, 1, R.id.tv_attendance_status));
        assertEquals("共需打卡2次 08:00-16:30", ((TextView) a.findViewById(R.id.tv_attend_intro)).getText().toString());
        assertEquals("请假", text(month, 1, R.id.tv_attend_personal_status));
    }
    @Test
    public void managerSeesTheGroupsDayFiltersLateOnesAndOpensATeacher() throws Exception {
        start("{\"TeacherAttend/AttendGroup\": [{\"Id\": \"g1\", \"DisplayName\": \"教学组\", \"SchoolId\": \"s1\", \"TeacherId\": \"t1\"}],"
                + " \"TeacherAttend/DayGroupAttend\": [{\"AttendGroupId\": \"g1\", \"Date\": \"" + TODAY + "\", \"TotalCount\": 2, \"AttendCount\": 2, \"LaterCount\": 1,"
                + " \"AttendList\": [{\"TeacherId\": \"t2\", \"TeacherName\": \"李老师\", \"Status\": 1, \"SignTimes\": \"07:55 16:40\"},"
                + " {\"TeacherId\": \"t3\", \"TeacherName\": \"张老师\", \"Status\": 3, \"SignTimes\": \"08:20 16:40\"}]}]}");
        Activity a = Robolectric.buildActivity(AttendanceManageActivity.class, new Intent(RuntimeEnvironment.getApplication(), AttendanceManageActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_attendance_view), chips = a.findViewById(R.id.recycler_switch_type_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("教学组", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("李老师", text(list, 0, R.id.tv_teacher_name));
        assertEquals("1", text(chips, 2, R.id.tv_num));
        chips.getChildAt(2).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("迟到", text(list, 0, R.id.tv_attendance_status));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AttendanceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t3", next.getStringExtra(AttendanceActivity.TEACHER_ID));
    }
    @Test
    public void aDayWithoutAShiftShowsTheContactManagerHintInsteadOfPunches() throws Exception {
        start("{\"TeacherAttend/DayPersonalAttend\": [{\"TeacherId\": \"t1\", \"Date\": \"" + TODAY + "\", \"IsArrangeWorktime\": 0}]}");
        Activity a = Robolectric.buildActivity(AttendanceActivity.class, new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class)).setup().get();
        View dayGroup = a.findViewById(R.id.group_day_attendance);
        await(() -> dayGroup.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.group_no_attendance).getVisibility());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recycler_day_attendance_view)).getAdapter().getItemCount());
    }
}
