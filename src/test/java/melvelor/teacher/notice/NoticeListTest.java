package melvelor.teacher.notice;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The notices a teacher received (home item 通知动态, first tab), unread ones first, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {
    private BackEnd server;

    private void start(String data) throws Exception {
        server = PartServer.start(data);
        GlobalVariable.getGlobalVariable().setTeacherName("王老师");
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void receivedNoticesShowAndOpenTheirDetail() throws Exception {
        start("{\"Notice/GetMyReceivedNoticeList\": ["
                + "{\"NoticeId\": \"n1\", \"SenderId\": \"t9\", \"SenderName\": \"园长\", \"Title\": \"放假通知\", \"Content\": \"元旦放假三天\", \"AddDate\": \"2026-12-01 09:00:00\", \"ShowTime\": \"2026-12-01 09:00:00\", \"IsRead\": 1},"
                + "{\"NoticeId\": \"n2\", \"SenderId\": \"t9\", \"SenderName\": \"园长\", \"Title\": \"体检通知\", \"Content\": \"周五体检\", \"AddDate\": \"2026-12-03 09:00:00\", \"ShowTime\": \"2026-12-03 09:00:00\", \"IsRead\": 0}]}");
        NoticeDynamicActivity a = Robolectric.buildActivity(NoticeDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeDynamicActivity.class)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = null;
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof NoticeMyReceiveFragment) list = f.getView().findViewById(R.id.recycler_notice_my_push_view);
        RecyclerView rl = list;
        await(() -> rl.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("体检通知", ((TextView) list.getChildAt(0).findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals("园长", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name_author)).getText().toString());
        list.getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NoticeDynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n1", next.getStringExtra("NOTICE_ID"));
    }
}
