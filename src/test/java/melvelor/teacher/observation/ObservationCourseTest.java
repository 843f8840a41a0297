/*
 * Drives the 课程观察 tab of ObservationActivity against a local BackEnd that setUp starts from JSON
 * and tearDown stops. The data gives one plan week whose only day is today, and two activities on
 * it: 户外游戏 with one content at 1 of 4 observed and one at 4 of 4, and 绘画 whose single content is
 * at 4 of 4. The first test checks that fully observed contents and activities are hidden, and
 * that a content starts ObservationStudentOperationActivity with its ids. The second checks that
 * the 显示已观察 switch brings them back once the day is fully observed.
 */
package melvelor.teacher.observation;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import melvelor.teacher.observation.ui.ObservationActivity;
import melvelor.teacher.observation.ui.ObservationStudentOperationActivity;
import stubserver.BackEnd;

/** 儿童记录's 课程观察 tab: the plan week's day lists its activities; only contents still to observe show, and a content opens its children. */
@RunWith(RobolectricTestRunner.class)
public class ObservationCourseTest {
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        // Today's date at midnight, so the week's single day and both activities' Date all fall on
        // the day the screen shows.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + " 00:00:00";
        // Each key names a back-end call and its value is the JSON data given for that call.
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
                new Intent(RuntimeEnvironment.getApplication(), ObservationActivity.class)).setup().get();
        tap(a, "课程观察");
        // An activity's row joins ActivityTypeName and ActivityName with a dash, so 游戏 and 户外游戏
        // become 游戏-户外游戏.
        await(() -> sees(a, "游戏-户外游戏"));
        assertTrue(sees(a, "第3周"));
        assertFalse(sees(a, "绘画")); // all observed
        tap(a, "游戏-户外游戏");
        // The open content shows ObservedCount/TotalCount followed by 人, here 1 and 4.
        assertTrue(sees(a, "1/4人"));
        assertFalse(sees(a, "会排队等待")); // all observed
        tap(a, "能遵守游戏规则");
        // The tap only records an intent, so the test checks that intent rather than building the
        // next screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ObservationStudentOperationActivity.class.getName(), next.getComponent().getClassName());
        // CONTENT_DES_ID carries the tapped ContentDesId, d1, and ACTIVITY_PLAN_ID carries the
        // activity's ActivityId, a1.
        assertEquals("d1", next.getStringExtra("CONTENT_DES_ID"));
        assertEquals("a1", next.getStringExtra("ACTIVITY_PLAN_ID"));
    }

    @Test
    public void theShowObservedSwitchStaysWhenAllOfTheDayIsObserved() throws Exception {
        ObservationActivity a = Robolectric.buildActivity(ObservationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationActivity.class)).setup().get();
        tap(a, "课程观察");
        await(() -> sees(a, "游戏-户外游戏"));
        tap(a, "游戏-户外游戏");
        tap(a, "全部观察"); // the last content still to observe
        tap(a, "确定");
        // Once the last open content drops out of the list, nothing on the day is left to observe.
        await(() -> !sees(a, "能遵守游戏规则"));
        // The switch must still be there with everything observed; turning it on shows 绘画 again
        // along with the content just marked.
        tap(a, "显示已观察");
        assertTrue(sees(a, "绘画"));
        assertTrue(sees(a, "能遵守游戏规则"));
    }
}
