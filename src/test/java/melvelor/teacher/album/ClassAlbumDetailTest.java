/*
 * Drives an album's page end to end against a PartServer stub. The stub's JSON holds the class
 * data from ClassAlbumListTest plus this class's posts. Most tests go through album(), which
 * starts the stub, opens the album grid and taps into the album, so each begins on a loaded page.
 * The field server then holds that test's stub, which stop() ends along with the upload thread.
 * Checks read both the screens, through the PartServer and Screens helpers, and the stub's own
 * lists, which show what the app posted. The last test calls the presenters directly over the
 * local album database.
 */
package melvelor.teacher.album;

import static melvelor.teacher.album.Screens.tapTo;
import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.SPUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.mvp.AlbumSqlLiteDal;
import melvelor.teacher.album.mvp.model.AddDynamicAlbumModel;
import melvelor.teacher.album.mvp.model.CAAddMoodModel;
import melvelor.teacher.album.mvp.model.CAUpdateMoodModel;
import melvelor.teacher.album.mvp.presenter.AddClassAlbumFilePresenter;
import melvelor.teacher.album.mvp.presenter.DynamicAlbumEditPresenter;
import melvelor.teacher.album.ui.AddClassAlbumFileActivity;
import melvelor.teacher.album.ui.ChangeClassAlbumCoverActivity;
import melvelor.teacher.album.ui.ClassAlbumActivity;
import melvelor.teacher.album.ui.ManagementPhotoActivity;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** An album's page (opened from the album grid): its menu's batch delete and its cover change, a row's 编辑. */
@RunWith(RobolectricTestRunner.class)
public class ClassAlbumDetailTest {
    /**
     * Starts with a comma because it is spliced into one JSON object after CLASS. Posts d1 (one
     * photo) and d3 (one video) belong to al1. Post d2 belongs to al2 and must never show on al1's
     * page.
     */
    private static final String POSTS = ", \"ClassAlbum/ClassPhotoAndVideo\": [{\"AlbumId\": \"al1\", \"DynamicId\": \"d1\", \"DynamicTitle\": \"春游\","
            + " \"Content\": \"今天去公园\", \"AddDate\": \"2026-12-01 09:00:00\", \"IsManage\": 1,"
            + " \"ImageList\": [{\"Id\": \"p1\", \"PhotoPath\": \"/Album/p1.jpg\", \"Thumbnail\": \"/Album/p1.jpg\"}]},"
            + " {\"AlbumId\": \"al1\", \"DynamicId\": \"d3\", \"DynamicTitle\": \"唱歌\", \"Content\": \"合唱视频\", \"AddDate\": \"2026-11-30 09:00:00\", \"IsManage\": 1,"
            + " \"ImageList\": [], \"VideoList\": [{\"Id\": \"v1\", \"Mp4Url\": \"/Album/v1.mp4\", \"Thumbnail\": \"/Album/v1.jpg\"}]},"
            + " {\"AlbumId\": \"al2\", \"DynamicId\": \"d2\", \"DynamicTitle\": \"运动会\", \"Content\": \"跑步比赛\", \"AddDate\": \"2026-12-02 09:00:00\"}]";
    /** The album's photos as their own records too (the cover choice reads them). */
    private static final String PHOTOS = ", \"ClassAlbum/PhotoAndVideo\": [{\"Id\": \"p1\", \"AlbumId\": \"al1\", \"FileType\": 0, \"FilePath\": \"/Album/p1.jpg\","
            + " \"Thumbnail\": \"/Album/p1s.jpg\", \"AddDate\": \"2026-12-01 09:00:00\"}]";
    /**
     * Reassigned by each start, so when a test starts several stubs only the last one is left for
     * stop().
     */
    private BackEnd server;

    @After
    public void stop() {
        // Ends the shared upload thread so a test's unfinished uploads do not run into the next
        // one.
        HttpUploadManage.getInstance(RuntimeEnvironment.getApplication()).stopUploadThread();
        if (server != null) server.stop();
    }

    /**
     * The data argument must be empty or start with a comma, as it is appended inside the same
     * object.
     */
    private Activity album(String data) throws Exception {
        server = PartServer.start("{" + ClassAlbumListTest.CLASS + POSTS + data + "}");
        ClassAlbumActivity list = Screens.open(ClassAlbumActivity.class);
        // Waits for the grid to show the album before tapping it, then for the first post's
        // content on the page.
        await(() -> sees(list, "户外活动"));
        Activity detail = tapTo(list, "户外活动");
        await(() -> sees(detail, "今天去公园"));
        return detail;
    }

