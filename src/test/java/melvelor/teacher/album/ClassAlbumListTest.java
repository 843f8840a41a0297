/*
 * Drives the class album screen against a test server whose answers are a JSON object keyed by
 * request path. Each test starts its own server, and stop() tears it down afterwards. Most tests
 * share the CLASS fragment and splice extra routes in beside it. Screens opens each activity
 * through Robolectric, and tapTo opens whatever screen a tap started, so one test walks from the
 * album grid into detail, edit, picker-result and preview screens. Every check reads visible text,
 * view ids or the latest toast.
 */
package melvelor.teacher.album;

import static melvelor.teacher.album.Screens.drawn;
import static melvelor.teacher.album.Screens.tapTo;
import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.model.FileModel;

import com.eldevio.common.utils.ClickUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import melvelor.teacher.R;
import melvelor.teacher.album.ui.ClassAlbumActivity;
import melvelor.teacher.album.ui.ChildAlbumDetailActivity;
import melvelor.teacher.album.ui.EditAlbumActivity;
import melvelor.teacher.album.ui.EditDynamicAlbumActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** 班级相册 (home grid): the class's albums, the "+" menu's new album, the 图文 and 幼儿 tabs. */
@RunWith(RobolectricTestRunner.class)
public class ClassAlbumListTest {
    /**
     * A JSON fragment with no outer braces, so a test can build "{" + CLASS + ", ...}" with more
     * routes. Albums al1 to al3 belong to class c1, the only selected class, and al9 belongs to
     * c2, so al9 must not appear. Only al1 carries a Des and IsManage 1.
     */
    static final String CLASS = "\"HomePage/GetFilterModel\": {\"MyClassList\": [{\"SelectId\": \"c1\", \"SelectType\": 1, \"DisplayName\": \"大一班\", \"IsSelected\": 1}]},"
            + " \"ClassAlbum/ClassAlbum\": [{\"AlbumId\": \"al1\", \"ClassId\": \"c1\", \"AlbumName\": \"户外活动\", \"Des\": \"秋天的活动\", \"PhotoNum\": 3, \"IsManage\": 1},"
            + " {\"AlbumId\": \"al2\", \"ClassId\": \"c1\", \"AlbumName\": \"生日会\", \"PhotoNum\": 2}, {\"AlbumId\": \"al3\", \"ClassId\": \"c1\", \"AlbumName\": \"运动会\", \"PhotoNum\": 5},"
            + " {\"AlbumId\": \"al9\", \"ClassId\": \"c2\", \"AlbumName\": \"别班相册\", \"PhotoNum\": 1}]";
    /**
     * Assigned by each test; it stays null if PartServer.start throws, hence the check in stop().
     */
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void theClassesAlbumsShowAndOneOpens() throws Exception {
        // One dynamic in al1, whose Content is the text the album's detail page is expected to
        // show.
        server = PartServer.start("{" + CLASS + ", \"ClassAlbum/ClassPhotoAndVideo\": [{\"AlbumId\": \"al1\", \"DynamicId\": \"d1\","
                + " \"DynamicTitle\": \"春游\", \"Content\": \"今天去公园\", \"AddDate\": \"2026-12-01 09:00:00\"}]}");
        ClassAlbumActivity a = Screens.open(ClassAlbumActivity.class);
        // Waiting for the last c1 album first proves the list has loaded, so the negative check
        // below cannot pass just because nothing has arrived yet.
        await(() -> sees(a, "运动会")); // the second row of the grid, inside the window
        assertFalse(sees(a, "别班相册"));
        // tapTo taps the text and then opens the screen that tap started, failing if it started
        // none.
        Activity detail = tapTo(a, "户外活动");
        await(() -> sees(detail, "今天去公园"));
        // "秋天的活动" is al1's Des from the album list, and the upload prompt belongs to the page
        // itself.
        assertTrue(sees(detail, "秋天的活动") && sees(detail, "上传照片/视频"));
    }

