package melvelor.teacher.home;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.R;
import stubserver.BackEnd;

/** Class attendance statistics (签到列表 → 统计): the current class's average rate and one row per child. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void currentClassStatisticsShow() throws Exception {
        server = CourseResourcesTest.signIn("{\"StudentAttend/ClassSignStatistics\": ["
                + "{\"ClassId\": \"c2\", \"AvgAttendRate\": 50, \"AvgSignCount\": 3, \"StudentSignList\": [{\"StudentId\": \"x\"}]},"
                + "{\"ClassId\": \"c1\", \"AvgAttendRate\": 95, \"AvgSignCount\": 40, \"StudentSignList\": ["
                + "{\"StudentId\": \"s1\", \"StudentNo\": 1, \"StudentName\": \"小明\", \"FullAttendNum\": 20, \"ActualAttendNum\": 19},"
                + "{\"StudentId\": \"s2\", \"StudentNo\": 2, \"StudentName\": \"小红\", \"FullAttendNum\": 20, \"ActualAttendNum\": 20}]}]}");
        Activity a = Robolectric.buildActivity(StatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StatisticsActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.statistics_listview)).getRefreshableView();
        TextView info = a.findViewById(R.id.txt_sign_info);
        await(() -> info.getText().toString().startsWith("平均"));
        assertEquals("平均出勤率：95% 出勤总人次：40人次", info.getText().toString());
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
