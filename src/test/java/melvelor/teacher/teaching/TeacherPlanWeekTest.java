package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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
import melvelor.teacher.teaching.teaching_plan.TeacherPlanActivity;
import stubserver.BackEnd;

/** A teacher's weekly plan (教学计划 in teaching research): the current week, the class's source and that week's plan. */
@RunWith(RobolectricTestRunner.class)
public class TeacherPlanWeekTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void opensTheCurrentWeeksPlanOfTheClass() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server = PartServer.start("{\"TeachPlan/GetWeekList\": ["
                + "{\"WeekName\": \"第十四周\", \"StartDate\": \"2026-12-07\", \"EndDate\": \"2026-12-13\", \"IsCurrent\": false},"
                + "{\"WeekName\": \"第十五周\", \"StartDate\": \"2026-12-14\", \"EndDate\": \"2026-12-20\", \"IsCurrent\": true},"
                + "{\"WeekName\": \"第十六周\", \"StartDate\": \"2026-12-21\", \"EndDate\": \"2026-12-27\", \"IsCurrent\": false}],"
                + " \"TeachPlan/GetSourceList\": [{\"SourceId\": \"c1\", \"SourceName\": \"大一班\", \"SourceType\": 0}],"
                + " \"TeachPlan/GetTeachWeekInfo\": ["
                + "{\"Id\": \"w14\", \"SourceId\": \"c1\", \"StartDate\": \"2026-12-07\", \"EndDate\": \"2026-12-13\", \"ThemeName\": \"秋天\", \"Status\": 3},"
                + "{\"Id\": \"w15\", \"SourceId\": \"c1\", \"StartDate\": \"2026-12-14\", \"EndDate\": \"2026-12-20\", \"ThemeName\": \"冬天来了\", \"Status\": 1,"
                + " \"GoalList\": [{\"Id\": \"g1\", \"Name\": \"认识雪花\"}, {\"Id\": \"g2\", \"Name\": \"学会保暖\"}]}]}");
        GlobalVariable.getGlobalVariable().setCurrentGradeId("gr1");
        Activity a = Robolectric.buildActivity(TeacherPlanActivity.class, new Intent(app, TeacherPlanActivity.class)).setup().get();
        await(() -> text(a, R.id.tv_plan_theme).length() > 0);
        assertEquals("第十五周", text(a, R.id.tv_sel_time));
        assertEquals("大一班", text(a, R.id.tv_sel_class));
        assertEquals("冬天来了", text(a, R.id.tv_plan_theme));
        assertEquals("2026年12月14日 至 2026年12月20日", text(a, R.id.tv_plan_time));
        assertEquals("提交", text(a, R.id.tv_edit));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler_view_t_p_week_goal)).getAdapter().getItemCount());
    }
}
