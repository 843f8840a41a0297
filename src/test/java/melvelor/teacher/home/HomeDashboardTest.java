package melvelor.teacher.home;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eldevio.common.widget.txt.BadgeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.R;
import melvelor.teacher.alert.AlertListActivity;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.more.attendance.ui.manage.AttendanceManageActivity;
import stubserver.BackEnd;

/** The home tab: the module grid holds only the teacher's modules, badged by open tasks; a tap opens the module.
 * The reminder badge counts the unread reminders and opens their list. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void moduleGridFollowsPermissionsAndTasks() throws Exception {
        server = CourseResourcesTest.signIn("{\"HomePage/IndexTask\": [{\"TaskType\": 3, \"TeacherId\": \"t1\"}, {\"TaskType\": 3, \"TeacherId\": \"t1\"},"
                + " {\"TaskType\": 3, \"TeacherId\": \"t2\"}], \"HomePage/AlertNumV2\": 5}");
        GlobalVariable.getGlobalVariable().setModuleListJson("[{\"Module\": 17, \"IsManage\": 1}, {\"Module\": 1}, {\"Module\": 5}]");
        Activity main = Robolectric.buildActivity(BaseMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaseMainActivity.class)).setup().get();
        ViewPager pager = main.findViewById(R.id.view_home_item_pager);
        RecyclerView[] grid = new RecyclerView[1];
        await(() -> (grid[0] = pager.getChildCount() > 0 ? pager.getChildAt(0).findViewById(R.id.recycler_view) : null) != null
                && grid[0].getAdapter().getItemCount() == 3);
        assertEquals("通知动态", text(grid[0], 0, R.id.tv_item_name_widget));
        assertEquals("班级相册", text(grid[0], 1, R.id.tv_item_name_widget));
        assertEquals("教师考勤", text(grid[0], 2, R.id.tv_item_name_widget));
        await(() -> {
            RecyclerView g = pager.getChildAt(0).findViewById(R.id.recycler_view);
            g.measure(0, 0);
            g.layout(0, 0, 1080, 2000);
            return g.getChildCount() > 0 && "2".equals(((BadgeView) g.getChildAt(0).findViewById(R.id.badge_view)).getBadgeText());
        });
        grid[0] = pager.getChildAt(0).findViewById(R.id.recycler_view);
        text(grid[0], 2, R.id.tv_item_name_widget);
        grid[0].getChildAt(2).performClick();
        assertEquals(AttendanceManageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        BadgeView reminders = main.findViewById(R.id.badge_news_view); // unread reminders, a tap lists them
        await(() -> "5".equals(reminders.getBadgeText()));
        reminders.performClick();
        assertEquals(AlertListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
