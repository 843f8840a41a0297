/*
 * Starts the group-member picker directly with the extras its caller supplies: the group name, the
 * group id and two teachers. One test checks that choosing one teacher returns RESULT_OK with the
 * group id and only that teacher. The other checks that confirming with no one chosen keeps the
 * screen open and shows a toast. No server is involved; start() builds the members, the bundle and
 * the intent, and clears the tap guard before launch.
 */
package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import melvelor.teacher.teaching.mvp.model.TeacherListModel;
import melvelor.teacher.teaching.period_teaching.SelTeachingGroupChildActivity;

/** Picking teachers of one teaching group, started as the teacher picker of a period teaching starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.eldevio.medialibrary.MediaTestApp.class)
public class SelTeachingGroupChildTest {

    /**
     * The members are Parcelable models because the picker reads them as a parcelable array list
     * extra.
     */
    private SelTeachingGroupChildActivity start() {
        ArrayList<TeacherListModel> members = new ArrayList<>();
        for (String[] t : new String[][]{{"t1", "王老师"}, {"t2", "李老师"}}) {
            TeacherListModel m = new TeacherListModel();
            m.setId(t[0]);
            m.setTeacherName(t[1]);
            members.add(m);
        }
        Bundle bundle = new Bundle();
        bundle.putString("TEACHING_GROUP_NAME_TYPE", "语言组");
        bundle.putString("TEACHING_GROUP_ID_TYPE", "g1");
        bundle.putParcelableArrayList("TEACHING_GROUP_CHILD_TYPE", members);
        // Clears the record of the last tap, so the test's first tap is not dropped as a fast
        // double tap.
        ResearchTab.guard();
        return ResearchTab.start(SelTeachingGroupChildActivity.class, new Intent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtras(bundle));
    }

    @Test
    public void pickedMembersGoBackWithTheGroup() {
        SelTeachingGroupChildActivity a = start();
        assertTrue(sees(a, "语言组") && sees(a, "王老师"));
        // tap with a text finds the shown text and taps it.
        tap(a, "李老师");
        tap(a, "选择");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("g1", result.getStringExtra("SEL_GROUP_ID"));
        ArrayList<TeacherListModel> sel = result.getParcelableArrayListExtra("SEL_TEACHING_TEACHER");
        // Only t2 comes back, the one tapped; t1 was shown but not picked.
        assertEquals(1, sel.size());
        assertEquals("t2", sel.get(0).getId());
    }

    @Test
    public void nothingPickedKeepsTheScreen() {
        SelTeachingGroupChildActivity a = start();
        tap(a, "选择");
        assertFalse(a.isFinishing());
        // The screen stays open, and the toast asks the user to tick members.
        assertEquals("请勾选成员信息", ShadowToast.getTextOfLatestToast());
    }
}
