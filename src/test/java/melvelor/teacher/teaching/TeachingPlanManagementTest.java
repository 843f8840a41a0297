package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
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

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teaching.teaching_plan.TeacherPlanActivity;
import melvelor.teacher.teaching.teaching_plan_management.TeachingPlanManagementActivity;
import stubserver.BackEnd;

/** Plan management (教学计划管理): this week's class plans of the first grade, a row opening that class's plan. */
@RunWith(RobolectricTestRunner.class)
public class TeachingPlanManagementTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheGradesClassPlansAndOpensOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server = PartServer.start("{\"TeachPlan/GetWeekList\": [{\"WeekName\": \"第十五周\", \"StartDate\": \"2026-12-14\", \"EndDate\": \"2026-12-20\", \"IsCurrent\": true}],"
                + " \"TeachPlan/GetGradeList\": [{\"Id\": \"g1\", \"DisplayName\": \"大班\"}, {\"Id\": \"g2\", \"DisplayName\": \"中班\"}],"
                + " \"TeachPlan/GetWeekPlanClassList\": ["
                + "{\"WeekId\": \"w1\", \"GradeId\": \"g1\", \"ClassId\": \"c1\", \"Title\": \"大一班\", \"TeacherName\": \"王老师\", \"ShowTime\": \"2026-12-15\"},"
                + "{\"WeekId\": \"w2\", \"GradeId\": \"g2\", \"ClassId\": \"c5\", \"Title\": \"中一班\", \"TeacherName\": \"李老师\", \"ShowTime\": \"2026-12-15\"}]}");
        Activity a = Robolectric.buildActivity(TeachingPlanManagementActivity.class, new Intent(app, TeachingPlanManagementActivity.class)).setup().visible().get();
        RecyclerView list = a.findViewById(R.id.recycler_view_teaching_plan_class);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("第十五周", ((TextView) a.findViewById(R.id.tv_sel_time)).getText().toString());
        View row = list.getChildAt(0);
        assertEquals("大一班", ((TextView) row.findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals("王老师 2026-12-15", ((TextView) row.findViewById(R.id.tv_show_info)).getText().toString());
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TeacherPlanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("CLASS_ID"));
        assertEquals(1, next.getIntExtra("FROM_TYPE", 0));
    }
}
