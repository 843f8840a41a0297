/*
 * Drives the week plan screen, TeacherPlanActivity, against a stub that holds one current week and
 * one class source. The stored TeachWeek for that week is named only by its Id, w15, with Status
 * 1. The test submits the week through the title bar's 提交 and the confirm dialog, waits for the
 * title to turn to 撤回, and then opens the plan again to check that the stored week keeps its theme
 * and its submitted state.
 */
package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teaching.teaching_plan.TeacherPlanActivity;
import stubserver.BackEnd;

/** Submitting a week whose record knows itself only as Id (weekId=w15 names it): that week, theme and all, goes for review. */
@RunWith(RobolectricTestRunner.class)
public class CommitWeekByIdTest {
    private BackEnd server;

    @After
    public void stop() {
        // The null check covers a test that fails before the server has started.
        if (server != null) server.stop();
    }

    @Test
    public void theNamedWeekGoesForReview() throws Exception {
        // The week runs 2026-12-14 to 12-20 and is current. Source c1 is the one class, and the
        // TeachWeek for c1 over the same dates is w15 with the theme 冬天来了.
        server = PartServer.start("{\"TeachPlan/GetWeekList\": [{\"WeekName\": \"第十五周\", \"StartDate\": \"2026-12-14\", \"EndDate\": \"2026-12-20\", \"IsCurrent\": true}],"
                + " \"TeachPlan/GetSourceList\": [{\"SourceId\": \"c1\", \"SourceName\": \"大一班\", \"SourceType\": 0}],"
                + " \"TeachPlan/TeachWeek\": [{\"Id\": \"w15\", \"SourceId\": \"c1\", \"StartDate\": \"2026-12-14\", \"EndDate\": \"2026-12-20\","
                + " \"ThemeName\": \"冬天来了\", \"Status\": 1}]}");
        // The grade id is set on the shared GlobalVariable before the screen is built.
        GlobalVariable.getGlobalVariable().setCurrentGradeId("gr1");
        TeacherPlanActivity a = Robolectric.buildActivity(TeacherPlanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherPlanActivity.class)).setup().visible().get();
        TextView edit = a.findViewById(R.id.tv_edit);
        // The title text turns to 提交 once the week's record has loaded.
        await(() -> edit.getText().toString().equals("提交"));
        a.findViewById(R.id.re_edit).performClick(); // 提交 (the title bar shows it once the page's layout lays it out)
        // The latest dialog is the one the click has just opened, and its positive button is 确定.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)); // 确定
        // 撤回 in the title means the submit succeeded and the reloaded week is now waiting for
        // review.
        await(() -> edit.getText().toString().equals("撤回"));
        // A second screen instance reads the week from the stub again, so what it shows is the
        // state the server stored.
        TeacherPlanActivity again = Robolectric.buildActivity(TeacherPlanActivity.class, // the plan opened again: the stored week is the one submitted
                new Intent(RuntimeEnvironment.getApplication(), TeacherPlanActivity.class)).setup().visible().get();
        TextView state = again.findViewById(R.id.tv_edit);
        await(() -> state.getText().toString().equals("撤回"));
        // The theme shows after the reload, so the submit did not drop it from the week.
        assertTrue(sees(again, "冬天来了"));
    }
}
