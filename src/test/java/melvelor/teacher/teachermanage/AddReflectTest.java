/*
 * Opens the add-reflection screen for activity a1 and checks three things: the goal list, the
 * refusal of empty content, and storage. The server serves a1's single goal, numbered 1. A first
 * 确定 with no text only toasts. After text is entered, a second one finishes the screen, and the
 * note is then read back from the back end by a plain GET.
 */
package melvelor.teacher.teachermanage;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teachermanage.ui.teacherplan.AddReflectActivity;
import stubserver.BackEnd;

/** 新增教学反思 for a plan's activity, as TeacherReflectFragment's 添加 opens it (that fragment is hosted by nothing, README "Left out"):
 * the activity's goals are shown; a reflection needs content, then is stored with them. */
@RunWith(RobolectricTestRunner.class)
public class AddReflectTest {
    private BackEnd server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aReflectionIsStoredWithTheActivitysGoals() throws Exception {
        server = PartServer.start("{\"TeachPlan/TargetStatus\": [{\"ActivityId\": \"a1\", \"ActivityGoal\": {\"Id\": \"g1\", \"OrderNum\": 1,"
                + "\"Intro\": \"会自己穿鞋\"}, \"ComplatedNum\": 0}]}");
        // The title joins the activity name and this teacher name, giving 穿鞋-王老师教学反思.
        GlobalVariable.getGlobalVariable().setTeacherName("王老师");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddReflectActivity.class).putExtra("activity_id", "a1")
                .putExtra("activity_name", "穿鞋").putExtra("activity_date", "2026-12-16").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        AddReflectActivity screen = Robolectric.buildActivity(AddReflectActivity.class, intent).setup().get();
        // The title is checked with no wait, while the goals below come from the server and need
        // one.
        assertTrue(sees(screen, "穿鞋-王老师教学反思"));
        await(() -> sees(screen, "1、会自己穿鞋"));

        tap(screen, "确定"); // no content: refused
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.et_content)).setText("孩子们都学会了");
        // The content is set straight on the field, so no keyboard input is needed before this
        // tap.
        tap(screen, "确定");
        await(screen::isFinishing);
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        // The stored note must carry both the typed content and the goal's intro.
        String stored = read(server, "/api/TeachPlan/GetTeachNoteList?activityId=a1");
        assertTrue(stored, stored.contains("\"NoteContent\":\"孩子们都学会了\"") && stored.contains("\"Intro\":\"会自己穿鞋\""));
    }
}
