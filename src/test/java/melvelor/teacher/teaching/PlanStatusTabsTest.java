/*
 * One test of the plan management screen against a stub server that serves the current week, one
 * grade and two class plans of status 0 and 2. The test waits for both plans under the default
 * tab, taps 待审, and checks that the status-0 plan leaves while the status-2 plan stays.
 */
package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teaching.teaching_plan_management.TeachingPlanManagementActivity;
import stubserver.BackEnd;

/** Plan management's status tabs: 全部 (status -1) lists every class's plan, 待审 only those to review. */
@RunWith(RobolectricTestRunner.class)
public class PlanStatusTabsTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void allListsEveryPlanAndToReviewOnlyThoseToReview() throws Exception {
        // Both plans belong to grade g1 and to the single week, which is marked IsCurrent.
        server = PartServer.start("{\"TeachPlan/GetWeekList\": [{\"WeekName\": \"第十五周\", \"StartDate\": \"2026-12-14\", \"EndDate\": \"2026-12-20\", \"IsCurrent\": true}],"
                + " \"TeachPlan/GetGradeList\": [{\"Id\": \"g1\", \"DisplayName\": \"大班\"}],"
                + " \"TeachPlan/GetWeekPlanClassList\": ["
                + "{\"WeekId\": \"w1\", \"GradeId\": \"g1\", \"ClassId\": \"c1\", \"Title\": \"大一班\", \"TeacherName\": \"王老师\", \"Status\": 0},"
                + "{\"WeekId\": \"w2\", \"GradeId\": \"g1\", \"ClassId\": \"c2\", \"Title\": \"大二班\", \"TeacherName\": \"李老师\", \"Status\": 2}]}");
        TeachingPlanManagementActivity a = Robolectric.buildActivity(TeachingPlanManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeachingPlanManagementActivity.class)).setup().visible().get();
        await(() -> sees(a, "大一班") && sees(a, "大二班"));
        tap(a.findViewById(R.id.tv_to_review));
        // Waiting for 大一班 to disappear first shows that the list has reloaded before 大二班 is
        // checked.
        await(() -> !sees(a, "大一班"));
        await(() -> sees(a, "大二班"));
    }
}
