package melvelor.teacher.album;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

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

    private static boolean shows(View v, String text) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return has(v, text);
    }

    private static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }
}
