package melvelor.teacher.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.common.CommentMainActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.login.SplashActivity;

/** A tapped push: while the app is closed it starts from the launcher and keeps the ids; the comment route opens the comment screen. */
@RunWith(RobolectricTestRunner.class)
public class PushDistributeUtilsTest {
    @Test
    public void commentPushWhileClosedKeepsIdsForTheStartThenRoutesToComments() {
        Application app = RuntimeEnvironment.getApplication();
        PushDistributeUtils.getInstance(app).distribute(PushTypeAnnotation.PushType.COMMENT_RECOVERY + "|d7|t2|5");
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
