/*
 * Robolectric tests of the teacher attendance screens, each started straight from an intent
 * against a stub back end. Each back end holds only the endpoints that test needs. start(data)
 * starts the server and sets the teacher name in the global store, and the personal screen then
 * shows that name. Records carry today() as their date so they match the day the screens ask for
 * when they open. stop() stops whatever server the test started.
 */
package melvelor.teacher.more.attendance;

import static melvelor.teacher.more.MoreTab.tapText;
import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.more.MoreTab;
import melvelor.teacher.more.attendance.ui.AttendanceActivity;
import melvelor.teacher.more.attendance.ui.manage.AttendanceManageActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** Teacher attendance, opened as the home tab's 教师考勤 item opens it: the teacher's own day and month, and a manager's view of an attendance group's day. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    /** Today, taken when a test starts, as a run may cross midnight. */
    private static String today() {
        // Zero-padded year, month and day, each followed by its Chinese unit character, the form
        // the records' Date field uses.
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
    }
    private BackEnd server;

    private void start(String data) throws Exception {
        server = PartServer.start(data);
        // Set after the server starts; the personal screen reads the name from this global store
        // rather than from the server's record.
        GlobalVariable.getGlobalVariable().setTeacherName("王老师");
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void ownAttendanceShowsTheDaysPunchesAndTheMonth() throws Exception {
        // Status 2 on the first punch in shows as 迟到, and on the first punch out as 早退. In the
        // month list, Status 1 shows as 正常 and 6 as 请假.
        start("{\"TeacherAttend/DayPersonalAttend\": [{\"TeacherId\": \"t1\", \"Date\": \"" + today() + "\", \"IsArrangeWorktime\": 1,"
                + " \"WorktimeName\": \"早班\", \"SignCount\": 2, \"SignTimeRange\": \"08:00-16:30\", \"SignRecord\": \"08:05 16:20\","
                + " \"FirstSignIn\": {\"SignInTime\": \"08:05\", \"SignInStatus\": 2}, \"FirstSignOut\": {\"SignOutTime\": \"16:20\", \"SignOutStatus\": 2}}],"
                + " \"TeacherAttend/MonthPersonalAttend\": [{\"TeacherId\": \"t1\", \"SchoolId\": \"s1\", \"TotalDayCount\": 2, \"AttendDayCount\": 2,"
                + " \"AttendList\": [{\"Date\": \"12-01\", \"WorktimeName\": \"早班\", \"Status\": 1, \"SignTimes\": \"07:58 16:35\"},"
                + " {\"Date\": \"12-02\", \"WorktimeName\": \"早班\", \"Status\": 6}]}]}");
        Activity a = open(AttendanceActivity.class);
        await(() -> sees(a, "08:05 入园"));
        assertTrue(seen(a).toString(), seen(a).containsAll(List.of("王老师", "早班", "共需打卡2次 08:00-16:30", "迟到", "16:20 离园", "早退", "刷卡记录：08:05 16:20")));
        await(() -> MoreTab.find(a.getWindow().getDecorView(), "12-02") != null); // the month comes in its own call
        // Scrolls the month's last row into view so that seen() picks up the rows and the 应到天数
        // caption.
        MoreTab.scrollTo(a, "12-02");
        assertTrue(seen(a).toString(), seen(a).containsAll(List.of("应到天数", "12-01", "正常", "12-02", "请假")));
    }

    /** The screen as HomeItemConsignFragment starts it for its 教师考勤 item. */
    private static Activity open(Class<? extends Activity> screen) {
        // setup() runs create, start and resume, so by return the screen has sent its first
        // requests.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void managerSeesTheGroupsDayFiltersLateOnesAndOpensATeacher() throws Exception {
        // The group's day has one on-time teacher (Status 1) and one late teacher (Status 3, shown
        // as 迟到).
        start("{\"TeacherAttend/AttendGroup\": [{\"Id\": \"g1\", \"DisplayName\": \"教学组\", \"SchoolId\": \"s1\", \"TeacherId\": \"t1\"}],"
                + " \"TeacherAttend/DayGroupAttend\": [{\"AttendGroupId\": \"g1\", \"Date\": \"" + today() + "\", \"TotalCount\": 2, \"AttendCount\": 2, \"LaterCount\": 1,"
                + " \"AttendList\": [{\"TeacherId\": \"t2\", \"TeacherName\": \"李老师\", \"Status\": 1, \"SignTimes\": \"07:55 16:40\"},"
                + " {\"TeacherId\": \"t3\", \"TeacherName\": \"张老师\", \"Status\": 3, \"SignTimes\": \"08:20 16:40\"}]}]}");
        Activity a = open(AttendanceManageActivity.class);
        await(() -> sees(a, "李老师"));
        assertTrue(seen(a).toString(), seen(a).containsAll(List.of("教学组", "张老师", "迟到")));
        // The filter leaves only the late and early teachers, so the on-time teacher disappears
        // from the list.
        tapText(a, "迟到早退");
        assertFalse(sees(a, "李老师"));
        tapText(a, "张老师");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AttendanceActivity.class.getName(), next.getComponent().getClassName());
        // The tapped teacher's id reaches the personal screen through the TEACHER_ID extra.
        assertEquals("t3", next.getStringExtra(AttendanceActivity.TEACHER_ID));
    }
    @Test
    public void aManagerScreenRecreatedOnRotationKeepsOneFragmentInItsFrame() throws Exception {
        // Only the group list is served, which is enough for the screen to draw its group name
        // before recreation.
        start("{\"TeacherAttend/AttendGroup\": [{\"Id\": \"g1\", \"DisplayName\": \"教学组\", \"SchoolId\": \"s1\", \"TeacherId\": \"t1\"}]}");
        ActivityController<AttendanceManageActivity> c = Robolectric.buildActivity(AttendanceManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendanceManageActivity.class)).setup();
        await(() -> sees(c.get(), "教学组"));
        c.recreate();
        // After recreation, exactly one fragment must be registered, not a restored one plus a
        // newly added copy.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
    }
    @Test
    public void aDayWithoutAShiftShowsTheContactManagerHintInsteadOfPunches() throws Exception {
        // IsArrangeWorktime 0 with no punch fields is a day with no shift arranged.
        start("{\"TeacherAttend/DayPersonalAttend\": [{\"TeacherId\": \"t1\", \"Date\": \"" + today() + "\", \"IsArrangeWorktime\": 0}]}");
        Activity a = open(AttendanceActivity.class);
        await(() -> sees(a, "今日未安排班次，联系管理员"));
        // No 入园 punch row is drawn on such a day.
        assertFalse(sees(a, "入园"));
    }
}