    @Test
    public void theMenuOpensBatchManagementWhichDeletesTheChosenPhotos() throws Exception {
        Activity detail = album(PHOTOS);
        // d2 is in another album, so its content must be absent.
        assertTrue(!sees(detail, "跑步比赛"));
        // With data the title bar lies open over the header, transparent (its toolbar sits in the RelativeLayout its code casts to).
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) detail.findViewById(R.id.tool_bar).getBackground()).getColor());
        Screens.tap(detail, R.id.re_select_edit_operating);
        // The menu opened by the icon must offer these four entries.
        assertTrue(seen(top(detail)).containsAll(Arrays.asList("批量操作", "更换封面", "编辑", "删除")));
        Activity manage = tapTo(detail, "批量操作");
        assertEquals(ManagementPhotoActivity.class, manage.getClass());
        await(() -> sees(manage, "今天去公园"));
        // Deleting with nothing selected only raises a prompt, which is dismissed before selecting
        // all.
        tap(manage, "删除");
        assertTrue(seen(top(manage)).contains("请选择照片或视频"));
        Screens.tapExactly(manage, "确定");
        tap(manage, "全选");
        tap(manage, "删除");
        Screens.tapExactly(manage, "确定");
        // The success toast marks the stub's delete as done before the page is checked.
        await(() -> ShadowToast.showedToast("删除成功"));
        Screens.close(manage);
        Screens.tap(detail, R.id.re_complete);
        tap(detail, "仅照片"); // the reloaded page: the post holds no photo any more (the page is cleared until it comes)
        await(() -> sees(detail, "暂无照片") && !sees(detail, "今天去公园"));
    }

    @Test
    public void anUploadedPostShowsOnThePageWithItsPhoto() throws Exception {
        Activity detail = album("");
        // Points file uploads at the stub so the picked photo is posted there.
        SPUtils.put(detail.getApplication(), "login_path", "pref_item_file_url", server.baseUrl());
        tap(detail, "上传照片/视频");
        tap(detail, "传照片");
        File photo = new File(detail.getCacheDir(), "kite.jpg");
        Screens.picture(photo);
        FileModel picked = new FileModel();
        picked.setFileId("f1");
        picked.setFilePath(photo.getPath());
        picked.setFileName(photo.getName());
        ArrayList<FileModel> files = new ArrayList<>();
        files.add(picked);
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("SEL_FILE_MODEL", files)); // as the photo picker answers
        // The add form is the screen started once the picker's result arrives.
        Activity add = Screens.next();
        assertEquals(AddClassAlbumFileActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.et_content)).setText("放风筝的照片");
        tap(add, "发布");
        // Waiting on the detail page, not the form, shows the new post reached the list.
        await(() -> sees(detail, "放风筝的照片")); // the page reloads once the upload is posted
        Screens.close(add);
        Screens.tap(detail, R.id.re_complete);
        // Under the video filter the photo post must give way to the video post d3.
        tap(detail, "仅视频");
        await(() -> sees(detail, "合唱视频"));
        assertTrue(!sees(detail, "放风筝的照片"));
        Screens.tap(detail, R.id.re_complete);
        tap(detail, "仅照片"); // the post holds its photo where the page reads photos, its cell the picture
        await(() -> sees(detail, "放风筝的照片") && Screens.pictured(top(detail), R.id.img_file_cover));
    }

    @Test
    public void aPhotoPostedUnderTheVideoFilterStaysOffThePage() throws Exception {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null); // the screens of earlier tests stop listening for the post
        Activity detail = album("");
        SPUtils.put(detail.getApplication(), "login_path", "pref_item_file_url", server.baseUrl());
        // The filter is switched to videos before the upload, so the new photo post must not join
        // the page.
        Screens.tap(detail, R.id.re_complete);
        tap(detail, "仅视频");
        await(() -> sees(detail, "合唱视频") && !sees(detail, "今天去公园"));
        tap(detail, "上传照片/视频");
        tap(detail, "传照片");
        File photo = new File(detail.getCacheDir(), "kite.jpg");
        Screens.picture(photo);
        FileModel picked = new FileModel();
        picked.setFileId("f1");
        picked.setFilePath(photo.getPath());
        picked.setFileName(photo.getName());
        ArrayList<FileModel> files = new ArrayList<>();
        files.add(picked);
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("SEL_FILE_MODEL", files));
        Activity add = Screens.next();
        ((EditText) add.findViewById(R.id.et_content)).setText("放风筝的照片");
        tap(add, "发布");
        // The stub's photo list confirms the post was stored before the page is checked.
        await(() -> PartServer.read(server, "/api/ClassAlbum/GetClassPhotoAndVideoList?albumId=al1&searchType=0").contains("放风筝的照片"));
        // Gives the page time to show the post if it wrongly would, so the assertion below is
        // meaningful.
        PartServer.settle(() -> sees(detail, "放风筝的照片"));
        assertTrue(sees(detail, "合唱视频") && !sees(detail, "放风筝的照片") && sees(detail, "仅视频"));
    }

    @Test
    public void aPostOfTwelvePhotosOrVideosOpensItsLastThreeAndTellsTheGridTheyCame() throws Exception {
        // The same twelve-file post is tried once as photos and once as videos.
        for (String list : new String[]{"ImageList", "VideoList"}) {
            String more = list.equals("ImageList") ? "+3" : "+12"; // a video post's ninth cell counts them all
            StringBuilder files = new StringBuilder();
            // Each entry carries both a photo and a video path, so the same entries serve either
            // list; ids run f1 to f12.
            for (int i = 1; i <= 12; i++) files.append(i > 1 ? ", " : "").append("{\"Id\": \"f" + i + "\", \"PhotoPath\": \"/Album/p1.jpg\", \"Mp4Url\": \"/Album/v1.mp4\", \"Thumbnail\": \"/Album/p1.jpg\"}");
            // A fresh stub for each round, since the post's list differs.
            server = PartServer.start("{" + ClassAlbumListTest.CLASS + ", \"ClassAlbum/ClassPhotoAndVideo\": [{\"AlbumId\": \"al1\", \"DynamicId\": \"d1\","
                    + " \"DynamicTitle\": \"春游\", \"Content\": \"今天去公园\", \"AddDate\": \"2026-12-01 09:00:00\", \"" + list + "\": [" + files + "]}]}");
            ClassAlbumActivity albums = Screens.open(ClassAlbumActivity.class);
            await(() -> sees(albums, "户外活动"));
            Activity detail = tapTo(albums, "户外活动");
            await(() -> sees(detail, more)); // nine cells, the ninth over the three more
            List<String> told = new ArrayList<>();
            ((RecyclerView) Screens.shown(top(detail), R.id.recycler_dynamic_file_view)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override public void onItemRangeInserted(int start, int count) { told.add("+" + start + "," + count); }
                @Override public void onItemRangeChanged(int start, int count) { told.add("~" + start + "," + count); }
            });
            // With 12 files and nine cells shown, the tap adds positions 9 to 11 and redraws
            // position 8.
            tap(detail, more);
            assertEquals(list, "[+9,3, ~8,1]", told.toString()); // three cells came after the ninth, which lost its count
            assertTrue(!sees(detail, more));
            // Both screens are finished and the stub stopped so the next round starts clean.
            detail.finish();
            albums.finish();
            server.stop();
        }
    }

    @Test
    public void aPostEditedFromItsRowShowsOnThePageAndInItsForm() throws Exception {
        Activity detail = album("");
        Activity form = edit(detail);
        await(() -> sees(form, "今天去公园") && sees(form, "户外活动")); // the form holds the post
        ((EditText) form.findViewById(R.id.et_content)).setText("公园里放风筝");
        tap(form, "发布");
        // The form must close and the detail page show the new text before the toast is read.
        await(() -> form.isFinishing() && sees(detail, "公园里放风筝"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Screens.close(form);
        // Reopening the edit form checks the saved text came back from the stub, not just the
        // page.
        Activity again = edit(detail);
        await(() -> sees(again, "公园里放风筝"));
    }

    /** The first row's 编辑, opened. */
    private static Activity edit(Activity detail) {
        Screens.tap(detail, R.id.img_admin_edit);
        return tapTo(detail, "编辑");
    }

    @Test
    public void theFilterShowsOnlyPhotosOrOnlyVideos() throws Exception {
        Activity detail = album("");
        await(() -> sees(detail, "合唱视频"));
        Screens.tap(detail, R.id.re_complete);
        tap(detail, "仅视频"); // the page is cleared until the filtered rows come
        await(() -> sees(detail, "合唱视频") && !sees(detail, "今天去公园"));
        Screens.tap(detail, R.id.re_complete);
        tap(detail, "仅照片");
        await(() -> sees(detail, "今天去公园") && !sees(detail, "合唱视频"));
    }

    @Test
    public void theDeletesTransferMovesThePostsToTheChosenAlbum() throws Exception {
        Activity detail = album("");
        // The menu's delete offers moving the album's posts to another album first.
        Screens.tap(detail, R.id.re_select_edit_operating);
        tap(detail, "删除");
        tap(detail, "转移至其他相册");
        tap(detail, "生日会");
        // The prompt appears only after the move succeeded, asking whether to delete the emptied
        // album.
        await(() -> seen(top(detail)).contains("照片视频转移成功，是否确定删除该相册?"));
        Screens.close(detail);
        // A fresh grid is opened so the target album's page loads from the stub.
        ClassAlbumActivity list = Screens.open(ClassAlbumActivity.class);
        await(() -> sees(list, "生日会"));
        Activity other = tapTo(list, "生日会");
        // Both of al1's posts, photo and video, must now sit in the chosen album.
        await(() -> sees(other, "今天去公园") && sees(other, "合唱视频"));
    }

    @Test
    public void aPhotoChosenAsCoverIsSaved() throws Exception {
        // PHOTOS is needed because the cover choice lists those records.
        Activity detail = album(PHOTOS);
        Screens.tap(detail, R.id.re_select_edit_operating);
        Activity covers = tapTo(detail, "更换封面");
        assertEquals(ChangeClassAlbumCoverActivity.class, covers.getClass());
        await(() -> Screens.shown(covers.getWindow().getDecorView(), R.id.c_widget) != null);
        Screens.tap(covers, R.id.c_widget);
        Activity preview = Screens.next();
        assertTrue(sees(preview, "封面预览"));
        Screens.tap(preview, R.id.img_ok);
        // Hands the preview's result back to the cover screen as the system would after the
        // preview closes.
        shadowOf(covers).receiveResult(shadowOf(covers).getNextStartedActivityForResult().intent,
                shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        await(() -> ShadowToast.showedToast("更新成功"));
        // The saved cover is the photo's FilePath "/Album/p1.jpg", not its thumbnail
        // "/Album/p1s.jpg".
        assertTrue(PartServer.read(server, "/api/ClassAlbum/GetClassAlbumList?classId=c1").contains("\"CoverImg\":\"/Album/p1.jpg\""));
    }

    @Test
    public void anOfflinePostIsKeptWhenItsUploadFails() throws Exception {
        // Three kinds of pending record are stored: a new album reel, a new post and an edited
        // post.
        AlbumSqlLiteDal dal = new AlbumSqlLiteDal(RuntimeEnvironment.getApplication());
        AddDynamicAlbumModel reel = new AddDynamicAlbumModel();
        reel.setId("da1");
        reel.setTitle("春游影集");
        dal.editDynamicAlbumModel(reel);
        CAAddMoodModel post = new CAAddMoodModel();
        post.setMoodId("m1");
        post.setContent("放风筝的照片");
        dal.editCAAddMoodModel(post);
        CAUpdateMoodModel edit = new CAUpdateMoodModel();
        edit.setMoodId("m2");
        edit.setContent("公园里放风筝");
        dal.editCAUpdateMoodModel(edit);
        PartServer.signIn(BackEnd.start("{}")).stop(); // the uploads find no server
        // Each presenter is handed the stored record just as it was read back from the database.
        new DynamicAlbumEditPresenter(RuntimeEnvironment.getApplication()).postFileAddDynamicAlbum(dal.getAddDynamicAlbumModel("da1"));
        AddClassAlbumFilePresenter presenter = new AddClassAlbumFilePresenter(RuntimeEnvironment.getApplication());
        presenter.postFileAddMood(dal.getCAAddMoodModel("m1"));
        presenter.postFileUpdateMood(dal.getCAUpdateMoodModel("m2"));
        PartServer.settle(() -> false); // the failed uploads' answers come in
        // After the failures each record must still be in the database with its content unchanged.
        assertEquals("春游影集", dal.getAddDynamicAlbumModel("da1").getTitle());
        assertEquals("放风筝的照片", dal.getCAAddMoodModel("m1").getContent());
        assertEquals("公园里放风筝", dal.getCAUpdateMoodModel("m2").getContent());
    }
}
