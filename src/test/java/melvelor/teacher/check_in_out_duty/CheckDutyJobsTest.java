package melvelor.teacher.check_in_out_duty;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.mvp.model.DayStudentAttendlistModel;
import melvelor.teacher.check_in_out_duty.ui.CheckDutyLeaveManageFragment;
import melvelor.teacher.check_in_out_duty.ui.CheckDutyMainActivity;
import melvelor.teacher.check_in_out_duty.ui.CheckDutyOneDayFragment;
import melvelor.teacher.check_in_out_duty.ui.CheckDutyStatisticsFragment;
import melvelor.teacher.check_in_out_duty.ui.LeaveDetailActivity;
import melvelor.teacher.check_in_out_duty.ui.SignStudentBatchActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** Child attendance: the day's class list and a child's sign-in, the month's statistics, the export, confirming a leave, batch sign-in and out. */
@RunWith(RobolectricTestRunner.class)
public class CheckDutyJobsTest {
    private static BackEnd server;

    @BeforeClass
    public static void startServer() throws Exception {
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

    @Test
    public void theDayShowsTheClassStudents() throws Exception {
        CheckDutyMainActivity a = Robolectric.buildActivity(CheckDutyMainActivity.class).setup().get();
        RecyclerView list = fragment(a, CheckDutyOneDayFragment.class).getView().findViewById(R.id.recycler_view_class);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("小红", text(list, 1, R.id.tv_student_name));
        Fragment day = fragment(a, CheckDutyOneDayFragment.class);
        row(list, 1).findViewById(R.id.tv_sign_in).performClick(); // 小红 signs in now
        shadowOf(Looper.getMainLooper()).idle();
        day.getChildFragmentManager().findFragmentByTag("signDialogFragment").getView().findViewById(R.id.txt_now_time).performClick();
        await(() -> read(server, "/api/StudentAttend/GetStudent?studentId=st2").contains("\"ClassId\":\"c1\""));
    }

    @Test
    public void statisticsShowTheClassCounts() throws Exception {
        CheckDutyMainActivity a = Robolectric.buildActivity(CheckDutyMainActivity.class).setup().get();
        a.findViewById(R.id.re_check_statistics).performClick();
        View page = fragment(a, CheckDutyStatisticsFragment.class).getView();
        TextView all = page.findViewById(R.id.tv_all_student);
        await(() -> "30".equals(all.getText().toString()));
        assertEquals("25", ((TextView) page.findViewById(R.id.tv_be_to_day)).getText().toString());
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_things_leave_day)).getText().toString());
    }

    @Test
    public void aLeaveOpensAndItsConfirmReachesTheServer() throws Exception {
        CheckDutyMainActivity a = Robolectric.buildActivity(CheckDutyMainActivity.class).setup().get();
        a.findViewById(R.id.re_check_duty_leave).performClick();
        RecyclerView list = fragment(a, CheckDutyLeaveManageFragment.class).getView().findViewById(com.ejhttpupload.R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("l1", open.getStringExtra("LEAVE_ID"));

        LeaveDetailActivity d = Robolectric.buildActivity(LeaveDetailActivity.class, open).setup().get();
        View agree = d.findViewById(R.id.btn_leave_agree);
        await(() -> agree.getVisibility() == View.VISIBLE);
        assertEquals("小红", ((TextView) d.findViewById(R.id.tv_student_name)).getText().toString());
        agree.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        String stored = read(server, "/api/StudentAttend/GetLeaveConfirmList?leaveId=l1");
        assertTrue(stored, stored.contains("\"TeacherId\":\"t1\""));
    }

    @Test
    public void batchSignInSendsTheSelectedStudents() throws Exception {
        SignStudentBatchActivity a = batch(0);
        a.findViewById(com.ejhttpupload.R.id.re_edit).performClick();
        TextView sign = a.findViewById(R.id.btn_sign_batch);
        assertEquals("签到 2", sign.getText().toString());
        sign.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_now_time).performClick();
        await(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(read(server, "/api/StudentAttend/GetSignInList").contains("[\"st2\",\"st3\"]"));
    }

    @Test
    public void theExportFetchesTheMonthsSheet() throws Exception {
        HttpURLConnection up = (HttpURLConnection) new URL(server.baseUrl() + "/api/FileUpload/UploadFile?relativeServerName=export/attend.xls").openConnection();
        up.setDoOutput(true);
        up.getOutputStream().write("sheet".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, up.getResponseCode());
        CheckDutyMainActivity a = Robolectric.buildActivity(CheckDutyMainActivity.class).setup().get();
        a.findViewById(R.id.re_check_statistics).performClick();
        Fragment page = fragment(a, CheckDutyStatisticsFragment.class);
        page.getView().findViewById(com.ejhttpupload.R.id.re_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View export = page.getChildFragmentManager().findFragmentByTag("exportDialogFragment").getView();
        export.findViewById(R.id.btn_export).performClick();
        TextView status = export.findViewById(R.id.btn_export_status);
        await(() -> "发送".equals(status.getText().toString()));
        assertTrue(((TextView) export.findViewById(R.id.tv_export_info)).getText().toString().endsWith("考勤表.xls"));
    }

    @Test
    public void aRefusedBatchSignOutKeepsTheScreen() throws Exception {
        SignStudentBatchActivity a = batch(1);
        a.findViewById(com.ejhttpupload.R.id.re_edit).performClick();
        a.findViewById(R.id.btn_sign_batch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_now_time).performClick();
        await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.isFinishing());
    }

    /** The batch screen as the day page opens it: the sign type, the day and the students it may sign. */
    private static SignStudentBatchActivity batch(int signType) {
        ArrayList<DayStudentAttendlistModel> students = new ArrayList<>();
        for (String id : new String[]{"st2", "st3"}) {
            DayStudentAttendlistModel m = new DayStudentAttendlistModel();
            m.setStudentId(id);
            m.setStudentName("名" + id);
            students.add(m);
        }
        Bundle b = new Bundle();
        b.putInt("SIGN_TYPE", signType);
        b.putString("SEL_DATE", "2026-12-16");
        b.putParcelableArrayList("SIGN_MODES", students);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SignStudentBatchActivity.class).putExtras(b);
        return Robolectric.buildActivity(SignStudentBatchActivity.class, i).setup().get();
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
