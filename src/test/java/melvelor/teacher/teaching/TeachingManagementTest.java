package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teaching.teaching_management.AddTeacherCourseTypeActivity;
import melvelor.teacher.teaching.teaching_management.TeacherCourseTypeActivity;
import stubserver.BackEnd;

/** Research management: course series are listed from TeachManage/GetSeriesList; a new one posted by the add screen shows in the list. */
@RunWith(RobolectricTestRunner.class)
public class TeachingManagementTest {
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        server = PartServer.start("{\"TeachManage/Series\": [{\"SeriesId\": \"s1\", \"SeriesName\": \"特色课程\", \"SeriesDec\": \"园本特色\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A single tap: ClickUtils drops a second tap on the same id within 500 ms, also across tests. */
    private static void tap(android.view.View v) throws InterruptedException {
        Thread.sleep(600);
        v.performClick();
    }

    @Test
    public void addedCourseSeriesShowsInTheList() throws Exception {
        AddTeacherCourseTypeActivity add = Robolectric.buildActivity(AddTeacherCourseTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTeacherCourseTypeActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.edit_type_name)).setText("绘本课程");
        ((EditText) add.findViewById(R.id.edit_intro)).setText("阅读");
        tap(add.findViewById(R.id.re_edit));
        settle(add::isFinishing);
        assertTrue(add.isFinishing());

        TeacherCourseTypeActivity list = Robolectric.buildActivity(TeacherCourseTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherCourseTypeActivity.class)).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        settle(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("绘本课程", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_activity_plan_name)).getText().toString());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        AddTeacherCourseTypeActivity add = Robolectric.buildActivity(AddTeacherCourseTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTeacherCourseTypeActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.edit_intro)).setText("阅读");
        tap(add.findViewById(R.id.re_edit));
        assertEquals("请输入类别名称", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
