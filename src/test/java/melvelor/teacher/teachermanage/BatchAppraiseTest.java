/*
 * Robolectric tests for the batch-appraisal screen, BatchCommentActivity. Each test first drops
 * the database proxy cached from an earlier test, then starts a stub back end seeded with two
 * children (only Ann attending), one appraise group with two levels, a class, a home post and its
 * record. The first test gives a level to all children present and checks what is stored and what
 * 观察统计 counts. The second opens the screen through the home post's 编辑 and checks that the change
 * is stored and shown as marked. The third reseeds with no children and checks the loading dialog
 * closes.
 */
package melvelor.teacher.teachermanage;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.showing;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import melvelor.teacher.R;
import melvelor.teacher.common.CommentMainActivity;
import melvelor.teacher.home.HomeDashboardTest;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teachermanage.ui.BatchCommentActivity;
import melvelor.teacher.teachermanage.ui.SeeRecordActivity;
import stubserver.BackEnd;

/** 儿童观察 (批量评价, from the home "+" menu): a level given to every child present through the A column is posted as a record,
 * then 观察统计 opens. */
@RunWith(RobolectricTestRunner.class)
public class BatchAppraiseTest {
    /**
     * Replaced by noChildrenListedClosesTheLoadingDialog mid-test, so tearDown stops whichever
     * server is current.
     */
    private BackEnd server;

    /** The appraise groups and children are cached in the app's database, whose proxy outlives a test: a new one over this test's. */
    static void freshCache() throws Exception {
        // The proxy is held in a static field; set(null, null) needs no instance because of that,
        // and leaves the field null so the proxy from an earlier test is not reused.
        // RecordListTest calls this too.
        Field proxy = SQLiteDataProxy.class.getDeclaredField("mProxy");
        proxy.setAccessible(true);
        proxy.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // Run before the server starts so the first load of this test cannot come from the
        // previous test's cached groups.
        freshCache();
        // Ann has IsAttend 1 and Bo 0, so only Ann counts as present. The item 自己吃饭 has levels l3
        // (很棒, Level 3) and l1 (加油, Level 1). Record r1 holds Ann at l1, which the edit test
        // overwrites with l3.
        server = PartServer.start("{\"StudentAttend/GetStudentSignAndDuty\": ["
                + "{\"StudentId\": \"sa\", \"StudentName\": \"Ann\", \"StudentNo\": 1, \"IsAttend\": 1},"
                + "{\"StudentId\": \"sb\", \"StudentName\": \"Bo\", \"StudentNo\": 2, \"IsAttend\": 0}],"
                + "\"Record/GetAppraiseGroupList\": [{\"FieldId\": \"f1\", \"FieldName\": \"健康\", \"AppraiseList\": [{\"Id\": \"i1\","
                + "\"AppraiseName\": \"自己吃饭\", \"FieldId\": \"f1\", \"LevelList\": [{\"Id\": \"l3\", \"Level\": 3, \"LevelName\": \"很棒\","
                + "\"FieldId\": \"f1\", \"AppraiseItemId\": \"i1\"}, {\"Id\": \"l1\", \"Level\": 1, \"LevelName\": \"加油\","
                + "\"FieldId\": \"f1\", \"AppraiseItemId\": \"i1\"}]}]}],"
                + "\"Record/AppraiseStudent\": [{\"StudentId\": \"sa\", \"StudentNo\": 1, \"StudentName\": \"Ann\", \"HighestCount\": 2}],"
                + "\"HomePage/GetFilterModel\": {\"FilterList\": [], \"MyClassList\": [{\"SelectId\": \"c1\", \"SelectType\": 1,"
                + " \"DisplayName\": \"大一班\", \"IsSelected\": 0}]}," // a past class: its home tab is the 动态 page alone
                + "\"HomePage/HomePageDynamic\": [{\"DynamicId\": \"r1\", \"DynamicType\": 23, \"IsManage\": 1, \"SenderName\": \"王琳\","
                + " \"AddDate\": \"2026-12-01T09:00:00\", \"DynamicTitle\": \"户外观察\", \"Content\": \"跳绳\"}],"
                + "\"Record/Record\": [{\"Id\": \"r1\", \"ActivityDate\": \"2026-12-01\", \"ClassId\": \"c1\", \"TeacherId\": \"t1\","
                + " \"AppraiseStudentList\": [{\"StudentId\": \"sa\", \"StudentNo\": 1, \"StudentName\": \"Ann\", \"LevelList\": [{\"Id\": \"l1\","
                + " \"Level\": 1, \"LevelName\": \"加油\", \"FieldId\": \"f1\", \"AppraiseItemId\": \"i1\"}]}]}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aLevelGivenToAllIsPostedForThePresentChildren() throws Exception {
        BatchCommentActivity screen = Robolectric.buildActivity(BatchCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BatchCommentActivity.class)).setup().get();
        // "1 Ann" is StudentNo then name, as seeded; waiting on it means the children's response
        // has been bound.
        await(() -> sees(screen, "1 Ann"));
        assertTrue(sees(screen, "健康"));
        assertTrue(sees(screen, "自己吃饭"));

        tap(screen, "提交"); // nothing picked: refused
        assertTrue(seen(PartServer.top(screen)).toString().contains("您未进行任何操作"));
        tap(screen, "确定");
        // The refusal dialog's 确定 only closes it: the screen stays open for input.
        assertFalse(screen.isFinishing());

        tap(screen, "A"); // the column's levels
        // Column A lists the levels as "A : 很棒", which is 很棒 placed in that column.
        assertTrue(seen(PartServer.top(screen)).toString().contains("A : 很棒"));
        tap(screen, "很棒");
        tap(screen, "全选");

        Thread.sleep(1100); // past the double-click guard
        tap(screen, "提交");
        // Submitting posts to the back end asynchronously; the screen finishes only after success,
        // so isFinishing is awaited before any check.
        await(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeeRecordActivity.class.getName(), opened.getComponent().getClassName());
        // What the stub stored for class c1. Ann must carry l3, and Bo, not present, must be
        // absent even though 全选 was tapped.
        String stored = read(server, "/api/Record/GetRecordList?classId=c1");
        assertTrue(stored, stored.contains("\"StudentId\":\"sa\",\"AppraiseList\":[{\"Id\":\"l3\""));
        assertFalse(stored, stored.contains("\"sb\""));
        SeeRecordActivity stats = Robolectric.buildActivity(SeeRecordActivity.class, opened).setup().get(); // 观察统计 counts it: Ann's A 2 + 1
        await(() -> sees(stats, "1   Ann"));
        // The seen text is passed as the failure message, so a missing count prints everything the
        // screen showed.
        assertTrue(seen(stats).toString(), SeeRecordTest.exactly(stats.getWindow().getDecorView(), "3") != null);
    }

