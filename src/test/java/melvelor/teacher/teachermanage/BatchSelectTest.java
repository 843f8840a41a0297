/*
 * Robolectric test for BatchSelectActivity. It runs under a plain Application, so BaseApp is
 * initialised by hand before the screen is built from three children passed as parcelled
 * StudentAppraiseModel extras. The test then checks that 全选 counts all three, 全不选 none, and a tap
 * on one child one, through the count appended to 记录.
 */
package melvelor.teacher.teachermanage;

import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.eldevio.common.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import melvelor.teacher.teachermanage.model.StudentAppraiseModel;
import melvelor.teacher.teachermanage.ui.BatchSelectActivity;

/**
 * The plain Application replaces the manifest's, so nothing the app runs at startup has happened;
 * BaseApp.init below supplies what the screen needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatchSelectTest {

    /** 批量记录 as ChildCommentActivity's 批量记录 opens it (儿童观察 itself has no entry: CommentActivity.java:70 keeps its 编辑 hidden):
     * the children are listed; 全选 counts them all, 全不选 none, a tap one. */
    @Test
    public void selectAllCountsEveryChild() {
        new BaseApp().init(RuntimeEnvironment.getApplication());
        ArrayList<StudentAppraiseModel> students = new ArrayList<>();
        // Each name also serves as the child's id, so the three ids are distinct.
        for (String name : new String[]{"Ann", "Bo", "Cai"}) {
            StudentAppraiseModel m = new StudentAppraiseModel();
            m.setStudentId(name);
            m.setStudentName(name);
            students.add(m);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BatchSelectActivity.STUDENT_MODELS, students);
        bundle.putString(BatchSelectActivity.ADD_DATE, "2026-12-16");
        // The screen is opened as from the add-record flow, with a fixed date passed as ADD_DATE.
        bundle.putBoolean(BatchSelectActivity.IS_FROM_ADD_RECORD, true);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        BatchSelectActivity activity = Robolectric.buildActivity(BatchSelectActivity.class, intent).setup().get();

        for (String name : new String[]{"Ann", "Bo", "Cai", "记录"}) assertTrue(name, sees(activity, name));
        tap(activity, "全选");
        // The selected count is appended to the 记录 label: "记录3" after 全选 and no "记录3" after 全不选.
        // After a tap on Bo alone it reads "记录1".
        assertTrue(sees(activity, "记录3"));
        tap(activity, "全不选");
        assertFalse(sees(activity, "记录3"));
        tap(activity, "Bo");
        assertTrue(sees(activity, "记录1"));
    }
}
