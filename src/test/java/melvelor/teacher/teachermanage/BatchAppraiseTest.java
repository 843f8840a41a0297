package melvelor.teacher.teachermanage;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teachermanage.ui.BatchCommentActivity;
import melvelor.teacher.teachermanage.ui.CommentChildFragment;
import melvelor.teacher.teachermanage.ui.CommentFragment;
import stubserver.BackEnd;

/** 儿童观察 (批量评价, from the home "+" menu): an appraise level given to every child present is posted as a record. */
@RunWith(RobolectricTestRunner.class)
public class BatchAppraiseTest {
    private BackEnd server;

    /** The appraise groups and children are cached in the app's database, whose proxy outlives a test: a new one over this test's. */
    static void freshCache() throws Exception {
        Field proxy = SQLiteDataProxy.class.getDeclaredField("mProxy");
        proxy.setAccessible(true);
        proxy.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        freshCache();
        server = PartServer.start("{\"StudentAttend/GetStudentSignAndDuty\": ["
                + "{\"StudentId\": \"sa\", \"StudentName\": \"Ann\", \"StudentNo\": 1, \"IsAttend\": 1},"
                + "{\"StudentId\": \"sb\", \"StudentName\": \"Bo\", \"StudentNo\": 2, \"IsAttend\": 0}],"
                + "\"Record/GetAppraiseGroupList\": [{\"FieldId\": \"f1\", \"FieldName\": \"健康\", \"AppraiseList\": [{\"Id\": \"i1\","
                + "\"AppraiseName\": \"自己吃饭\", \"FieldId\": \"f1\", \"LevelList\": [{\"Id\": \"l3\", \"Level\": 3, \"LevelName\": \"很棒\","
                + "\"FieldId\": \"f1\", \"AppraiseItemId\": \"i1\"}, {\"Id\": \"l1\", \"Level\": 1, \"LevelName\": \"加油\","
                + "\"FieldId\": \"f1\", \"AppraiseItemId\": \"i1\"}]}]}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aLevelGivenToAllIsPostedForThePresentChildren() throws Exception {
        BatchCommentActivity screen = Robolectric.buildActivity(BatchCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BatchCommentActivity.class)).setup().get();
        await(() -> screen.getSupportFragmentManager().getFragments().size() > 0
                && ((CommentChildFragment) screen.getSupportFragmentManager().getFragments().get(0)).adapter != null);
        assertEquals("健康", ((TextView) ((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.tabs))
                .getTabAt(0).getCustomView().findViewById(R.id.tab_text)).getText().toString());

        screen.findViewById(com.ejhttpupload.R.id.re_edit).performClick(); // nothing picked: refused
        assertEquals("您未进行任何操作", 
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(screen.isFinishing());

        CommentChildFragment field = (CommentChildFragment) screen.getSupportFragmentManager().getFragments().get(0);
        CommentFragment item = (CommentFragment) field.adapter.getItem(0);
        await(() -> item.getView() != null && item.getView().findViewById(R.id.tv_a).hasOnClickListeners());
        item.getView().findViewById(R.id.tv_a).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = item.getChildFragmentManager().findFragmentByTag("appraiseComment");
        ListView levels = ((DialogFragment) dialog).getDialog().findViewById(R.id.list_view);
        levels.performItemClick(null, 0, 0); // 很棒
        ((DialogFragment) dialog).getDialog().findViewById(R.id.tv_select_all).performClick();

        Thread.sleep(1100); // past the double-click guard
        screen.findViewById(com.ejhttpupload.R.id.re_edit).performClick();
        await(screen::isFinishing);
        String stored = read(server, "/api/Record/GetRecordList?classId=c1");
        assertTrue(stored, stored.contains("\"StudentId\":\"sa\",\"AppraiseList\":[{\"Id\":\"l3\""));
        assertFalse(stored, stored.contains("\"sb\""));
    }
}
