package melvelor.teacher.album;

import static melvelor.teacher.album.Screens.tapTo;
import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.album.ui.ClassAlbumActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** An empty album deleted from its page's menu (删除, then 确定): gone from the class's albums. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAlbumTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aDeletedAlbumLeavesTheClassAlbums() throws Exception {
        server = PartServer.start("{\"HomePage/GetFilterModel\": {\"MyClassList\": [{\"SelectId\": \"c1\", \"SelectType\": 1,"
                + " \"DisplayName\": \"大一班\", \"IsSelected\": 1}]},"
                + " \"ClassAlbum/ClassAlbum\": [{\"AlbumId\": \"al1\", \"ClassId\": \"c1\", \"AlbumName\": \"户外活动\", \"PhotoNum\": 0, \"IsManage\": 1},"
                + " {\"AlbumId\": \"al2\", \"ClassId\": \"c1\", \"AlbumName\": \"运动会\", \"PhotoNum\": 0}], \"ClassAlbum/ClassPhotoAndVideo\": []}");
        ClassAlbumActivity albums = Screens.open(ClassAlbumActivity.class);
        await(() -> sees(albums, "户外活动"));
        Activity album = tapTo(albums, "户外活动");
        await(() -> Screens.shown(PartServer.top(album), R.id.re_select_edit_operating) != null);
        Screens.tap(album, R.id.re_select_edit_operating);
        tap(album, "删除");
        Screens.tapExactly(album, "确定");
        await(album::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        Screens.close(album);
        await(() -> sees(albums, "运动会") && !sees(albums, "户外活动"));
    }
}
