/*
 * Tests the attendance day page against a fresh server and screen for each test. The canned data
 * holds one child, 小红, neither signed in nor given a duty, plus two duty items for the class.
 * row() takes the first row of the day fragment's list, and text() reads a text field in that row,
 * giving "" when the field is absent. Each check waits until the re-read day list shows the duty
 * or sign-in time on the row.
 */
package melvelor.teacher.check_in_out_duty;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.ui.CheckDutyMainActivity;
import melvelor.teacher.check_in_out_duty.ui.CheckDutyOneDayFragment;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The attendance day page: the class's duty items to give a child, and a given duty or a sign-in showing on the child's row. */
@RunWith(RobolectricTestRunner.class)
public class DayDutyAndSignInTest {
    private BackEnd server;
    private CheckDutyMainActivity day;

    @Before
    public void open() throws Exception {
        // Every field of the child is present but empty, so the row starts with no sign-in time
        // and no duty.
        server = PartServer.start("{\"Homework/GetClassSelectList\": [{\"SchoolId\": \"s1\", \"GradeId\": \"g1\", \"ClassId\": \"c1\", \"SelectType\": 2,"
                + " \"SelectName\": \"大一班\", \"IsSelected\": 1}],"
                + " \"StudentAttend/GetStudentAttendStatisticsByDay\": {\"StudentCount\": 1, \"AttendCount\": 0, \"DayStudentAttendList\": ["
                + "  {\"StudentId\": \"st2\", \"StudentName\": \"小红\", \"AttendStatus\": 1, \"IsSignIn\": 0, \"IsSignOut\": 0, \"IsDuty\": 0,"
                + "   \"SignStatusId\": \"\", \"SignInTime\": \"\", \"StudentDutyId\": \"\", \"DutyName\": \"\"}]},"
                + " \"StudentAttend/GetDutyItem\": [{\"Id\": \"d1\", \"DisplayName\": \"浇花\"}, {\"Id\": \"d2\", \"DisplayName\": \"擦桌子\"}]}");
        // visible() attaches the window so the RecyclerView lays out rows and getChildAt(0) has
        // something to return.
        day = Robolectric.buildActivity(CheckDutyMainActivity.class).setup().visible().get();
        await(() -> sees(day, "小红"));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aGivenDutyShowsOnTheChildsRow() throws Exception {
        // The arrange widget on the row opens the choice of duty items.
        tap(row().findViewById(R.id.frame_arrange_widget));
        await(() -> sees(day, "浇花") && sees(day, "擦桌子")); // the class's duty items
        tap(day, "浇花");
        await(() -> "浇花".equals(text(R.id.tv_duty))); // the day's list, read again, holds the duty
    }

    @Test
    public void aSignInShowsItsTimeOnTheChildsRowAndADutyGivenAfterIt() throws Exception {
        tap(row().findViewById(R.id.tv_sign_in));
        Fragment page = fragment();
        // The sign dialog is a child fragment of the day page, found by its tag, and its
        // current-time field submits the sign-in.
        tap(page.getChildFragmentManager().findFragmentByTag("signDialogFragment").getView().findViewById(R.id.txt_now_time));
        // Two digits, a colon and two digits, for example 08:05; the empty starting value does not
        // match.
        await(() -> text(R.id.tv_sign_in).matches("\\d\\d:\\d\\d")); // the day's list, read again, holds the time
        tap(row().findViewById(R.id.frame_arrange_widget)); // a duty given to the signed-in child is hers too
        await(() -> sees(day, "擦桌子"));
        tap(day, "擦桌子");
        await(() -> "擦桌子".equals(text(R.id.tv_duty)));
        // The duty must not replace the sign-in time already on the row.
        assertTrue(text(R.id.tv_sign_in).matches("\\d\\d:\\d\\d"));
    }

    private Fragment fragment() {
        // The day page is found by type among the activity's fragments; the AssertionError makes a
        // missing page fail the test plainly.
        for (Fragment f : day.getSupportFragmentManager().getFragments()) if (f instanceof CheckDutyOneDayFragment) return f;
        throw new AssertionError("no day page");
    }

    private View row() {
        RecyclerView list = fragment().getView().findViewById(R.id.recycler_view_class);
        // Only the first row is read, which is enough because the canned list holds one child.
        return list.getChildAt(0);
    }

    private String text(int id) {
        View v = row().findViewById(id);
        // A row without the field reads as "", so the equality waits keep polling instead of
        // failing.
        return v == null ? "" : ((android.widget.TextView) v).getText().toString();
    }
}
