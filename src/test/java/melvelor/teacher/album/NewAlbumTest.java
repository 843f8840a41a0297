/*
 * Creates an album by opening EditAlbumActivity directly with the extras the class album list
 * would send. It enters a name, presses save, and checks that the form finishes with the success
 * toast. The list activity stays open throughout, and the test then waits for it to show the new
 * album. The server starts with one album in class c1.
 */
package melvelor.teacher.album;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.album.ui.ClassAlbumActivity;
import melvelor.teacher.album.ui.EditAlbumActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** A new album (班级相册's 新建相册): the server's "1" closes the form and the class's albums list it. */
@RunWith(RobolectricTestRunner.class)
public class NewAlbumTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aNewAlbumJoinsTheClassAlbums() throws Exception {
        server = PartServer.start("{\"HomePage/GetFilterModel\": {\"MyClassList\": [{\"SelectId\": \"c1\", \"SelectType\": 1,"
                + " \"DisplayName\": \"大一班\", \"IsSelected\": 1}]},"
                + " \"ClassAlbum/ClassAlbum\": [{\"AlbumId\": \"al1\", \"ClassId\": \"c1\", \"AlbumName\": \"户外活动\", \"PhotoNum\": 3}]}");
        ClassAlbumActivity albums = Robolectric.buildActivity(ClassAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassAlbumActivity.class)).setup().visible().get();
        // The extras below are read from this list, so they are taken only after it has loaded the
        // class and its albums.
        await(() -> sees(albums, "户外活动"));
        Bundle b = new Bundle(); // as the list's 新建相册 sends it (the list's + shows once its layout lays it out)
        b.putString("FLAG_CLASS_ID", albums.getClassId());
        // The form receives the list's current albums together with the class id.
        b.putParcelableArrayList("ALBUM_LIST", albums.getAlbumModels());
        EditAlbumActivity form = Robolectric.buildActivity(EditAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditAlbumActivity.class).putExtras(b)).setup().visible().get();
        ((EditText) form.findViewById(R.id.create_album_activity_name_et)).setText("春游");
        form.findViewById(com.ejhttpupload.R.id.re_edit).performClick(); // 保存 (the title bar shows it once the page's layout lays it out)
        // The form finishes only after the server accepts the new album, and the toast is checked
        // after that.
        await(form::isFinishing);
        assertEquals("新建成功", ShadowToast.getTextOfLatestToast());
        // The list, still open, must come to show the new name, so the server's next album list
        // has to include it.
        await(() -> sees(albums, "春游"));
    }
}
