package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.teaching.teaching_plan.AddTeacherPlanActivity;
import melvelor.teacher.teaching.teaching_plan.TeacherPlanActivity;

/** A teacher's weekly plan (教学计划 on the research tab): the current week of the class, its theme, goals and each type's activities of the day. */
@RunWith(RobolectricTestRunner.class)
public class TeacherPlanWeekTest extends ResearchTab {
    static final String WEEK = "\"TeachPlan/GetWeekList\": [{\"WeekName\": \"第十四周\", \"StartDate\": \"2026-12-07\", \"EndDate\": \"2026-12-13\", \"IsCurrent\": false},"
            + " {\"WeekName\": \"第十五周\", \"StartDate\": \"2026-12-14\", \"EndDate\": \"2026-12-20\", \"IsCurrent\": true}],"
            + " \"TeachPlan/GetSourceList\": [{\"SourceId\": \"c1\", \"SourceName\": \"大一班\", \"SourceType\": 0}],"
            + " \"TeachPlan/TeachWeek\": [{\"Id\": \"w15\", \"WeekId\": \"w15\", \"SourceId\": \"c1\", \"StartDate\": \"2026-12-14\", \"EndDate\": \"2026-12-20\","
            + " \"ThemeName\": \"冬天来了\", \"Status\": 1, \"GoalList\": [{\"Id\": \"g1\", \"Name\": \"认识雪花\"}],"
            + " \"ActivityTypeList\": [{\"Id\": \"at1\", \"TypeName\": \"晨间活动\", \"StartTime\": \"08:00\", \"TimePeriod\": 1},"
            + " {\"Id\": \"at2\", \"TypeName\": \"集体教学\", \"StartTime\": \"09:30\", \"TimePeriod\": 1}, {\"Id\": \"at3\", \"TypeName\": \"户外游戏\", \"StartTime\": \"15:00\", \"TimePeriod\": 2}],"
            + " \"ActivityList\": [{\"WeekActivityId\": \"a1\", \"ActivityName\": \"雪花片拼搭\", \"TypeId\": \"at1\", \"IsWholeWeek\": true},"
            + " {\"WeekActivityId\": \"a2\", \"ActivityName\": \"堆雪人\", \"TypeId\": \"at2\", \"IsWholeWeek\": true}]}]";

    @Test
    public void opensTheCurrentWeeksPlanWithItsActivities() throws Exception {
        Activity plan = open(researchTab("{" + WEEK + "}"), "教学计划");
        assertTrue(plan instanceof TeacherPlanActivity);
        awaitSees(plan, "堆雪人");
        List<String> shown = seen(plan);
        for (String s : new String[]{"第十五周", "大一班", "2026年12月14日 至 2026年12月20日", "冬天来了", "认识雪花", "提交",
                "晨间活动", "集体教学", "户外游戏", "雪花片拼搭", "无活动"})
            assertTrue(s + " in " + shown, shown.contains(s));
    }

    @Test
    public void anActivityAddedToTheWeekReloadsThePlan() throws Exception {
        Activity plan = open(researchTab("{" + WEEK + "}"), "教学计划");
        awaitSees(plan, "无活动");
        tapText(plan, "无活动"); // an empty slot of the day
        Activity add = open(plan, "新增安排");
        assertTrue(add instanceof AddTeacherPlanActivity);
        ((EditText) add.findViewById(R.id.edit_plan_name)).setText("打雪仗");
        read(server, "/api/TeachPlan/DelWeekGoal?targetId=g1"); // meanwhile the week changed on the server
        tapText(add, "确定");
        await(add::isFinishing);
        await(() -> !sees(plan, "认识雪花")); // the plan reloads its week
        assertTrue(sees(plan, "冬天来了"));
    }
}
