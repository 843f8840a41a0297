package melvelor.teacher.home;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.home.ui.CourseDetailsActivity;
import melvelor.teacher.home.ui.CourseResourcesInformationActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** Course resources: a course record from the feed shows its header and page count; a tap lists its pages. */
@RunWith(RobolectricTestRunner.class)
public class CourseResourcesTest {
    private BackEnd server;

    /** PartServer's teacher t1, named. */
    static BackEnd signIn(String data) throws Exception {
        BackEnd server = PartServer.start(data);
        GlobalVariable.getGlobalVariable().setTeacherName("王老师");
        return server;
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void courseRecordShowsItsPagesAndOpensThem() throws Exception {
        server = signIn("{\"Course/SingleRecord\": [{\"CourseRecordId\": \"cr1\", \"CourseName\": \"认识颜色\", \"GradeName\": \"小班\","
                + " \"SubjectName\": \"艺术\", \"CourseRecordDate\": \"2026-12-01T09:00:00\","
                + " \"PageList\": [{\"Id\": \"p1\", \"OrderNum\": 1}, {\"Id\": \"p2\", \"OrderNum\": 2}]},"
                + " {\"CourseRecordId\": \"cr2\", \"CourseName\": \"数字\"}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("courseId", "cr1");
        Activity a = Robolectric.buildActivity(CourseDetailsActivity.class, open).setup().get();
        TextView name = a.findViewById(R.id.txt_course_name);
        await(() -> name.getText().length() > 0);
        assertEquals("认识颜色", name.getText().toString());
        assertEquals("小班  艺术", ((TextView) a.findViewById(R.id.txt_class_type)).getText().toString());
        assertEquals("共2张图片", ((TextView) a.findViewById(R.id.txt_num)).getText().toString());

        a.findViewById(R.id.re_course_src).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseResourcesInformationActivity.class.getName(), next.getComponent().getClassName());
        Activity res = Robolectric.buildActivity(CourseResourcesInformationActivity.class, next).setup().get();
        assertEquals(2, ((RecyclerView) res.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedCallSaysSo() throws Exception {
        server = signIn("{}");
        server.stop(); // nothing answers
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("courseId", "cr1");
        Robolectric.buildActivity(CourseDetailsActivity.class, open).setup();
        await(() -> "请求网络数据失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