    /** A 儿童观察 post's 编辑 (home 动态) opens its record's appraisals; a level changed is stored, and the open post's page keeps its post. */
    @Test
    public void aRecordEditedFromItsPostIsStoredAndThePostStays() throws Exception {
        // The home screen built with module 1 enabled, its 动态 page listing the seeded post r1.
        Activity main = HomeDashboardTest.mainScreen("[{\"Module\": 1}]");
        await(() -> sees(main, "户外观察"));
        tap(main, "户外观察"); // the post's page
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentMainActivity.class.getName(), opened.getComponent().getClassName());
        // The post's page is kept open through the edit so the end of the test can check it still
        // shows its post.
        CommentMainActivity post = Robolectric.buildActivity(CommentMainActivity.class, opened).setup().get();
        assertTrue(sees(post, "户外观察"));

        // ll_class_blog_delete opens the post's menu, from which 编辑 sends an intent for
        // BatchCommentActivity, built by hand next.
        tap(main.findViewById(R.id.ll_class_blog_delete)); // the post's menu
        tap(main, "编辑");
        BatchCommentActivity screen = Robolectric.buildActivity(BatchCommentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> sees(screen, "1 Ann"));
        tap(screen, "A");
        tap(screen, "很棒");
        tap(screen, "全选");
        Thread.sleep(1100); // past the double-click guard
        tap(screen, "提交");
        await(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The record r1 as stored for teacher t1; l3 in it means Ann's level was replaced.
        String stored = read(server, "/api/Record/GetRecordForUpdate?recordId=r1&teacherId=t1");
        assertTrue(stored, stored.contains("\"Id\":\"l3\""));
        assertTrue(sees(post, "户外观察") && sees(post, "跳绳"));

        // The menu tap is also guarded against double clicks, so the same wait is needed before
        // reopening it.
        Thread.sleep(1100);
        tap(main.findViewById(R.id.ll_class_blog_delete)); // 编辑 again: Ann's A (很棒) is the one marked
        tap(main, "编辑");
        BatchCommentActivity again = Robolectric.buildActivity(BatchCommentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> sees(again, "1 Ann"));
        // img_select_a showing and img_select_c hidden: the stored level is marked in column A and
        // in no other.
        assertTrue(showing(again.findViewById(R.id.img_select_a)) && !showing(again.findViewById(R.id.img_select_c)));
    }

    /** A class with no children listed: the loading dialog closes rather than blocking the screen. */
    @Test
    public void noChildrenListedClosesTheLoadingDialog() throws Exception {
        // The setUp server is replaced by one whose children list is empty.
        server.stop();
        server = PartServer.start("{\"StudentAttend/GetStudentSignAndDuty\": []}");
        Robolectric.buildActivity(BatchCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(), BatchCommentActivity.class)).setup();
        // The latest dialog is the loading one; it must exist and have been dismissed, not left
        // showing.
        await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }
}
