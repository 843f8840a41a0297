package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Submitting the current week's plan (its 提交, then 确定 → TeachPlan/CommitTeachWeek): it goes for review and can be taken back, to be submitted again; a refusal keeps it. */
@RunWith(RobolectricTestRunner.class)
public class CommitTeachWeekTest extends ResearchTab {

    /** The week plan opened from the research tab, after 提交 and the dialog's 确定. */
    private Activity submit(String data) throws Exception {
        Activity plan = open(researchTab("{" + TeacherPlanWeekTest.WEEK + data + "}"), "教学计划");
        awaitSees(plan, "提交");
        ShadowToast.reset();
        tapText(plan, "提交");
        tapText(plan, "确定");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return plan;
    }

    @Test
    public void submittedWeekGoesForReview() throws Exception {
        Activity plan = submit("");
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        awaitSees(plan, "撤回"); // the reloaded plan is the stored one, now to review
        tapText(plan, "撤回");
        tapText(plan, "确定");
        await(() -> "已撤回".equals(ShadowToast.getTextOfLatestToast()));
        awaitSees(plan, "提交"); // taken back, it can be submitted again
    }

    @Test
    public void refusedSubmitKeepsThePlan() throws Exception {
        Activity plan = submit(", \"TeachPlan/CommitTeachWeek\": false");
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertTrue(sees(plan, "提交"));
    }
}
