/*
 * Tests the child attendance screens against one BackEnd started for the whole class. The server
 * is built from a JSON map of API paths to canned replies, and pointAppHere points the app at it.
 * Before each test PartServer.signIn signs in again. open() builds CheckDutyMainActivity and waits
 * until the day page lists the class. Each test then taps through the screens and checks either
 * what is shown, a toast, or what the server stored, read back with read(server, path). Because
 * the server lives across tests, a write made by one test can appear in another, as the batch
 * sign-out test notes. batch() builds the batch screen from the intent the main screen recorded.
 */
package melvelor.teacher.check_in_out_duty;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.shownText;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.ui.CheckDutyMainActivity;
import melvelor.teacher.check_in_out_duty.ui.LeaveDetailActivity;
import melvelor.teacher.check_in_out_duty.ui.SignStudentBatchActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** Child attendance (幼儿出勤, as the home tab's grid opens it): a child's sign-in on the day page, batch sign-in and out,
 * the statistics and their export, confirming a leave. */
@RunWith(RobolectricTestRunner.class)
public class CheckDutyJobsTest {
    /**
     * Static and shared by every test, started once in startServer and stopped once in stopServer.
     */
    private static BackEnd server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Canned data: one class c1; a day with 小明 signed in and 小红 not; no duty items; period
        // statistics of 30, 25, 2 and 3; one unconfirmed leave l1 for 小红; BatchSignOut answering
        // false, so every batch sign-out is refused; and an export link to export/attend.xls, the
        // path theExportFetchesTheMonthsSheet uploads a sheet to first.
        server = BackEnd.start("{"
                + "\"Homework/GetClassSelectList\": [{\"SchoolId\": \"s1\", \"GradeId\": \"g1\", \"ClassId\": \"c1\", \"SelectType\": 2, \"SelectName\": \"大一班\", \"IsSelected\": 1}],"
                + "\"StudentAttend/GetStudentAttendStatisticsByDay\": {\"StudentCount\": 2, \"AttendCount\": 1, \"DayStudentAttendList\": ["
                + "  {\"StudentId\": \"st1\", \"StudentName\": \"小明\", \"AttendStatus\": 2, \"IsSignIn\": 1, \"SignInTime\": \"08:01\"},"
                + "  {\"StudentId\": \"st2\", \"StudentName\": \"小红\", \"AttendStatus\": 1, \"IsSignIn\": 0}]},"
                + "\"StudentAttend/GetDutyItem\": [],"
                + "\"StudentAttend/GetStudentAttendStatisticsByTimespan\": {\"StudentCount\": 30, \"AvgAttendCount\": 25, \"SickLeaveCount\": 2, \"LeaveOfAbsenceCount\": 3,"
                + "  \"StudentAttendList\": [{\"StudentId\": \"st1\", \"StudentName\": \"小明\"}]},"
                + "\"StudentAttend/GetLeaveRecordList\": [{\"LeaveId\": \"l1\", \"StudentName\": \"小红\", \"LeaveType\": \"病假\", \"IsConfirm\": 0, \"CanConfirm\": 1}],"
                + "\"StudentAttend/GetStudentLeaveRecordDetail\": [{\"LeaveId\": \"l1\", \"StudentId\": \"st2\", \"StudentName\": \"小红\", \"IsConfirm\": 0, \"CanConfirm\": 1}],"
                + "\"StudentAttend/BatchSignOut\": false,"
                + "\"StudentAttend/ExportStudentAttendStatistics\": \"{base}/export/attend.xls\"}").pointAppHere();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        PartServer.signIn(server); // the singletons keep the first test's application: each test signs in again
    }

    /** 幼儿出勤 as the home tab's module grid starts it, once its day page lists the class. */
    private static CheckDutyMainActivity open() throws Exception {
        // No extras, just as the home grid starts it; waiting for 小红 guarantees the day list has
        // loaded.
        CheckDutyMainActivity a = Robolectric.buildActivity(CheckDutyMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckDutyMainActivity.class)).setup().get();
        await(() -> sees(a, "小红"));
        return a;
    }

    @Test
    public void aChildIsSignedInFromTheDayPage() throws Exception {
        CheckDutyMainActivity a = open();
        // shownText finds the text view showing 小红; the loop climbs its parents until it reaches
        // the row that holds the sign-in field.
        View row = shownText(a.getWindow().getDecorView(), "小红");
        while (row.findViewById(R.id.tv_sign_in) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.tv_sign_in)); // her sign-in time, not yet set
        // Passing the seen texts as the message shows what the top window held if the prompt is
        // missing.
        assertTrue(seen(top(a)).toString(), seen(top(a)).contains("为小红小朋友补签"));
        tap(a, "当前时间");
        // The server's stored record for st2 must carry class c1, showing the sign-in was posted
        // with the class selected on the day page.
        await(() -> read(server, "/api/StudentAttend/GetStudent?studentId=st2").contains("\"ClassId\":\"c1\""));
    }

    @Test
    public void aRecreatedScreenShowsTheDayPageOnce() throws Exception {
        // The controller is kept so the same activity can be recreated.
        org.robolectric.android.controller.ActivityController<CheckDutyMainActivity> c = Robolectric.buildActivity(CheckDutyMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckDutyMainActivity.class)).setup();
        await(() -> sees(c.get(), "小红"));
        // The number of 小红 entries before recreation; a second day page attached on recreate would
        // double it.
        long once = seen(c.get()).stream().filter("小红"::equals).count();
        c.recreate(); // e.g. the phone turned
        await(() -> sees(c.get(), "小红"));
        assertEquals(seen(c.get()).toString(), once, seen(c.get()).stream().filter("小红"::equals).count());
    }

    @Test
    public void aFilterWithNoChildrenKeepsTheCountTabs() throws Exception {
        CheckDutyMainActivity a = open();
        // With the sick-leave filter no child qualifies, and the list empties while the count tabs
        // stay usable.
        tap(a, "病假人数"); // no child is on sick leave
        assertFalse(sees(a, "小红"));
        // Returning to the total tab must bring both children back.
        tap(a, "总人数");
        await(() -> sees(a, "小红"));
        assertTrue(sees(a, "小明"));
    }

    @Test
    public void theBatchSignInSignsTheChosenChildren() throws Exception {
        CheckDutyMainActivity a = open();
        tap(a, "编辑");
        tap(a, "批量签到");
        SignStudentBatchActivity b = batch(a);
        tap(b, "全选");
        // The label carries the chosen count, 1 here, because 全选 can only pick the child who is
        // not signed in.
        tap(b, "签到 1"); // 小红, the one not signed in
        tap(b, "当前时间");
        await(b::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The stored list is exactly ["st2"], so 小明, already signed in, was not resent.
        assertTrue(read(server, "/api/StudentAttend/GetSignInList").contains("[\"st2\"]"));
    }

    @Test
    public void aRefusedBatchSignOutKeepsTheScreen() throws Exception {
        CheckDutyMainActivity a = open();
        tap(a, "编辑");
        tap(a, "批量签退");
        SignStudentBatchActivity b = batch(a);
        assertTrue(sees(b, "小明")); // signed in, not yet out
        tap(b, "全选");
        // Matched by prefix with its trailing space, since the count in the label depends on what
        // earlier tests stored on the shared server.
        tap(b, "签退 "); // the chosen children: 小明, and 小红 too once the day page signed her in (the server is the class's)
        tap(b, "当前时间");
        // The canned false reply makes the app show 提交失败.
        await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused submit must leave the batch screen open.
        assertFalse(b.isFinishing());
    }

    @Test
    public void theStatisticsShowTheClassCounts() throws Exception {
        CheckDutyMainActivity a = open();
        tap(a, "考勤统计");
        // Waiting for 30 shows the period statistics have arrived.
        await(() -> sees(a, "30"));
        List<String> shown = seen(a);
        int all = shown.indexOf("总人数");
        // Each count sits just before its label. With 总人数 at index all, the eight entries from
        // all-1 to all+6 read 30, 总人数, 25, 平均出勤人数, 2, 病假人数, 3, 事假人数.
        assertEquals(shown.toString(), List.of("30", "总人数", "25", "平均出勤人数", "2", "病假人数", "3", "事假人数"), shown.subList(all - 1, all + 7));
    }

    @Test
    public void theExportFetchesTheMonthsSheet() throws Exception {
        // Uploads a file under export/attend.xls first, so the export link in the canned reply has
        // something to download.
        HttpURLConnection up = (HttpURLConnection) new URL(server.baseUrl() + "/api/FileUpload/UploadFile?relativeServerName=export/attend.xls").openConnection();
        up.setDoOutput(true);
        up.getOutputStream().write("sheet".getBytes(StandardCharsets.UTF_8));
        // A 200 response means the sheet is stored before the app asks for it.
        assertEquals(200, up.getResponseCode());
        CheckDutyMainActivity a = open();
        tap(a, "考勤统计");
        tap(a, "导出");
        // The export button lives in the window opened by 导出, hence the lookup through top(a).
        tap(top(a).findViewById(R.id.btn_export));
        await(() -> seen(top(a)).contains("发送"));
        // The downloaded file is offered under a name ending in 考勤表.xls.
        assertTrue(seen(top(a)).stream().anyMatch(s -> s.endsWith("考勤表.xls")));
        tap(a, "发送"); // handed to another app as a content Uri of the app's own FileProvider
        // The started intent is a chooser, and the actual send intent is wrapped in its
        // EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("melvelor.teacher.fileprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void aLeaveIsConfirmedFromItsRecord() throws Exception {
        CheckDutyMainActivity a = open();
        tap(a, "请假管理");
        await(() -> sees(a, "未确认"));
        tap(a, "小红");
        Intent open = shadowOf(a).getNextStartedActivity();
        // The leave id comes from the canned leave list.
        assertEquals("l1", open.getStringExtra("LEAVE_ID"));
        LeaveDetailActivity d = Robolectric.buildActivity(LeaveDetailActivity.class, open).setup().get();
        await(() -> sees(d, "确认假条"));
        assertTrue(sees(d, "小红"));
        tap(d, "确认假条");
        // The second tap answers the confirmation dialog.
        tap(d, "确定");
        await(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        String stored = read(server, "/api/StudentAttend/GetLeaveConfirmList?leaveId=l1");
        // Passing the stored text as the message shows the whole record if the teacher id is
        // missing.
        assertTrue(stored, stored.contains("\"TeacherId\":\"t1\""));
    }

    /** The batch screen the day page's menu started. */
    private static SignStudentBatchActivity batch(Activity a) {
        Intent started = shadowOf(a).getNextStartedActivity();
        // The class is checked before building, so a wrong screen fails here rather than inside
        // setup.
        assertEquals(SignStudentBatchActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SignStudentBatchActivity.class, started).setup().get();
    }
}
