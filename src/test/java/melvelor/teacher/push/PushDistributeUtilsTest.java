/*
 * Plays a tapped push through PushDistributeUtils.distribute and follows the activities it starts,
 * read in order from the application's shadow. With the app closed, a push starts SplashActivity
 * and leaves its type and ids in GlobalVariable. A BaseMainActivity built afterwards acts on them:
 * it opens the notice's comment screen, or switches the home tab to the push's class. The third
 * test routes the kept ids by hand through PushMsgPageRoute.routeComment.
 */
package melvelor.teacher.push;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.tap;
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

import melvelor.teacher.R;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.common.CommentMainActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.home.CourseResourcesTest;
import melvelor.teacher.home.HomeDashboardTest;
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
        // The custom text is the push type followed by ids separated by bars, e.g. type|c1|n1.
        PushDistributeUtils.getInstance(app).distribute(custom);
    }

    @Test
    public void aNoticePushTappedWhileTheAppIsClosedOpensTheNoticeWithItsComments() throws Exception {
        // Notice n1 has one video and one comment. CommentNum 1 is what the screen shows as 评论(1),
        // checked below.
        server = PartServer.start("{\"Notice/SchoolNotice\": [{\"NoticeId\": \"n1\", \"DynamicId\": \"n1\", \"DynamicType\": 1,"
                + " \"DynamicTitle\": \"运动会通知\", \"Content\": \"本周五举行亲子运动会。\", \"SenderName\": \"王琳\","
                + " \"AddDate\": \"2024-05-01T09:00:00\", \"CommentNum\": 1, \"IsAllowComment\": 1,"
                + " \"VideoList\": [{\"Id\": \"v1\", \"VideoName\": \"彩排\", \"Thumbnail\": \"\", \"Mp4Url\": \"http://127.0.0.1/v1.mp4\", \"Width\": 320, \"Height\": 180}]}],"
                + " \"Comment/Comment\": [{\"ObjectId\": \"n1\", \"CommentId\": \"m1\", \"SenderName\": \"李老师\","
                + " \"Content\": \"收到，准时参加\", \"AddDate\": \"2024-05-01T10:00:00\"}]}");
        tapPush(PushTypeAnnotation.PushType.SCHOOL_NOTICE + "|c1|n1");
        // No screen of the app is running, so the push goes to the launch screen first instead of
        // the notice.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(BaseMainActivity.class).setup(); // the start signs in and opens the main screen
        Intent open;
        // Intents for other screens started on the way, such as the main screen, are skipped until
        // the comment screen's one comes up.
        do open = shadowOf(app).getNextStartedActivity();
        while (!CommentMainActivity.class.getName().equals(open.getComponent().getClassName()));
        // The activity is built from the routed intent, so it gets the notice id the push carried.
        Activity notice = Robolectric.buildActivity(CommentMainActivity.class, open).setup().get();
        // The comments load after the page opens. Waiting on the comment's text means the notice's
        // own texts have had time to show too.
        await(() -> sees(notice, "收到，准时参加"));
        assertTrue(seen(notice).containsAll(List.of("运动会通知", "王琳", "本周五举行亲子运动会。", "评论(1)", "李老师")));
        tap(notice.findViewById(R.id.gridview_item_imgCover)); // the video's play mark
        // The tap starts the player from the notice activity, so that activity's shadow holds the
        // intent.
        Intent video = shadowOf(notice).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://127.0.0.1/v1.mp4", video.getStringExtra("EXTRA_VIDEO_PATH"));
    }

    @Test
    public void aClassPushShowsItsClassOnTheHomeTab() throws Exception {
        // The server lists two classes with c1 selected. The push below names c2.
        server = CourseResourcesTest.signIn("{\"HomePage/GetFilterModel\": {\"FilterList\": [], \"MyClassList\": ["
                + "{\"SelectId\": \"c1\", \"SelectType\": 1, \"DisplayName\": \"大一班\", \"IsSelected\": 1, \"GradeLevel\": 3},"
                + " {\"SelectId\": \"c2\", \"SelectType\": 1, \"DisplayName\": \"中二班\", \"GradeLevel\": 2}]}}");
        HomeDashboardTest.mainScreen("[]"); // shows 大一班
        // Type TEACHER_SIGN with class c2 as its only id.
        tapPush(PushTypeAnnotation.PushType.TEACHER_SIGN + "|c2");
        Intent open;
        do open = shadowOf(app).getNextStartedActivity();
        while (!SplashActivity.class.getName().equals(open.getComponent().getClassName()));
        // The new main screen reads the kept class id and shows that class instead of 大一班.
        Activity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get(); // the start signs in and opens the main screen
        await(() -> sees(main, "中二班"));
        // The switch is also stored as the active class.
        assertEquals("c2", GlobalVariable.getGlobalVariable().getActiveClassId());
    }

    @Test
    public void commentPushWhileClosedKeepsIdsForTheStartThenRoutesToComments() {
        // The ids are d7, t2 and 5.
        tapPush(PushTypeAnnotation.PushType.COMMENT_RECOVERY + "|d7|t2|5");
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        GlobalVariable gv = GlobalVariable.getGlobalVariable();
        // The kept type is SCHOOL_NOTICE, not the tapped COMMENT_RECOVERY. The kept ids are
        // everything after the first bar.
        assertEquals(PushTypeAnnotation.PushType.SCHOOL_NOTICE, gv.getPushType());
        assertEquals("d7|t2|5", gv.getPushIds());

        Activity main = Robolectric.buildActivity(Activity.class).get();   // BaseMainActivity routes from its own context
        // Splitting on the escaped bar gives d7, t2, 5. The first goes to dynamic_id and the
        // second to alert_type; the third is not checked.
        PushMsgPageRoute.routeComment(main, gv.getPushIds().split("\\|"));
        Intent comment = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentMainActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("d7", comment.getStringExtra("dynamic_id"));
        assertEquals("t2", comment.getStringExtra("alert_type"));
    }
}
