package melvelor.teacher.base;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import melvelor.teacher.observation.PartServer;
import melvelor.teacher.push.PushHelper;
import stubserver.BackEnd;

/** The signed-in main screen: its tab bar, and the device's push token that it hands to the server. */
@RunWith(RobolectricTestRunner.class)
public class BaseMainActivityTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void theTabBarShowsTheFiveTabsUnderNoActionBarAndATapSwitches() throws Exception {
        server = PartServer.start("{}");
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        List<String> shown = seen(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("首页", "交流", "教研", "幼儿教育", "更多")));
        assertFalse(shown.toString(), shown.contains("Teacher")); // each tab's screen has its own title

        tap(main, "更多");
        assertEquals(4, main.getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("更多").isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("首页").isVisible());
    }

    /** The stand-in keeps no RegistPush (not a write to it), so its answer here is the data's: PushHelper logs a stored token. */
    @Test
    public void theDevicesPushTokenGoesToTheServer() throws Exception {
        server = PartServer.start("{\"Push/RegistPush\": true}");
        Robolectric.buildActivity(BaseMainActivity.class).setup();
        await(() -> ShadowLog.getLogsForTag(PushHelper.class.getName()).stream().anyMatch(l -> l.msg.contains("提交成功")));
    }
}
