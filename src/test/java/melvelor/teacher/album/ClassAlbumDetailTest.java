package melvelor.teacher.album;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.has;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import melvelor.teacher.R;
import melvelor.teacher.album.ui.ClassAlbumDetailActivity;
import melvelor.teacher.model.AlbumModel;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** A class album's files (opened from the album grid, ClassAlbumFragment): the album's posts with their photos. */
@RunWith(RobolectricTestRunner.class)
public class ClassAlbumDetailTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheAlbumsPostsAndOnlyThisAlbums() throws Exception {
        server = PartServer.start("{\"ClassAlbum/ClassPhotoAndVideo\": ["
                + "{\"AlbumId\": \"al1\", \"DynamicId\": \"d1\", \"DynamicTitle\": \"春游\", \"Content\": \"今天去公园\", \"AddDate\": \"2026-12-01 09:00:00\","
                + " \"ImageList\": [{\"Id\": \"p1\", \"PhotoPath\": \"/ChildPlat/Album/p1.jpg\", \"Thumbnail\": \"/ChildPlat/Album/p1.jpg\"}]},"
                + "{\"AlbumId\": \"al2\", \"DynamicId\": \"d2\", \"DynamicTitle\": \"运动会\", \"Content\": \"跑步比赛\", \"AddDate\": \"2026-12-02 09:00:00\"}]}");
        AlbumModel album = new Gson().fromJson("{\"AlbumId\": \"al1\", \"AlbumName\": \"户外活动\", \"Des\": \"秋天的活动\", \"PhotoNum\": 1}", AlbumModel.class);
        Bundle bundle = new Bundle(); // as ClassAlbumFragment's grid click sends it
        bundle.putParcelable("ALBUM_MODEL", album);
        bundle.putParcelableArrayList("ALBUM_MODEL_LIST", new ArrayList<>(java.util.Collections.singletonList(album)));
        bundle.putString("SEL_CLASS_ID", "c1");
        bundle.putBoolean("FLAG_IS_CURRENT_CLASS", true);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClassAlbumDetailActivity.class).putExtras(bundle);
        ClassAlbumDetailActivity a = Robolectric.buildActivity(ClassAlbumDetailActivity.class, open).setup().get();
        View list = a.findViewById(R.id.recycler_album_detail_view);
        await(() -> shows(list, "今天去公园"));
        assertTrue(shows(list, "户外活动"));
        assertTrue(!shows(list, "跑步比赛"));
    }

    private static boolean shows(View v, String text) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        return has(v, text);
    }
}
