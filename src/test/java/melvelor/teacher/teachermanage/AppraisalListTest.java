/*
 * Robolectric tests for a record's appraisals. They run against a stub back end that setUp starts
 * fresh for each test, seeded with one child, Ann, holding one appraisal, and that tearDown stops.
 * Two tests open CommentActivity with a record id and wait for Ann's row. One of them then follows
 * 编辑 into ChildCommentActivity, whose intent Robolectric only records, so the test builds it by
 * hand. The last test builds ChildCommentActivity straight from a parcelled child list, deletes
 * the appraisal in its dialog, and checks the toast and the back end's stored list.
 */
package melvelor.teacher.teachermanage;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teachermanage.model.StudentAppraiseModel;
import melvelor.teacher.teachermanage.ui.ChildCommentActivity;
import melvelor.teacher.teachermanage.ui.CommentActivity;
import stubserver.BackEnd;

/** A record's appraisals (评价, from the appraised-children bar of a 动态 row): each child with its appraisals; a child's appraisals in the
 * bottom dialog of 儿童观察, where one is deleted. */
@RunWith(RobolectricTestRunner.class)
public class AppraisalListTest {
    /**
     * One child, "sa", with a single level whose id is ap1. Both the record-detail and
     * AppraiseStudent responses reuse it, so every screen shows the same child. Its HighestCount
     * of 1 matches the "x 1" the children screen is awaited on.
     */
    private static final String ANN = "{\"StudentId\": \"sa\", \"StudentName\": \"Ann\", \"HighestCount\": 1,"
            + "\"LevelList\": [{\"Id\": \"ap1\", \"Level\": 3, \"LevelName\": \"自己吃饭\"}]}";
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        // The StudentAppraise entry ties ap1 to sa, which is what the delete test later expects to
        // be gone from sa's stored list.
        server = PartServer.start("{\"Record/GetRecordAppraiseDetail\": [" + ANN + "], \"Record/AppraiseStudent\": [" + ANN + "],"
                + "\"Record/StudentAppraise\": [{\"AppraiseId\": \"ap1\", \"StudentId\": \"sa\"}]}");
    }

    @After
    public void tearDown() {
        // Stopped after each test so the next setUp starts from the seed again rather than from
        // what a delete left behind.
        server.stop();
    }

    @Test
    public void aRecordsAppraisalsShowPerChild() throws Exception {
        // as ObservationRecordAdapter's ll_head_and_comment_num opens it
        CommentActivity record = Robolectric.buildActivity(CommentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommentActivity.class).putExtra("recoid_id", "r1").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        // Loading is asynchronous, so the row is awaited before any assertion; asserting right
        // after setup could run before the response is bound.
        await(() -> sees(record, "Ann"));
        assertTrue(sees(record, "评价"));
        assertTrue(sees(record, "自己吃饭"));
    }

    @Test
    public void editOpensTheAppraisedChildren() throws Exception {
        // as ObservationRecordAdapter's ll_head_and_comment_num opens it
        CommentActivity record = Robolectric.buildActivity(CommentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommentActivity.class).putExtra("recoid_id", "r1").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        await(() -> sees(record, "Ann"));
        tap(record, "编辑");
        // Robolectric records started intents instead of launching them; this pops the one 编辑
        // sent, and the next lines build the screen from it.
        Intent edit = shadowOf(record).getNextStartedActivity();
        assertEquals(ChildCommentActivity.class.getName(), edit.getComponent().getClassName());
        ChildCommentActivity children = Robolectric.buildActivity(ChildCommentActivity.class, edit).setup().get();
        await(() -> sees(children, "x 1")); // Ann, appraised once
        assertTrue(sees(children, "Ann"));
    }

    /** 儿童观察 as CommentActivity's 编辑 opens it. */
    @Test
    public void aChildsAppraisalIsDeletedFromTheDialog() throws Exception {
        // Only the id and name are set: this list stands in for the selected children that
        // ChildCommentActivity reads under SELECT_MODEL.
        ArrayList<StudentAppraiseModel> appraised = new ArrayList<>();
        StudentAppraiseModel ann = new StudentAppraiseModel();
        ann.setStudentId("sa");
        ann.setStudentName("Ann");
        appraised.add(ann);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ChildCommentActivity.SELECT_MODEL, appraised);
        ChildCommentActivity children = Robolectric.buildActivity(ChildCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChildCommentActivity.class).putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        await(() -> sees(children, "x 1"));
        tap(children, "x 1"); // Ann's appraisals
        assertTrue(seen(top(children)).toString().contains("自己吃饭"));
        tap(children, "删除");
        tap(top(children).findViewById(android.R.id.button1)); // 确认 (the message holds the word too)
        // The delete finishes asynchronously, so the dialog's text is polled until the level drops
        // out of it.
        await(() -> !seen(top(children)).toString().contains("自己吃饭"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Checks the deletion reached the stub back end, not only the dialog: sa's stored list
        // must no longer hold ap1.
        assertFalse(read(server, "/api/Record/GetStudentAppraiseList?studentId=sa").contains("ap1"));
    }
}
