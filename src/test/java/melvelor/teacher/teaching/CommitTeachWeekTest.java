package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teaching.teaching_plan.TeacherPlanActivity;
import stubserver.BackEnd;

/** Submitting the current week's plan (提交 → TeachPlan/CommitTeachWeek): it goes for review and can be taken back; a refusal keeps it. */
@RunWith(RobolectricTestRunner.class)
public class CommitTeachWeekTest {
    private static final String WEEK = "\"TeachPlan/GetWeekList\": [{\"WeekName\": \"第十五周\", \"StartDate\": \"2026-12-14\", \"EndDate\": \"2026-12-20\", \"IsCurrent\": true}],"
            + " \"TeachPlan/GetSourceList\": [{\"SourceId\": \"c1\", \"SourceName\": \"大一班\", \"SourceType\": 0}],"
            + " \"TeachPlan/TeachWeek\": [{\"Id\": \"w15\", \"WeekId\": \"w15\", \"SourceId\": \"c1\", \"StartDate\": \"2026-12-14\", \"EndDate\": \"2026-12-20\","
            + " \"ThemeName\": \"冬天来了\", \"Status\": 1}]";
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** The plan screen as the research tab opens it, its week's plan shown, after "提交" and "确定". */
    private Activity submit(String data) throws Exception {
        server = PartServer.start(data);
        GlobalVariable.getGlobalVariable().setCurrentGradeId("gr1");
        ShadowToast.reset();
        Activity a = Robolectric.buildActivity(TeacherPlanActivity.class, new Intent(RuntimeEnvironment.getApplication(), TeacherPlanActivity.class)).setup().get();
        TextView edit = a.findViewById(R.id.tv_edit);
        await(() -> edit.getText().toString().equals("提交"));
        a.findViewById(R.id.re_edit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return a;
    }

    @Test
    public void submittedWeekGoesForReview() throws Exception {
        Activity a = submit("{" + WEEK + "}");
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        TextView edit = a.findViewById(R.id.tv_edit);
        await(() -> edit.getText().toString().equals("撤回")); // the reloaded plan is the stored one, now to review
    }

    @Test
    public void refusedSubmitKeepsThePlan() throws Exception {
        Activity a = submit("{" + WEEK + ", \"TeachPlan/CommitTeachWeek\": false}");
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertEquals("提交", ((TextView) a.findViewById(R.id.tv_edit)).getText().toString());
    }
}
