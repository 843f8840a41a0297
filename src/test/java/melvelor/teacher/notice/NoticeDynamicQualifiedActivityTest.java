/*
 * Tests the class chooser opened from the notice editor's 可见范围 row. Each test goes through
 * choose(), which starts a stub backend with one class already selected, marks the user as a
 * manager of module 1, opens the editor and taps that class. The chooser is then built from the
 * very intent the editor started for a result. One test confirms straight away and checks the
 * returned classes. The other unchecks the only class, confirms, and checks that the chooser
 * refuses to close.
 */
package melvelor.teacher.notice;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.notice.mvp.model.ClassSelectModel;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** Choosing who sees a new notice (可见范围 on a manager's notice editor): the checked classes go back; none is refused. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDynamicQualifiedActivityTest {
    /**
     * Set by choose() and stopped after each test, so each test's stub server is its own.
     */
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** The editor, its classes loaded, opens the choice from its 可见范围 row. */
    private NoticeDynamicQualifiedActivity choose() throws Exception {
        server = PartServer.start("{\"Notice/GetClassSelectList\": ["
                + "{\"ClassId\": \"c1\", \"ClassName\": \"大一班\", \"GradeId\": \"g1\", \"GradeName\": \"大班\", \"IsSelected\": 1}]}");
        // Module 1 gets both IsManage and IsAdd set to 1, which is the manager case this chooser
        // is tested under.
        GlobalVariable.getGlobalVariable().setModuleListJson("[{\"Module\": 1, \"IsManage\": 1, \"IsAdd\": 1}]");
        AddNoticeDynamicActivity editor = Robolectric.buildActivity(AddNoticeDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddNoticeDynamicActivity.class)).setup().visible().get();
        await(() -> sees(editor, "大一班"));
        tap(editor, "大一班");
        // Reusing the started intent passes the editor's extras to the chooser exactly as the
        // editor built them.
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        NoticeDynamicQualifiedActivity a = Robolectric.buildActivity(NoticeDynamicQualifiedActivity.class, open).setup().visible().get();
        // The grade name 大班 and the class name 大一班 both come from the single stubbed class row.
        assertTrue(sees(a, "大班") && sees(a, "大一班") && sees(a, "确定"));
        return a;
    }

    @Test
    public void returnsTheCheckedClasses() throws Exception {
        NoticeDynamicQualifiedActivity a = choose();
        tap(a, "确定");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // c1 arrives with IsSelected 1 and nothing is unchecked, so the first and only class
        // returned under SEL_LIMIT_CLASS is c1.
        ArrayList<ClassSelectModel> sel = shadowOf(a).getResultIntent().getExtras().getParcelableArrayList("SEL_LIMIT_CLASS");
        assertEquals("c1", sel.get(0).getClassId());
    }

    @Test
    public void refusesAnEmptyChoice() throws Exception {
        NoticeDynamicQualifiedActivity a = choose();
        // Tapping the one pre-checked class unchecks it, which leaves no class chosen.
        tap(a, "大一班");
        tap(a, "确定");
        // Instead of finishing with a result, the chooser stays open and shows the toast.
        assertFalse(a.isFinishing());
        assertEquals("请选择可见班级", ShadowToast.getTextOfLatestToast());
    }
}
