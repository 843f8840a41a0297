package melvelor.teacher.album;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.find;
import static melvelor.teacher.observation.PartServer.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.album.ui.ClassAlbumActivity;
import melvelor.teacher.album.ui.ClassAlbumDetailActivity;
import melvelor.teacher.model.AlbumModel;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The class album (home's 班级相册): the chosen class's albums in the grid, and a tap opening that album. */
@RunWith(RobolectricTestRunner.class)
public class ClassAlbumListTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheClassAlbumsAndOpensOne() throws Exception {
        server = PartServer.start("{\"HomePage/GetFilterModel\": {\"MyClassList\": [{\"SelectId\": \"c1\", \"SelectType\": 1,"
                + " \"DisplayName\": \"大一班\", \"IsSelected\": 1}]},"
                + " \"ClassAlbum/ClassAlbum\": [{\"AlbumId\": \"al1\", \"ClassId\": \"c1\", \"AlbumName\": \"户外活动\", \"PhotoNum\": 3},"
                + " {\"AlbumId\": \"al9\", \"ClassId\": \"c2\", \"AlbumName\": \"别班相册\", \"PhotoNum\": 1}]}");
        ClassAlbumActivity a = Robolectric.buildActivity(ClassAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassAlbumActivity.class)).setup().get();
        View root = a.getWindow().getDecorView();
        await(() -> shows(root, "户外活动"));
        assertFalse(shows(root, "别班相册"));

        GridView grid = find(root, GridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassAlbumDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("al1", ((AlbumModel) open.getParcelableExtra("ALBUM_MODEL")).getAlbumId());
        assertEquals("c1", open.getStringExtra("SEL_CLASS_ID"));
    }
}
