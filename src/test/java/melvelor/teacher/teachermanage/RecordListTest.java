package melvelor.teacher.teachermanage;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.frame;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.album.ui.ClassAlbumActivity;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teachermanage.ui.CommentActivity;
import melvelor.teacher.teachermanage.ui.record.ObservationRecordInfoActivity;
import stubserver.BackEnd;

/** The class album's 动态 tab (班级空间 on the More tab): the chosen class's records; a row opens its detail, its appraised-children bar its appraisals. */
@RunWith(RobolectricTestRunner.class)
public class RecordListTest {
    private BackEnd server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheClassesRecordsWhichOpenTheirDetailAndAppraisals() throws Exception {
        BatchAppraiseTest.freshCache();
        server = PartServer.start("{\"HomePage/GetFilterModel\": {\"MyClassList\": [{\"SelectId\": \"c1\", \"SelectType\": 1,"
                + " \"DisplayName\": \"大一班\", \"IsSelected\": 1}]},"
                + "\"ClassAlbum/Dynamic\": [{\"DynamicId\": \"d1\", \"ClassId\": \"c1\", \"DynamicTitle\": \"搭积木\", \"Content\": \"小明搭了一座桥\","
                + "\"SenderName\": \"王老师\", \"CommentNum\": 2, \"AppraiseStudentNum\": 1, \"AppraiseStudentPhotoList\": [\"\"]},"
                + "{\"DynamicId\": \"d9\", \"ClassId\": \"c2\", \"DynamicTitle\": \"别班的记录\"}]}");
        ClassAlbumActivity album = Robolectric.buildActivity(ClassAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassAlbumActivity.class)).setup().get();
        await(() -> sees(album, "动态") && top(album) == album.getWindow().getDecorView()); // the album's loading dialog gone
        tap(album, "动态");
        frame(1000); // the pager slides to the tab's page
        await(() -> sees(album, "搭积木") && sees(album, "小明搭了一座桥")); // the server's rows (the list first shows what the app's cache holds)
        assertFalse(sees(album, "别班的记录"));
        assertTrue(sees(album, "王老师"));
        assertTrue(sees(album, "1人>"));

        tap(album, "1人>");
        Intent appraisals = shadowOf(album).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), appraisals.getComponent().getClassName());
        assertEquals("d1", appraisals.getStringExtra("recoid_id"));
        tap(album, "搭积木");
        Intent detail = shadowOf(album).getNextStartedActivity();
        assertEquals(ObservationRecordInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("d1", detail.getStringExtra("RECORD_ID"));
    }
}