    @Test
    public void theAddMenuShowsBothRowsAndMakesANewAlbum() throws Exception {
        // Only the class and its albums are served here, with no photo or blog routes.
        server = PartServer.start("{" + CLASS + "}");
        ClassAlbumActivity a = Screens.open(ClassAlbumActivity.class);
        await(() -> sees(a, "户外活动"));
        Screens.tap(a, R.id.ll_add_record);
        // top(a) reads the topmost window over a, where the add menu lies, rather than the
        // activity's own view tree.
        assertTrue(seen(top(a)).containsAll(Arrays.asList("拍摄", "传照片", "传视频", "新建图文", "新建影集", "新建相册")));
        Activity edit = tapTo(a, "新建相册");
        assertEquals(EditAlbumActivity.class, edit.getClass());
        tap(edit, "确定");
        // An empty name is refused with this toast, and the form stays open for the second try.
        assertEquals("相册名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.create_album_activity_name_et)).setText("毕业照");
        ClickUtils.isFastDoubleClick(0); // a tap of its own, not a double tap
        tap(edit, "确定");
        // A successful create finishes the form, and the toast is checked only after that.
        await(edit::isFinishing);
        assertEquals("新建成功", ShadowToast.getTextOfLatestToast());
        // Pausing, stopping and destroying the form's controller takes its window off the top, so
        // the next sees and tapTo read the album grid again.
        Screens.close(edit);
        // The grid shows the new name only if the server's later album list includes the album
        // just created.
        await(() -> sees(a, "毕业照"));
        Activity page = tapTo(a, "毕业照"); // the new album is hers: its page has the menu
        // Screens.shown walks the page's decor view for a showing, sized view with this id, so a
        // non-null result means the manage menu is present.
        await(() -> Screens.shown(page.getWindow().getDecorView(), R.id.re_select_edit_operating) != null);
    }

    @Test
    public void aNewReelsOnlyPhotoOpensAsTheFirstOfOne() throws Exception {
        server = PartServer.start("{" + CLASS + "}");
        ClassAlbumActivity a = Screens.open(ClassAlbumActivity.class);
        await(() -> sees(a, "户外活动"));
        Screens.tap(a, R.id.ll_add_record);
        // This entry starts the photo picker for a result instead of opening a screen directly.
        tap(a, "新建影集");
        File photo = new File(a.getCacheDir(), "kite.jpg");
        // Writes a real 8×8 PNG so the file path handed back below points to a readable image.
        Screens.picture(photo);
        FileModel picked = new FileModel();
        picked.setFileId("f1");
        picked.setFilePath(photo.getPath());
        picked.setThumbnail(photo.getPath());
        picked.setFileName(photo.getName());
        ArrayList<FileModel> files = new ArrayList<>();
        files.add(picked);
        // The picker intent started by 新建影集 is answered with RESULT_OK and a one-item list under
        // SEL_FILE_MODEL, and the album then starts the dynamic album editor.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("SEL_FILE_MODEL", files)); // as the photo picker answers
        Activity edit = Screens.next();
        assertEquals(EditDynamicAlbumActivity.class, edit.getClass());
        PartServer.tap(((RecyclerView) edit.findViewById(R.id.recycler_dynamic_album_view)).getChildAt(1)); // the photo, after the add tile
        Activity preview = Screens.next();
        // With exactly one picked file the preview counter reads "1/1", and on failure the message
        // lists every text seen.
        assertTrue(seen(preview).toString(), sees(preview, "1/1"));
    }

    @Test
    public void theGraphicTabListsEveryBlogWithItsCounts() throws Exception {
        // Three blogs, of which only b1 has like and comment counts.
        server = PartServer.start("{" + CLASS + ", \"Blog/ClassBlog\": ["
                + "{\"Id\": \"b1\", \"Title\": \"第一篇图文\", \"AddTime\": \"2026-12-01T09:00:00\", \"ViewNum\": 5, \"GoodNum\": 2, \"CommentNum\": 1},"
                + "{\"Id\": \"b2\", \"Title\": \"第二篇图文\", \"AddTime\": \"2026-12-02T09:00:00\", \"ViewNum\": 7},"
                + "{\"Id\": \"b3\", \"Title\": \"第三篇图文\", \"AddTime\": \"2026-12-03T09:00:00\", \"ViewNum\": 1}]}");
        ClassAlbumActivity a = Screens.open(ClassAlbumActivity.class);
        await(() -> sees(a, "户外活动"));
        tap(a, "图文");
        // Lets 1000 ms pass and draws the window once, so the switch to the tab's page has
        // finished before its texts are read.
        drawn(a, 1000);
        await(() -> sees(a, "第三篇图文"));
        // "第三篇图文" already being seen, the other titles and the three count labels must be on the
        // page too.
        assertTrue(seen(a).containsAll(Arrays.asList("第一篇图文", "第二篇图文", "浏览", "赞", "评论")));
    }

    @Test
    public void theChildrenTabOpensAChildsPhotos() throws Exception {
        // Two students, plus one related dynamic that belongs to s1.
        server = PartServer.start("{" + CLASS + ", \"ClassAlbum/Student\": [{\"StudentId\": \"s1\", \"StudentName\": \"小明\", \"PhotoCount\": 3},"
                + " {\"StudentId\": \"s2\", \"StudentName\": \"小红\", \"PhotoCount\": 1}],"
                + " \"ClassAlbum/RelationPhoto\": [{\"DynamicId\": \"d1\", \"StudentId\": \"s1\", \"DynamicTitle\": \"春游\", \"Content\": \"小明在公园\","
                + " \"AddDate\": \"2026-12-01 09:00:00\"}]}");
        ClassAlbumActivity a = Screens.open(ClassAlbumActivity.class);
        await(() -> sees(a, "户外活动"));
        tap(a, "幼儿");
        drawn(a, 1000);
        // s1's PhotoCount of 3 is expected to show as "3张照片", which also proves the children tab
        // has loaded.
        await(() -> sees(a, "3张照片"));
        Activity child = tapTo(a, "小明");
        assertEquals(ChildAlbumDetailActivity.class, child.getClass());
        // The child's page shows the RelationPhoto dynamic for s1.
        await(() -> sees(child, "小明在公园"));
    }
}
