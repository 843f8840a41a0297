/*
 * Robolectric tests for the 动态 tab of ClassAlbumActivity. Each test first drops the cached
 * database proxy, then starts a stub back end that has class c1 selected and lists its dynamics.
 * The first test checks that only c1's rows show. It checks where a row, its appraisal bar and a
 * class post's menu lead, and that a deleted post leaves both the list and the server. The second
 * seeds 20 rows, scrolls to the end, and checks the rows survive the load of the next page.
 */
package melvelor.teacher.teachermanage;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.frame;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.shownText;
import static melvelor.teacher.observation.PartServer.swipe;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.album.ui.AddClassAlbumFileActivity;
import melvelor.teacher.album.ui.ClassAlbumActivity;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teachermanage.ui.CommentActivity;
import melvelor.teacher.teachermanage.ui.record.ObservationRecordInfoActivity;
import stubserver.BackEnd;

/** The class album's 动态 tab (班级空间 on the More tab): the chosen class's records; a row opens its detail, its appraised-children bar its appraisals. */
@RunWith(RobolectricTestRunner.class)
public class RecordListTest {
    /**
     * Each test starts its own server and tearDown stops it.
     */
    private BackEnd server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheClassesRecordsWhichOpenTheirDetailAndAppraisals() throws Exception {
        // The class list is cached in the app's database, so the proxy from an earlier test is
        // dropped first.
        BatchAppraiseTest.freshCache();
        // c1 is the selected class. d1 has comments and one appraised child, d2 is a class post of
        // DynamicType 5 with IsManage 1, and d9 belongs to c2 and must not be listed.
        server = PartServer.start("{\"HomePage/GetFilterModel\": {\"MyClassList\": [{\"SelectId\": \"c1\", \"SelectType\": 1,"
                + " \"DisplayName\": \"大一班\", \"IsSelected\": 1}]},"
                + "\"ClassAlbum/Dynamic\": [{\"DynamicId\": \"d1\", \"ClassId\": \"c1\", \"DynamicTitle\": \"搭积木\", \"Content\": \"小明搭了一座桥\","
                + "\"SenderName\": \"王老师\", \"CommentNum\": 2, \"AppraiseStudentNum\": 1, \"AppraiseStudentPhotoList\": [\"\"]},"
                + "{\"DynamicId\": \"d2\", \"ClassId\": \"c1\", \"DynamicType\": 5, \"IsManage\": 1, \"Content\": \"户外活动\", \"SenderName\": \"王老师\"},"
                + "{\"DynamicId\": \"d9\", \"ClassId\": \"c2\", \"DynamicTitle\": \"别班的记录\"}]}");
        ClassAlbumActivity album = Robolectric.buildActivity(ClassAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassAlbumActivity.class)).setup().get();
        // The top view being the activity's own decor view means no dialog is above it, so taps
        // reach the album.
        await(() -> sees(album, "动态") && top(album) == album.getWindow().getDecorView()); // the album's loading dialog gone
        tap(album, "动态");
        frame(1000); // the pager slides to the tab's page
        await(() -> sees(album, "搭积木") && sees(album, "小明搭了一座桥")); // the server's rows (the list first shows what the app's cache holds)
        assertFalse(sees(album, "别班的记录"));
        assertTrue(sees(album, "王老师"));
        // The appraised-children bar, whose "1人>" matches d1's AppraiseStudentNum of 1.
        assertTrue(sees(album, "1人>"));

        tap(album, "1人>");
        Intent appraisals = shadowOf(album).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), appraisals.getComponent().getClassName());
        // The appraisals screen gets the record id under the extra "recoid_id".
        assertEquals("d1", appraisals.getStringExtra("recoid_id"));
        tap(album, "搭积木");
        Intent detail = shadowOf(album).getNextStartedActivity();
        assertEquals(ObservationRecordInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("d1", detail.getStringExtra("RECORD_ID"));

        // Climbs from the text up through its parents until a view holds ll_img. findViewById also
        // searches a view's descendants, so that view is the row that holds the post's menu.
        View post = shownText(album.getWindow().getDecorView(), "户外活动"); // a class post's menu: 编辑 opens it in its form, 删除 removes it
        while (post.findViewById(R.id.ll_img) == null) post = (View) post.getParent();
        View menu = post.findViewById(R.id.ll_img);
        tap(menu);
        tap(album, "编辑");
        Intent edit = shadowOf(album).getNextStartedActivity();
        assertEquals(AddClassAlbumFileActivity.class.getName(), edit.getComponent().getClassName());
        // The controller is kept so the form can be taken through pause, stop and destroy,
        // returning to the album.
        ActivityController<AddClassAlbumFileActivity> editing = Robolectric.buildActivity(AddClassAlbumFileActivity.class, edit).setup();
        await(() -> sees(editing.get(), "户外活动"));
        editing.pause().stop().destroy(); // back
        tap(menu);
        tap(album, "删除");
        tap(album, "确定");
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sees(album, "户外活动"));
        // The deletion must also reach the stub: c1's stored list no longer holds the post.
        assertFalse(read(server, "/api/ClassAlbum/GetDynamicList?classId=c1").contains("户外活动"));
    }

    /** Loading more past a last full page keeps the records shown. */
    @Test
    public void loadingMorePastTheLastPageKeepsTheRecords() throws Exception {
        BatchAppraiseTest.freshCache();
        // Twenty rows, d0 to d19 titled 记录0 to 记录19, joined by a comma before every row but the
        // first.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) rows.append(i > 0 ? "," : "").append("{\"DynamicId\": \"d").append(i).append("\", \"DynamicTitle\": \"记录").append(i).append("\"}");
        server = PartServer.start("{\"HomePage/GetFilterModel\": {\"MyClassList\": [{\"SelectId\": \"c1\", \"SelectType\": 1,"
                + " \"DisplayName\": \"大一班\", \"IsSelected\": 1}]}, \"ClassAlbum/Dynamic\": [" + rows + "]}");
        ClassAlbumActivity album = Robolectric.buildActivity(ClassAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassAlbumActivity.class)).setup().get();
        await(() -> sees(album, "动态") && top(album) == album.getWindow().getDecorView());
        tap(album, "动态");
        frame(1000);
        await(() -> sees(album, "记录0"));
        // Climbs from the first row's text to the XRecyclerView that lists it, which is what gets
        // swiped.
        View list = shownText(album.getWindow().getDecorView(), "记录0");
        while (!(list instanceof XRecyclerView)) list = (View) list.getParent();
        // Swipes toward the end until the "正在加载..." footer shows, at most 20 times so a list that
        // never loads more cannot loop forever.
        for (int i = 0; i < 20 && !sees(album, "正在加载..."); i++) swipe(list, -1500); // to the end: the next page is asked for
        await(() -> !sees(album, "正在加载..."));
        // Once loading ends, the last seeded row is still shown: the load past the last page kept
        // the records.
        assertTrue(sees(album, "记录19"));
    }
}
