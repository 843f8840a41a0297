package melvelor.teacher.teachermanage;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.child;
import static melvelor.teacher.observation.PartServer.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teachermanage.ui.ChildCommentActivity;
import melvelor.teacher.teachermanage.ui.CommentActivity;
import stubserver.BackEnd;

/** A record's appraisals (评价, from a record's appraised-children bar), then a child's appraisals in the bottom dialog, where one is deleted. */
@RunWith(RobolectricTestRunner.class)
public class AppraisalListTest {
    private static final String ANN = "{\"StudentId\": \"sa\", \"StudentName\": \"Ann\", \"HighestCount\": 1,"
            + "\"LevelList\": [{\"Id\": \"ap1\", \"Level\": 3, \"LevelName\": \"自己吃饭\"}]}";
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        server = PartServer.start("{\"Record/GetRecordAppraiseDetail\": [" + ANN + "], \"Record/AppraiseStudent\": [" + ANN + "],"
                + "\"Record/StudentAppraise\": [{\"AppraiseId\": \"ap1\", \"StudentId\": \"sa\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aChildsAppraisalIsDeletedFromTheDialog() throws Exception {
        CommentActivity record = Robolectric.buildActivity(CommentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommentActivity.class).putExtra("recoid_id", "r1").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        RecyclerView appraised = record.findViewById(R.id.comment_recycler_view);
        await(() -> appraised.getAdapter().getItemCount() == 1);
        View ann = child(appraised, 0);
        assertEquals("Ann", ((TextView) ann.findViewById(R.id.child_comment_name)).getText().toString());
        assertEquals("自己吃饭", ((TextView) ann.findViewById(R.id.tv_child_comment_content)).getText().toString());

        record.findViewById(R.id.ll_Edit).performClick(); // 编辑 (the first commit's code keeps it hidden)
        Intent edit = shadowOf(record).getNextStartedActivity();
        ChildCommentActivity children = Robolectric.buildActivity(ChildCommentActivity.class, edit).setup().get();
        RecyclerView list = children.findViewById(R.id.recycler_child_comment);
        await(() -> list.getAdapter().getItemCount() == 1);
        View child = child(list, 0);
        assertEquals("x 1", ((TextView) child.findViewById(R.id.tv_a_num)).getText().toString());
        child.findViewById(R.id.ll_abc_num).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) children.getSupportFragmentManager().findFragmentByTag("childComment");
        assertEquals("Ann", ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString());
        ListView levels = dialog.getDialog().findViewById(R.id.list_view);
        View level = levels.getAdapter().getView(0, null, levels);
        assertEquals("自己吃饭", ((TextView) level.findViewById(R.id.tv_level_name)).getText().toString());
        level.findViewById(R.id.ll_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> levels.getAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(read(server, "/api/Record/GetStudentAppraiseList?studentId=sa").contains("ap1"));
    }
}
