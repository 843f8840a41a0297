package melvelor.teacher.thermometer_monitor;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.thermometer_monitor.ui.ThermometerMonitorActivity;
import stubserver.BackEnd;

/** The body-temperature monitor, opened from the home menu: the class the teacher's choices mark shows its counts and children, a tile filters them. */
@RunWith(RobolectricTestRunner.class)
public class ThermometerMonitorActivityTest {
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        String today = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date());
        server = PartServer.start("{\"Homework/ClassSelect\": ["
                + "{\"SchoolId\": \"s1\", \"GradeId\": \"g1\", \"SelectType\": 1, \"SelectName\": \"大班\", \"IsSelected\": 0},"
                + "{\"SchoolId\": \"s1\", \"GradeId\": \"g1\", \"ClassId\": \"c1\", \"SelectType\": 2, \"SelectName\": \"大一班\", \"IsSelected\": 1}],"
                + "\"StudentTemperature/StudentTemperatureStatistics\": [{\"ClassId\": \"c1\", \"Date\": \"" + today + "\","
                + "\"StudentCount\": 3, \"NormalCount\": 1, \"AbnormalCount\": 1, \"NoCheckCount\": 1, \"StudentTemperatureList\": ["
                + "{\"StudentName\": \"小明\", \"Temperature\": 36.5, \"Status\": 0},"
                + "{\"StudentName\": \"小红\", \"Temperature\": 38.2, \"Status\": 1},"
                + "{\"StudentName\": \"小刚\", \"Status\": 2}]}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theMarkedClassShowsItsCountsAndTheAbnormalTileFiltersTheChildren() throws Exception {
        ThermometerMonitorActivity a = Robolectric.buildActivity(ThermometerMonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThermometerMonitorActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_monitor_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        assertEquals("大一班", ((TextView) a.findViewById(R.id.tv_sel_source)).getText().toString());
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_all_student)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_temperature)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());

        a.findViewById(R.id.re_temperature).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("体温异常(1)", ((TextView) a.findViewById(R.id.tv_statistics_type)).getText().toString());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView temperature = list.getChildAt(0).findViewById(R.id.tv_temperature);
        assertEquals("38.2℃", temperature.getText().toString());
        assertTrue(a.findViewById(R.id.re_temperature).isSelected());
    }
}
