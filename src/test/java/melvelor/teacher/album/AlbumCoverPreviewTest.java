package melvelor.teacher.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.eldevio.medialibrary.MediaTestApp;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import melvelor.teacher.R;
import melvelor.teacher.album.mvp.model.UpdateAlbumCoverImgModel;
import melvelor.teacher.album.ui.PreviewSingleActivity;
import melvelor.teacher.model.AlbumFileModel;

@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class AlbumCoverPreviewTest {

    /** Changing an album's cover: confirming the preview of a video returns its thumbnail as the cover of that album. */
    @Test
    public void confirmingAVideoGivesItsThumbnailAsCover() {
        AlbumFileModel file = new Gson().fromJson("{\"FileType\":1,\"FilePath\":\"/ChildPlat/AlbumVideo/v1.mp4\","
                + "\"Thumbnail\":\"/ChildPlat/AlbumVideo/v1.jpg\"}", AlbumFileModel.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("album_file_model", file);
        bundle.putString("album_id", "a1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewSingleActivity.class).putExtras(bundle);
        ActivityController<PreviewSingleActivity> c = Robolectric.buildActivity(PreviewSingleActivity.class, intent).setup();

        c.get().findViewById(R.id.img_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        UpdateAlbumCoverImgModel model = shadowOf(c.get()).getResultIntent().getParcelableExtra("UPDATE_ALBUM_COVER_IMG_MODEL");
        assertEquals("a1", model.getAlbumId());
        assertEquals("/ChildPlat/AlbumVideo/v1.jpg", model.getCoverImg());
    }
}
