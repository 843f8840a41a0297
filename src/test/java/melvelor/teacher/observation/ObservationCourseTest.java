package melvelor.teacher.observation;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import melvelor.teacher.R;
import melvelor.teacher.observation.ui.ObservationActivity;
import melvelor.teacher.observation.ui.ObservationStudentOperationActivity;
import stubserver.BackEnd;

/** Course observation (the second tab): the current plan week's day lists its activities; only contents still to observe show, and a content opens its children. */
@RunWith(RobolectricTestRunner.class)
public class ObservationCourseTest {
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + " 00:00:00";
        server = PartServer.start("{\"ObservationV2/PlanWeek\": [{\"WeekName\": \"第3周\", \"IsCurrentWeek\": 1,"
                + "\"DayList\": [{\"Date\": \"" + day + "\", \"IsCurrentDate\": 1, \"CanSelected\": 1}]}],"
                + "\"ObservationV2/CourseContentDes\": ["
                + "{\"ClassId\": \"c1\", \"Date\": \"" + day + "\", \"ActivityId\": \"a1\", \"ActivityTypeName\": \"游戏\", \"ActivityName\": \"户外游戏\", \"ContentDesList\": ["
                + "{\"ContentDesId\": \"d1\", \"ContentDes\": \"能遵守游戏规则\", \"ObservedCount\": 1, \"TotalCount\": 4},"
                + "{\"ContentDesId\": \"d2\", \"ContentDes\": \"会排队等待\", \"ObservedCount\": 4, \"TotalCount\": 4}]},"
                + "{\"ClassId\": \"c1\", \"Date\": \"" + day + "\", \"ActivityId\": \"a2\", \"ActivityName\": \"绘画\", \"ContentDesList\": ["
                + "{\"ContentDesId\": \"d3\", \"ContentDes\": \"握笔姿势\", \"ObservedCount\": 4, \"TotalCount\": 4}]}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theDayShowsWhatIsLeftToObserveAndAContentOpensItsChildren() throws Exception {
        ObservationActivity a = Robolectric.buildActivity(ObservationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationActivity.class).putExtra(ObservationActivity.TYPE, 1)).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_obs_course_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        assertEquals("第3周", ((TextView) a.findViewById(R.id.tv_sel_week)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount()); // 绘画 is all observed
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("游戏-户外游戏", ((TextView) list.getChildAt(0).findViewById(R.id.tv_obs_activity_type)).getText().toString());

        list.getChildAt(0).findViewById(R.id.c_obs_activity_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount()); // 会排队等待 is all observed
        list.layout(0, 0, 1080, 1920);
        assertEquals("能遵守游戏规则", ((TextView) list.getChildAt(1).findViewById(R.id.tv_observation_item)).getText().toString());
        list.getChildAt(1).findViewById(R.id.fragment_widget).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ObservationStudentOperationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d1", next.getStringExtra("CONTENT_DES_ID"));
    }
}
