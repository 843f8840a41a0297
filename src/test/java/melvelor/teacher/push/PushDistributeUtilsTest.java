package melvelor.teacher.push;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.common.CommentMainActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.login.SplashActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** A tapped push: while the app is closed it starts from the launcher and keeps the ids; the signed-in main screen then opens the push's screen. */
@RunWith(RobolectricTestRunner.class)
public class PushDistributeUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** What BaseApplication's click handler does with a tapped push's custom text. */
    private void tapPush(String custom) {
        ReflectionHelpers.setStaticField(PushDistributeUtils.class, "instance", null); // made again over this test's application
        PushDistributeUtils.getInstance(app).distribute(custom);
    }

    @Test
    public void aNoticePushTappedWhileTheAppIsClosedOpensTheNoticeWithItsComments() throws Exception {
        server = PartServer.start("{\"Notice/SchoolNotice\": [{\"NoticeId\": \"n1\", \"DynamicId\": \"n1\", \"DynamicType\": 1,"
                + " \"DynamicTitle\": \"运动会通知\", \"Content\": \"本周五举行亲子运动会。\", \"SenderName\": \"王琳\","
                + " \"AddDate\": \"2024-05-01T09:00:00\", \"CommentNum\": 1, \"IsAllowComment\": 1}],"
                + " \"Comment/Comment\": [{\"ObjectId\": \"n1\", \"CommentId\": \"m1\", \"SenderName\": \"李老师\","
                + " \"Content\": \"收到，准时参加\", \"AddDate\": \"2024-05-01T10:00:00\"}]}");
        tapPush(PushTypeAnnotation.PushType.SCHOOL_NOTICE + "|c1|n1");
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(BaseMainActivity.class).setup(); // the start signs in and opens the main screen
        Intent open;
        do open = shadowOf(app).getNextStartedActivity();
        while (!CommentMainActivity.class.getName().equals(open.getComponent().getClassName()));
        Activity notice = Robolectric.buildActivity(CommentMainActivity.class, open).setup().get();
        await(() -> sees(notice, "收到，准时参加"));
        assertTrue(seen(notice).containsAll(List.of("运动会通知", "王琳", "本周五举行亲子运动会。", "评论(1)", "李老师")));
    }

    @Test
    public void commentPushWhileClosedKeepsIdsForTheStartThenRoutesToComments() {
        tapPush(PushTypeAnnotation.PushType.COMMENT_RECOVERY + "|d7|t2|5");
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        GlobalVariable gv = GlobalVariable.getGlobalVariable();
        assertEquals(PushTypeAnnotation.PushType.SCHOOL_NOTICE, gv.getPushType());
        assertEquals("d7|t2|5", gv.getPushIds());

        Activity main = Robolectric.buildActivity(Activity.class).get();   // BaseMainActivity routes from its own context
        PushMsgPageRoute.routeComment(main, gv.getPushIds().split("\\|"));
        Intent comment = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentMainActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("d7", comment.getStringExtra("dynamic_id"));
        assertEquals("t2", comment.getStringExtra("alert_type"));
    }
}
