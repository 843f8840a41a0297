package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teaching.course_center.TeacherCourseCenterActivity;
import melvelor.teacher.teaching.course_center.TeacherCourseDetailActivity;
import melvelor.teacher.teaching.course_center.TeacherCourseWareDetailActivity;
import stubserver.BackEnd;

/** Course centre (课程中心): the school's courses under the filter the server offers, a course's detail, its courseware pages. */
@RunWith(RobolectricTestRunner.class)
public class CourseCenterTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void schoolCoursesShowAndOneOpensItsCoursewarePages() throws Exception {
        server = PartServer.start("{\"Course/GetCourseFilter\": {\"SourceList\": [{\"Id\": \"src1\", \"DisplayName\": \"本园\", \"isSel\": true}],"
                + " \"GradeList\": [{\"Id\": \"g1\", \"DisplayName\": \"大班\", \"Tag\": \"1\"}], \"SubjectList\": [{\"Id\": \"sub1\", \"DisplayName\": \"语言\"}]},"
                + " \"Course/GetSchoolSeriesListForSelect\": [{\"Id\": \"se1\", \"DisplayName\": \"绘本系列\"}],"
                + " \"Course/GetCourseThemesForFilter\": [{\"Id\": \"th1\", \"DisplayName\": \"冬天\"}],"
                + " \"Course/GetSchoolCourseListV2\": ["
                + "{\"Id\": \"k1\", \"SourceId\": \"src1\", \"GradeId\": \"g1\", \"CoursewareName\": \"雪花飘飘\", \"GradeName\": \"大班\", \"SubjectName\": \"语言\", \"SeriesName\": \"绘本系列\", \"Author\": {\"AuthorName\": \"王老师\"}},"
                + "{\"Id\": \"k2\", \"SourceId\": \"src2\", \"GradeId\": \"g1\", \"CoursewareName\": \"别处的课\"}],"
                + " \"Course/GetCourseInfo\": [{\"Id\": \"k1\", \"CoursewareName\": \"雪花飘飘\", \"GradeName\": \"大班\", \"SubjectName\": \"语言\", \"Intro\": \"认识雪花\","
                + " \"AddDate\": \"2026-12-01\", \"IsAccess\": 1, \"Author\": {\"AuthorId\": \"t9\", \"AuthorName\": \"王老师\"}}],"
                + " \"Course/GetCoursewareDetail\": {\"PageList\": [{\"Id\": \"p1\", \"OrderNum\": 1}, {\"Id\": \"p2\", \"OrderNum\": 2}], \"ResList\": []}}");
        Activity center = Robolectric.buildActivity(TeacherCourseCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherCourseCenterActivity.class)).setup().visible().get();
        await(() -> center.findViewById(R.id.x_recycler_view) != null);
        RecyclerView list = center.findViewById(R.id.x_recycler_view);
        await(() -> list.getAdapter() != null && rows(list, R.id.tv_course_name).size() > 0);
        assertEquals(1, rows(list, R.id.tv_course_name).size());
        View course = rows(list, R.id.tv_course_name).get(0);
        assertEquals("雪花飘飘", ((TextView) course.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("王老师", ((TextView) course.findViewById(R.id.tv_author)).getText().toString());
        assertEquals("大班 语言 绘本系列", ((TextView) course.findViewById(R.id.tv_show_info)).getText().toString());
        course.performClick();
        Intent open = shadowOf(center).getNextStartedActivity();
        assertEquals(TeacherCourseDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("k1", open.getStringExtra("COURSE_ID"));

        Activity detail = Robolectric.buildActivity(TeacherCourseDetailActivity.class, open).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.tv_course_intro)).getText().length() > 0);
        assertEquals("认识雪花", ((TextView) detail.findViewById(R.id.tv_course_intro)).getText().toString());
        assertEquals("大班  语言", ((TextView) detail.findViewById(R.id.tv_show_info)).getText().toString());
        assertEquals("预览课件", ((TextView) detail.findViewById(R.id.tv_course_preview)).getText().toString());
        Thread.sleep(600); // past the double-tap guard
        detail.findViewById(R.id.re_preview).performClick();
        Intent ware = shadowOf(detail).getNextStartedActivity();
        assertEquals(TeacherCourseWareDetailActivity.class.getName(), ware.getComponent().getClassName());

        Activity pages = Robolectric.buildActivity(TeacherCourseWareDetailActivity.class, ware).setup().get();
        RecyclerView pageList = pages.findViewById(R.id.recycler_view_page);
        await(() -> pageList.getAdapter().getItemCount() == 2);
    }

    @Test
    public void noMatchingCourseShowsTheHintAndCoursewareNeedsACourse() throws Exception {
        server = PartServer.start("{\"Course/GetCourseFilter\": {\"SourceList\": [{\"Id\": \"src1\", \"DisplayName\": \"本园\"}], \"GradeList\": [{\"Id\": \"g1\", \"DisplayName\": \"大班\"}]},"
                + " \"Course/GetCourseThemesForFilter\": [], \"Course/GetSchoolCourseListV2\": [{\"Id\": \"k2\", \"SourceId\": \"src2\", \"CoursewareName\": \"别处的课\"}]}");
        Activity center = Robolectric.buildActivity(TeacherCourseCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherCourseCenterActivity.class)).setup().visible().get();
        await(() -> center.findViewById(R.id.re_no_source_hint) != null && center.findViewById(R.id.re_no_source_hint).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(center.findViewById(R.id.x_recycler_view), R.id.tv_course_name).size());

        Activity pages = Robolectric.buildActivity(TeacherCourseWareDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TeacherCourseWareDetailActivity.class).putExtra("COURSE_ID", "")).setup().get();
        assertEquals("参数有误", ShadowToast.getTextOfLatestToast());
        assertTrue(pages.isFinishing());
    }
}
