/*
 * Serves a stub class list to the selection screen and checks the screen's rows and what a tap
 * records. The back end is started and wired into the app's static settings before the screen is
 * built. The test then waits on the main looper until two data rows are listed. It checks that the
 * second row shows the 2024 year with one class name, taps that name, and checks the class id
 * saved in preferences and in `BaseApplication`, and that the screen finishes.
 */
package melvelor.teacher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import stubserver.BackEnd;

/** Legacy class selection: the teacher's classes by school year from GetClassListByTeacher; a tap makes one current. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SelectClassActivityTest {
    private BackEnd server;

    @Before
    public void startServer() throws Exception {
        // Two of the classes are t1's and fall in different years; 小三班 shares 2024 with 中二班 but is
        // t2's, so the 2024 row must hold only one name.
        server = BackEnd.start("{\"TeacherService/Class\": ["
                + "{\"ClassId\": \"c1\", \"ClassName\": \"大一班\", \"YearName\": \"2023学年\", \"IsActive\": 1, \"TeacherId\": \"t1\"},"
                + "{\"ClassId\": \"c2\", \"ClassName\": \"中二班\", \"YearName\": \"2024学年\", \"IsActive\": 1, \"TeacherId\": \"t1\"},"
                + "{\"ClassId\": \"c3\", \"ClassName\": \"小三班\", \"YearName\": \"2024学年\", \"IsActive\": 1, \"TeacherId\": \"t2\"}]}");
        // Both are set before the screen is built, so its request reaches this stub as teacher t1.
        BaseApplication.WebServiceUrl = server.baseUrl() + "/TeacherService.svc";
        BaseApplication.TeacherId = "t1";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void classesShowByYearAndATapMakesOneCurrent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<SelectClassActivity> c = Robolectric.buildActivity(SelectClassActivity.class,
                new Intent(app, SelectClassActivity.class)).setup();
        SelectClassActivity activity = c.get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.class_select_listview)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // This loop polls up to 1000 times at 10 ms (about 10 s), idling the main looper so the
        // reply reaches the adapter. It stops at two data rows: e.g. 1 header + 2 rows + 0 footers
        // gives 3 − 1 − 0 = 2.
        for (int i = 0; i < 1000 && adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int first = list.getHeaderViewsCount();
        // `first + 1` is the second data row, skipping the headers counted above.
        View row = adapter.getView(first + 1, null, list);
        assertEquals("2024学年", ((TextView) row.findViewById(R.id.tv_select_class_year)).getText().toString());
        LinearLayout names = row.findViewById(R.id.ll_select_class_names);
        assertEquals(1, names.getChildCount());
        TextView zhong = (TextView) names.getChildAt(0);
        assertEquals("中二班", zhong.getText().toString());

        zhong.performClick();
        String shareInfo = app.getString(R.string.Shared_preferences_login_info);
        // The empty default makes a missing key fail here rather than throw.
        assertEquals("c2", app.getSharedPreferences(shareInfo, Context.MODE_PRIVATE).getString("classID", ""));
        assertEquals("c2", BaseApplication.ClassId);
        assertTrue(activity.isFinishing());
    }
}
