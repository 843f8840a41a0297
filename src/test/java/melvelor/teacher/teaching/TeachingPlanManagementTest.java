/*
 * Drives the teaching-plan management screen, opened from the research tab, against a back end
 * seeded with a JSON map keyed by API path. The first test checks that only plans of the first
 * listed grade appear with the week and status tabs, and that a row starts TeacherPlanActivity for
 * that class's week. The second test reviews a plan from its detail and checks that it moves from
 * one status tab to the other. Each test builds its own seed, so the two share no data.
 */
package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import melvelor.teacher.teaching.teaching_plan.TeacherPlanActivity;

/** Plan management (教学计划管理): this week's class plans of the first grade; a row opens that class's plan with the class switcher;
 * a plan to review, reviewed there, moves from 待审阅 to 已审阅. */
@RunWith(RobolectricTestRunner.class)
public class TeachingPlanManagementTest extends ResearchTab {

    @Test
    public void listsTheGradesClassPlansAndOpensOne() throws Exception {
        // The seed has two grades and one plan in each. The plan in the second grade (中一班) is
        // expected to stay hidden, so the list must start filtered to the first grade, g1.
        Activity plans = open(researchTab("{\"TeachPlan/GetWeekList\": [{\"WeekName\": \"第十五周\", \"StartDate\": \"2026-12-14\", \"EndDate\": \"2026-12-20\", \"IsCurrent\": true}],"
                + " \"TeachPlan/GetGradeList\": [{\"Id\": \"g1\", \"DisplayName\": \"大班\"}, {\"Id\": \"g2\", \"DisplayName\": \"中班\"}],"
                + " \"TeachPlan/GetClassList\": [{\"Id\": \"c1\", \"DisplayName\": \"大一班\"}],"
                + " \"TeachPlan/GetWeekPlanClassList\": ["
                + "{\"WeekId\": \"w1\", \"GradeId\": \"g1\", \"ClassId\": \"c1\", \"Title\": \"大一班\", \"TeacherName\": \"王老师\", \"ShowTime\": \"2026-12-15\"},"
                + "{\"WeekId\": \"w2\", \"GradeId\": \"g2\", \"ClassId\": \"c5\", \"Title\": \"中一班\", \"TeacherName\": \"李老师\", \"ShowTime\": \"2026-12-15\"}]}"), "教学计划管理");
        awaitSees(plans, "大一班");
        List<String> shown = seen(plans);
        // The assertion message is the whole visible text, so a failure shows what was actually
        // rendered. The row caption joins TeacherName and ShowTime with a space.
        assertTrue(shown.toString(), shown.containsAll(List.of("第十五周", "大班", "中班", "全部", "未完成", "待审阅", "已审阅", "王老师 2026-12-15")));
        assertFalse(shown.contains("中一班"));

        Activity plan = open(plans, "大一班");
        assertTrue(plan instanceof TeacherPlanActivity);
        awaitSees(plan, "第十五周");
    }

    @Test
    public void aPlanReviewedMovesFromToReviewToReviewed() throws Exception {
        Activity plans = open(researchTab("{\"TeachPlan/GetWeekList\": [{\"WeekName\": \"第十五周\", \"StartDate\": \"2026-12-14\", \"EndDate\": \"2026-12-20\", \"IsCurrent\": true}],"
                + " \"TeachPlan/GetGradeList\": [{\"Id\": \"g1\", \"DisplayName\": \"大班\"}],"
                + " \"TeachPlan/GetClassList\": [{\"Id\": \"c1\", \"DisplayName\": \"大一班\"}],"
                + " \"TeachPlan/GetWeekPlanClassList\": [{\"WeekId\": \"w1\", \"GradeId\": \"g1\", \"ClassId\": \"c1\", \"Title\": \"大一班\", \"TeacherName\": \"王老师\", \"Status\": 2}],"
                + " \"TeachPlan/TeachWeek\": [{\"Id\": \"w1\", \"ClassId\": \"c1\", \"StartDate\": \"2026-12-14\", \"EndDate\": \"2026-12-20\", \"ThemeName\": \"冬天来了\", \"Status\": 2}]}"),
                "教学计划管理");
        // Status 2, on both the list row and the TeachWeek record, is what puts this plan under
        // 待审阅.
        tapText(plans, "待审阅");
        awaitSees(plans, "大一班");
        Activity plan = open(plans, "大一班");
        awaitSees(plan, "冬天来了");
        tapText(plan, "审阅");
        // The toast is the only sign that the review request came back. The list is not checked
        // until the detail is gone.
        await(() -> "审阅成功".equals(ShadowToast.getTextOfLatestToast()));
        // The detail is finished and reap() is called before the list is touched again, so the
        // following taps act on the list and not on the plan screen above it.
        plan.finish();
        reap();
        tapText(plans, "已审阅"); // the list, told of the change, has the plan among the reviewed
        awaitSees(plans, "大一班");
        tapText(plans, "待审阅");
        // This step waits for the row to disappear rather than asserting at once, because the list
        // reloads asynchronously.
        await(() -> !sees(plans, "大一班"));
    }
}
