/*
 * Checks the body-temperature screen against a server seeded with a class selection and per-day
 * statistics keyed by a formatted date string. setUp formats today and yesterday in the same
 * pattern the screen uses, so the seed matches whatever day the test runs; tearDown stops the
 * server. The first test checks the counts, the abnormal filter tile and the previous day. The
 * second test swaps in its own seed to check that an empty day leaves none of the following day's
 * rows on screen.
 */
package melvelor.teacher.thermometer_monitor;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** 体温监测 (home grid): the class the teacher's choices mark shows its counts under their captions and its children; a tile filters them,
 * and the day before shows that day's readings. */
@RunWith(RobolectricTestRunner.class)
public class ThermometerMonitorActivityTest {
    /**
     * Year, month and day in Chinese form. The seed's Date values are written with this pattern
     * and the screen's date text is compared against yesterday, so both sides must use the same
     * pattern.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    private BackEnd server;
    private String yesterday;

    @Before
    public void setUp() throws Exception {
        String today = DAY.format(new Date());
        // Yesterday is now minus 24 * 3600 * 1000 = 86,400,000 ms. The L suffix makes the product
        // a long before it is subtracted from the current time.
        yesterday = DAY.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        // Two selection rows are seeded: a grade (SelectType 1, not selected) and a class under it
        // (SelectType 2, IsSelected 1). The screen is expected to show the selected class, c1.
        // Today has three children, one normal, one abnormal and one unchecked; yesterday lists a
        // single child.
        server = PartServer.start("{\"Homework/ClassSelect\": ["
                + "{\"SchoolId\": \"s1\", \"GradeId\": \"g1\", \"SelectType\": 1, \"SelectName\": \"大班\", \"IsSelected\": 0},"
                + "{\"SchoolId\": \"s1\", \"GradeId\": \"g1\", \"ClassId\": \"c1\", \"SelectType\": 2, \"SelectName\": \"大一班\", \"IsSelected\": 1}],"
                + "\"StudentTemperature/StudentTemperatureStatistics\": [{\"ClassId\": \"c1\", \"Date\": \"" + today + "\","
                + "\"StudentCount\": 3, \"NormalCount\": 1, \"AbnormalCount\": 1, \"NoCheckCount\": 1, \"StudentTemperatureList\": ["
                + "{\"StudentName\": \"小明\", \"Temperature\": 36.5, \"Status\": 0},"
                + "{\"StudentName\": \"小红\", \"Temperature\": 38.2, \"Status\": 1},"
                + "{\"StudentName\": \"小刚\", \"Status\": 2}]},"
                + "{\"ClassId\": \"c1\", \"Date\": \"" + yesterday + "\", \"StudentCount\": 3, \"NormalCount\": 3, \"StudentTemperatureList\": ["
                + "{\"StudentName\": \"小明\", \"Temperature\": 36.6, \"Status\": 0}]}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theClassShowsItsCountsATileFiltersAndTheDayBeforeHasItsOwn() throws Exception {
        ThermometerMonitorActivity a = Robolectric.buildActivity(ThermometerMonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThermometerMonitorActivity.class)).setup().get();
        // The unchecked child (Status 2, no Temperature) is today's last row, so seeing that name
        // means the list has loaded.
        await(() -> sees(a, "小刚"));
        assertTrue(sees(a, "大一班"));
        for (String caption : new String[]{"幼儿总数", "体温正常", "体温异常", "未检测"}) assertTrue(caption, sees(a, caption));
        assertTrue(sees(a, "36.5℃"));

        // re_temperature is the abnormal tile. After the tap only the 38.2 reading remains, and
        // the caption carries the count in parentheses.
        tap(a.findViewById(R.id.re_temperature));
        assertTrue(sees(a, "体温异常(1)"));
        assertTrue(sees(a, "38.2℃"));
        assertFalse(sees(a, "36.5℃"));

        tap(a.findViewById(R.id.img_next_left)); // 前一天: the abnormal tile stays chosen, and none was abnormal that day
        // The test waits for both the date to switch and the abnormal reading to disappear,
        // because the previous day loads asynchronously.
        await(() -> sees(a, yesterday) && !sees(a, "38.2℃"));
        // re_all_student removes the filter and shows yesterday's only listed child. The child who
        // was abnormal today is absent because yesterday's list omits her.
        tap(a.findViewById(R.id.re_all_student));
        assertTrue(sees(a, "36.6℃"));
        assertFalse(sees(a, "小红"));
    }

    @Test
    public void aDayWithNoChildrenListedKeepsNoneOfTheDayAfter() throws Exception {
        // The shared seed is stopped and replaced before the activity starts, so this screen reads
        // only the one-class seed below.
        server.stop();
        server = PartServer.start("{\"Homework/ClassSelect\": [{\"SchoolId\": \"s1\", \"GradeId\": \"g1\", \"ClassId\": \"c1\", \"SelectType\": 2, \"SelectName\": \"大一班\", \"IsSelected\": 1}],"
                + "\"StudentTemperature/StudentTemperatureStatistics\": [{\"ClassId\": \"c1\", \"Date\": \"" + DAY.format(new Date()) + "\", \"StudentCount\": 1, \"NormalCount\": 1,"
                + " \"StudentTemperatureList\": [{\"StudentName\": \"小明\", \"Temperature\": 36.5, \"Status\": 0}]},"
                + "{\"ClassId\": \"c1\", \"Date\": \"" + yesterday + "\", \"StudentCount\": 0, \"StudentTemperatureList\": []}]}");
        ThermometerMonitorActivity a = Robolectric.buildActivity(ThermometerMonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThermometerMonitorActivity.class)).setup().get();
        await(() -> sees(a, "小明"));

        tap(a.findViewById(R.id.img_next_left)); // 前一天: no child listed that day
        // A total of zero confirms that yesterday's empty statistics were applied. The next
        // assertion checks that today's child was cleared and not left in the list.
        await(() -> sees(a, "幼儿总数 0"));
        assertFalse(sees(a, "小明"));
    }
}
