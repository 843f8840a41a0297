package melvelor.teacher.notice;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** Posting a notice (the + button of 通知动态): empty content is refused; a posted one reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class AddNoticeTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void refusesEmptyContentThenPostsTheNotice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server = PartServer.start("{\"Notice/GetClassSelectList\": [{\"ClassId\": \"c1\", \"ClassName\": \"大一班\", \"GradeId\": \"g1\", \"GradeName\": \"大班\", \"IsSelected\": 1}]}");
        AddNoticeDynamicActivity a = Robolectric.buildActivity(AddNoticeDynamicActivity.class,
                new Intent(app, AddNoticeDynamicActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        com.eldevio.common.utils.ClickUtils.isFastDoubleClick(0);
        a.findViewById(com.ejhttpupload.R.id.re_edit).performClick();
        assertEquals("请输入通知动态内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_notice_title)).setText("放假通知");
        ((EditText) a.findViewById(R.id.edit_notice_dynamic_intro)).setText("元旦放假三天");
        com.eldevio.common.utils.ClickUtils.isFastDoubleClick(0);
        a.findViewById(com.ejhttpupload.R.id.re_edit).performClick();
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        String stored = read(server, "/api/Notice/GetClassNoticeList?teacherId=t1");
        assertTrue(stored, stored.contains("元旦放假三天") && stored.contains("放假通知"));
    }
}
