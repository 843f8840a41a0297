/*
 * Checks the attendance statistics screen. The stub server answers the class-statistics call with
 * two classes, and the test opens StatisticsActivity. Once the header line shows, it reads the
 * screen's text and checks two things: class c1's average rate, total count and child rows appear,
 * and nothing from class c2 leaks in.
 */
package melvelor.teacher.home;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.BackEnd;

/** Class attendance statistics (签到列表 → 统计): the current class's average rate and one row per child. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * Kept in a field so stop() can shut the server down even when an assertion fails partway
     * through the test.
     */
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void currentClassStatisticsShow() throws Exception {
        // c2 comes first in the answer, so the screen has to pick its class by id rather than take
        // the first entry. c1's AvgAttendRate 95 and AvgSignCount 40 become the header "平均出勤率：95%
        // 出勤总人次：40人次", and the first child's ActualAttendNum 19 is its row's figure.
        server = CourseResourcesTest.signIn("{\"StudentAttend/ClassSignStatistics\": ["
                + "{\"ClassId\": \"c2\", \"AvgAttendRate\": 50, \"AvgSignCount\": 3, \"StudentSignList\": [{\"StudentId\": \"x\", \"StudentName\": \"别班\"}]},"
                + "{\"ClassId\": \"c1\", \"AvgAttendRate\": 95, \"AvgSignCount\": 40, \"StudentSignList\": ["
                + "{\"StudentId\": \"s1\", \"StudentNo\": 1, \"StudentName\": \"小明\", \"FullAttendNum\": 20, \"ActualAttendNum\": 19},"
                + "{\"StudentId\": \"s2\", \"StudentNo\": 2, \"StudentName\": \"小红\", \"FullAttendNum\": 20, \"ActualAttendNum\": 20}]}]}");
        Activity a = Robolectric.buildActivity(StatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StatisticsActivity.class)).setup().get();
        // The text is read only once the header is there, because the rows and the header arrive
        // with the same answer.
        await(() -> sees(a, "平均出勤率"));
        List<String> shown = seen(a);
        // The whole list of seen text is the failure message, so a miss shows everything the
        // screen did show.
        assertTrue(shown.toString(), shown.containsAll(List.of("平均出勤率：95% 出勤总人次：40人次", "出勤天数", "小明", "19", "小红")));
        // "别班" appears only in c2's student list, so its absence shows the other class's rows were
        // left out.
        assertFalse(shown.contains("别班"));
    }
}
